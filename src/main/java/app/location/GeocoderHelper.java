/*
 * Looks up addresses for a latitude and longitude with the platform Geocoder built on the
 * application context, asking for at most five results; an IOException from the lookup reaches the
 * caller unchanged.
 */
package app.location;

import android.content.Context;
import android.location.Geocoder;

import com.seldetix.noaa.MyApplication;

import java.io.IOException;
import java.util.List;

public final class GeocoderHelper {

    public static List reverseGeocode(double amapLatitude, double amapLongitude) throws IOException {
        Context context = MyApplication.appContext;
        android.content.Context context1 = MyApplication.getAppContext();
        final Geocoder geocoder = new Geocoder(context1);
        return geocoder.getFromLocation(amapLatitude, amapLongitude, 5);
    }
}
