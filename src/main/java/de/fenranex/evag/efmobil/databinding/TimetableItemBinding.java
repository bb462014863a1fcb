/*
 * Binds the timetable_item layout: a nested ConstraintLayout, a separator and three text views
 * found below the root, plus the root itself exposed a second time as stationItem. bind checks the
 * five child IDs in order and builds the binding only if all are present; otherwise it throws with
 * the first absent ID.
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

public final class TimetableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID below the root, so it is a different ConstraintLayout from rootView.
   */
  @NonNull
  public final ConstraintLayout newsItem;

  @NonNull
  public final View separator;

  /**
   * Same object as rootView and getRoot(), because bind takes it by cast, not by lookup.
   */
  @NonNull
  public final ConstraintLayout stationItem;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewLine;

  @NonNull
  public final TextView textViewTime;

  private TimetableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout newsItem, @NonNull View separator,
      @NonNull ConstraintLayout stationItem, @NonNull TextView textViewDescription,
      @NonNull TextView textViewLine, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.newsItem = newsItem;
    this.separator = separator;
    this.stationItem = stationItem;
    this.textViewDescription = textViewDescription;
    this.textViewLine = textViewLine;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is returned and bound rather than parent.
    View root = inflater.inflate(R.layout.timetable_item, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      // Example: if text_view_line is absent, the checks for news_item, separator and
      // text_view_description pass, and the break reports R.id.text_view_line.
      id = R.id.news_item;
      ConstraintLayout newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // No lookup and no null check, since the root cannot be absent. It must be a
      // ConstraintLayout, though, or this cast throws ClassCastException before the remaining text
      // views are checked.
      ConstraintLayout stationItem = (ConstraintLayout) rootView;

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_line;
      TextView textViewLine = ViewBindings.findChildViewById(rootView, id);
      if (textViewLine == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      return new TimetableItemBinding((ConstraintLayout) rootView, newsItem, separator,
          stationItem, textViewDescription, textViewLine, textViewTime);
    }
    // id cannot name stationItem here, because that step never sets id or breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
