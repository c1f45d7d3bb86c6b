// Stand-in for the Baidu location SDK (not served): the app only declares a field of this type and never uses it.
package com.baidu.location;

public class LocationClient {
}
