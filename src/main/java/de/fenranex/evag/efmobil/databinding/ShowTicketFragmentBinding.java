/*
 * Binds the show_ticket_fragment layout: a ViewPager2, a TabLayout and an included loading
 * overlay, under a ConstraintLayout root. bind finds the pager first. It then finds the include's
 * root view and passes it to LoadingOverlayBinding.bind, so the overlay is exposed as its own
 * binding, and it checks the tab layout last. Any absent id ends in a NullPointerException naming
 * it.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.fenranex.evag.efmobil.R;

public final class ShowTicketFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Unlike the other fields, this is a nested binding rather than a View; it is built from the
   * view found under R.id.progress_bar, and the overlay's views are reached through it.
   */
  @NonNull
  public final LoadingOverlayBinding progressBar;

  @NonNull
  public final TabLayout tabLayout;

  private ShowTicketFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull LoadingOverlayBinding progressBar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTicketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTicketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_ticket_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTicketFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // progress_bar is the id given to the <include> of loading_overlay; it replaces the id of
      // the included LinearLayout, whose inner ProgressBar also has the id progress_bar.
      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The include's root has already passed the null check above, so LoadingOverlayBinding.bind
      // always receives a non-null view.
      LoadingOverlayBinding binding_progressBar = LoadingOverlayBinding.bind(progressBar);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The constructor receives the nested binding, not the raw include view, so no field of this
      // class holds that View directly.
      return new ShowTicketFragmentBinding((ConstraintLayout) rootView, pager, binding_progressBar,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
