/*
 * Binds the included toolbar's back button and title by id. It has no inflate, so it is built with
 * bind on a view already in a screen's hierarchy, and it throws with the missing view's resource
 * name when either child is absent.
 */
package com.daldetra.video.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldetra.video.converter.R;

/**
 * Binding for layout_toolbar, included by screens: the back button and the title.
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idToolbarBack;

  @NonNull
  public final TextView idToolbarTitle;

  private LayoutToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView idToolbarBack,
      @NonNull TextView idToolbarTitle) {
    this.rootView = rootView;
    this.idToolbarBack = idToolbarBack;
    this.idToolbarTitle = idToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set to that view's id, so the message
    // names the view.
    missingId: {
      id = R.id.id_toolbar_back;
      ImageView idToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (idToolbarBack == null) {
        break missingId;
      }

      id = R.id.id_toolbar_title;
      TextView idToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (idToolbarTitle == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws.
      return new LayoutToolbarBinding((ConstraintLayout) rootView, idToolbarBack, idToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
