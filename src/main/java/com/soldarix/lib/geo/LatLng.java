package com.soldarix.lib.geo;

import com.soldarix.lib.log.LogUtil;

public class LatLng {

    // A geographic coordinate (a pair of latitude and longitude values) in degrees

    // The Latitude - Positive values are northern latitudes, negative are southern latitudes. +/- 90 degrees
    public double latitude = 100;
    public double longitude = 200;         // The Longitude for - +/- 180 degrees
    public final static String SEPARATOR = ",";
    private static final String TAG = LatLng.class.getSimpleName();

    public LatLng(double lat, double lng) {
        setLatLng(lat, lng);
    }

    /**
     * Each half is parsed on its own. A string that fails to parse is logged and leaves that field
     * unchanged, so ("12.5", "abc") gives latitude 12.5 and longitude 200.
     */
    public LatLng(String lat, String lng) {
        if (lat != null && lng != null) {
            setLatLng(lat, lng);
        } else {
            throw new RuntimeException("don't accept null lat lng. pls check null.");
        }
    }

    public void setLatLng(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    public void setLatitude(String lat) {
        try {
            latitude = Double.valueOf(lat);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public void setLatLng(String lat, String lng) {
        setLatitude(lat);
        setLongitude(lng);
    }

    /**
     * is Latitude between [-90 to 90] and Longitude between [-180 to 180].
     * @return true if within bounds, false otherwise
     */
    public boolean isValid() {
        boolean iRes = true;
        // Bounds are inclusive: exactly 90 or -180 counts as valid.
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            LogUtil.logError(TAG, "IllegalArgumentException  if latitude is less than -90 or greater than 90 " +
                    "IllegalArgumentException  if longitude is less than -180 or greater than 180");
            iRes = false;
        }
        return iRes;
    }

    public void setLongitude(String lng) {
        try {
            longitude = Double.valueOf(lng);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public String toString() {
        // Uses Double's default formatting, e.g. 12.5 and -3 give "12.5,-3.0".
        return latitude + SEPARATOR + longitude;
    }
}
