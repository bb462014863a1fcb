/*
 * Binds the radio_button_lost_card layout, whose ConstraintLayout root contains two RadioButtons,
 * owner_card and partner_card. inflate() builds the tree and passes it to bind(), which finds both
 * buttons. bind() returns them together with the root, which is exposed a second time as
 * radioGroup.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class RadioButtonLostCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton ownerCard;

  @NonNull
  public final RadioButton partnerCard;

  /**
   * The same object as getRoot(): the root cast to ConstraintLayout, not a RadioGroup, so this
   * type by itself does not make the two buttons mutually exclusive.
   */
  @NonNull
  public final ConstraintLayout radioGroup;

  private RadioButtonLostCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton ownerCard, @NonNull RadioButton partnerCard,
      @NonNull ConstraintLayout radioGroup) {
    this.rootView = rootView;
    this.ownerCard = ownerCard;
    this.partnerCard = partnerCard;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonLostCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonLostCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, done only when attachToParent is true and then requiring
    // a non-null parent; passing parent here supplies layout params.
    View root = inflater.inflate(R.layout.radio_button_lost_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonLostCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.owner_card;
      RadioButton ownerCard = ViewBindings.findChildViewById(rootView, id);
      if (ownerCard == null) {
        break missingId;
      }

      id = R.id.partner_card;
      RadioButton partnerCard = ViewBindings.findChildViewById(rootView, id);
      if (partnerCard == null) {
        break missingId;
      }

      // Not looked up by ID; the root is reused, so there is no missing-ID case for radioGroup.
      ConstraintLayout radioGroup = (ConstraintLayout) rootView;

      return new RadioButtonLostCardBinding((ConstraintLayout) rootView, ownerCard, partnerCard,
          radioGroup);
    }
    // Only owner_card or partner_card can be named here: whichever is checked first and found
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
