package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import com.seldetix.noaa.advert.scene.ban.BannerView;
import com.seldetix.noaa.ui.widget.WeatherTitleBarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityBadWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final WeatherTitleBarView titleBar;

  @NonNull
  public final AppCompatTextView alertTitleView;

  @NonNull
  public final TextView alertDescriptionView;

  @NonNull
  public final View dividerView;

  public ActivityBadWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerView,
      @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout cityLayout,
      @NonNull FrameLayout emptyLayout,
      @NonNull LinearLayout actionLayout,
      @NonNull WeatherTitleBarView titleBar,
      @NonNull AppCompatTextView alertTitleView,
      @NonNull TextView alertDescriptionView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.contentLayout = contentLayout;
    this.cityLayout = cityLayout;
    this.emptyLayout = emptyLayout;
    this.actionLayout = actionLayout;
    this.titleBar = titleBar;
    this.alertTitleView = alertTitleView;
    this.alertDescriptionView = alertDescriptionView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bad_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.city_layout;
      LinearLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      WeatherTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.alert_title_view;
      AppCompatTextView alertTitleView = ViewBindings.findChildViewById(rootView, id);
      if (alertTitleView == null) {
        break missingId;
      }

      id = R.id.alert_description_view;
      TextView alertDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ActivityBadWeatherBinding((LinearLayout) rootView, bannerView, contentLayout, cityLayout, emptyLayout, actionLayout, titleBar, alertTitleView, alertDescriptionView, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
