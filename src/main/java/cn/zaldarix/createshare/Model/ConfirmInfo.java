/*
 * Flat record combining order-level values (id, money, note, send_money, status, created,
 * atom_money), a copy of the address fields, and goods details (name, price, count, image, goods
 * and style ids). All of these are Strings with getters and setters. A boolean isSelected, false
 * by default, sits alongside them. No method computes, parses or cross-checks anything, so totals,
 * counts and flags stay exactly as set, and related fields can disagree.
 */
package cn.zaldarix.createshare.Model;

public class ConfirmInfo {
    /**
     * id, address_id, user_id, region_id, goods_id and goods_style_id are independent identifiers;
     * setting one never changes another.
     */
    private String id;
    private String address_id;
    /**
     * money, send_money and atom_money are separate text amounts; none is a sum of the others or
     * of goods_price times goods_num.
     */
    private String money;
    private String note;
    private String send_money;
    /**
     * status is a String, so callers compare its text; no allowed values are enforced.
     */
    private String status;
    private String created;
    private String atom_money;
    /**
     * address_info is held alongside the separate address, consignee, tel and address_name fields,
     * and no code keeps them in step.
     */
    private String address_info;
    private String user_id;
    private String consignee;
    private String region_id;
    private String address;
    private String tel;
    /**
     * is_default is text, not a boolean.
     */
    private String is_default;
    private String address_name;
    /**
     * goods_price and goods_num are Strings; they must be parsed before computing a line total.
     */
    private String goods_price;
    private String goods_num;
    private String goods_name;
    private String original_img;
    private String goods_id;
    private String goods_style_id;
    /**
     * The only non-String field; it starts false and changes only through setSelected.
     */
    private boolean isSelected = false;

    public String getGoods_id() {
        return goods_id;
    }

    /**
     * Returns goods_style_id as stored, null until setGoods_style_id is called.
     */
    public String getGoods_style_id() {
        return goods_style_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_style_id(String goods_style_id) {
        this.goods_style_id = goods_style_id;
    }

    /**
     * Follows the boolean getter naming, so the field isSelected is read through isSelected().
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, so the plain assignment targets the field isSelected
     * without needing this.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getMoney() {
        return money;
    }

    public String getNote() {
        return note;
    }

    public String getSend_money() {
        return send_money;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }

    public String getAtom_money() {
        return atom_money;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Returns the stored default flag text, possibly null.
     */
    public String getIs_default() {
        return is_default;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    /**
     * Returns the goods count as text, unparsed.
     */
    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSend_money(String send_money) {
        this.send_money = send_money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setAtom_money(String atom_money) {
        this.atom_money = atom_money;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Stores goods_num without checking that it is a positive number.
     */
    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Stores the image value as given, with no URL check.
     */
    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

}
