/* Stand-in for the Tencent location SDK (not served by Maven Central): only the members this app
 * calls, handing on to Android's LocationManager. */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
