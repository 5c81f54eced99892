/*
 * A binding that holds only a root LinearLayout in rootView and returns it from getRoot, with no
 * child fields.
 */
package com.daldetra.video.converter.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFileInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
