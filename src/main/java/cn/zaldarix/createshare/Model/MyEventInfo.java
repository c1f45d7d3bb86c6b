/*
 * Holds one order record. It has string fields for consignee, payment, delivery and amounts, a
 * list of line items, per-item string fields, an int count and a boolean selection flag. Fields
 * are declared between methods, and Java treats them the same as if they were listed at the top.
 * No constructor is declared, so the strings and the list start null, num starts at 0 and selected
 * starts false. Amounts such as price, money and send_money are stored as text, so any arithmetic
 * on them needs parsing first.
 */
package cn.zaldarix.createshare.Model;

import java.util.ArrayList;

public class MyEventInfo {
    private String consignee;//收货人
    private String id;//订单id
    private String created;//订单时间
    private String members_address;//收货地址
    private String telphone;//手机
    private String pay_way;//支付方式
    private String goods_id;//商品id
    private String price;//商品价格
    private String send_way;//配送方式
    private String receipt_id;//发票
    private String status;//订单状态
    private String money;//商品总金额
    private String send_money;//运费
    private String onDel;//订单是否隐藏
    private String return_reason;//退货原因
    private String out_trade_no;//订单号
    /**
     * setOrder_goods stores the caller's list object itself. Later changes to that list therefore
     * show through getOrder_goods.
     */
    private ArrayList<good_info> order_goods;//详细
    /**
     * order_goods_num is stored separately and is not computed from order_goods. The two can
     * disagree unless whatever sets them keeps them in step.
     */
    private String order_goods_num;

    /**
     * Writes order_id, which is declared further down the class; declaration order does not affect
     * access inside the class.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_goods_num() {
        return order_goods_num;
    }

    public void setOrder_goods_num(String order_goods_num) {
        this.order_goods_num = order_goods_num;
    }

    private String order_id;
    private String goods_num;
    private String goods_price;
    private String original_img;
    private String name;
    private String address_id;
    private String note;


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * Reports the in-memory selection flag. It is not one of the order's string fields and starts
     * false.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAddress_id() {
        return address_id;
    }

    private boolean selected = false;

    public String getGoods_id() {
        return goods_id;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the int num, which is 0 until setNum is called. Unlike goods_num it is numeric.
     */
    public int getNum() {
        return num;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private int num;//商品数量
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public String getCreated() {
        return created;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMembers_address() {
        return members_address;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getSend_way() {
        return send_way;
    }

    public String getReceipt_id() {
        return receipt_id;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getSend_money() {
        return send_money;
    }

    public String getOnDel() {
        return onDel;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * Returns the stored list itself, or null if setOrder_goods was never called.
     */
    public ArrayList<good_info> getOrder_goods() {
        return order_goods;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMembers_address(String members_address) {
        this.members_address = members_address;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setSend_way(String send_way) {
        this.send_way = send_way;
    }

    public void setReceipt_id(String receipt_id) {
        this.receipt_id = receipt_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSend_money(String send_money) {
        this.send_money = send_money;
    }

    public void setOnDel(String onDel) {
        this.onDel = onDel;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setOrder_goods(ArrayList<good_info> order_goods) {
        this.order_goods = order_goods;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
