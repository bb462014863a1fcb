/*
 * Binds the empty-state layout, whose root is a LinearLayout holding a retry button and a label.
 * inflate builds R.layout.empty_state and calls bind. bind looks up button_re_try before
 * empty_state_label and builds the binding only if both are found; the first missing id is
 * reported in a NullPointerException.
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

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonReTry;

  @NonNull
  public final TextView emptyStateLabel;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonReTry,
      @NonNull TextView emptyStateLabel) {
    this.rootView = rootView;
    this.buttonReTry = buttonReTry;
    this.emptyStateLabel = emptyStateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.button_re_try;
      // The lookup result goes straight into a MaterialButton variable, so a different view class
      // under button_re_try fails with ClassCastException, not with the missing-view message.
      MaterialButton buttonReTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonReTry == null) {
        break missingId;
      }

      id = R.id.empty_state_label;
      TextView emptyStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLabel == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another type fails with ClassCastException after
      // both lookups succeed.
      return new EmptyStateBinding((LinearLayout) rootView, buttonReTry, emptyStateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
