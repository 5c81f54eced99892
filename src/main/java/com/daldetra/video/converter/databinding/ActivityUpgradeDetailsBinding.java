/*
 * Holds typed references to the views of the upgrade-details layout: close and restore controls,
 * title, version and size text, a content area inside a scroll view, and pay, privacy and service
 * text. The inflate methods build the view tree and pass it to bind, which looks up each required
 * child by id and either constructs the binding or throws naming the first id it could not find.
 * Fields are assigned once in the private constructor.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;

/**
 * Only bind creates instances, so each field is non-null on any instance a caller holds.
 */
public final class ActivityUpgradeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idUpgradeDetailClose;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView idUpgradeDetailRestore;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView updateDetailPay;

  @NonNull
  public final TextView updateDetailPrivacy;

  /**
   * The scroll view is bound alongside contentLayout, which is also looked up from the root, so
   * both are reachable directly.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView updateDetailService;

  private ActivityUpgradeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idUpgradeDetailClose, @NonNull TextView titleText, @NonNull TextView versionText,
      @NonNull TextView idUpgradeDetailRestore, @NonNull TextView sizeText, @NonNull LinearLayout contentLayout,
      @NonNull TextView updateDetailPay, @NonNull TextView updateDetailPrivacy,
      @NonNull ScrollView scrollContainer, @NonNull TextView updateDetailService) {
    this.rootView = rootView;
    this.idUpgradeDetailClose = idUpgradeDetailClose;
    this.titleText = titleText;
    this.versionText = versionText;
    this.idUpgradeDetailRestore = idUpgradeDetailRestore;
    this.sizeText = sizeText;
    this.contentLayout = contentLayout;
    this.updateDetailPay = updateDetailPay;
    this.updateDetailPrivacy = updateDetailPrivacy;
    this.scrollContainer = scrollContainer;
    this.updateDetailService = updateDetailService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so container layout params are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upgrade_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id.
    missingId: {
      id = R.id.id_upgrade_detail_close;
      ImageView idUpgradeDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (idUpgradeDetailClose == null) {
        break missingId;
      }

      // Several ids here carry an upgrade_ prefix that the field names drop, so the field name
      // alone does not give the layout id.
      id = R.id.upgrade_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upgrade_version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.id_upgrade_detail_restore;
      TextView idUpgradeDetailRestore = ViewBindings.findChildViewById(rootView, id);
      if (idUpgradeDetailRestore == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.upgrade_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.update_detail_pay;
      TextView updateDetailPay = ViewBindings.findChildViewById(rootView, id);
      if (updateDetailPay == null) {
        break missingId;
      }

      id = R.id.update_detail_privacy;
      TextView updateDetailPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (updateDetailPrivacy == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.update_detail_service;
      TextView updateDetailService = ViewBindings.findChildViewById(rootView, id);
      if (updateDetailService == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for a layout rooted in
      // another type.
      return new ActivityUpgradeDetailsBinding((ConstraintLayout) rootView, idUpgradeDetailClose, titleText,
          versionText, idUpgradeDetailRestore, sizeText, contentLayout, updateDetailPay, updateDetailPrivacy,
          scrollContainer, updateDetailService);
    }
    // getResourceName gives the readable name of the first id that failed, used in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
