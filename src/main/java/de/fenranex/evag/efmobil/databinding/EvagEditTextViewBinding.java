/*
 * Binds a labeled text input layout: an EditText for the content, a TextView for an error message
 * and a TextView for the label. inflate builds R.layout.evag_edit_text_view and defers to bind.
 * bind looks up content, error and label in that order and throws naming the first missing id. The
 * fields are fixed once built, so text or visibility changes go through the view objects
 * themselves.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class EvagEditTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEditText;

  /**
   * Required like the others: bind fails if the layout lacks error_text_view, whether or not an
   * error is ever shown.
   */
  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView labelTextView;

  private EvagEditTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText contentEditText, @NonNull TextView errorTextView,
      @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.contentEditText = contentEditText;
    this.errorTextView = errorTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvagEditTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvagEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.evag_edit_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvagEditTextViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.content_edit_text;
      // The lookup result is assigned to EditText, so a plain TextView under content_edit_text
      // fails with ClassCastException here.
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must also be a ConstraintLayout,
      // or the cast throws.
      return new EvagEditTextViewBinding((ConstraintLayout) rootView, contentEditText, errorTextView,
          labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
