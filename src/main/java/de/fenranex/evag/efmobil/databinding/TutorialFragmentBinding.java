/*
 * Binds the tutorial_fragment layout: a Barrier, a next button, a nested ConstraintLayout, a close
 * image view and a title text view, plus an included layout exposed as its own
 * TutorialViewpagerBinding. bind checks the outer IDs in order. Once the include's view is found,
 * bind hands it to TutorialViewpagerBinding.bind, so the whole tree is bound in one call. The
 * binding is constructed only after every outer view and the nested binding exist.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class TutorialFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton buttonNext;

  /**
   * A descendant found by ID, distinct from the root ConstraintLayout returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewClose;

  /**
   * Holds a binding object rather than a View, and the included views are reached through it.
   */
  @NonNull
  public final TutorialViewpagerBinding layoutViewpager;

  @NonNull
  public final TextView textViewTitle;

  private TutorialFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton buttonNext, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageViewClose, @NonNull TutorialViewpagerBinding layoutViewpager,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonNext = buttonNext;
    this.constraintLayout = constraintLayout;
    this.imageViewClose = imageViewClose;
    this.layoutViewpager = layoutViewpager;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is the layout root, not parent, since attachToRoot is false. Attaching happens
    // below if requested.
    View root = inflater.inflate(R.layout.tutorial_fragment, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      // The Barrier is checked first, so if several outer views are absent the error names
      // R.id.barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.layout_viewpager;
      // Looked up as plain View because it is only passed on to the nested bind.
      View layoutViewpager = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewpager == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, skipping the report below,
      // and text_view_title is then never checked.
      TutorialViewpagerBinding binding_layoutViewpager = TutorialViewpagerBinding.bind(layoutViewpager);

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new TutorialFragmentBinding((ConstraintLayout) rootView, barrier, buttonNext,
          constraintLayout, imageViewClose, binding_layoutViewpager, textViewTitle);
    }
    // id names the last outer view tried, e.g. "de.fenranex.evag.efmobil:id/text_view_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
