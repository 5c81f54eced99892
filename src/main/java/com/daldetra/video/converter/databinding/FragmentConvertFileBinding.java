/*
 * Binds fragment_convert_file: an icon, a divider, a RecyclerView of files and an empty-state view
 * on a ConstraintLayout root. inflate builds the tree from the layout, and bind finds the four
 * children by id, throwing with the name of the first missing id. Several fields have names that
 * differ from their ids, such as fileList for convert_file_list and emptyView for
 * convert_empty_view.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;
import com.daldetra.video.converter.widget.EmptyView;

public final class FragmentConvertFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * Typed as a plain View, so any widget class under divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final EmptyView emptyView;

  private FragmentConvertFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull View dividerView, @NonNull RecyclerView fileList,
      @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.fileList = fileList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView call below does the attaching and requires a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_convert_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is set first so that a break reports the view that
    // was not found.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.convert_file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.convert_empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentConvertFileBinding((ConstraintLayout) rootView, iconView, dividerView,
          fileList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
