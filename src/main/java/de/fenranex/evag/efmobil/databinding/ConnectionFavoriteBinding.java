/*
 * Binds the connection_favorite layout: a close control, the favorites RecyclerView and an error
 * TextView, all under a ConstraintLayout root. inflate creates the view tree and hands it to bind,
 * which looks up the three ids in order and either builds the binding or throws.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class ConnectionFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just the View API, such as click listeners and visibility,
   * unless they cast.
   */
  @NonNull
  public final View imageViewClose;

  @NonNull
  public final RecyclerView recyclerViewFavorites;

  @NonNull
  public final TextView textViewError;

  private ConnectionFavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull View imageViewClose, @NonNull RecyclerView recyclerViewFavorites, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.recyclerViewFavorites = recyclerViewFavorites;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so when several ids are absent only
    // the earliest of image_view_close, recycler_view_favorites and text_view_error is reported.
    missingId: {
      id = R.id.image_view_close;
      View imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.recycler_view_favorites;
      RecyclerView recyclerViewFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFavorites == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      return new ConnectionFavoriteBinding((ConstraintLayout) rootView, imageViewClose, recyclerViewFavorites, textViewError);
    }
    // Example: with text_view_error absent, id holds R.id.text_view_error, and the exception
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
