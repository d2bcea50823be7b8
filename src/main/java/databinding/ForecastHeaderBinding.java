package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ForecastHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View titleView;

  @NonNull
  public final ViewStub detailStub;

  @NonNull
  public final ViewStub summaryStub;

  @NonNull
  public final ViewStub observationStub;

  private ForecastHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View titleView,
      @NonNull ViewStub detailStub,
      @NonNull ViewStub summaryStub,
      @NonNull ViewStub observationStub) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.detailStub = detailStub;
    this.summaryStub = summaryStub;
    this.observationStub = observationStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForecastHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ForecastHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forecast_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detail_stub;
      ViewStub detailStub = ViewBindings.findChildViewById(rootView, id);
      if (detailStub == null) {
        break missingId;
      }

      id = R.id.summary_stub;
      ViewStub summaryStub = ViewBindings.findChildViewById(rootView, id);
      if (summaryStub == null) {
        break missingId;
      }

      id = R.id.observation_stub;
      ViewStub observationStub = ViewBindings.findChildViewById(rootView, id);
      if (observationStub == null) {
        break missingId;
      }

      return new ForecastHeaderBinding((LinearLayout) rootView, titleView, detailStub, summaryStub, observationStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
