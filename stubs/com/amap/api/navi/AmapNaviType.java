// Stand-in for the AMap navigation SDK (not served): the kind of route.
package com.amap.api.navi;

/**
 * Only DRIVER here; AMap also has walking and riding types.
 */
public enum AmapNaviType {
    DRIVER
}
