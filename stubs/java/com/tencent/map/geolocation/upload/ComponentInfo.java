/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.upload;

public class ComponentInfo {

    public final String name;
    public final int version;
    public final String md5;

    public ComponentInfo(String name, int version, String md5) {
        this.name = name;
        this.version = version;
        this.md5 = md5;
    }
}
