package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import com.seldetix.noaa.ui.widget.RiseSetProgressView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RiseSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleItemBindingB progress;

  @NonNull
  public final RiseSetProgressView progressView;

  @NonNull
  public final AppCompatTextView sunriseText;

  @NonNull
  public final AppCompatTextView noonText;

  @NonNull
  public final AppCompatTextView sunsetText;

  public RiseSetBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleItemBindingB progress,
      @NonNull RiseSetProgressView progressView,
      @NonNull AppCompatTextView sunriseText,
      @NonNull AppCompatTextView noonText,
      @NonNull AppCompatTextView sunsetText) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressView = progressView;
    this.sunriseText = sunriseText;
    this.noonText = noonText;
    this.sunsetText = sunsetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiseSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiseSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_rise_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiseSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      SimpleItemBindingB binding_progress = SimpleItemBindingB.bind(progress);

      id = R.id.progress_view;
      RiseSetProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rise_time;
      AppCompatTextView sunriseText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseText == null) {
        break missingId;
      }

      id = R.id.noon_time;
      AppCompatTextView noonText = ViewBindings.findChildViewById(rootView, id);
      if (noonText == null) {
        break missingId;
      }

      id = R.id.set_time;
      AppCompatTextView sunsetText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetText == null) {
        break missingId;
      }

      return new RiseSetBinding((LinearLayout) rootView, binding_progress, progressView, sunriseText, noonText, sunsetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
