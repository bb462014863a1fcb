/*
 * Binds the ticket_item layout: one button, one image view and two text views, all under a
 * ConstraintLayout root. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and passes it to bind. bind finds the four children in a fixed order and constructs the
 * binding only when all exist; otherwise it throws with the first absent ID.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class TicketItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chooseNewTicket;

  @NonNull
  public final AppCompatImageView qrCodeImageView;

  @NonNull
  public final TextView ticketInfoTextView;

  @NonNull
  public final TextView ticketTextView;

  private TicketItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton chooseNewTicket, @NonNull AppCompatImageView qrCodeImageView,
      @NonNull TextView ticketInfoTextView, @NonNull TextView ticketTextView) {
    this.rootView = rootView;
    this.chooseNewTicket = chooseNewTicket;
    this.qrCodeImageView = qrCodeImageView;
    this.ticketInfoTextView = ticketInfoTextView;
    this.ticketTextView = ticketTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the item root itself and parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.ticket_item, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      // Example: with choose_new_ticket and qr_code_image_view present but ticket_info_text_view
      // absent, the third check breaks with id set to R.id.ticket_info_text_view, and
      // ticket_text_view is never looked up.
      id = R.id.choose_new_ticket;
      MaterialButton chooseNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (chooseNewTicket == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      AppCompatImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.ticket_info_text_view;
      TextView ticketInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoTextView == null) {
        break missingId;
      }

      id = R.id.ticket_text_view;
      TextView ticketTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new TicketItemBinding((ConstraintLayout) rootView, chooseNewTicket, qrCodeImageView,
          ticketInfoTextView, ticketTextView);
    }
    // id still holds the last ID tried, which is the one that failed, e.g.
    // "de.fenranex.evag.efmobil:id/qr_code_image_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate need not catch or declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
