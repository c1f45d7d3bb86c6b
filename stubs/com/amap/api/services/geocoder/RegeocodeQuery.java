// Stand-in for the AMap search SDK (not served): a point to find the address of, within a radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    /**
     * latLonType is dropped here; AMap uses it to tell GPS points from AMap ones.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    @Override
    public String toString() {
        return point.getLatitude() + "," + point.getLongitude() + " r=" + radius;
    }
}
