/*
 * Carries one vehicle listing entry: distance, remaining range, type, plate, image, name, day and
 * hour prices, device number, park name and position, all as Strings with plain getters and
 * setters. There is only the implicit no-arg constructor, so every field starts null and is filled
 * one setter at a time.
 */
package cn.zaldarix.createshare.Model;

public class CorpsListInfo {
    /**
     * Stored exactly as given; it is not computed from the coordinates below.
     */
    private String distance;   //距离
    private String remainMileage; //续航里程
    private String carRentalType;  //车辆类型
    private String car_plate;  //车牌号
    private String img;  //车辆图片
    private String name;    //名称
    /**
     * Day and hour prices are separate strings, and nothing here converts one into the other.
     */
    private String price_day; //24H
    /**
     * Position is held twice: longitude/latitude and log/lat are independent pairs with their own
     * accessors, and setting one pair does not update the other.
     */
    private String longitude; //经度
    private String deviceNum; //设备编号
    private String latitude;   //纬度
    private String price_hour;  //小时
    private String park_name; //停车场名称
    private String log;//经度
    private String lat;//纬度

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getCarRentalType() {
        return carRentalType;
    }

    public void setCarRentalType(String carRentalType) {
        this.carRentalType = carRentalType;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPrice_day() {
        return price_day;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getPrice_hour() {
        return price_hour;
    }

    public String getPark_name() {
        return park_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getRemainMileage() {
        return remainMileage;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice_day(String price_day) {
        this.price_day = price_day;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPrice_hour(String price_hour) {
        this.price_hour = price_hour;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setRemainMileage(String remainMileage) {
        this.remainMileage = remainMileage;
    }


}
