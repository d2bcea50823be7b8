package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CommonEmptyNoNetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub stubDefaultState;

  @NonNull
  public final ViewStub contentLayout;

  public CommonEmptyNoNetBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub stubDefaultState,
      @NonNull ViewStub contentLayout) {
    this.rootView = rootView;
    this.stubDefaultState = stubDefaultState;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_empty_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyNoNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stubDefaultState;
      ViewStub stubDefaultState = ViewBindings.findChildViewById(rootView, id);
      if (stubDefaultState == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ViewStub contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new CommonEmptyNoNetBinding((FrameLayout) rootView, stubDefaultState, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
