/*
 * Shows the activity_marker2 layout and implements AMap's marker-click, map-loaded, map-click,
 * cancelable-callback, info-window adapter and info-window-click interfaces, with every callback
 * left empty or returning null or false.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;

import cn.zaldarix.createshare.BaseActivity.BaseACAActivity;
import cn.zaldarix.createshare.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MarkerActivity2 extends BaseACAActivity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener,
		AMap.OnMapClickListener,AMap.CancelableCallback,AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marker2);
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * Returning false leaves the click unconsumed, so the map's own default marker handling still
	 * runs.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}
}
