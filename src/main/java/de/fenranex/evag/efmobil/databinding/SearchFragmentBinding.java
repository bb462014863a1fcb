/*
 * Binds the search fragment layout. inflate builds the tree from R.layout.search_fragment and
 * passes it to bind, which finds the two text views and the station RecyclerView below a
 * ConstraintLayout root. Each binding comes from bind through the private constructor, so all
 * three fields are non-null once a binding exists.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchInfoTextView;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final RecyclerView stationRecyclerView;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchInfoTextView, @NonNull TextView searchTextView,
      @NonNull RecyclerView stationRecyclerView) {
    this.rootView = rootView;
    this.searchInfoTextView = searchInfoTextView;
    this.searchTextView = searchTextView;
    this.stationRecyclerView = stationRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params to the inflater, and the attach is done by hand. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.search_info_text_view;
      // findChildViewById searches only beneath rootView's children, so the root itself never
      // matches. If an id is duplicated, the first child subtree holding it supplies the view.
      TextView searchInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoTextView == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.station_recycler_view;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment instead of reaching the missing-view path.
      RecyclerView stationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stationRecyclerView == null) {
        break missingId;
      }

      return new SearchFragmentBinding((ConstraintLayout) rootView, searchInfoTextView,
          searchTextView, stationRecyclerView);
    }
    // getResourceName turns the failed int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
