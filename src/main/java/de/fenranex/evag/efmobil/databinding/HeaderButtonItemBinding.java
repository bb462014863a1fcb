/*
 * Binds the header button layout: a ConstraintLayout root with a gradient view, a text view, a
 * click area view and an icon view, all required. Either inflate overload inflates the layout and
 * hands the root to bind. bind finds each child in order, throws at the first one missing, and
 * otherwise builds the binding through the private constructor. All four fields are therefore
 * non-null and fixed for the binding's lifetime.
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

public final class HeaderButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View sortBottomGradient;

  @NonNull
  public final TextView textView;

  /**
   * Plain View; bind accepts any view class under this ID.
   */
  @NonNull
  public final View viewClickArea;

  @NonNull
  public final View viewIcon;

  private HeaderButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View sortBottomGradient, @NonNull TextView textView, @NonNull View viewClickArea,
      @NonNull View viewIcon) {
    this.rootView = rootView;
    this.sortBottomGradient = sortBottomGradient;
    this.textView = textView;
    this.viewClickArea = viewClickArea;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.header_button_item, parent, false);
    // Requires parent to be non-null; a null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderButtonItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Each failed lookup breaks here with id naming the missing child, so the error path below
    // reports exactly that one.
    missingId: {
      id = R.id.sort_bottom_gradient;
      View sortBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (sortBottomGradient == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_click_area;
      View viewClickArea = ViewBindings.findChildViewById(rootView, id);
      if (viewClickArea == null) {
        break missingId;
      }

      id = R.id.view_icon;
      View viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new HeaderButtonItemBinding((ConstraintLayout) rootView, sortBottomGradient, textView,
          viewClickArea, viewIcon);
    }
    // For example, with text_view present but view_click_area absent, id holds
    // R.id.view_click_area and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
