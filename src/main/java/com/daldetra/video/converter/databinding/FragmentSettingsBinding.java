/*
 * Holds typed references to the views of the settings layout, found once by id so callers need no
 * further lookups. inflate always inflates without attaching, adds the root itself when asked, and
 * then calls bind. bind checks each required child in turn. It fails fast with the resource name
 * of the first child that is missing.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldetra.video.converter.R;

/**
 * Binding for fragment_settings: the five setting rows and the cache size text.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * bind casts the layout's root to LinearLayout, so the layout must keep that root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout idSettingsClear;

  @NonNull
  public final RelativeLayout idSettingsFeedback;

  @NonNull
  public final RelativeLayout idSettingsShare;

  @NonNull
  public final RelativeLayout idSettingsComment;

  @NonNull
  public final RelativeLayout idSettingsAbout;

  @NonNull
  public final TextView textView;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout idSettingsClear, @NonNull RelativeLayout idSettingsFeedback,
      @NonNull RelativeLayout idSettingsShare, @NonNull RelativeLayout idSettingsComment,
      @NonNull RelativeLayout idSettingsAbout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.idSettingsClear = idSettingsClear;
    this.idSettingsFeedback = idSettingsFeedback;
    this.idSettingsShare = idSettingsShare;
    this.idSettingsComment = idSettingsComment;
    this.idSettingsAbout = idSettingsAbout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below; the return runs only when all
    // six views are found.
    missingId: {
      id = R.id.id_settings_clear;
      RelativeLayout idSettingsClear = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsClear == null) {
        break missingId;
      }

      id = R.id.id_settings_feedback;
      RelativeLayout idSettingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsFeedback == null) {
        break missingId;
      }

      id = R.id.id_settings_share;
      RelativeLayout idSettingsShare = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsShare == null) {
        break missingId;
      }

      id = R.id.id_settings_comment;
      RelativeLayout idSettingsComment = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsComment == null) {
        break missingId;
      }

      id = R.id.id_settings_about;
      RelativeLayout idSettingsAbout = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsAbout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, idSettingsClear,
          idSettingsFeedback, idSettingsShare, idSettingsComment, idSettingsAbout, textView);
    }
    // For example, a missing id_settings_about is reported by its full resource name, in the form
    // package:id/id_settings_about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
