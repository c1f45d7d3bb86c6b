// Stand-in for the AMap navigation SDK (not served): which navigation page to open.
package com.amap.api.navi;

/**
 * Only NAVI here; AMap also has a ROUTE page.
 */
public enum AmapPageType {
    NAVI
}
