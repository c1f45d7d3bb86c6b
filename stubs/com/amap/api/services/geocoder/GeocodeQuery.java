// Stand-in for the AMap search SDK (not served): an address to look up, within a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    @Override
    public String toString() {
        return locationName + " @" + city;
    }
}
