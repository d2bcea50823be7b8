// Stand-in for Play services' SettingsClient: checks the platform location settings (location on, GPS / network provider enabled).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.context = context;
        locationManager = context.getSystemService(LocationManager.class);
    }

    /**
     * Succeeds with the providers' states when the request asks for nothing or a provider can be used;
     * otherwise fails as Play services does when location is off: a resolvable error whose resolution
     * opens the system location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean locationOn = locationManager.isLocationEnabled();
        boolean gps = locationOn && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationOn && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (request.requests.isEmpty() || gps || network) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gps, network)));
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution)));
    }
}
