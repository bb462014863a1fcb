/*
 * Binds the empty-state list item layout and exposes a location button, a location prompt text and
 * an issue image as final fields. inflate builds R.layout.empty_state_item and passes the root to
 * bind. bind looks up the three children in that order, stops at the first missing one and throws
 * with its resource name. The object keeps only the references found at bind time.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class EmptyStateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonActivateLocation;

  @NonNull
  public final TextView grantLocationTextView;

  @NonNull
  public final ImageView imageViewIssue;

  private EmptyStateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonActivateLocation, @NonNull TextView grantLocationTextView,
      @NonNull ImageView imageViewIssue) {
    this.rootView = rootView;
    this.buttonActivateLocation = buttonActivateLocation;
    this.grantLocationTextView = grantLocationTextView;
    this.imageViewIssue = imageViewIssue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_item, parent, false);
    // Reached only when attachToParent is true; parent must then be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.button_activate_location;
      TextView buttonActivateLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonActivateLocation == null) {
        break missingId;
      }

      id = R.id.grant_location_text_view;
      TextView grantLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (grantLocationTextView == null) {
        break missingId;
      }

      id = R.id.image_view_issue;
      // The result is assigned to ImageView, so a view under image_view_issue that is not an
      // ImageView fails here with ClassCastException.
      ImageView imageViewIssue = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIssue == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; the root must also be a
      // ConstraintLayout, or the cast throws.
      return new EmptyStateItemBinding((ConstraintLayout) rootView, buttonActivateLocation,
          grantLocationTextView, imageViewIssue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
