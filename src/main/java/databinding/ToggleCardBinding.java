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

public final class ToggleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View warnBtn;

  @NonNull
  public final View warnCards;

  @NonNull
  public final View add1;

  private ToggleCardBinding(@NonNull LinearLayout rootView,
      @NonNull View warnBtn,
      @NonNull View warnCards,
      @NonNull View add1) {
    this.rootView = rootView;
    this.warnBtn = warnBtn;
    this.warnCards = warnCards;
    this.add1 = add1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toggle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.warn_btn;
      View warnBtn = ViewBindings.findChildViewById(rootView, id);
      if (warnBtn == null) {
        break missingId;
      }

      id = R.id.warn_cards;
      View warnCards = ViewBindings.findChildViewById(rootView, id);
      if (warnCards == null) {
        break missingId;
      }

      id = R.id.add1;
      View add1 = ViewBindings.findChildViewById(rootView, id);
      if (add1 == null) {
        break missingId;
      }

      return new ToggleCardBinding((LinearLayout) rootView, warnBtn, warnCards, add1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
