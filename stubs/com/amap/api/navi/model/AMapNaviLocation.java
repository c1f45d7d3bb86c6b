// Stand-in for the AMap navigation SDK (not served): a location during navigation (none is ever reported here).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
