// Stand-in for the AMap map SDK (not served): a named point, used as a route end.
package com.amap.api.maps.model;

public class Poi {
    private final String name;
    private final LatLng coordinate;

    /**
     * poiId is dropped here; AMap's Poi keeps it.
     */
    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
    }

    @Override
    public String toString() {
        return name + "(" + (coordinate == null ? "-" : coordinate.latitude + "," + coordinate.longitude) + ")";
    }
}
