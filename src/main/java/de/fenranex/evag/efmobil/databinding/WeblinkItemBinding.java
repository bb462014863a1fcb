/*
 * Holds the views of the weblink_item layout: an image view, a text view and an inner view with id
 * web_item, under a ConstraintLayout root. inflate creates the layout and hands its root to bind.
 * bind looks up image_view_web, text_view_web and web_item in that order and only then builds the
 * binding, so every public field is non-null. When one cannot be found, it throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class WeblinkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View, so any view type with this id matches.
   */
  @NonNull
  public final View imageViewWeb;

  @NonNull
  public final TextView textViewWeb;

  @NonNull
  public final View webItem;

  private WeblinkItemBinding(@NonNull ConstraintLayout rootView, @NonNull View imageViewWeb, @NonNull TextView textViewWeb, @NonNull View webItem) {
    this.rootView = rootView;
    this.imageViewWeb = imageViewWeb;
    this.textViewWeb = textViewWeb;
    this.webItem = webItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeblinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeblinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root comes back, and the parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.weblink_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeblinkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_web;
      View imageViewWeb = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWeb == null) {
        break missingId;
      }

      id = R.id.text_view_web;
      // The found view is cast to TextView by this assignment; another type throws
      // ClassCastException.
      TextView textViewWeb = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeb == null) {
        break missingId;
      }

      id = R.id.web_item;
      View webItem = ViewBindings.findChildViewById(rootView, id);
      if (webItem == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new WeblinkItemBinding((ConstraintLayout) rootView, imageViewWeb, textViewWeb, webItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
