/*
 * Builds the binding through inflate or bind, finding the three TextViews by id in the order mes,
 * nev, pos before calling the private constructor, so a built instance has all three set. A
 * missing view stops the build with an exception that names its resource id. The layout it
 * inflates is dialog_warning_before_back, and its root must be a ConstraintLayout.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.daldetra.video.converter.R;

/**
 * Binding for dialog_warning_before_back: the message and the two buttons.
 */
public final class DialogWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idWarningMes;

  @NonNull
  public final TextView idWarningNev;

  @NonNull
  public final TextView idWarningPos;

  private DialogWarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView idWarningMes,
      @NonNull TextView idWarningNev, @NonNull TextView idWarningPos) {
    this.rootView = rootView;
    this.idWarningMes = idWarningMes;
    this.idWarningNev = idWarningNev;
    this.idWarningPos = idWarningPos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here leaves attachment to the explicit addView; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_warning_before_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id pointing to the first of the three
    // views that was not found.
    missingId: {
      id = R.id.id_warning_mes;
      TextView idWarningMes = ViewBindings.findChildViewById(rootView, id);
      if (idWarningMes == null) {
        break missingId;
      }

      id = R.id.id_warning_nev;
      TextView idWarningNev = ViewBindings.findChildViewById(rootView, id);
      if (idWarningNev == null) {
        break missingId;
      }

      id = R.id.id_warning_pos;
      TextView idWarningPos = ViewBindings.findChildViewById(rootView, id);
      if (idWarningPos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogWarningBinding((ConstraintLayout) rootView, idWarningMes, idWarningNev,
          idWarningPos);
    }
    // Converts the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
