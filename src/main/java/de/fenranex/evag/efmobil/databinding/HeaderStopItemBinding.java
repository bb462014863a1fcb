/*
 * Turns the header_stop_item layout into typed view references: inflate builds the tree and passes
 * its root to bind, which finds the two decor views and the title TextView below that root and
 * stores them, final, alongside it.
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

public final class HeaderStopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View decorOne;

  @NonNull
  public final View decorTwo;

  @NonNull
  public final TextView headerTitle;

  private HeaderStopItemBinding(@NonNull ConstraintLayout rootView, @NonNull View decorOne,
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
  public static HeaderStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here and done by hand, so the parent only shapes the root's
    // layout params; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.header_stop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderStopItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view in the order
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

      return new HeaderStopItemBinding((ConstraintLayout) rootView, decorOne, decorTwo,
          headerTitle);
    }
    // getResourceName gives a package:type/entry name, so a missing title is reported as
    // package:id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
