/*
 * Holds one price row as strings and implements Parcelable, so it can be passed through Android
 * bundles and intents. writeToParcel writes seven strings, and the protected constructor reads
 * them back in the same order. The two sequences must stay aligned, or values land in the wrong
 * fields. level and is_now are public fields that are not written to the parcel, so an instance
 * rebuilt from a parcel has them at 0 and false.
 */
package cn.zaldarix.createshare.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 费用明细实体信息
 */

public class PriceDetailsInfo implements Parcelable {

    /**
     * id : 12
     * time : 小时
     * electricity_price : 28
     * server_price : 5
     */

    private String id;
    private String time;
    private String price;
    private String electricity_price;
    private String server_price;
    private String StartTime, EndTime;


    /**
     * Android uses this creator to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray returns a typed array of nulls of the requested size.
     */
    public static final Creator<PriceDetailsInfo> CREATOR = new Creator<PriceDetailsInfo>() {
        @Override
        public PriceDetailsInfo createFromParcel(Parcel in) {
            return new PriceDetailsInfo(in);
        }

        @Override
        public PriceDetailsInfo[] newArray(int size) {
            return new PriceDetailsInfo[size];
        }
    };


    public int level = 0;//默认的为0 不高亮
    public boolean is_now = false;//默认是否为当前选择的  false

    public PriceDetailsInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, time, price, electricity_price,
     * server_price, StartTime, EndTime.
     */
    protected PriceDetailsInfo(Parcel in) {
        id = in.readString();
        time = in.readString();
        price = in.readString();
        electricity_price = in.readString();
        server_price = in.readString();
        StartTime = in.readString();
        EndTime = in.readString();
    }


    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getElectricity_price() {
        return electricity_price;
    }

    public String getServer_price() {
        return server_price;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setElectricity_price(String electricity_price) {
        this.electricity_price = electricity_price;
    }

    public void setServer_price(String server_price) {
        this.server_price = server_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(price);
        dest.writeString(electricity_price);
        dest.writeString(server_price);
        dest.writeString(StartTime);
        dest.writeString(EndTime);
    }
}
