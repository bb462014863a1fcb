/*
 * Binds the stations_search layout: a close control, a results RecyclerView, an AppCompat
 * SearchView, and description and no-results views, under a ConstraintLayout root. inflate builds
 * the tree, and bind looks up the five ids in field order. bind returns a binding only when all
 * five are present; otherwise it throws a NullPointerException that names the first id not found.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class StationsSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View imageViewClose;

  @NonNull
  public final RecyclerView recyclerViewResults;

  /**
   * The AndroidX AppCompat SearchView, not android.widget.SearchView.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * textViewDescription and textViewNoResults are plain View fields; showing or hiding them needs
   * only View methods, while changing their text needs a cast.
   */
  @NonNull
  public final View textViewDescription;

  @NonNull
  public final View textViewNoResults;

  private StationsSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View imageViewClose, @NonNull RecyclerView recyclerViewResults, @NonNull SearchView searchView, @NonNull View textViewDescription, @NonNull View textViewNoResults) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.recyclerViewResults = recyclerViewResults;
    this.searchView = searchView;
    this.textViewDescription = textViewDescription;
    this.textViewNoResults = textViewNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stations_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationsSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_close;
      View imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.recycler_view_results;
      RecyclerView recyclerViewResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResults == null) {
        break missingId;
      }

      id = R.id.search_view;
      // Assigning the generic lookup result to SearchView adds a runtime type check, so a view of
      // another class under this id throws ClassCastException here instead of reaching the null
      // branch.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      View textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_no_results;
      View textViewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResults == null) {
        break missingId;
      }

      // All five lookups passed, so the binding is built from non-null views, passed in
      // constructor parameter order, which matches the field order.
      return new StationsSearchBinding((ConstraintLayout) rootView, imageViewClose, recyclerViewResults, searchView, textViewDescription, textViewNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
