/*
 * Record of a bank account entry: fourteen String fields plus one boolean selected flag, each with
 * a getter and setter. The strings hold account, holder, identity and bank details with no
 * validation or parsing. selected is separate from the record data: it starts false and changes
 * only through setSelected, so a list of these objects can track which entry is chosen.
 */
package cn.zaldarix.createshare.Model;

public class BankInfo {
    private String id;
    private String user_id;
    /**
     * bank_info, bank_code, bank_type and bank_name are four independent fields; no code links a
     * code to a name.
     */
    private String bank_info;
    private String account_type;
    private String account_name;
    /**
     * account_no and id_no are Strings, so leading zeros and long digit runs are kept intact,
     * where a numeric type would drop or overflow them.
     */
    private String account_no;
    /**
     * id_type and account_type are free text; no set of allowed values is checked.
     */
    private String id_type;
    private String id_no;
    private String tel;
    private String bank_code;
    /**
     * active is a String flag, so callers compare its text rather than testing a boolean.
     */
    private String active;
    /**
     * province and city are stored separately, and neither is checked against the other.
     */
    private String province;
    private String city;
    private String bank_type;
    private String bank_name;
    /**
     * The only non-String field; it defaults to false, so a freshly built object is unselected.
     */
    private boolean selected = false;

    /**
     * Only this setter changes selected; the other setters leave it alone.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getBank_type() {
        return bank_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBank_info() {
        return bank_info;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getId_type() {
        return id_type;
    }

    public String getId_no() {
        return id_no;
    }

    public String getTel() {
        return tel;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getActive() {
        return active;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setBank_info(String bank_info) {
        this.bank_info = bank_info;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
