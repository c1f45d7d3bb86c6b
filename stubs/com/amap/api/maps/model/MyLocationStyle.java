// Stand-in for the AMap map SDK (not served): the my-location dot; the plain map view draws its icon only (no accuracy circle, no rotation).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor icon;

    /**
     * Only the icon is kept; AMap also applies the location type, interval and colours.
     */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }
}
