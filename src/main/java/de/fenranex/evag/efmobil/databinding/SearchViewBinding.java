/*
 * Binds the search view layout. inflate builds the tree from R.layout.search_view and passes it to
 * bind, which resolves eight child views below a ConstraintLayout root: three nested
 * ConstraintLayouts, a guideline, a close image, a results RecyclerView, an AppCompat SearchView
 * and a title text. bind calls the private constructor only after all eight are found. A binding
 * therefore never holds a null field, and an incomplete layout fails with an exception.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is separate from rootView. It is a ConstraintLayout found below the root by id, never the
   * root itself, which findChildViewById does not match.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  /**
   * Typed as ConstraintLayout, as is imageViewUpper, so the layout must use that class or a
   * subclass for both ids.
   */
  @NonNull
  public final ConstraintLayout imageView4;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ConstraintLayout imageViewUpper;

  @NonNull
  public final RecyclerView recyclerViewResults;

  /**
   * This is the AppCompat SearchView. A layout that uses the framework android.widget.SearchView
   * for this id fails the lookup with ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Three parameters share the ConstraintLayout type, so their order must match the call in bind,
   * or those fields silently swap views.
   */
  private SearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull ConstraintLayout imageView4, @NonNull ImageView imageViewClose,
      @NonNull ConstraintLayout imageViewUpper, @NonNull RecyclerView recyclerViewResults,
      @NonNull SearchView searchView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.imageView4 = imageView4;
    this.imageViewClose = imageViewClose;
    this.imageViewUpper = imageViewUpper;
    this.recyclerViewResults = recyclerViewResults;
    this.searchView = searchView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params during inflation, and attaching is manual. So
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView4;
      // Each assignment casts the found view to the declared type. For example, a plain ImageView
      // carrying R.id.imageView4 throws ClassCastException here, not the missing-view exception
      // below.
      ConstraintLayout imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageView_upper;
      ConstraintLayout imageViewUpper = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUpper == null) {
        break missingId;
      }

      id = R.id.recycler_view_results;
      RecyclerView recyclerViewResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResults == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new SearchViewBinding((ConstraintLayout) rootView, constraintLayout, guideline,
          imageView4, imageViewClose, imageViewUpper, recyclerViewResults, searchView,
          textViewTitle);
    }
    // id holds the last lookup tried. So when search_view and text_view_title are both absent, the
    // message names search_view, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
