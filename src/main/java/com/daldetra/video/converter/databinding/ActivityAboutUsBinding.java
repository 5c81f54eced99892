/*
 * Holds typed references to the views of the about-us layout so callers avoid repeated lookups.
 * Either inflate method builds the view tree and passes it to bind, which looks up every required
 * child by id, binds the embedded toolbar through LayoutToolbarBinding, and either returns a
 * complete binding or throws naming the first id it could not find. The fields are set once in the
 * private constructor and never change.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;

/**
 * Instances come only from bind, so every field is non-null once one exists.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot and required to be a LinearLayout by the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final RelativeLayout itemLayoutOne;

  @NonNull
  public final ImageView itemIconOne;

  @NonNull
  public final TextView itemTextOne;

  @NonNull
  public final RelativeLayout itemLayoutTwo;

  @NonNull
  public final ImageView itemIconTwo;

  @NonNull
  public final TextView itemTextTwo;

  @NonNull
  public final TextView versionText;

  /**
   * A nested binding rather than a plain view, since the toolbar layout has its own children.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final RelativeLayout itemLayoutThree;

  @NonNull
  public final ImageView itemIconThree;

  @NonNull
  public final TextView itemTextThree;

  @NonNull
  public final RelativeLayout itemLayoutFour;

  @NonNull
  public final ImageView itemIconFour;

  @NonNull
  public final TextView itemTextFour;

  @NonNull
  public final TextView copyrightText;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull RelativeLayout itemLayoutOne, @NonNull ImageView itemIconOne,
      @NonNull TextView itemTextOne, @NonNull RelativeLayout itemLayoutTwo,
      @NonNull ImageView itemIconTwo, @NonNull TextView itemTextTwo,
      @NonNull TextView versionText, @NonNull LayoutToolbarBinding toolbar,
      @NonNull RelativeLayout itemLayoutThree, @NonNull ImageView itemIconThree,
      @NonNull TextView itemTextThree, @NonNull RelativeLayout itemLayoutFour,
      @NonNull ImageView itemIconFour, @NonNull TextView itemTextFour,
      @NonNull TextView copyrightText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.itemLayoutOne = itemLayoutOne;
    this.itemIconOne = itemIconOne;
    this.itemTextOne = itemTextOne;
    this.itemLayoutTwo = itemLayoutTwo;
    this.itemIconTwo = itemIconTwo;
    this.itemTextTwo = itemTextTwo;
    this.versionText = versionText;
    this.toolbar = toolbar;
    this.itemLayoutThree = itemLayoutThree;
    this.itemIconThree = itemIconThree;
    this.itemTextThree = itemTextThree;
    this.itemLayoutFour = itemLayoutFour;
    this.itemIconFour = itemIconFour;
    this.itemTextFour = itemTextFour;
    this.copyrightText = copyrightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params from a container are not applied.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand returns the layout's own
    // root rather than the parent; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in a fixed order and stops at the first missing one, so only that id is reported
   * even if several are absent.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that was
    // missing.
    missingId: {
      id = R.id.app_icon;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.item_layout_one;
      RelativeLayout itemLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (itemLayoutOne == null) {
        break missingId;
      }

      id = R.id.item_icon_one;
      ImageView itemIconOne = ViewBindings.findChildViewById(rootView, id);
      if (itemIconOne == null) {
        break missingId;
      }

      id = R.id.item_text_one;
      TextView itemTextOne = ViewBindings.findChildViewById(rootView, id);
      if (itemTextOne == null) {
        break missingId;
      }

      id = R.id.item_layout_two;
      RelativeLayout itemLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemLayoutTwo == null) {
        break missingId;
      }

      id = R.id.item_icon_two;
      ImageView itemIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemIconTwo == null) {
        break missingId;
      }

      id = R.id.item_text_two;
      TextView itemTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTextTwo == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar here means a view missing inside it fails with that binding's own
      // error, before the remaining ids are checked.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.item_layout_three;
      RelativeLayout itemLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (itemLayoutThree == null) {
        break missingId;
      }

      id = R.id.item_icon_three;
      ImageView itemIconThree = ViewBindings.findChildViewById(rootView, id);
      if (itemIconThree == null) {
        break missingId;
      }

      id = R.id.item_text_three;
      TextView itemTextThree = ViewBindings.findChildViewById(rootView, id);
      if (itemTextThree == null) {
        break missingId;
      }

      id = R.id.item_layout_four;
      RelativeLayout itemLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (itemLayoutFour == null) {
        break missingId;
      }

      id = R.id.item_icon_four;
      ImageView itemIconFour = ViewBindings.findChildViewById(rootView, id);
      if (itemIconFour == null) {
        break missingId;
      }

      id = R.id.item_text_four;
      TextView itemTextFour = ViewBindings.findChildViewById(rootView, id);
      if (itemTextFour == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, which bind does
      // not check.
      return new ActivityAboutUsBinding((LinearLayout) rootView, appIcon, itemLayoutOne,
          itemIconOne, itemTextOne, itemLayoutTwo, itemIconTwo, itemTextTwo, versionText,
          binding_toolbar, itemLayoutThree, itemIconThree, itemTextThree, itemLayoutFour,
          itemIconFour, itemTextFour, copyrightText);
    }
    // getResourceName turns the numeric id into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
