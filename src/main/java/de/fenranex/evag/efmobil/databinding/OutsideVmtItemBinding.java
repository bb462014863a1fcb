/*
 * Binds the outside_vmt_item layout, a ConstraintLayout root with a single TextView found by the
 * grant_location_text_view ID. inflate() creates the tree and bind() finds the text view, wrapping
 * both in one instance. If the text view is absent, bind() throws a NullPointerException naming
 * that ID.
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

public final class OutsideVmtItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final: callers reach the text view through this reference, which stays fixed for
   * the binding's life.
   */
  @NonNull
  public final TextView grantLocationTextView;

  private OutsideVmtItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView grantLocationTextView) {
    this.rootView = rootView;
    this.grantLocationTextView = grantLocationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutsideVmtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutsideVmtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; addView below attaches only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.outside_vmt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutsideVmtItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.grant_location_text_view;
      TextView grantLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (grantLocationTextView == null) {
        break missingId;
      }

      return new OutsideVmtItemBinding((ConstraintLayout) rootView, grantLocationTextView);
    }
    // With a single lookup, id can only hold grant_location_text_view here, so the message always
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
