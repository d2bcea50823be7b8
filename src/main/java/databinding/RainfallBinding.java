package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import com.seldetix.noaa.ui.main.adapter.view.RainfallChartView;
import com.seldetix.noaa.ui.widget.MarqueeTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class RainfallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RainfallChartView chart;

  @NonNull
  public final MarqueeTextView summary;

  public RainfallBinding(@NonNull LinearLayout rootView,
      @NonNull RainfallChartView chart,
      @NonNull MarqueeTextView summary) {
    this.rootView = rootView;
    this.chart = chart;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RainfallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RainfallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_card_rainfall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RainfallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.month;
      RainfallChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.value;
      MarqueeTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new RainfallBinding((LinearLayout) rootView, chart, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
