/*
 * Binds the ticket request layout: a ConstraintLayout root holding six required children, among
 * them a date text view, an edit text, a button and a progress bar. Callers inflate through either
 * overload or bind an existing view. Both paths end in bind, which looks up every child in a fixed
 * order, stops at the first absent one and throws a NullPointerException naming it. Only bind
 * calls the private constructor, so all six fields are non-null once an instance exists.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;
import de.fenranex.evag.efmobil.util.view.EvagEditText;
import de.fenranex.evag.efmobil.util.view.EvagTextView;

public final class GetTicketFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EvagTextView birthDateTextView;

  @NonNull
  public final EvagEditText contractNmEditText;

  @NonNull
  public final MaterialButton getTicketButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as a plain View, so any view class at the separator ID is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView userInfoTextView;

  /**
   * Stores the views found by bind; performs no checks itself.
   */
  private GetTicketFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EvagTextView birthDateTextView, @NonNull EvagEditText contractNmEditText,
      @NonNull MaterialButton getTicketButton, @NonNull ProgressBar progressBar,
      @NonNull View separator, @NonNull TextView userInfoTextView) {
    this.rootView = rootView;
    this.birthDateTextView = birthDateTextView;
    this.contractNmEditText = contractNmEditText;
    this.getTicketButton = getTicketButton;
    this.progressBar = progressBar;
    this.separator = separator;
    this.userInfoTextView = userInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetTicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the manual addView below
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.get_ticket_fragment, parent, false);
    // Requires a non-null parent when true; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetTicketFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The labeled block shares one error path: each null lookup breaks out with id naming the
    // missing view.
    missingId: {
      id = R.id.birth_date_text_view;
      EvagTextView birthDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTextView == null) {
        break missingId;
      }

      id = R.id.contract_nm_edit_text;
      EvagEditText contractNmEditText = ViewBindings.findChildViewById(rootView, id);
      if (contractNmEditText == null) {
        break missingId;
      }

      id = R.id.get_ticket_button;
      MaterialButton getTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (getTicketButton == null) {
        break missingId;
      }

      // The lookup result is cast to the declared type, so a view of another class under
      // progress_bar throws ClassCastException rather than being reported as missing.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.user_info_text_view;
      TextView userInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new GetTicketFragmentBinding((ConstraintLayout) rootView, birthDateTextView,
          contractNmEditText, getTicketButton, progressBar, separator, userInfoTextView);
    }
    // For example, if birth_date_text_view exists but contract_nm_edit_text does not, id still
    // holds R.id.contract_nm_edit_text and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
