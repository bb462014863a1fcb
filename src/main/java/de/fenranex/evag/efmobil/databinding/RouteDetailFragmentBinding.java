/*
 * Binds the route_detail_fragment layout, a ConstraintLayout root with one Google Maps MapView.
 * inflate() builds the tree and bind() finds the map view by map_view_detail. bind() returns both
 * in one instance, or throws a NullPointerException that names that ID.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import de.fenranex.evag.efmobil.R;

public final class RouteDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held; MapView lifecycle calls and map setup are not made here and
   * remain with the code using the binding.
   */
  @NonNull
  public final MapView mapViewDetail;

  private RouteDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView mapViewDetail) {
    this.rootView = rootView;
    this.mapViewDetail = mapViewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root that parent's layout params; the
    // optional addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.route_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.map_view_detail;
      MapView mapViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (mapViewDetail == null) {
        break missingId;
      }

      return new RouteDetailFragmentBinding((ConstraintLayout) rootView, mapViewDetail);
    }
    // With one lookup, the message can only name map_view_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
