package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class AccountCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View locBadge;

  @NonNull
  public final ImageView followButton;

  @NonNull
  public final View hintView;

  @NonNull
  public final View timezoneView;

  @NonNull
  public final View detailsView;

  @NonNull
  public final TextView tempRange;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView weatherName;

  @NonNull
  public final View weatherBackground;

  private AccountCardBinding(@NonNull LinearLayout rootView,
      @NonNull View emptyView,
      @NonNull TextView nameText,
      @NonNull View locBadge,
      @NonNull ImageView followButton,
      @NonNull View hintView,
      @NonNull View timezoneView,
      @NonNull View detailsView,
      @NonNull TextView tempRange,
      @NonNull ImageView weatherIcon,
      @NonNull TextView temperature,
      @NonNull TextView weatherName,
      @NonNull View weatherBackground) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.nameText = nameText;
    this.locBadge = locBadge;
    this.followButton = followButton;
    this.hintView = hintView;
    this.timezoneView = timezoneView;
    this.detailsView = detailsView;
    this.tempRange = tempRange;
    this.weatherIcon = weatherIcon;
    this.temperature = temperature;
    this.weatherName = weatherName;
    this.weatherBackground = weatherBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.loc_badge;
      View locBadge = ViewBindings.findChildViewById(rootView, id);
      if (locBadge == null) {
        break missingId;
      }

      id = R.id.follow_button;
      ImageView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.hint_view;
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.timezone_view;
      View timezoneView = ViewBindings.findChildViewById(rootView, id);
      if (timezoneView == null) {
        break missingId;
      }

      id = R.id.details_view;
      View detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.temp_range;
      TextView tempRange = ViewBindings.findChildViewById(rootView, id);
      if (tempRange == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weather_name;
      TextView weatherName = ViewBindings.findChildViewById(rootView, id);
      if (weatherName == null) {
        break missingId;
      }

      id = R.id.weather_background;
      View weatherBackground = ViewBindings.findChildViewById(rootView, id);
      if (weatherBackground == null) {
        break missingId;
      }

      return new AccountCardBinding((LinearLayout) rootView, emptyView, nameText, locBadge, followButton, hintView, timezoneView, detailsView,
          tempRange, weatherIcon, temperature, weatherName, weatherBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
