package views;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of the animated background's layout (view_anim_bg), as AnimBgView builds it. */
public final class AdMarkupHolder implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView weatherIcon;

  @NonNull
  public final AppCompatImageView weatherIconBackground;

  @NonNull
  public final View rootLayout;

  public AdMarkupHolder(@NonNull LinearLayout rootView, @NonNull AppCompatImageView weatherIcon,
      @NonNull AppCompatImageView weatherIconBackground, @NonNull View rootLayout) {
    this.rootView = rootView;
    this.weatherIcon = weatherIcon;
    this.weatherIconBackground = weatherIconBackground;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
