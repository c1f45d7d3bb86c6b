/*
 * Read-only trio of current, service and price strings set once in the constructor; with no
 * setters, a changed fee needs a new object.
 */
package cn.zaldarix.createshare.Model;

public class ChargeCurrentFee {
    private String current;
    private String service;
    private String price;

    public ChargeCurrentFee(String current, String service, String price) {
        this.current = current;
        this.service = service;
        this.price = price;
    }

    public String getCurrent() {
        return current;
    }

    public String getService() {
        return service;
    }

    public String getPrice() {
        return price;
    }
}
