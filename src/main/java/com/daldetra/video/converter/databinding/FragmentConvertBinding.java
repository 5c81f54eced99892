/*
 * Binds the fragment_convert layout: a tab row, a paging container of NoScrollViewPager type, and
 * a bottom bar with delete, share and info items of ImageTextView type. Only the three-argument
 * inflate is offered, so callers always supply a parent and an attach flag. bind resolves the six
 * children in a fixed order and constructs the binding only when all of them are present. The
 * first absent id is reported in a NullPointerException.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;
import com.daldetra.video.converter.widget.ImageTextView;
import com.daldetra.video.converter.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The layout element with id view_pager must be of this type; a different class makes bind fail
   * with a ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageTextView idManageMenuDelete;

  @NonNull
  public final ImageTextView idManageMenuShare;

  @NonNull
  public final ImageTextView idManageMenuInfo;

  private FragmentConvertBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull NoScrollViewPager viewPager, @NonNull LinearLayout bottomBar,
      @NonNull ImageTextView idManageMenuDelete, @NonNull ImageTextView idManageMenuShare,
      @NonNull ImageTextView idManageMenuInfo) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomBar = bottomBar;
    this.idManageMenuDelete = idManageMenuDelete;
    this.idManageMenuShare = idManageMenuShare;
    this.idManageMenuInfo = idManageMenuInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching happens only through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so on a break it identifies the view that was not found,
    // and the views after it are not looked up.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The three menu items are searched from rootView, not from bottomBar.
      id = R.id.id_manage_menu_delete;
      ImageTextView idManageMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (idManageMenuDelete == null) {
        break missingId;
      }

      id = R.id.id_manage_menu_share;
      ImageTextView idManageMenuShare = ViewBindings.findChildViewById(rootView, id);
      if (idManageMenuShare == null) {
        break missingId;
      }

      id = R.id.id_manage_menu_info;
      ImageTextView idManageMenuInfo = ViewBindings.findChildViewById(rootView, id);
      if (idManageMenuInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new FragmentConvertBinding((ConstraintLayout) rootView, tabLayout, viewPager, bottomBar,
          idManageMenuDelete, idManageMenuShare, idManageMenuInfo);
    }
    // The reported name comes from the resources, so it reads as the layout id rather than the
    // field name, for example view_pager rather than viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
