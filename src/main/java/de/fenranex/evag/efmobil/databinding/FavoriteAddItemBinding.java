/*
 * Binds a favorite-add item layout with a single MaterialButton. inflate builds
 * R.layout.favorite_add_item and calls bind, which requires button_add below the root and
 * otherwise throws naming that id.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class FavoriteAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  private FavoriteAddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdd) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item: no parent gives layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorite_add_item, parent, false);
    // Runs only when attachToParent is true, and a null parent then throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteAddItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.button_add;
      // The lookup result goes straight into a MaterialButton variable, so a different view class
      // under button_add fails with ClassCastException, not with the missing-view message.
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the button is found.
      return new FavoriteAddItemBinding((ConstraintLayout) rootView, buttonAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
