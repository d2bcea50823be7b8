package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import com.seldetix.noaa.ui.main.homecard.AirCurrentView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class AirCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AirCurrentView airCurrentView;

  @NonNull
  public final ExpandableItemBinding header;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  public AirCardBinding(@NonNull LinearLayout rootView,
      @NonNull AirCurrentView airCurrentView,
      @NonNull ExpandableItemBinding header,
      @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.airCurrentView = airCurrentView;
    this.header = header;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.air_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.air_current_view;
      AirCurrentView airCurrentView = ViewBindings.findChildViewById(rootView, id);
      if (airCurrentView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ExpandableItemBinding binding_header = ExpandableItemBinding.bind(header);

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new AirCardBinding((LinearLayout) rootView, airCurrentView, binding_header, container, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
