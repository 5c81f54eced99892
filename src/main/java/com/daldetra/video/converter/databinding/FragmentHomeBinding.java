/*
 * Binds fragment_home, which offers four conversion entries, for MP4, AVI, FLV and others, each a
 * ConstraintLayout container paired with an AppCompatImageView. inflate creates the tree from the
 * layout. bind looks up all eight children by id, each container before its image, and builds the
 * binding only when every one is found. A missing id ends the build with a NullPointerException
 * that names that resource.
 */
package com.daldetra.video.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldetra.video.converter.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container for the MP4 entry, paired with the image idHomeConvertMp4Iv; the AVI, FLV and
   * others fields follow the same pairing.
   */
  @NonNull
  public final ConstraintLayout idHomeConvertMp4;

  @NonNull
  public final AppCompatImageView idHomeConvertMp4Iv;

  @NonNull
  public final ConstraintLayout idHomeConvertAvi;

  @NonNull
  public final AppCompatImageView idHomeConvertAviIv;

  @NonNull
  public final ConstraintLayout idHomeConvertFlv;

  @NonNull
  public final AppCompatImageView idHomeConvertFlvIv;

  @NonNull
  public final ConstraintLayout idHomeConvertOthers;

  @NonNull
  public final AppCompatImageView idHomeConvertOthersIv;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout idHomeConvertMp4, @NonNull AppCompatImageView idHomeConvertMp4Iv,
      @NonNull ConstraintLayout idHomeConvertAvi, @NonNull AppCompatImageView idHomeConvertAviIv,
      @NonNull ConstraintLayout idHomeConvertFlv, @NonNull AppCompatImageView idHomeConvertFlvIv,
      @NonNull ConstraintLayout idHomeConvertOthers, @NonNull AppCompatImageView idHomeConvertOthersIv) {
    this.rootView = rootView;
    this.idHomeConvertMp4 = idHomeConvertMp4;
    this.idHomeConvertMp4Iv = idHomeConvertMp4Iv;
    this.idHomeConvertAvi = idHomeConvertAvi;
    this.idHomeConvertAviIv = idHomeConvertAviIv;
    this.idHomeConvertFlv = idHomeConvertFlv;
    this.idHomeConvertFlvIv = idHomeConvertFlvIv;
    this.idHomeConvertOthers = idHomeConvertOthers;
    this.idHomeConvertOthersIv = idHomeConvertOthersIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while false leaves attaching to the addView below; passing
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves id on the first absent view. For
    // example, if only id_home_convert_flv_iv is missing, the five earlier lookups succeed and
    // that id is reported.
    missingId: {
      id = R.id.id_home_convert_mp4;
      ConstraintLayout idHomeConvertMp4 = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertMp4 == null) {
        break missingId;
      }

      id = R.id.id_home_convert_mp4_iv;
      AppCompatImageView idHomeConvertMp4Iv = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertMp4Iv == null) {
        break missingId;
      }

      id = R.id.id_home_convert_avi;
      ConstraintLayout idHomeConvertAvi = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertAvi == null) {
        break missingId;
      }

      id = R.id.id_home_convert_avi_iv;
      AppCompatImageView idHomeConvertAviIv = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertAviIv == null) {
        break missingId;
      }

      id = R.id.id_home_convert_flv;
      ConstraintLayout idHomeConvertFlv = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertFlv == null) {
        break missingId;
      }

      id = R.id.id_home_convert_flv_iv;
      AppCompatImageView idHomeConvertFlvIv = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertFlvIv == null) {
        break missingId;
      }

      id = R.id.id_home_convert_others;
      ConstraintLayout idHomeConvertOthers = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertOthers == null) {
        break missingId;
      }

      // This is the last lookup; the binding is constructed only after it succeeds.
      id = R.id.id_home_convert_others_iv;
      AppCompatImageView idHomeConvertOthersIv = ViewBindings.findChildViewById(rootView, id);
      if (idHomeConvertOthersIv == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, idHomeConvertMp4, idHomeConvertMp4Iv,
          idHomeConvertAvi, idHomeConvertAviIv, idHomeConvertFlv, idHomeConvertFlvIv, idHomeConvertOthers, idHomeConvertOthersIv);
    }
    // getResourceName gives the package:type/name form of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
