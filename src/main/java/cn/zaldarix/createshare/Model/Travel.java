/*
 * Parcelable value object of twelve strings, set once by the public constructor and readable only
 * through getters. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. This lets an instance cross Android
 * component boundaries such as Intent extras. getName is an alias of getCompany_name.
 */
package cn.zaldarix.createshare.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Travel implements Parcelable {
    private String id;
    private String company_name;
    private String image;
    private String url;
    private String price;
    private String continues;
    private String company_address;
    private String company_tel;
    private String lat;
    private String lng;
    private String car_id;
    private String is_collect;

    /**
     * Stores the twelve arguments in the same order they are later parceled; none of them is
     * checked.
     */
    public Travel(String id, String company_name, String image, String url, String price, String continues, String company_address, String company_tel, String lat, String lng, String car_id, String is_collect) {
        this.id = id;
        this.company_name = company_name;
        this.image = image;
        this.url = url;
        this.price = price;
        this.continues = continues;
        this.company_address = company_address;
        this.company_tel = company_tel;
        this.lat = lat;
        this.lng = lng;
        this.car_id = car_id;
        this.is_collect = is_collect;
    }

    /**
     * The reads must match writeToParcel field for field: adding, removing or reordering a field
     * on one side without the other shifts every later value into the wrong field.
     */
    protected Travel(Parcel in) {
        id = in.readString();
        company_name = in.readString();
        image = in.readString();
        url = in.readString();
        price = in.readString();
        continues = in.readString();
        company_address = in.readString();
        company_tel = in.readString();
        lat = in.readString();
        lng = in.readString();
        car_id = in.readString();
        is_collect = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<Travel> CREATOR = new Creator<Travel>() {
        @Override
        public Travel createFromParcel(Parcel in) {
            return new Travel(in);
        }

        @Override
        public Travel[] newArray(int size) {
            return new Travel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString accept null, so any field may be null and still round-trip.
        dest.writeString(id);
        dest.writeString(company_name);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(price);
        dest.writeString(continues);
        dest.writeString(company_address);
        dest.writeString(company_tel);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(car_id);
        dest.writeString(is_collect);
    }

    /**
     * Returns company_name, the same value as getCompany_name.
     */
    public String getName() {
        return company_name;
    }

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getContinues() {
        return continues;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getIs_collect() {
        return is_collect;
    }
}
