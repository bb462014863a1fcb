/*
 * Binds the time_dialog_fragment layout, exposing its NumberPicker and TimePicker next to the
 * ConstraintLayout root. Both inflate overloads end in bind, which needs both pickers below the
 * root before it builds the binding.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class TimeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TimePicker timePicker;

  private TimeDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker numberPicker, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is always the dialog layout's root, never parent, because attachToRoot is
    // false. Adding it to parent is left to the next step.
    View root = inflater.inflate(R.layout.time_dialog_fragment, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeDialogFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      // The number picker is checked first, so if both pickers are absent the error names
      // R.id.number_picker.
      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Both pickers are non-null here. The root cast throws ClassCastException if rootView is not
      // a ConstraintLayout.
      return new TimeDialogFragmentBinding((ConstraintLayout) rootView, numberPicker, timePicker);
    }
    // At this point id is one of the two picker IDs, converted to its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
