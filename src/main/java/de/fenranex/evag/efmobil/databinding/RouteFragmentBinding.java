/*
 * Binds the route_fragment layout, a ConstraintLayout root with twenty-one required children.
 * These are five TextViews, three image views, three nested ConstraintLayouts, three constraint
 * Groups, three Guidelines, a RecyclerView, a ProgressBar, a MapView and one plain View. inflate()
 * creates the tree from R.layout.route_fragment and passes it to bind(), which looks up each child
 * in alphabetical ID order and stores it in a matching public final field. The first child not
 * found ends binding with a NullPointerException naming its ID, so an instance exists only when
 * all of them were found.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import de.fenranex.evag.efmobil.R;

public final class RouteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalDestination;

  /**
   * Typed as TextView: whatever view carries clickable_image must be a TextView or a subclass, or
   * bind() throws ClassCastException at its lookup.
   */
  @NonNull
  public final TextView clickableImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView departureDestination;

  @NonNull
  public final RecyclerView departureDetailsRecyclerView;

  @NonNull
  public final AppCompatImageView directionImageView;

  @NonNull
  public final TextView errorTextView;

  /**
   * A constraint Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout.
   */
  @NonNull
  public final Group errorView;

  /**
   * Guidelines are zero-size anchors for constraints; through these fields their position can be
   * read or changed, for example with setGuidelineBegin or setGuidelinePercent.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineNestedEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Also a Group, like errorView and successView, so its visibility carries over to the views it
   * references.
   */
  @NonNull
  public final Group headerInfo;

  @NonNull
  public final AppCompatImageView icExpand;

  @NonNull
  public final TextView lineNumberTextView;

  @NonNull
  public final ProgressBar loader;

  /**
   * Only the reference is held here; a MapView needs its lifecycle calls forwarded by the code
   * using this binding before a map is shown.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ConstraintLayout rideContainer;

  @NonNull
  public final AppCompatImageView rideType;

  @NonNull
  public final ConstraintLayout routeHeader;

  @NonNull
  public final Group successView;

  /**
   * Typed only as View, so any widget under R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private: instances come only from bind(), which passes a non-null value for every argument.
   */
  private RouteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalDestination, @NonNull TextView clickableImage,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView departureDestination,
      @NonNull RecyclerView departureDetailsRecyclerView,
      @NonNull AppCompatImageView directionImageView, @NonNull TextView errorTextView,
      @NonNull Group errorView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineNestedEnd, @NonNull Guideline guidelineStart,
      @NonNull Group headerInfo, @NonNull AppCompatImageView icExpand,
      @NonNull TextView lineNumberTextView, @NonNull ProgressBar loader, @NonNull MapView mapView,
      @NonNull ConstraintLayout rideContainer, @NonNull AppCompatImageView rideType,
      @NonNull ConstraintLayout routeHeader, @NonNull Group successView, @NonNull View view) {
    this.rootView = rootView;
    this.arrivalDestination = arrivalDestination;
    this.clickableImage = clickableImage;
    this.constraintLayout = constraintLayout;
    this.departureDestination = departureDestination;
    this.departureDetailsRecyclerView = departureDetailsRecyclerView;
    this.directionImageView = directionImageView;
    this.errorTextView = errorTextView;
    this.errorView = errorView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineNestedEnd = guidelineNestedEnd;
    this.guidelineStart = guidelineStart;
    this.headerInfo = headerInfo;
    this.icExpand = icExpand;
    this.lineNumberTextView = lineNumberTextView;
    this.loader = loader;
    this.mapView = mapView;
    this.rideContainer = rideContainer;
    this.rideType = rideType;
    this.routeHeader = routeHeader;
    this.successView = successView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); with no parent, the root's layout attributes
    // have no container to build layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater. parent is still passed so
    // the root gets matching layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.route_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // Each check either moves on or leaves the block, so after a break id names exactly the failed
    // lookup and none of the later lookups run.
    missingId: {
      id = R.id.arrival_destination;
      TextView arrivalDestination = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDestination == null) {
        break missingId;
      }

      id = R.id.clickable_image;
      TextView clickableImage = ViewBindings.findChildViewById(rootView, id);
      if (clickableImage == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.departure_destination;
      TextView departureDestination = ViewBindings.findChildViewById(rootView, id);
      if (departureDestination == null) {
        break missingId;
      }

      id = R.id.departure_details_recycler_view;
      RecyclerView departureDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.direction_image_view;
      AppCompatImageView directionImageView = ViewBindings.findChildViewById(rootView, id);
      if (directionImageView == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.error_view;
      Group errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_nested_end;
      Guideline guidelineNestedEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNestedEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header_info;
      Group headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.ic_expand;
      AppCompatImageView icExpand = ViewBindings.findChildViewById(rootView, id);
      if (icExpand == null) {
        break missingId;
      }

      id = R.id.line_number_text_view;
      TextView lineNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (lineNumberTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.ride_container;
      ConstraintLayout rideContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideContainer == null) {
        break missingId;
      }

      id = R.id.ride_type;
      AppCompatImageView rideType = ViewBindings.findChildViewById(rootView, id);
      if (rideType == null) {
        break missingId;
      }

      id = R.id.route_header;
      ConstraintLayout routeHeader = ViewBindings.findChildViewById(rootView, id);
      if (routeHeader == null) {
        break missingId;
      }

      id = R.id.success_view;
      Group successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // Last lookup; construction happens only after all 21 children are found, so a partly bound
      // instance is never created.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a root of another type throws
      // ClassCastException even though every lookup has already succeeded.
      return new RouteFragmentBinding((ConstraintLayout) rootView, arrivalDestination,
          clickableImage, constraintLayout, departureDestination, departureDetailsRecyclerView,
          directionImageView, errorTextView, errorView, guidelineEnd, guidelineNestedEnd,
          guidelineStart, headerInfo, icExpand, lineNumberTextView, loader, mapView, rideContainer,
          rideType, routeHeader, successView, view);
    }
    // For example, a tree with every ID except ride_type passes seventeen lookups and breaks at
    // the eighteenth. The message names ride_type, and route_header, success_view and view are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
