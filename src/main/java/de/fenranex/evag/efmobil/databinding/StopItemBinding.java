/*
 * Holds the nine views of the stop_item layout under its ConstraintLayout root: favourite icon,
 * header, title, description and distance texts, an extended section, an issue section, a loader
 * and a RecyclerView of departures. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks every view up by id in a fixed order and builds the binding only once all of
 * them are found, so each public field is non-null. The first view it cannot find stops the
 * lookups and makes bind throw a NullPointerException carrying that view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.fenranex.evag.efmobil.R;

public final class StopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewIconFavorite;

  /**
   * Typed as plain View, so any kind of view with this id is accepted; the same holds for
   * layoutIssue and viewHeader.
   */
  @NonNull
  public final View layoutExtended;

  @NonNull
  public final View layoutIssue;

  /**
   * Typed as ConstraintLayout, so bind only succeeds if the view with id loader is one.
   */
  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final RecyclerView recyclerViewDepartures;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDistance;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewHeader;

  private StopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewIconFavorite, @NonNull View layoutExtended, @NonNull View layoutIssue, @NonNull ConstraintLayout loader, @NonNull RecyclerView recyclerViewDepartures, @NonNull TextView textViewDescription, @NonNull TextView textViewDistance, @NonNull TextView textViewTitle, @NonNull View viewHeader) {
    this.rootView = rootView;
    this.imageViewIconFavorite = imageViewIconFavorite;
    this.layoutExtended = layoutExtended;
    this.layoutIssue = layoutIssue;
    this.loader = loader;
    this.recyclerViewDepartures = recyclerViewDepartures;
    this.textViewDescription = textViewDescription;
    this.textViewDistance = textViewDistance;
    this.textViewTitle = textViewTitle;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the item itself; passing parent still
    // gives it layout params from the parent, which RecyclerView item views rely on for their
    // size.
    View root = inflater.inflate(R.layout.stop_item, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, so if both loader and view_header are
    // absent the message names loader only.
    missingId: {
      id = R.id.image_view_icon_favorite;
      // The assignment casts the found view to the declared type; a view of another type throws
      // ClassCastException instead of a NullPointerException.
      ImageView imageViewIconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFavorite == null) {
        break missingId;
      }

      id = R.id.layout_extended;
      View layoutExtended = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtended == null) {
        break missingId;
      }

      id = R.id.layout_issue;
      View layoutIssue = ViewBindings.findChildViewById(rootView, id);
      if (layoutIssue == null) {
        break missingId;
      }

      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recycler_view_departures;
      RecyclerView recyclerViewDepartures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDepartures == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_distance;
      TextView textViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (textViewDistance == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different root type fails here.
      return new StopItemBinding((ConstraintLayout) rootView, imageViewIconFavorite, layoutExtended, layoutIssue, loader, recyclerViewDepartures, textViewDescription, textViewDistance, textViewTitle, viewHeader);
    }
    // Reached only through a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
