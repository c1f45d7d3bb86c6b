// Stand-in for the AMap location SDK (not served): the provider name of network location.
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
