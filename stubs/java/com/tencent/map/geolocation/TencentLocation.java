/* Stand-in for the Tencent location SDK (not served by Maven Central): only the members this app
 * calls, handing on to Android's LocationManager. */
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A fix from Android's LocationManager, with the addresses Android's Geocoder found for it (none when
 * no geocoder is present or it finds nothing; then the address fields are ""). Geocoder has no
 * administrative code, so the city code is the postal code it gives.
 */
public class TencentLocation {

    public static final int ERROR_OK = 0;
    public static final int COORDINATE_TYPE_WGS84 = 0;

    private final Location location;
    private final Address address;
    private final List<Address> nearby;

    TencentLocation(Location location, List<Address> addresses) {
        this.location = location;
        this.nearby = addresses == null ? new ArrayList<Address>() : addresses;
        this.address = nearby.isEmpty() ? null : nearby.get(0);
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

    /** Android gives WGS84 coordinates, and they are passed on unconverted. */
    public int getCoordinateType() {
        return COORDINATE_TYPE_WGS84;
    }

    public String getAddress() {
        return lineOf(address);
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

    /** Geocoder has no town or village level. */
    public String getTown() {
        return "";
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

    /** Places near the fix: each geocoder result that names a feature. */
    public List<TencentPoi> getPoiList() {
        List<TencentPoi> pois = new ArrayList<>();
        for (final Address place : nearby) {
            if (place.getFeatureName() == null) {
                continue;
            }
            pois.add(new TencentPoi() {
                public String getName() {
                    return place.getFeatureName();
                }

                public String getAddress() {
                    return lineOf(place);
                }

                public double getLatitude() {
                    return place.hasLatitude() ? place.getLatitude() : location.getLatitude();
                }

                public double getLongitude() {
                    return place.hasLongitude() ? place.getLongitude() : location.getLongitude();
                }
            });
        }
        return pois;
    }

    private static String lineOf(Address place) {
        return place == null || place.getMaxAddressLineIndex() < 0 ? "" : text(place.getAddressLine(0));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
