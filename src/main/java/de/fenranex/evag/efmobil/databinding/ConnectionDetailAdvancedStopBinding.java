/*
 * Holds typed references to every id-carrying view of the connection_detail_advanced_stop layout.
 * Either inflate method creates that layout and passes its root to bind. bind finds each required
 * child by id in alphabetical id order and hands them all to the private constructor. A binding
 * object exists only when all fifteen child views were found; otherwise bind throws before any
 * object is built. Every field is final, so a binding stays tied to the one view tree it was made
 * from.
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

import de.fenranex.evag.efmobil.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class ConnectionDetailAdvancedStopBinding implements ViewBinding {
  /**
   * The view passed to bind. It is kept private and exposed only through getRoot, which narrows
   * the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutStops;

  @NonNull
  public final ImageView dotsBottom;

  @NonNull
  public final AppCompatImageView imageViewAccessible;

  @NonNull
  public final AppCompatImageView imageViewArrival;

  @NonNull
  public final ImageView imageViewDeparture;

  @NonNull
  public final ImageView imageViewDirection;

  @NonNull
  public final AppCompatImageView imageViewTransportType;

  @NonNull
  public final RecyclerView recyclerViewMessages;

  @NonNull
  public final TextView textViewAccessible;

  @NonNull
  public final TextView textViewArrivalStop;

  @NonNull
  public final TextView textViewArrivalTime;

  @NonNull
  public final TextView textViewDepartureStop;

  @NonNull
  public final TextView textViewDepartureTime;

  @NonNull
  public final TextView textViewLine;

  @NonNull
  public final TextView textViewTarget;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor itself checks nothing and only stores the references.
   */
  private ConnectionDetailAdvancedStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutStops, @NonNull ImageView dotsBottom,
      @NonNull AppCompatImageView imageViewAccessible, @NonNull AppCompatImageView imageViewArrival,
      @NonNull ImageView imageViewDeparture, @NonNull ImageView imageViewDirection,
      @NonNull AppCompatImageView imageViewTransportType,
      @NonNull RecyclerView recyclerViewMessages, @NonNull TextView textViewAccessible,
      @NonNull TextView textViewArrivalStop, @NonNull TextView textViewArrivalTime,
      @NonNull TextView textViewDepartureStop, @NonNull TextView textViewDepartureTime,
      @NonNull TextView textViewLine, @NonNull TextView textViewTarget) {
    this.rootView = rootView;
    this.constraintLayoutStops = constraintLayoutStops;
    this.dotsBottom = dotsBottom;
    this.imageViewAccessible = imageViewAccessible;
    this.imageViewArrival = imageViewArrival;
    this.imageViewDeparture = imageViewDeparture;
    this.imageViewDirection = imageViewDirection;
    this.imageViewTransportType = imageViewTransportType;
    this.recyclerViewMessages = recyclerViewMessages;
    this.textViewAccessible = textViewAccessible;
    this.textViewArrivalStop = textViewArrivalStop;
    this.textViewArrivalTime = textViewArrivalTime;
    this.textViewDepartureStop = textViewDepartureStop;
    this.textViewDepartureTime = textViewDepartureTime;
    this.textViewLine = textViewLine;
    this.textViewTarget = textViewTarget;
  }

  /**
   * Returns the same root object on every call; it is the view that was passed to bind, not a
   * copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller adds getRoot to a hierarchy itself.
   */
  @NonNull
  public static ConnectionDetailAdvancedStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDetailAdvancedStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than parent, and
    // bind needs that layout root. A non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.connection_detail_advanced_stop, parent, false);
    // Attaching is done by hand after inflation. So when attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated. rootView must be a ConstraintLayout containing
   * every required id, or this throws.
   */
  @NonNull
  public static ConnectionDetailAdvancedStopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code below, with
    // id still holding the id that was not found. Reaching the return means every lookup
    // succeeded.
    missingId: {
      // Lookups run in alphabetical id order. When several views are missing, only the first one
      // in this sequence is named in the exception.
      id = R.id.constraint_layout_stops;
      ConstraintLayout constraintLayoutStops = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutStops == null) {
        break missingId;
      }

      id = R.id.dots_bottom;
      ImageView dotsBottom = ViewBindings.findChildViewById(rootView, id);
      if (dotsBottom == null) {
        break missingId;
      }

      id = R.id.image_view_accessible;
      AppCompatImageView imageViewAccessible = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccessible == null) {
        break missingId;
      }

      id = R.id.image_view_arrival;
      AppCompatImageView imageViewArrival = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrival == null) {
        break missingId;
      }

      id = R.id.image_view_departure;
      ImageView imageViewDeparture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeparture == null) {
        break missingId;
      }

      id = R.id.image_view_direction;
      ImageView imageViewDirection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDirection == null) {
        break missingId;
      }

      id = R.id.image_view_transport_type;
      AppCompatImageView imageViewTransportType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTransportType == null) {
        break missingId;
      }

      id = R.id.recycler_view_messages;
      RecyclerView recyclerViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessages == null) {
        break missingId;
      }

      id = R.id.text_view_accessible;
      TextView textViewAccessible = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccessible == null) {
        break missingId;
      }

      id = R.id.text_view_arrival_stop;
      TextView textViewArrivalStop = ViewBindings.findChildViewById(rootView, id);
      if (textViewArrivalStop == null) {
        break missingId;
      }

      id = R.id.text_view_arrival_time;
      TextView textViewArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewArrivalTime == null) {
        break missingId;
      }

      id = R.id.text_view_departure_stop;
      TextView textViewDepartureStop = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartureStop == null) {
        break missingId;
      }

      id = R.id.text_view_departure_time;
      TextView textViewDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewDepartureTime == null) {
        break missingId;
      }

      id = R.id.text_view_line;
      TextView textViewLine = ViewBindings.findChildViewById(rootView, id);
      if (textViewLine == null) {
        break missingId;
      }

      id = R.id.text_view_target;
      TextView textViewTarget = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarget == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even though every child was found.
      return new ConnectionDetailAdvancedStopBinding((ConstraintLayout) rootView,
          constraintLayoutStops, dotsBottom, imageViewAccessible, imageViewArrival,
          imageViewDeparture, imageViewDirection, imageViewTransportType, recyclerViewMessages,
          textViewAccessible, textViewArrivalStop, textViewArrivalTime, textViewDepartureStop,
          textViewDepartureTime, textViewLine, textViewTarget);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name. For example, a
    // layout lacking dots_bottom yields a message ending in id/dots_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers get no compile-time warning; the failure
    // surfaces wherever the binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
