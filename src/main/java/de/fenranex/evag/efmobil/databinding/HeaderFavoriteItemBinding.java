/*
 * Binds the favorite header layout: a ConstraintLayout root with two decorative views and a title,
 * each required. Inflating through either overload ends in bind, the sole caller of the private
 * constructor, so every instance holds three non-null children. When a child is absent, bind
 * throws a NullPointerException carrying that child's resource name.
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

public final class HeaderFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorOne;

  @NonNull
  public final View decorTwo;

  @NonNull
  public final TextView headerTitle;

  private HeaderFavoriteItemBinding(@NonNull ConstraintLayout rootView, @NonNull View decorOne,
      @NonNull View decorTwo, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.decorOne = decorOne;
    this.decorTwo = decorTwo;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.header_favorite_item, parent, false);
    // A null parent with this flag set throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFavoriteItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Lookups run decor_one, decor_two, header_title; the first null one breaks out with id still
    // set to its ID.
    missingId: {
      id = R.id.decor_one;
      View decorOne = ViewBindings.findChildViewById(rootView, id);
      if (decorOne == null) {
        break missingId;
      }

      id = R.id.decor_two;
      View decorTwo = ViewBindings.findChildViewById(rootView, id);
      if (decorTwo == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or ClassCastException is thrown.
      return new HeaderFavoriteItemBinding((ConstraintLayout) rootView, decorOne, decorTwo,
          headerTitle);
    }
    // Only reached after a break; for example, if header_title alone is absent, id holds
    // R.id.header_title and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
