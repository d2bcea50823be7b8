/*
 * Wraps one of several deferred steps as a no-argument Kotlin function, chosen by kind when invoke
 * runs. Kind 0 opens the system location-source settings screen through the LocationLauncher's
 * activity-result launcher. Kind 3 runs the SectionAdapter's provider. Every other kind, 2
 * included, does nothing. target is stored untyped and cast on use, so it must be the class that
 * kind expects or invoke throws ClassCastException.
 */
package app.location;

import app.adapter.SectionAdapter;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.concurrent.StringDecoder;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(Object self, int kind) {
        this.target = self;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ActivityResultLauncher<Intent> locationPermissionLauncher = ((LocationLauncher)this.target).getPermissionLauncher();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                locationPermissionLauncher.launch(intent);
                return Unit.INSTANCE;
            case 2:
                // cut: the AnyThink splash adapter's cache removal (app.ads2.SplashAdapter, mediation SDK internal)

                return Unit.INSTANCE;
            case 3:
                ((SectionAdapter) this.target).getProvider().invoke();

                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
