/*
 * Binds the error ticket screen layout: a back button, a QR code image view and a ticket text
 * view. inflate builds R.layout.error_ticket_fragment and calls bind. bind checks the three
 * children in declaration order and throws naming the first absent id. Otherwise the private
 * constructor stores the references, and getRoot returns the ConstraintLayout root.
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

public final class ErrorTicketFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  /**
   * AppCompatImageView rather than plain ImageView, so the view under qr_code_image_view must be
   * of this class or a subclass; any other class fails with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final AppCompatImageView qrCodeImageView;

  @NonNull
  public final TextView ticketTextView;

  private ErrorTicketFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull AppCompatImageView qrCodeImageView,
      @NonNull TextView ticketTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.qrCodeImageView = qrCodeImageView;
    this.ticketTextView = ticketTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorTicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView so the flag alone
    // decides it.
    View root = inflater.inflate(R.layout.error_ticket_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view built by inflate goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ErrorTicketFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      AppCompatImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.ticket_text_view;
      TextView ticketTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTextView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a non-ConstraintLayout root
      // fails at this point.
      return new ErrorTicketFragmentBinding((ConstraintLayout) rootView, backButton, qrCodeImageView,
          ticketTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
