/*
 * Binds one row layout, connection_favorite_item, exposing two destination TextViews and a View
 * named favoriteItem under a ConstraintLayout root. Callers either inflate a new row, optionally
 * into a parent, or bind an existing one. Both routes reach bind, which checks the three ids in
 * order.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class ConnectionFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalDestination;

  @NonNull
  public final TextView departureDestination;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View favoriteItem;

  private ConnectionFavoriteItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView arrivalDestination, @NonNull TextView departureDestination, @NonNull View favoriteItem) {
    this.rootView = rootView;
    this.arrivalDestination = arrivalDestination;
    this.departureDestination = departureDestination;
    this.favoriteItem = favoriteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to derive the root's layout params; passing false keeps it
    // from adding the view, so the addView below is the only place the root is attached.
    View root = inflater.inflate(R.layout.connection_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionFavoriteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each found view is kept in a local before the next lookup, and the constructor runs only
    // after all three are found, so a binding never holds a null field.
    missingId: {
      id = R.id.arrival_destination;
      TextView arrivalDestination = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDestination == null) {
        break missingId;
      }

      id = R.id.departure_destination;
      TextView departureDestination = ViewBindings.findChildViewById(rootView, id);
      if (departureDestination == null) {
        break missingId;
      }

      id = R.id.favorite_item;
      View favoriteItem = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItem == null) {
        break missingId;
      }

      return new ConnectionFavoriteItemBinding((ConstraintLayout) rootView, arrivalDestination, departureDestination, favoriteItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
