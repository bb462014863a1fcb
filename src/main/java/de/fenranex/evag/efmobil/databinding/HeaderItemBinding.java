/*
 * Binds a header row layout with a ConstraintLayout root, two decorative views and a title text
 * view, all required. Both inflate overloads pass the inflated root to bind. bind is the only path
 * to the private constructor and succeeds only when every child is found; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorOne;

  @NonNull
  public final View decorTwo;

  @NonNull
  public final TextView headerTitle;

  private HeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull View decorOne,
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
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent; attaching is
    // done manually below.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Each null result breaks out of this block, leaving id at the failed lookup so the message
    // below can name it.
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

      // All three children exist; the cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new HeaderItemBinding((ConstraintLayout) rootView, decorOne, decorTwo, headerTitle);
    }
    // With decor_one missing, the first lookup breaks at once, so the message names decor_one even
    // if the other two are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
