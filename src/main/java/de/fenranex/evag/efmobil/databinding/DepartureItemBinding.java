/*
 * Wraps one inflated departure row and exposes its child views as final fields, so callers can use
 * them without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.departure_item and hands the root to bind. bind looks up each required child by id and,
 * only if all are found, passes them to the private constructor. bind can also take a view
 * inflated elsewhere, but that view must be a ConstraintLayout holding every listed id, otherwise
 * it throws. Every field is set once in the constructor, and the instance holds no other state.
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

public final class DepartureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelledTextView;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout messagesContainer;

  @NonNull
  public final ImageView messagesImage;

  @NonNull
  public final TextView messagesTextView;

  @NonNull
  public final TextView textViewDepartureTime;

  @NonNull
  public final TextView textViewLineName;

  @NonNull
  public final TextView textViewLineNumber;

  @NonNull
  public final View viewIconDirection;

  @NonNull
  public final View viewIconType;

  private DepartureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelledTextView, @NonNull ConstraintLayout layoutRoot,
      @NonNull ConstraintLayout messagesContainer, @NonNull ImageView messagesImage,
      @NonNull TextView messagesTextView, @NonNull TextView textViewDepartureTime,
      @NonNull TextView textViewLineName, @NonNull TextView textViewLineNumber,
      @NonNull View viewIconDirection, @NonNull View viewIconType) {
    this.rootView = rootView;
    this.cancelledTextView = cancelledTextView;
    this.layoutRoot = layoutRoot;
    this.messagesContainer = messagesContainer;
    this.messagesImage = messagesImage;
    this.messagesTextView = messagesTextView;
    this.textViewDepartureTime = textViewDepartureTime;
    this.textViewLineName = textViewLineName;
    this.textViewLineNumber = textViewLineNumber;
    this.viewIconDirection = viewIconDirection;
    this.viewIconType = viewIconType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can use the parent's layout params for the
    // root while leaving the attach to addView below; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.departure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.cancelled_text_view;
      TextView cancelledTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelledTextView == null) {
        break missingId;
      }

      // When the root is not a ConstraintLayout, this cast throws ClassCastException before any
      // later child is checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.messages_container;
      ConstraintLayout messagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesContainer == null) {
        break missingId;
      }

      id = R.id.messages_image;
      ImageView messagesImage = ViewBindings.findChildViewById(rootView, id);
      if (messagesImage == null) {
        break missingId;
      }

      id = R.id.messages_text_view;
      TextView messagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (messagesTextView == null) {
        break missingId;
      }

      id = R.id.text_view_departure_time;
      TextView textViewDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartureTime == null) {
        break missingId;
      }

      id = R.id.text_view_line_name;
      TextView textViewLineName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLineName == null) {
        break missingId;
      }

      id = R.id.text_view_line_number;
      TextView textViewLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewLineNumber == null) {
        break missingId;
      }

      id = R.id.view_icon_direction;
      View viewIconDirection = ViewBindings.findChildViewById(rootView, id);
      if (viewIconDirection == null) {
        break missingId;
      }

      id = R.id.view_icon_type;
      View viewIconType = ViewBindings.findChildViewById(rootView, id);
      if (viewIconType == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new DepartureItemBinding((ConstraintLayout) rootView, cancelledTextView, layoutRoot,
          messagesContainer, messagesImage, messagesTextView, textViewDepartureTime,
          textViewLineName, textViewLineNumber, viewIconDirection, viewIconType);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "de.fenranex.evag.efmobil:id/view_icon_type".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's @NonNull return true on every path
    // that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
