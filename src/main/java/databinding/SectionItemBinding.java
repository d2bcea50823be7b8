package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldetix.noaa.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableItemBinding expandable;

  @NonNull
  public final View iconButton;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View addButton;

  @NonNull
  public final View openButton;

  @NonNull
  public final View contentView;

  @NonNull
  public final View extraView;

  @NonNull
  public final RecyclerView list;

  private SectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableItemBinding expandable,
      @NonNull View iconButton,
      @NonNull View emptyView,
      @NonNull View addButton,
      @NonNull View openButton,
      @NonNull View contentView,
      @NonNull View extraView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.expandable = expandable;
    this.iconButton = iconButton;
    this.emptyView = emptyView;
    this.addButton = addButton;
    this.openButton = openButton;
    this.contentView = contentView;
    this.extraView = extraView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandable;
      View expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }
      ExpandableItemBinding binding_expandable = ExpandableItemBinding.bind(expandable);

      id = R.id.icon_button;
      View iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.add_button;
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.open_button;
      View openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.extra_view;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new SectionItemBinding((LinearLayout) rootView, binding_expandable, iconButton, emptyView, addButton, openButton, contentView, extraView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
