/*
 * Mutable bean of seven string fields with plain getters and setters. Values are stored as given,
 * with no parsing or range check.
 */
package cn.zaldarix.createshare.Model;

public class ReturnCarInfo {
    private String id;
    /**
     * latitude and longitude are text, so a map or distance calculation must parse them first,
     * which fails on null or non-numeric values; nothing here keeps them within -90..90 or
     * -180..180.
     */
    private String latitude;
    private String longitude;
    /**
     * parkNum is also text, so comparing counts numerically needs a parse by the caller.
     */
    private String parkNum;
    private String stationName;
    private String stationAddress;
    private String stationStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getParkNum() {
        return parkNum;
    }

    public void setParkNum(String parkNum) {
        this.parkNum = parkNum;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public String getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }
}
