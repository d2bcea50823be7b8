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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class TemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValueRowBinding rowLeft;

  @NonNull
  public final ValueRowBinding rowRight;

  @NonNull
  public final SimpleItemBindingB statsLabel;

  public TemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull ValueRowBinding rowLeft,
      @NonNull ValueRowBinding rowRight,
      @NonNull SimpleItemBindingB statsLabel) {
    this.rootView = rootView;
    this.rowLeft = rowLeft;
    this.rowRight = rowRight;
    this.statsLabel = statsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_card_comparison, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rowLeft;
      View rowLeft = ViewBindings.findChildViewById(rootView, id);
      if (rowLeft == null) {
        break missingId;
      }
      ValueRowBinding binding_rowLeft = ValueRowBinding.bind(rowLeft);

      id = R.id.rowRight;
      View rowRight = ViewBindings.findChildViewById(rootView, id);
      if (rowRight == null) {
        break missingId;
      }
      ValueRowBinding binding_rowRight = ValueRowBinding.bind(rowRight);

      id = R.id.statsLabel;
      View statsLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsLabel == null) {
        break missingId;
      }
      SimpleItemBindingB binding_statsLabel = SimpleItemBindingB.bind(statsLabel);

      return new TemperatureBinding((LinearLayout) rootView, binding_rowLeft, binding_rowRight, binding_statsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
