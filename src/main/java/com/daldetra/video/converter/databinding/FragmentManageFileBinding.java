/*
 * Binds fragment_manage_file: a back image, a select-all image, a path TextView, a divider, a
 * content container, a file RecyclerView and an empty-state view. inflate builds the tree from the
 * layout, and bind finds the seven children by id in a fixed order, constructing the binding only
 * if all are present. The first id that cannot be found is reported by resource name in a
 * NullPointerException. Field names and ids differ in places, such as fileList for
 * id_manage_contents and divider for divider_view.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;
import com.daldetra.video.converter.widget.EmptyView;

public final class FragmentManageFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the layout may use any view class for divider_view.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView idManageBack;

  /**
   * Looked up by the id id_manage_contents.
   */
  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView idManageSelectAll;

  @NonNull
  public final TextView pathText;

  private FragmentManageFileBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView idManageBack, @NonNull RecyclerView fileList,
      @NonNull ConstraintLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull ImageView idManageSelectAll, @NonNull TextView pathText) {
    this.rootView = rootView;
    this.divider = divider;
    this.idManageBack = idManageBack;
    this.fileList = fileList;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.idManageSelectAll = idManageSelectAll;
    this.pathText = pathText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manage_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageFileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it holds the missing view's id; nothing
    // after that view is searched.
    missingId: {
      id = R.id.divider_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.id_manage_back;
      ImageView idManageBack = ViewBindings.findChildViewById(rootView, id);
      if (idManageBack == null) {
        break missingId;
      }

      id = R.id.id_manage_contents;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.manage_empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.id_manage_selectAll;
      ImageView idManageSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (idManageSelectAll == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentManageFileBinding((ConstraintLayout) rootView, divider, idManageBack, fileList,
          contentLayout, emptyView, idManageSelectAll, pathText);
    }
    // For example, a layout without path_text passes the six earlier lookups and then reports the
    // resource name of path_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
