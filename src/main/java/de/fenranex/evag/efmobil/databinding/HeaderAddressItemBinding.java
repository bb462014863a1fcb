/*
 * Binds the address header layout: a ConstraintLayout root with two decorative views and a title
 * text view, all required. Both inflate overloads end in bind, which is the only caller of the
 * private constructor, so a binding exists only when all three children were found. The first
 * absent child makes bind throw a NullPointerException naming its ID.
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

public final class HeaderAddressItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorOne;

  @NonNull
  public final View decorTwo;

  @NonNull
  public final TextView headerTitle;

  private HeaderAddressItemBinding(@NonNull ConstraintLayout rootView, @NonNull View decorOne,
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
  public static HeaderAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the inflated root is returned; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.header_address_item, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAddressItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // A null lookup breaks out with id left at that view's ID. Checks run decor_one, decor_two,
    // header_title, and only the first miss is reported.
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

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new HeaderAddressItemBinding((ConstraintLayout) rootView, decorOne, decorTwo,
          headerTitle);
    }
    // With decor_one present but decor_two absent, id holds R.id.decor_two and getResourceName
    // turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
