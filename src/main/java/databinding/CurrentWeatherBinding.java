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

public final class CurrentWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatRowBinding btnExpand;

  @NonNull
  public final StatRowBinding btnAddFollowUp;

  @NonNull
  public final StatRowBinding feedbackLabel;

  @NonNull
  public final StatRowBinding feedbackOption1;

  @NonNull
  public final StatRowBinding feedbackOption2;

  @NonNull
  public final StatRowBinding feedbackOption3;

  @NonNull
  public final SimpleItemBindingB statsLabel;

  public CurrentWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull StatRowBinding btnExpand,
      @NonNull StatRowBinding btnAddFollowUp,
      @NonNull StatRowBinding feedbackLabel,
      @NonNull StatRowBinding feedbackOption1,
      @NonNull StatRowBinding feedbackOption2,
      @NonNull StatRowBinding feedbackOption3,
      @NonNull SimpleItemBindingB statsLabel) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnAddFollowUp = btnAddFollowUp;
    this.feedbackLabel = feedbackLabel;
    this.feedbackOption1 = feedbackOption1;
    this.feedbackOption2 = feedbackOption2;
    this.feedbackOption3 = feedbackOption3;
    this.statsLabel = statsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_card_current_conditions2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnExpand;
      View btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }
      StatRowBinding binding_btnExpand = StatRowBinding.bind(btnExpand);

      id = R.id.btnAddFollowUp;
      View btnAddFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFollowUp == null) {
        break missingId;
      }
      StatRowBinding binding_btnAddFollowUp = StatRowBinding.bind(btnAddFollowUp);

      id = R.id.feedbackLabel;
      View feedbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLabel == null) {
        break missingId;
      }
      StatRowBinding binding_feedbackLabel = StatRowBinding.bind(feedbackLabel);

      id = R.id.feedbackOption1;
      View feedbackOption1 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOption1 == null) {
        break missingId;
      }
      StatRowBinding binding_feedbackOption1 = StatRowBinding.bind(feedbackOption1);

      id = R.id.feedbackOption2;
      View feedbackOption2 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOption2 == null) {
        break missingId;
      }
      StatRowBinding binding_feedbackOption2 = StatRowBinding.bind(feedbackOption2);

      id = R.id.feedbackOption3;
      View feedbackOption3 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOption3 == null) {
        break missingId;
      }
      StatRowBinding binding_feedbackOption3 = StatRowBinding.bind(feedbackOption3);

      id = R.id.statsLabel;
      View statsLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsLabel == null) {
        break missingId;
      }
      SimpleItemBindingB binding_statsLabel = SimpleItemBindingB.bind(statsLabel);

      return new CurrentWeatherBinding((LinearLayout) rootView, binding_btnExpand, binding_btnAddFollowUp, binding_feedbackLabel, binding_feedbackOption1, binding_feedbackOption2, binding_feedbackOption3, binding_statsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
