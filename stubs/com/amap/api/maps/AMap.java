// Stand-in for the AMap map SDK (not served): keeps the markers, the camera and the listeners, and calls them back (marker and map taps from the plain MapView, camera changes, the location source).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NAVI = 4;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Runnable render = new Runnable() {
        @Override
        public void run() {
            view.render();
        }
    };
    // The SDK's default camera: Beijing, zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            view.render();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean keepMyLocation) {
        markers.clear();
        if (!keepMyLocation) {
            myLocation = null;
        }
        view.render();
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(myLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
            view.render();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.render();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The type is ignored, so the plain view looks the same whatever is set; in the AMap SDK this
     * switches the base map, for example to the navigation style named by MAP_TYPE_NAVI.
     */
    public void setMapType(int type) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    // The plain view jumps to the new position; the change and the callback's onFinish follow on the main looper.
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        camera = clampZoom(update.apply(camera));
        view.requestLayout();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, render);
        markers.add(marker);
        view.render();
        return marker;
    }

    public Projection getProjection() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w == 0 || h == 0) {
            w = view.getResources().getDisplayMetrics().widthPixels;
            h = view.getResources().getDisplayMetrics().heightPixels;
        }
        return new Projection(camera, w, h, view.getResources().getDisplayMetrics().density);
    }

    public List<Marker> getMapScreenMarkers() {
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        List<Marker> shown = new ArrayList<>();
        for (Marker m : markers) {
            if (bounds.contains(m.getPosition())) {
                shown.add(m);
            }
        }
        return shown;
    }

    private static CameraPosition clampZoom(CameraPosition p) {
        float zoom = Math.max(3, Math.min(20, p.zoom));
        return zoom == p.zoom ? p : new CameraPosition(p.target, zoom, p.tilt, p.bearing);
    }

    List<Marker> markers() {
        return markers;
    }

    Location myLocation() {
        return myLocation;
    }

    MyLocationStyle myLocationStyle() {
        return myLocationStyle;
    }

    void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        for (Marker m : markers) {
            if (m != marker && m.isInfoWindowShown()) {
                m.hideInfoWindow();
            }
        }
        marker.showInfoWindow();
    }

    View infoWindowFor(Marker marker) {
        if (infoWindowAdapter == null) {
            return null;
        }
        View v = infoWindowAdapter.getInfoWindow(marker);
        return v != null ? v : infoWindowAdapter.getInfoContents(marker);
    }

    void onInfoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    void onMapTapped(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    void onDragged(LatLng target, boolean finished) {
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        view.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
