/*
 * Holds typed references to the views of the activity_video_play layout: a back image, a frame
 * layout for the surface, two next-video texts and a play button. The inflate overloads build the
 * view tree from that layout and pass it to bind. bind looks up each required child by id and only
 * then calls the private constructor, so every public field of a built instance is non-null. A
 * missing child ends the build with an exception that names its resource id.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idPlayBack;

  @NonNull
  public final FrameLayout surfaceLayout;

  @NonNull
  public final TextView videoNext;

  @NonNull
  public final TextView videoNextTips;

  @NonNull
  public final ImageView videoPlayButton;

  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idPlayBack,
      @NonNull FrameLayout surfaceLayout, @NonNull TextView videoNext,
      @NonNull TextView videoNextTips, @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.idPlayBack = idPlayBack;
    this.surfaceLayout = surfaceLayout;
    this.videoNext = videoNext;
    this.videoNextTips = videoNextTips;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root, while false stops it
    // from attaching the root; the addView below attaches it only on request. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first required
    // view that was not found; views after it are never searched.
    missingId: {
      id = R.id.id_play_back;
      ImageView idPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (idPlayBack == null) {
        break missingId;
      }

      id = R.id.surfaceLayout;
      FrameLayout surfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLayout == null) {
        break missingId;
      }

      id = R.id.video_next;
      TextView videoNext = ViewBindings.findChildViewById(rootView, id);
      if (videoNext == null) {
        break missingId;
      }

      id = R.id.video_next_tips;
      TextView videoNextTips = ViewBindings.findChildViewById(rootView, id);
      if (videoNextTips == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, idPlayBack, surfaceLayout,
          videoNext, videoNextTips, videoPlayButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
