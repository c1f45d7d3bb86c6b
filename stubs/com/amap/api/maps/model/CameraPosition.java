// Stand-in for the AMap map SDK (not served): where the map looks (centre and zoom; tilt and bearing are kept, the plain view draws north up).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
