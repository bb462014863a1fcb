/*
 * Binds the news_item_empty layout, a ConstraintLayout root holding an error image and a
 * load-error text. inflate() builds the tree and passes it to bind(), which finds both children by
 * ID. bind() then wraps them with the root in one immutable instance, or throws naming the first
 * child it could not find.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class NewsItemEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewError;

  @NonNull
  public final TextView textViewLoadError;

  private NewsItemEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewError, @NonNull TextView textViewLoadError) {
    this.rootView = rootView;
    this.imageViewError = imageViewError;
    this.textViewLoadError = textViewLoadError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below by addView when
    // requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.news_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image_view_error;
      ImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.text_view_load_error;
      TextView textViewLoadError = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadError == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so binding a tree whose root is
      // another type throws ClassCastException.
      return new NewsItemEmptyBinding((ConstraintLayout) rootView, imageViewError,
          textViewLoadError);
    }
    // For example, if image_view_error is found but text_view_load_error is not, id still holds
    // the second ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
