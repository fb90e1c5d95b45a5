/* Stand-in for the Tencent location SDK (not served by Maven Central): only the members this app
 * calls, handing on to Android's LocationManager. */
package com.tencent.map.geolocation;

public interface TencentPoi {

    String getName();

    String getAddress();

    double getLatitude();

    double getLongitude();
}
