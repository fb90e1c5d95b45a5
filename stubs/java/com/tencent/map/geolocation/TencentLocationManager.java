/* Stand-in for the Tencent location SDK (not served by Maven Central): only the members this app
 * calls, handing on to Android's LocationManager (GPS and network providers) and Geocoder. */
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TencentLocationManager {

    /** request answers: 0 registered, 1 no location permission or no location provider. */
    private static final int OK = 0;
    private static final int ERROR_NO_PERMISSION = 1;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /**
     * Updates go to the listener on the calling thread's looper (the main one if it has none). The
     * last known fix, if any, comes first.
     */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final LocationListener own = register(request, listener, looper, false);
        if (own == null) {
            return ERROR_NO_PERMISSION;
        }
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            last = null;
        }
        if (last != null) {
            final Location fix = last;
            new Handler(looper).post(() -> {
                // only if the listener was not removed or registered anew in the meantime
                if (listeners.get(listener) == own) {
                    own.onLocationChanged(fix);
                }
            });
        }
        return OK;
    }

    /** One new fix (not the last known one), delivered on looper; then the listener is removed. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return register(request, listener, looper, true) == null ? ERROR_NO_PERMISSION : OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener own = listeners.remove(listener);
        if (own != null && locationManager != null) {
            locationManager.removeUpdates(own);
        }
    }

    @SuppressLint("MissingPermission")
    private LocationListener register(final TencentLocationRequest request, final TencentLocationListener listener,
                                      Looper looper, final boolean single) {
        if (locationManager == null) {
            return null;
        }
        removeUpdates(listener);
        LocationListener own = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (single) {
                    removeUpdates(listener);
                }
                listener.onLocationChanged(new TencentLocation(location, geocode(location, request.getRequestLevel())),
                        TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, 0, "disabled");
            }
        };
        listeners.put(listener, own);
        try {
            boolean any = false;
            List<String> providers = locationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (providers.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, request.getInterval(), 0, own, looper);
                    any = true;
                }
            }
            if (any) {
                return own;
            }
        } catch (SecurityException e) {
            // no location permission
        }
        removeUpdates(listener);
        return null;
    }

    /** The geocoder's addresses for the fix: none at the coordinates-only level, up to 10 with places. */
    private List<Address> geocode(Location location, int requestLevel) {
        if (requestLevel <= TencentLocationRequest.REQUEST_LEVEL_GEO || !Geocoder.isPresent()) {
            return null;
        }
        int max = requestLevel >= TencentLocationRequest.REQUEST_LEVEL_POI ? 10 : 1;
        try {
            // The real SDK gets the address and nearby places from Tencent's own location service;
            // this stub asks Android's Geocoder instead, and any failure or empty answer just
            // leaves the fix without address fields.
            return new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), max);
        } catch (Exception e) {
            return null;
        }
    }
}
