/*
 * Binds the connections_departure_arrival layout, exposing departure and arrival containers with
 * their icons and text views, imageViewStar, imageViewSwitch, the two line text views and a parent
 * text view for each side. The inflate overloads create the tree and pass it to bind. bind looks
 * up twelve children under the root and throws NullPointerException naming the first absent ID.
 * The root ConstraintLayout doubles as constraintLayoutDepartureArrival, so getRoot and that field
 * return the same object. All fields are final and set once by the private constructor, which is
 * reachable only through bind.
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

public final class ConnectionsDepartureArrivalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomLine and middleLine are typed as TextView. If the layout gives bottom_line or
   * middle_line to another view type, the assignment in bind throws ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final ConstraintLayout constraintLayoutArrival;

  @NonNull
  public final ConstraintLayout constraintLayoutDeparture;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field and getRoot() are one
   * object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutDepartureArrival;

  @NonNull
  public final ImageView imageViewArrival;

  @NonNull
  public final ImageView imageViewDeparture;

  @NonNull
  public final ImageView imageViewStar;

  @NonNull
  public final ImageView imageViewSwitch;

  @NonNull
  public final TextView middleLine;

  @NonNull
  public final TextView textViewArrival;

  @NonNull
  public final TextView textViewArrivalParent;

  @NonNull
  public final TextView textViewDeparture;

  @NonNull
  public final TextView textViewDepartureParent;

  private ConnectionsDepartureArrivalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomLine, @NonNull ConstraintLayout constraintLayoutArrival,
      @NonNull ConstraintLayout constraintLayoutDeparture,
      @NonNull ConstraintLayout constraintLayoutDepartureArrival, @NonNull ImageView imageViewArrival,
      @NonNull ImageView imageViewDeparture, @NonNull ImageView imageViewStar,
      @NonNull ImageView imageViewSwitch, @NonNull TextView middleLine,
      @NonNull TextView textViewArrival, @NonNull TextView textViewArrivalParent,
      @NonNull TextView textViewDeparture, @NonNull TextView textViewDepartureParent) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.constraintLayoutArrival = constraintLayoutArrival;
    this.constraintLayoutDeparture = constraintLayoutDeparture;
    this.constraintLayoutDepartureArrival = constraintLayoutDepartureArrival;
    this.imageViewArrival = imageViewArrival;
    this.imageViewDeparture = imageViewDeparture;
    this.imageViewStar = imageViewStar;
    this.imageViewSwitch = imageViewSwitch;
    this.middleLine = middleLine;
    this.textViewArrival = textViewArrival;
    this.textViewArrivalParent = textViewArrivalParent;
    this.textViewDeparture = textViewDeparture;
    this.textViewDepartureParent = textViewDepartureParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionsDepartureArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionsDepartureArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. When attachToParent is true it must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.connections_departure_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionsDepartureArrivalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup sets id and breaks out, skipping every later lookup. For example, if
    // image_view_star and middle_line are both absent, the star lookup fails first, so the message
    // names image_view_star and middle_line is never searched.
    missingId: {
      TextView bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        id = R.id.bottom_line;
        break missingId;
      }

      // The arrival and departure containers and the icons and texts are each found from the root
      // independently, so bind does not check that an icon or text sits inside its container.
      ConstraintLayout constraintLayoutArrival = ViewBindings.findChildViewById(rootView, R.id.constraint_layout_arrival);
      if (constraintLayoutArrival == null) {
        id = R.id.constraint_layout_arrival;
        break missingId;
      }

      ConstraintLayout constraintLayoutDeparture = ViewBindings.findChildViewById(rootView, R.id.constraint_layout_departure);
      if (constraintLayoutDeparture == null) {
        id = R.id.constraint_layout_departure;
        break missingId;
      }

      // Cast here, after three lookups have succeeded. A root that is not a ConstraintLayout fails
      // with ClassCastException at this point, before the remaining nine lookups run.
      ConstraintLayout constraintLayoutDepartureArrival = (ConstraintLayout) rootView;

      ImageView imageViewArrival = ViewBindings.findChildViewById(rootView, R.id.image_view_arrival);
      if (imageViewArrival == null) {
        id = R.id.image_view_arrival;
        break missingId;
      }

      ImageView imageViewDeparture = ViewBindings.findChildViewById(rootView, R.id.image_view_departure);
      if (imageViewDeparture == null) {
        id = R.id.image_view_departure;
        break missingId;
      }

      ImageView imageViewStar = ViewBindings.findChildViewById(rootView, R.id.image_view_star);
      if (imageViewStar == null) {
        id = R.id.image_view_star;
        break missingId;
      }

      ImageView imageViewSwitch = ViewBindings.findChildViewById(rootView, R.id.image_view_switch);
      if (imageViewSwitch == null) {
        id = R.id.image_view_switch;
        break missingId;
      }

      TextView middleLine = ViewBindings.findChildViewById(rootView, R.id.middle_line);
      if (middleLine == null) {
        id = R.id.middle_line;
        break missingId;
      }

      TextView textViewArrival = ViewBindings.findChildViewById(rootView, R.id.text_view_arrival);
      if (textViewArrival == null) {
        id = R.id.text_view_arrival;
        break missingId;
      }

      TextView textViewArrivalParent = ViewBindings.findChildViewById(rootView, R.id.text_view_arrival_parent);
      if (textViewArrivalParent == null) {
        id = R.id.text_view_arrival_parent;
        break missingId;
      }

      TextView textViewDeparture = ViewBindings.findChildViewById(rootView, R.id.text_view_departure);
      if (textViewDeparture == null) {
        id = R.id.text_view_departure;
        break missingId;
      }

      TextView textViewDepartureParent = ViewBindings.findChildViewById(rootView, R.id.text_view_departure_parent);
      if (textViewDepartureParent == null) {
        id = R.id.text_view_departure_parent;
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ConnectionsDepartureArrivalBinding((ConstraintLayout) rootView, bottomLine,
          constraintLayoutArrival, constraintLayoutDeparture, constraintLayoutDepartureArrival,
          imageViewArrival, imageViewDeparture, imageViewStar, imageViewSwitch, middleLine,
          textViewArrival, textViewArrivalParent, textViewDeparture, textViewDepartureParent);
    }
    // Reached only through a break. getResourceName converts the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
