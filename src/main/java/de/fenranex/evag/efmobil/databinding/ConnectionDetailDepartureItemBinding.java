/*
 * Binds the connection_detail_departure_item layout: one ImageView and two TextViews under a
 * ConstraintLayout root. It has the same field set and lookup order as the arrival item binding
 * but reads its own layout resource. inflate builds that layout and hands the root to bind, which
 * throws on the first absent id, so a returned binding never has a missing field.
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

public final class ConnectionDetailDepartureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewStop;

  @NonNull
  public final TextView textViewTime;

  /**
   * Called only from bind, once image_view, text_view_stop and text_view_time have all been found.
   */
  private ConnectionDetailDepartureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textViewStop, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewStop = textViewStop;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionDetailDepartureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDetailDepartureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated layout root itself; a non-null parent only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.connection_detail_departure_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionDetailDepartureItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_stop;
      TextView textViewStop = ViewBindings.findChildViewById(rootView, id);
      if (textViewStop == null) {
        break missingId;
      }

      // Checked last, so its id is reported only when the image and stop views were both present.
      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      return new ConnectionDetailDepartureItemBinding((ConstraintLayout) rootView, imageView,
          textViewStop, textViewTime);
    }
    // An absent text_view_stop, for example, gives a message ending in id/text_view_stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
