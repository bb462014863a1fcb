/*
 * Wraps the inflated feedback form layout, whose root must be a ConstraintLayout, and exposes its
 * nine required child views as final fields so callers reach them without repeated lookups. Both
 * inflate overloads end in bind. bind is the only caller of the private constructor, so every
 * instance has already passed a null check on each field. bind resolves the children in a fixed
 * order, stops at the first one that is absent and throws with that view's resource name.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;
import de.fenranex.evag.efmobil.util.view.EvagEditText;

public final class FeedbackFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSend;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EvagEditText editTextMail;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final EvagEditText editTextName;

  @NonNull
  public final EvagEditText editTextNumber;

  @NonNull
  public final ScrollView scrollParent;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textViewApiError;

  /**
   * Private so that instances come only from bind, after each view has been found; the constructor
   * itself checks nothing.
   */
  private FeedbackFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSend, @NonNull ConstraintLayout constraintLayout,
      @NonNull EvagEditText editTextMail, @NonNull EditText editTextMessage,
      @NonNull EvagEditText editTextName, @NonNull EvagEditText editTextNumber,
      @NonNull ScrollView scrollParent, @NonNull Spinner spinner,
      @NonNull TextView textViewApiError) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.constraintLayout = constraintLayout;
    this.editTextMail = editTextMail;
    this.editTextMessage = editTextMessage;
    this.editTextName = editTextName;
    this.editTextNumber = editTextNumber;
    this.scrollParent = scrollParent;
    this.spinner = spinner;
    this.textViewApiError = textViewApiError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root rather than the parent;
    // attaching is then done by hand below. A non-null parent still lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.feedback_fragment, parent, false);
    // With attachToParent true and parent null, addView is called on null and a
    // NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The labeled block lets every failed lookup jump to the same error code below while id still
    // holds the ID that failed; reaching the return without a break means all nine views exist.
    missingId: {
      id = R.id.button_send;
      MaterialButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_mail;
      EvagEditText editTextMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextMail == null) {
        break missingId;
      }

      // Looked up as a plain EditText, unlike the other three text fields; a view at this ID that
      // is not an EditText fails the implicit cast with ClassCastException.
      id = R.id.edit_text_message;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      EvagEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.edit_text_number;
      EvagEditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.scroll_parent;
      ScrollView scrollParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollParent == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_view_api_error;
      TextView textViewApiError = ViewBindings.findChildViewById(rootView, id);
      if (textViewApiError == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException here even when all children were found.
      return new FeedbackFragmentBinding((ConstraintLayout) rootView, buttonSend,
          constraintLayout, editTextMail, editTextMessage, editTextName, editTextNumber,
          scrollParent, spinner, textViewApiError);
    }
    // Reached only through a break. getResourceName gives a name such as
    // de.fenranex.evag.efmobil:id/edit_text_mail: if button_send and constraint_layout are found
    // but edit_text_mail is not, id holds R.id.edit_text_mail and the message names it. Only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
