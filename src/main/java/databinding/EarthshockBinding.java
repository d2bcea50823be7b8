package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import com.seldetix.noaa.advert.scene.ban.BannerView;
import com.seldetix.noaa.ui.widget.CommonNoNetEmptyView;
import com.seldetix.noaa.ui.widget.WeatherTitleBarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EarthshockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WeatherTitleBarView titleBar;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonNoNetEmptyView noNetView;

  @NonNull
  public final BannerView bannerView;

  private EarthshockBinding(@NonNull LinearLayout rootView,
      @NonNull WeatherTitleBarView titleBar,
      @NonNull ImageView startIcon,
      @NonNull ImageView endIcon,
      @NonNull RecyclerView recyclerView,
      @NonNull CommonNoNetEmptyView noNetView,
      @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.recyclerView = recyclerView;
    this.noNetView = noNetView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarthshockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarthshockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.earthshock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarthshockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      WeatherTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_net_view;
      CommonNoNetEmptyView noNetView = ViewBindings.findChildViewById(rootView, id);
      if (noNetView == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new EarthshockBinding((LinearLayout) rootView, titleBar, startIcon, endIcon, recyclerView, noNetView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
