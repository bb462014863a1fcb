/*
 * Wraps the load-more row layout and exposes its root and three child views as final fields. The
 * inflate overloads build the tree from R.layout.departure_item_load_more and defer to bind. bind
 * checks each required child by id before it builds the instance, and the first absent child ends
 * binding with an exception that names its id.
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

public final class DepartureItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutLoadMore;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewIconPlus;

  @NonNull
  public final View viewShowMore;

  private DepartureItemLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoadMore, @NonNull TextView textView,
      @NonNull View viewIconPlus, @NonNull View viewShowMore) {
    this.rootView = rootView;
    this.layoutLoadMore = layoutLoadMore;
    this.textView = textView;
    this.viewIconPlus = viewIconPlus;
    this.viewShowMore = viewShowMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartureItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does. With attachToParent true, parent
    // must therefore be non-null.
    View root = inflater.inflate(R.layout.departure_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureItemLoadMoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException,
      // not with the missing-view exception.
      ConstraintLayout layoutLoadMore = (ConstraintLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_icon_plus;
      View viewIconPlus = ViewBindings.findChildViewById(rootView, id);
      if (viewIconPlus == null) {
        break missingId;
      }

      id = R.id.view_show_more;
      View viewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (viewShowMore == null) {
        break missingId;
      }

      return new DepartureItemLoadMoreBinding((ConstraintLayout) rootView, layoutLoadMore, textView,
          viewIconPlus, viewShowMore);
    }
    // Reached only through a break, and every break follows an assignment to id, so id holds the
    // lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
