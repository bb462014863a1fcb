/*
 * Binds the connection_item layout, giving typed access to seven views: a View named
 * connectionItem, accessibility and cancellation images, and TextViews for changeover count,
 * duration, price and time. inflate produces the view tree and passes it to bind. bind looks up
 * each id in the order the fields are declared and builds the binding only when all seven exist.
 * Any missing id ends in a NullPointerException naming that id, so a layout edit that drops or
 * renames one of these views fails on the first bind rather than later on use.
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

public final class ConnectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * connectionItem is looked up among the root's descendants, so it is a view inside the root and
   * not the root itself, which getRoot returns.
   */
  @NonNull
  public final View connectionItem;

  /**
   * Only imageViewCancellation is typed ImageView; imageViewAccessible is a plain View, so setting
   * an image on it needs a cast.
   */
  @NonNull
  public final View imageViewAccessible;

  @NonNull
  public final ImageView imageViewCancellation;

  @NonNull
  public final TextView textViewChangeoverNumber;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTime;

  private ConnectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View connectionItem, @NonNull View imageViewAccessible, @NonNull ImageView imageViewCancellation, @NonNull TextView textViewChangeoverNumber, @NonNull TextView textViewDuration, @NonNull TextView textViewPrice, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.connectionItem = connectionItem;
    this.imageViewAccessible = imageViewAccessible;
    this.imageViewCancellation = imageViewCancellation;
    this.textViewChangeoverNumber = textViewChangeoverNumber;
    this.textViewDuration = textViewDuration;
    this.textViewPrice = textViewPrice;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if text_view_price is absent, the four earlier lookups succeed and id becomes
    // R.id.text_view_price. The lookup returns null, and the break skips text_view_time and the
    // constructor, so the throw reports text_view_price.
    missingId: {
      id = R.id.connection_item;
      View connectionItem = ViewBindings.findChildViewById(rootView, id);
      if (connectionItem == null) {
        break missingId;
      }

      id = R.id.image_view_accessible;
      View imageViewAccessible = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAccessible == null) {
        break missingId;
      }

      id = R.id.image_view_cancellation;
      ImageView imageViewCancellation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCancellation == null) {
        break missingId;
      }

      id = R.id.text_view_changeover_number;
      TextView textViewChangeoverNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangeoverNumber == null) {
        break missingId;
      }

      id = R.id.text_view_duration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.text_view_price;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      return new ConnectionItemBinding((ConstraintLayout) rootView, connectionItem, imageViewAccessible, imageViewCancellation, textViewChangeoverNumber, textViewDuration, textViewPrice, textViewTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
