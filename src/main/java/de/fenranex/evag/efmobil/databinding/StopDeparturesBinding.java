/*
 * Holds the views of the stop_departures layout: a back button and a RecyclerView of stops, next
 * to the ConstraintLayout root. Both inflate overloads inflate the layout and hand its root to
 * bind, which looks each view up by id and only then calls the private constructor, so every field
 * is set exactly once and is never null. A missing view makes bind throw a NullPointerException
 * naming its id rather than return a partly filled binding.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class StopDeparturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonBack;

  @NonNull
  public final RecyclerView stopsRecyclerView;

  private StopDeparturesBinding(@NonNull ConstraintLayout rootView, @NonNull View buttonBack, @NonNull RecyclerView stopsRecyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.stopsRecyclerView = stopsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so its layout params shape the root, while the
    // inflated root itself is returned; attaching here would return the parent, which bind could
    // not use.
    View root = inflater.inflate(R.layout.stop_departures, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopDeparturesBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out of this block leaves the id of the first
    // view not found for the message below.
    missingId: {
      id = R.id.button_back;
      View buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.stops_recycler_view;
      RecyclerView stopsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stopsRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new StopDeparturesBinding((ConstraintLayout) rootView, buttonBack, stopsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
