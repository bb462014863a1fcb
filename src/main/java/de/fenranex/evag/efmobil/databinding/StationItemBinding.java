/*
 * Binds the station_item layout: a separator, a header view, an icon ImageView, and title and
 * subtitle TextViews, under a ConstraintLayout root. Callers inflate a new item or bind an
 * existing one. Both routes reach bind, which checks the five ids in field order and builds the
 * binding only when each is found.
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

public final class StationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * separator and viewHeader are plain View fields, so only View methods, such as visibility,
   * apply to them without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewHeader;

  @NonNull
  public final ImageView viewIcon;

  private StationItemBinding(@NonNull ConstraintLayout rootView, @NonNull View separator, @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle, @NonNull View viewHeader, @NonNull ImageView viewIcon) {
    this.rootView = rootView;
    this.separator = separator;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.viewHeader = viewHeader;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; attaching, if any, happens
    // through addView below.
    View root = inflater.inflate(R.layout.station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so its last value can still be read after a
    // break.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      // text_view_title is looked up after text_view_subtitle, so with both absent the exception
      // names the subtitle.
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

      id = R.id.view_icon;
      ImageView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // Example: a root holding all five views yields a binding whose getRoot is that same root,
      // cast to ConstraintLayout.
      return new StationItemBinding((ConstraintLayout) rootView, separator, textViewSubtitle, textViewTitle, viewHeader, viewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
