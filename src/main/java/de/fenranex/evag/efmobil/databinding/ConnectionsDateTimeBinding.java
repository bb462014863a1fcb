/*
 * Binds the connections_date_time layout: two nested ConstraintLayouts for date and time, each
 * with an icon and a text view, plus a separator and departure and subtitle text views. The
 * inflate overloads build the tree and delegate to bind. bind looks up nine children under the
 * root in a fixed order, then builds the binding. The root ConstraintLayout is stored both as
 * rootView for getRoot and as constraintLayoutDepartureArrival, so both refer to one object. If
 * any child is absent, bind throws NullPointerException naming the first missing ID, and no
 * binding is returned.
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

public final class ConnectionsDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the ID constraint_layout_date. imageViewDate and textViewDate are looked up from the
   * root, not from this container, so bind does not check that they sit inside it.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutDate;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutDepartureArrival;

  @NonNull
  public final ConstraintLayout constraintLayoutTime;

  @NonNull
  public final ImageView imageViewDate;

  @NonNull
  public final ImageView imageViewTime;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDeparture;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTime;

  private ConnectionsDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutDate,
      @NonNull ConstraintLayout constraintLayoutDepartureArrival,
      @NonNull ConstraintLayout constraintLayoutTime, @NonNull ImageView imageViewDate,
      @NonNull ImageView imageViewTime, @NonNull View separator, @NonNull TextView textViewDate,
      @NonNull TextView textViewDeparture, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.constraintLayoutDate = constraintLayoutDate;
    this.constraintLayoutDepartureArrival = constraintLayoutDepartureArrival;
    this.constraintLayoutTime = constraintLayoutTime;
    this.imageViewDate = imageViewDate;
    this.imageViewTime = imageViewTime;
    this.separator = separator;
    this.textViewDate = textViewDate;
    this.textViewDeparture = textViewDeparture;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.connections_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsDateTimeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup sets id and breaks out, so later lookups are skipped and
    // control goes straight to the throw. Order decides the message: with both image_view_time and
    // text_view_time absent, the exception names image_view_time because it is checked first.
    missingId: {
      ConstraintLayout constraintLayoutDate = ViewBindings.findChildViewById(rootView, R.id.constraint_layout_date);
      if (constraintLayoutDate == null) {
        id = R.id.constraint_layout_date;
        break missingId;
      }

      // The root is cast here, after only constraint_layout_date has been found. A root that is
      // not a ConstraintLayout throws ClassCastException at this point, rather than the
      // missing-view exception for later children.
      ConstraintLayout constraintLayoutDepartureArrival = (ConstraintLayout) rootView;

      ConstraintLayout constraintLayoutTime = ViewBindings.findChildViewById(rootView, R.id.constraint_layout_time);
      if (constraintLayoutTime == null) {
        id = R.id.constraint_layout_time;
        break missingId;
      }

      ImageView imageViewDate = ViewBindings.findChildViewById(rootView, R.id.image_view_date);
      if (imageViewDate == null) {
        id = R.id.image_view_date;
        break missingId;
      }

      ImageView imageViewTime = ViewBindings.findChildViewById(rootView, R.id.image_view_time);
      if (imageViewTime == null) {
        id = R.id.image_view_time;
        break missingId;
      }

      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        id = R.id.separator;
        break missingId;
      }

      TextView textViewDate = ViewBindings.findChildViewById(rootView, R.id.text_view_date);
      if (textViewDate == null) {
        id = R.id.text_view_date;
        break missingId;
      }

      TextView textViewDeparture = ViewBindings.findChildViewById(rootView, R.id.text_view_departure);
      if (textViewDeparture == null) {
        id = R.id.text_view_departure;
        break missingId;
      }

      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, R.id.text_view_subtitle);
      if (textViewSubtitle == null) {
        id = R.id.text_view_subtitle;
        break missingId;
      }

      TextView textViewTime = ViewBindings.findChildViewById(rootView, R.id.text_view_time);
      if (textViewTime == null) {
        id = R.id.text_view_time;
        break missingId;
      }

      // Reached only when all nine lookups returned views, which is what lets every field carry
      // @NonNull.
      return new ConnectionsDateTimeBinding((ConstraintLayout) rootView, constraintLayoutDate,
          constraintLayoutDepartureArrival, constraintLayoutTime, imageViewDate, imageViewTime,
          separator, textViewDate, textViewDeparture, textViewSubtitle, textViewTime);
    }
    // Runs only after a break. getResourceName turns the stored numeric ID into the resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
