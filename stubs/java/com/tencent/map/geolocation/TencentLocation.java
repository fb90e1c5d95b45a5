/* Stand-in for the Tencent location SDK (not served by Maven Central): only the members this app
 * calls, handing on to Android's LocationManager. */
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** A fix from Android's LocationManager, with the address Android's Geocoder found for it, if any. */
public class TencentLocation {

    public static final int ERROR_OK = 0;
    public static final int COORDINATE_TYPE_WGS84 = 0;

    private final Location location;
    private final Address address;

    TencentLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public String getProvider() {
        return location.getProvider();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public float getDirection() {
        return location.getBearing();
    }

    public long getTime() {
        return location.getTime();
    }

    public int getCoordinateType() {
        return COORDINATE_TYPE_WGS84;
    }

    public String getAddress() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? "" : address.getAddressLine(0);
    }

    public String getNation() {
        return address == null ? "" : text(address.getCountryName());
    }

    public String getProvince() {
        return address == null ? "" : text(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : text(address.getLocality());
    }

    public String getCityCode() {
        return address == null ? "" : text(address.getPostalCode());
    }

    public String getDistrict() {
        return address == null ? "" : text(address.getSubLocality());
    }

    public String getTown() {
        return address == null ? "" : text(address.getSubAdminArea());
    }

    public String getVillage() {
        return "";
    }

    public String getStreet() {
        return address == null ? "" : text(address.getThoroughfare());
    }

    public String getStreetNo() {
        return address == null ? "" : text(address.getSubThoroughfare());
    }

    /** Places near the fix: the geocoder's feature, when it names one. */
    public List<TencentPoi> getPoiList() {
        List<TencentPoi> pois = new ArrayList<>();
        if (address != null && address.getFeatureName() != null) {
            final String name = address.getFeatureName();
            final String line = getAddress();
            pois.add(new TencentPoi() {
                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return line;
                }

                public double getLatitude() {
                    return address.hasLatitude() ? address.getLatitude() : location.getLatitude();
                }

                public double getLongitude() {
                    return address.hasLongitude() ? address.getLongitude() : location.getLongitude();
                }
            });
        }
        return pois;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
