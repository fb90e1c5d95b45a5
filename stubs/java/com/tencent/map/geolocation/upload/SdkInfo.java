/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.upload;

public class SdkInfo {

    public static final String sdkVersion = "1.0.0";
}
