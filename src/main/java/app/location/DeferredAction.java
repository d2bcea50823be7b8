package app.location;

import app.ads2.SplashAdapter;
import app.adapter.SectionAdapter;
import app.overlay.OverlayDrawable;

import android.content.Intent;

import app.concurrent.StringDecoder;

import com.seldetix.noaa.ui.widget.CommonNoNetEmptyView;

import homecard.PagerCardView;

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
                e.f_2 locationPermissionLauncher = ((LocationLauncher)this.target).permissionLauncher;
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode("", ""));
                intent.addCategory(StringDecoder.decode("", ""));
                locationPermissionLauncher.a(intent);
                return Unit.INSTANCE;
            case 1:
                ((OverlayDrawable) target).invalidateSelf();

                return Unit.INSTANCE;
            case 2:
                ((SplashAdapter) this.target).removeFromCache();

                return Unit.INSTANCE;
            case 3:
                ((SectionAdapter) this.target).provider.invoke();

                return Unit.INSTANCE;
            case 4:
                return PagerCardView.createConcatAdapter((PagerCardView) target);
            default:
                return ((CommonNoNetEmptyView) target).binding.viewStub.inflate();
        }
    }
}
