/*
 * Plain record of five String fields (id, user_id, area, legal_person, company_name), each with a
 * getter and setter and no validation.
 */
package cn.zaldarix.createshare.Model;

public class AgentInfo {

    /**
     * Every field starts null; the setters overwrite without checks, so passing null clears a
     * value.
     */
    private String id;
    private String user_id;
    private String area;
    private String legal_person; //法定代表人
    private String company_name;
    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getArea() {
        return area;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
