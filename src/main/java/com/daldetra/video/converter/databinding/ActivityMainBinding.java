/*
 * Holds typed references to the views of the main screen layout: header icons, title, app bar,
 * content area, a NoScrollViewPager and a bottom navigation bar. Inflating builds the tree and
 * hands it to bind, which looks up each required child by id and either builds the binding or
 * throws naming the first missing id. The root is exposed through getRoot.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;
import com.daldetra.video.converter.widget.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Built only through bind, so every field is non-null on a constructed instance.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final AppCompatImageView headerAction;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as the app's own pager class, so the layout must declare that exact class at this id for
   * the lookup to match.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final AppBarLayout appBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerIcon, @NonNull AppCompatImageView headerAction,
      @NonNull BottomNavigationView bottomNav, @NonNull AppCompatTextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull NoScrollViewPager viewPager,
      @NonNull AppBarLayout appBar) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerAction = headerAction;
    this.bottomNav = bottomNav;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent by hand, so the return value is the
    // layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // On the first failed lookup control jumps past the return, with id still holding that view's
    // id.
    missingId: {
      id = R.id.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_action;
      AppCompatImageView headerAction = ViewBindings.findChildViewById(rootView, id);
      if (headerAction == null) {
        break missingId;
      }

      // The field is named bottomNav, but the layout id looked up is id_main_navigation, so
      // renaming either side must keep them matched.
      id = R.id.id_main_navigation;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // As with the navigation bar, the pager's id differs from its field name.
      id = R.id.id_main_viewpager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type fails here with
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, headerIcon, headerAction,
          bottomNav, titleText, contentLayout, viewPager, appBar);
    }
    // The numeric id becomes a resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
