/*
 * Binds a dropdown entry layout with a divider view and a text item, exposing both as final
 * fields. inflate builds R.layout.dropdown_item and delegates to bind. bind looks up divider_too
 * and then item below the root, and builds the instance only when both exist; otherwise it throws
 * naming the first missing id.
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

public final class DropdownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so no widget-specific API is available on it without a cast.
   */
  @NonNull
  public final View dividerToo;

  @NonNull
  public final TextView item;

  private DropdownItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerToo,
      @NonNull TextView item) {
    this.rootView = rootView;
    this.dividerToo = dividerToo;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_item, parent, false);
    // Attaching happens here, after inflation, so a true flag with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.divider_too;
      View dividerToo = ViewBindings.findChildViewById(rootView, id);
      if (dividerToo == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast even though both
      // children were found.
      return new DropdownItemBinding((ConstraintLayout) rootView, dividerToo, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
