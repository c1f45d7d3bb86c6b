// Stand-in for the AMap map SDK (not served): a marker kept by AMap and drawn by the plain MapView; tapping its view is a marker click.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Runnable onChange;
    private String title;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }
}
