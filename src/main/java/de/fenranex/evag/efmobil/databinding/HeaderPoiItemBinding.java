/*
 * Binds the point-of-interest header layout: a ConstraintLayout root with two decorative views and
 * a title text view, each required. Either inflate overload hands the root to bind, which checks
 * the children in order and alone calls the private constructor. An absent child stops bind with a
 * NullPointerException carrying its resource name.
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

public final class HeaderPoiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorOne;

  @NonNull
  public final View decorTwo;

  @NonNull
  public final TextView headerTitle;

  private HeaderPoiItemBinding(@NonNull ConstraintLayout rootView, @NonNull View decorOne,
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
  public static HeaderPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; any attaching happens in the
    // branch below.
    View root = inflater.inflate(R.layout.header_poi_item, parent, false);
    // If true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPoiItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The block ends early at the first null lookup, with id holding that view's ID; checks run
    // decor_one, decor_two, header_title.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new HeaderPoiItemBinding((ConstraintLayout) rootView, decorOne, decorTwo, headerTitle);
    }
    // For example, when decor_two is the first missing child, id holds R.id.decor_two and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
