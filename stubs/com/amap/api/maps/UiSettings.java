// Stand-in for the AMap map SDK (not served): map controls; the plain map view draws no zoom or location buttons.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
