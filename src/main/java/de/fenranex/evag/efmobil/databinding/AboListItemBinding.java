/*
 * Wraps one inflated row and gives typed access to its seven child views, each found once in bind.
 * Both inflate overloads end in bind. bind either fills every final field with a non-null view or
 * throws, so no field is ever left null. getRoot returns the LinearLayout the row was inflated
 * into.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

/**
 * Binding for abo_list_item, one row of the entitlement list on the chip-card screen.
 */
public final class AboListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomDecoration;

  @NonNull
  public final TextView textViewOwner;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final TextView textViewTicketType;

  @NonNull
  public final TextView textViewValidTicketFrom;

  @NonNull
  public final TextView textViewZone;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private AboListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomDecoration,
      @NonNull TextView textViewOwner, @NonNull TextView textViewStatus,
      @NonNull TextView textViewTerms, @NonNull TextView textViewTicketType,
      @NonNull TextView textViewValidTicketFrom, @NonNull TextView textViewZone) {
    this.rootView = rootView;
    this.bottomDecoration = bottomDecoration;
    this.textViewOwner = textViewOwner;
    this.textViewStatus = textViewStatus;
    this.textViewTerms = textViewTerms;
    this.textViewTicketType = textViewTicketType;
    this.textViewValidTicketFrom = textViewValidTicketFrom;
    this.textViewZone = textViewZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static AboListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately with addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.abo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboListItemBinding bind(@NonNull View rootView) {
    // Lookups run in id order; the first missing view is named in the exception.
    int id;
    // A break out of this labelled block skips the return and reaches the throw, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.bottom_decoration;
      View bottomDecoration = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecoration == null) {
        break missingId;
      }

      id = R.id.text_view_owner;
      TextView textViewOwner = ViewBindings.findChildViewById(rootView, id);
      if (textViewOwner == null) {
        break missingId;
      }

      id = R.id.text_view_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.text_view_terms;
      TextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.text_view_ticket_type;
      TextView textViewTicketType = ViewBindings.findChildViewById(rootView, id);
      if (textViewTicketType == null) {
        break missingId;
      }

      id = R.id.text_view_valid_ticket_from;
      TextView textViewValidTicketFrom = ViewBindings.findChildViewById(rootView, id);
      if (textViewValidTicketFrom == null) {
        break missingId;
      }

      id = R.id.text_view_zone;
      TextView textViewZone = ViewBindings.findChildViewById(rootView, id);
      if (textViewZone == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead.
      return new AboListItemBinding((LinearLayout) rootView, bottomDecoration, textViewOwner,
          textViewStatus, textViewTerms, textViewTicketType, textViewValidTicketFrom, textViewZone);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
