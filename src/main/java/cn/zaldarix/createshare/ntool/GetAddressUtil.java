/*
 * Looks up an address for a coordinate through the AMap geocoder. getAddress starts an
 * asynchronous reverse-geocode query, and onRegeocodeSearched logs the formatted address; nothing
 * is returned to the caller.
 */
package cn.zaldarix.createshare.ntool;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 根据经纬度查询地址（逆地理编码）
 */
public class GetAddressUtil implements GeocodeSearch.OnGeocodeSearchListener {
    private final GeocodeSearch geocodeSearch;

    public GetAddressUtil(Context context) {
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 注意参数顺序：先经度后纬度
     */
    public void getAddress(Double lng, Double lat) {
        // LatLonPoint takes latitude first, so the two arguments are swapped here; 200 is the
        // query radius and AMAP the coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Logs only when rCode is 1000 and an address came back; any other code is dropped without
        // notice.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            Log.i("GetAddressUtil", result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
