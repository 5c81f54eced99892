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

/**
 * Binding for fragment_home: four card layouts, each paired with an AppCompatImageView icon.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstCard;

  @NonNull
  public final AppCompatImageView firstCardIcon;

  @NonNull
  public final ConstraintLayout secondCard;

  @NonNull
  public final AppCompatImageView secondCardIcon;

  @NonNull
  public final ConstraintLayout thirdCard;

  @NonNull
  public final AppCompatImageView thirdCardIcon;

  @NonNull
  public final ConstraintLayout fourthCard;

  @NonNull
  public final AppCompatImageView fourthCardIcon;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstCard, @NonNull AppCompatImageView firstCardIcon,
      @NonNull ConstraintLayout secondCard, @NonNull AppCompatImageView secondCardIcon,
      @NonNull ConstraintLayout thirdCard, @NonNull AppCompatImageView thirdCardIcon,
      @NonNull ConstraintLayout fourthCard, @NonNull AppCompatImageView fourthCardIcon) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.firstCardIcon = firstCardIcon;
    this.secondCard = secondCard;
    this.secondCardIcon = secondCardIcon;
    this.thirdCard = thirdCard;
    this.thirdCardIcon = thirdCardIcon;
    this.fourthCard = fourthCard;
    this.fourthCardIcon = fourthCardIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The layout is attached below only if requested, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Cards and icons are checked alternately, each card before its icon. The first absent view
    // ends the search.
    missingId: {
      id = R.id.first_card;
      // findChildViewById searches all descendants of rootView, so an icon nested inside its card
      // is still found.
      ConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.first_card_icon;
      AppCompatImageView firstCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstCardIcon == null) {
        break missingId;
      }

      id = R.id.second_card;
      ConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.second_card_icon;
      AppCompatImageView secondCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondCardIcon == null) {
        break missingId;
      }

      id = R.id.third_card;
      ConstraintLayout thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.third_card_icon;
      AppCompatImageView thirdCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdCardIcon == null) {
        break missingId;
      }

      id = R.id.fourth_card;
      ConstraintLayout fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      id = R.id.fourth_card_icon;
      AppCompatImageView fourthCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthCardIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type makes this cast throw.
      return new FragmentHomeBinding((ConstraintLayout) rootView, firstCard, firstCardIcon,
          secondCard, secondCardIcon, thirdCard, thirdCardIcon, fourthCard, fourthCardIcon);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
