/*
 * Bundles three String values, order, flag and pileid, with constructors that set none of them,
 * all three, or just flag.
 */
package cn.zaldarix.createshare.Model;

public class SelectPayInfo {
    public SelectPayInfo() {
    }

    public SelectPayInfo(String order, String flag, String pileid) {
        this.order = order;
        this.flag = flag;
        this.pileid = pileid;
    }

    public String getPileid() {
        return pileid;
    }

    public void setPileid(String pileid) {
        this.pileid = pileid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    private String order;
    private String pileid;
    /**
     * Sets flag only; order and pileid stay null until their setters are called.
     */
    public SelectPayInfo(String flag) {
        this.flag = flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    private String flag;
}
