/*
 * Gives typed access to the ticket screen's views: five buttons, nine text views, three separators
 * and one image view, all required descendants of a ConstraintLayout root inflated from
 * ticket_fragment. Both inflate overloads inflate that layout, attach it by hand if asked, and
 * then call bind. bind can also be given a view the caller inflated elsewhere. bind resolves all
 * eighteen IDs in a fixed order and calls the private constructor only once every one is found, so
 * no binding ever holds a null view. Instances keep no other state: the fields are final, set
 * once, and read directly by callers.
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

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot().
 */
public final class TicketFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(), which narrows the interface's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child views are public final fields that callers read directly rather than through getters.
   * Each is a descendant of rootView and never rootView itself, because bind finds them with
   * findChildViewById.
   */
  @NonNull
  public final MaterialButton addSemesterTicketButton;

  @NonNull
  public final TextView addSemesterTicketTextView;

  @NonNull
  public final TextView addSemesterTicketTextViewDescription;

  @NonNull
  public final MaterialButton addTicketButton;

  @NonNull
  public final TextView addTicketTextView;

  @NonNull
  public final TextView addTicketTextViewDescription;

  @NonNull
  public final TextView lostCardTextView;

  @NonNull
  public final MaterialButton nfcSettingsButton;

  @NonNull
  public final MaterialButton orderReplacementCardButton;

  @NonNull
  public final MaterialButton orderTicketButton;

  @NonNull
  public final TextView scanNfcTextView;

  @NonNull
  public final TextView scanNfcTextViewDescription;

  /**
   * The separators are kept as plain View, so callers can use only View methods on them without a
   * cast.
   */
  @NonNull
  public final View separatorA;

  @NonNull
  public final View separatorD;

  @NonNull
  public final View separatorT;

  @NonNull
  public final TextView ticketTextView;

  @NonNull
  public final TextView ticketTextViewDescription;

  @NonNull
  public final AppCompatImageView vmtCardImageView;

  /**
   * Private, so bind is the single entry point, and bind calls this only after every argument has
   * been checked for null.
   */
  private TicketFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addSemesterTicketButton,
      @NonNull TextView addSemesterTicketTextView,
      @NonNull TextView addSemesterTicketTextViewDescription,
      @NonNull MaterialButton addTicketButton, @NonNull TextView addTicketTextView,
      @NonNull TextView addTicketTextViewDescription, @NonNull TextView lostCardTextView,
      @NonNull MaterialButton nfcSettingsButton,
      @NonNull MaterialButton orderReplacementCardButton,
      @NonNull MaterialButton orderTicketButton, @NonNull TextView scanNfcTextView,
      @NonNull TextView scanNfcTextViewDescription, @NonNull View separatorA,
      @NonNull View separatorD, @NonNull View separatorT, @NonNull TextView ticketTextView,
      @NonNull TextView ticketTextViewDescription, @NonNull AppCompatImageView vmtCardImageView) {
    this.rootView = rootView;
    this.addSemesterTicketButton = addSemesterTicketButton;
    this.addSemesterTicketTextView = addSemesterTicketTextView;
    this.addSemesterTicketTextViewDescription = addSemesterTicketTextViewDescription;
    this.addTicketButton = addTicketButton;
    this.addTicketTextView = addTicketTextView;
    this.addTicketTextViewDescription = addTicketTextViewDescription;
    this.lostCardTextView = lostCardTextView;
    this.nfcSettingsButton = nfcSettingsButton;
    this.orderReplacementCardButton = orderReplacementCardButton;
    this.orderTicketButton = orderTicketButton;
    this.scanNfcTextView = scanNfcTextView;
    this.scanNfcTextViewDescription = scanNfcTextViewDescription;
    this.separatorA = separatorA;
    this.separatorD = separatorD;
    this.separatorT = separatorT;
    this.ticketTextView = ticketTextView;
    this.ticketTextViewDescription = ticketTextViewDescription;
    this.vmtCardImageView = vmtCardImageView;
  }

  /**
   * Returns the same object bind received, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_* attributes because there is no
   * container to create LayoutParams for. The view is also left unattached.
   */
  @NonNull
  public static TicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // When parent is non-null, it is still used to build matching LayoutParams.
    View root = inflater.inflate(R.layout.ticket_fragment, parent, false);
    // Attaching is done by hand and needs a non-null parent: with attachToParent true and parent
    // null, addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is absent the exception comes after root was already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate. rootView must be a ConstraintLayout, or the cast
   * before the constructor throws ClassCastException, but only after all lookups have succeeded.
   */
  @NonNull
  public static TicketFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its ID.
    int id;
    // Labelled block: every break skips the return and lands on the error report below, so leaving
    // the block at all means a lookup failed.
    missingId: {
      // id is reassigned just before each lookup, so after a break it names the failing view. For
      // example, if the first two views are found and the third is not, id is
      // R.id.add_semester_ticket_text_view_description.
      id = R.id.add_semester_ticket_button;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this ID but of a class other than MaterialButton would throw
      // ClassCastException instead of breaking.
      MaterialButton addSemesterTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addSemesterTicketButton == null) {
        break missingId;
      }

      // When several views are absent, only the first one in this sequence is reported, and later
      // ones are never looked up.
      id = R.id.add_semester_ticket_text_view;
      TextView addSemesterTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (addSemesterTicketTextView == null) {
        break missingId;
      }

      id = R.id.add_semester_ticket_text_view_description;
      TextView addSemesterTicketTextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (addSemesterTicketTextViewDescription == null) {
        break missingId;
      }

      id = R.id.add_ticket_button;
      MaterialButton addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }

      id = R.id.add_ticket_text_view;
      TextView addTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (addTicketTextView == null) {
        break missingId;
      }

      id = R.id.add_ticket_text_view_description;
      TextView addTicketTextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (addTicketTextViewDescription == null) {
        break missingId;
      }

      id = R.id.lost_card_text_view;
      TextView lostCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (lostCardTextView == null) {
        break missingId;
      }

      id = R.id.nfc_settings_button;
      MaterialButton nfcSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (nfcSettingsButton == null) {
        break missingId;
      }

      id = R.id.order_replacement_card_button;
      MaterialButton orderReplacementCardButton = ViewBindings.findChildViewById(rootView, id);
      if (orderReplacementCardButton == null) {
        break missingId;
      }

      id = R.id.order_ticket_button;
      MaterialButton orderTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (orderTicketButton == null) {
        break missingId;
      }

      id = R.id.scan_nfc_text_view;
      TextView scanNfcTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanNfcTextView == null) {
        break missingId;
      }

      id = R.id.scan_nfc_text_view_description;
      TextView scanNfcTextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (scanNfcTextViewDescription == null) {
        break missingId;
      }

      // Because the variable is typed as View, this lookup accepts any view class, so only absence
      // can fail it.
      id = R.id.separator_a;
      View separatorA = ViewBindings.findChildViewById(rootView, id);
      if (separatorA == null) {
        break missingId;
      }

      id = R.id.separator_d;
      View separatorD = ViewBindings.findChildViewById(rootView, id);
      if (separatorD == null) {
        break missingId;
      }

      id = R.id.separator_t;
      View separatorT = ViewBindings.findChildViewById(rootView, id);
      if (separatorT == null) {
        break missingId;
      }

      id = R.id.ticket_text_view;
      TextView ticketTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTextView == null) {
        break missingId;
      }

      id = R.id.ticket_text_view_description;
      TextView ticketTextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketTextViewDescription == null) {
        break missingId;
      }

      // This is the last check: passing it means all eighteen locals are non-null for the
      // constructor call below.
      id = R.id.vmt_card_image_view;
      AppCompatImageView vmtCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (vmtCardImageView == null) {
        break missingId;
      }

      return new TicketFragmentBinding((ConstraintLayout) rootView, addSemesterTicketButton,
          addSemesterTicketTextView, addSemesterTicketTextViewDescription, addTicketButton,
          addTicketTextView, addTicketTextViewDescription, lostCardTextView, nfcSettingsButton,
          orderReplacementCardButton, orderTicketButton, scanNfcTextView, scanNfcTextViewDescription,
          separatorA, separatorD, separatorT, ticketTextView, ticketTextViewDescription,
          vmtCardImageView);
    }
    // getResourceName yields "package:type/entry", e.g.
    // "de.fenranex.evag.efmobil:id/order_ticket_button" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor the inflate methods declare
    // it. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
