/*
 * Binds the connections_search_button layout: a MaterialButton with ID button_search inside a
 * ConstraintLayout root, which is also exposed as constraintLayoutDepartureArrival. inflate
 * creates the tree and delegates to bind. bind checks for the button before anything else and
 * throws NullPointerException with its resource name when it is absent.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class ConnectionsSearchButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final ConstraintLayout constraintLayoutDepartureArrival;

  private ConnectionsSearchButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSearch,
      @NonNull ConstraintLayout constraintLayoutDepartureArrival) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.constraintLayoutDepartureArrival = constraintLayoutDepartureArrival;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching follows separately and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.connections_search_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsSearchButtonBinding bind(@NonNull View rootView) {
    // Searched below the root. If the layout gives button_search to a view that is not a
    // MaterialButton, the assignment throws ClassCastException instead of the missing-view
    // message.
    MaterialButton buttonSearch = ViewBindings.findChildViewById(rootView, R.id.button_search);
    if (buttonSearch == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_search);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself is reused for this field, so it and getRoot() are the same object. The cast
    // throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout constraintLayoutDepartureArrival = (ConstraintLayout) rootView;

    return new ConnectionsSearchButtonBinding((ConstraintLayout) rootView, buttonSearch,
        constraintLayoutDepartureArrival);
  }
}
