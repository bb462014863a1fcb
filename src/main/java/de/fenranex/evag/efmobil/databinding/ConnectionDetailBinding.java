/*
 * Holds typed references to the sixteen id-carrying views of the connection_detail layout. These
 * are three ConstraintLayouts, one MaterialButton, one AppCompatImageView, three ImageViews, a
 * RecyclerView, five TextViews and two plain Views. Either inflate method builds the layout and
 * hands its root to bind. bind resolves every view by id in alphabetical id order and calls the
 * private constructor only when none is missing. ConnectionDetailFragmentBinding also calls this
 * bind on the view it finds under the detail id, so a missing id here makes that binding fail as
 * well.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class ConnectionDetailBinding implements ViewBinding {
  /**
   * The root passed to bind. It is separate from the three ConstraintLayout fields, which are
   * children found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, not as a button class, so any click handling it has comes from
   * the listeners every View offers.
   */
  @NonNull
  public final AppCompatImageView buttonFairtiq;

  @NonNull
  public final MaterialButton buttonShare;

  @NonNull
  public final ConstraintLayout constraintLayoutArrival;

  @NonNull
  public final ConstraintLayout constraintLayoutDeparture;

  @NonNull
  public final ConstraintLayout constraintLayoutFairtiqMessage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewArrival;

  @NonNull
  public final ImageView imageViewDeparture;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewArrival;

  @NonNull
  public final TextView textViewArrivalParent;

  @NonNull
  public final TextView textViewDeparture;

  @NonNull
  public final TextView textViewDepartureParent;

  /**
   * Spelled as its id view_seperator. It has its own id apart from separator, so both ids must
   * exist in the layout.
   */
  @NonNull
  public final View viewSeperator;

  /**
   * Private; bind is its only caller and supplies the root plus sixteen non-null children.
   */
  private ConnectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonFairtiq, @NonNull MaterialButton buttonShare,
      @NonNull ConstraintLayout constraintLayoutArrival,
      @NonNull ConstraintLayout constraintLayoutDeparture,
      @NonNull ConstraintLayout constraintLayoutFairtiqMessage, @NonNull ImageView imageView,
      @NonNull ImageView imageViewArrival, @NonNull ImageView imageViewDeparture,
      @NonNull RecyclerView recyclerView, @NonNull View separator, @NonNull TextView textView,
      @NonNull TextView textViewArrival, @NonNull TextView textViewArrivalParent,
      @NonNull TextView textViewDeparture, @NonNull TextView textViewDepartureParent,
      @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.buttonFairtiq = buttonFairtiq;
    this.buttonShare = buttonShare;
    this.constraintLayoutArrival = constraintLayoutArrival;
    this.constraintLayoutDeparture = constraintLayoutDeparture;
    this.constraintLayoutFairtiqMessage = constraintLayoutFairtiqMessage;
    this.imageView = imageView;
    this.imageViewArrival = imageViewArrival;
    this.imageViewDeparture = imageViewDeparture;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.textView = textView;
    this.textViewArrival = textViewArrival;
    this.textViewArrivalParent = textViewArrivalParent;
    this.textViewDeparture = textViewDeparture;
    this.textViewDepartureParent = textViewDepartureParent;
    this.viewSeperator = viewSeperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.connection_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.button_fairtiq;
      AppCompatImageView buttonFairtiq = ViewBindings.findChildViewById(rootView, id);
      if (buttonFairtiq == null) {
        break missingId;
      }

      id = R.id.button_share;
      // findChildViewById is generic, so a view of another class under button_share is not
      // rejected by the lookup. It fails with ClassCastException at this assignment instead.
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.constraint_layout_arrival;
      ConstraintLayout constraintLayoutArrival = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutArrival == null) {
        break missingId;
      }

      id = R.id.constraint_layout_departure;
      ConstraintLayout constraintLayoutDeparture = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDeparture == null) {
        break missingId;
      }

      id = R.id.constraint_layout_fairtiq_message;
      ConstraintLayout constraintLayoutFairtiqMessage = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFairtiqMessage == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_arrival;
      ImageView imageViewArrival = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrival == null) {
        break missingId;
      }

      id = R.id.image_view_departure;
      ImageView imageViewDeparture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeparture == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_arrival;
      TextView textViewArrival = ViewBindings.findChildViewById(rootView, id);
      if (textViewArrival == null) {
        break missingId;
      }

      id = R.id.text_view_arrival_parent;
      TextView textViewArrivalParent = ViewBindings.findChildViewById(rootView, id);
      if (textViewArrivalParent == null) {
        break missingId;
      }

      id = R.id.text_view_departure;
      TextView textViewDeparture = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeparture == null) {
        break missingId;
      }

      id = R.id.text_view_departure_parent;
      TextView textViewDepartureParent = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartureParent == null) {
        break missingId;
      }

      id = R.id.view_seperator;
      View viewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeperator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ConnectionDetailBinding((ConstraintLayout) rootView, buttonFairtiq, buttonShare,
          constraintLayoutArrival, constraintLayoutDeparture, constraintLayoutFairtiqMessage,
          imageView, imageViewArrival, imageViewDeparture, recyclerView, separator, textView,
          textViewArrival, textViewArrivalParent, textViewDeparture, textViewDepartureParent,
          viewSeperator);
    }
    // If both text_view and text_view_arrival are absent, only text_view is named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
