/*
 * Binds the connection-detail map section: a MapView with an expand icon and three text views for
 * day, duration and changeovers. The inflate overloads inflate connection_detail_map and pass the
 * result to bind. bind looks up five ids in turn beneath the ConstraintLayout root. The first
 * lookup that returns null ends the search, and bind throws a NullPointerException with that id's
 * resource name. The binding only holds references; it forwards no lifecycle calls to the MapView.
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

import com.google.android.gms.maps.MapView;

import de.fenranex.evag.efmobil.R;

public final class ConnectionDetailMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewMapExpand;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView textViewChangeover;

  @NonNull
  public final TextView textViewDay;

  @NonNull
  public final TextView textViewDuration;

  /**
   * Private: bind is the only caller and passes views it has already checked for null.
   */
  private ConnectionDetailMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewMapExpand, @NonNull MapView mapView, @NonNull TextView textViewChangeover, @NonNull TextView textViewDay, @NonNull TextView textViewDuration) {
    this.rootView = rootView;
    this.imageViewMapExpand = imageViewMapExpand;
    this.mapView = mapView;
    this.textViewChangeover = textViewChangeover;
    this.textViewDay = textViewDay;
    this.textViewDuration = textViewDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.connection_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionDetailMapBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id naming the failed
    // lookup.
    missingId: {
      id = R.id.image_view_map_expand;
      ImageView imageViewMapExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapExpand == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.text_view_changeover;
      TextView textViewChangeover = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangeover == null) {
        break missingId;
      }

      id = R.id.text_view_day;
      TextView textViewDay = ViewBindings.findChildViewById(rootView, id);
      if (textViewDay == null) {
        break missingId;
      }

      id = R.id.text_view_duration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ConnectionDetailMapBinding((ConstraintLayout) rootView, imageViewMapExpand, mapView, textViewChangeover, textViewDay, textViewDuration);
    }
    // getResourceName yields package:type/name for the id, and that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
