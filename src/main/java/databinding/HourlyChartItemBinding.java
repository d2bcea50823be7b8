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
import com.seldetix.noaa.ui.main.adapter.view.HourlyChartItemView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class HourlyChartItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final HourlyChartItemView chartView;

  private HourlyChartItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView time,
      @NonNull ImageView iconImage,
      @NonNull HourlyChartItemView chartView) {
    this.rootView = rootView;
    this.time = time;
    this.iconImage = iconImage;
    this.chartView = chartView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hourly_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyChartItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.chart_view;
      HourlyChartItemView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      return new HourlyChartItemBinding((LinearLayout) rootView, time, iconImage, chartView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
