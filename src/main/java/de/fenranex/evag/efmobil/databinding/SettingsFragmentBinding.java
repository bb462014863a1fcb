/*
 * Binds the settings fragment layout to 28 typed view fields. inflate builds the tree from
 * R.layout.settings_fragment and passes it to bind. bind looks up each view below a
 * ConstraintLayout root and passes them to the private constructor only when all are found.
 * Lookups run in alphabetical field order, not layout order, and stop at the first absent id,
 * which the thrown exception names. The fields include switches, a spinner, a material button, a
 * scroll view, nested ConstraintLayouts and plain separator views, all non-null on a returned
 * binding.
 */
package de.fenranex.evag.efmobil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.fenranex.evag.efmobil.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * appCompatImageView, locationIcon, settingsIcon and trackingIcon are all AppCompatImageView. A
   * framework ImageView with any of their ids fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView;

  /**
   * The four separator fields are typed as plain View, so any view class carrying their ids passes
   * the lookup. No cast can catch a mix-up among them.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View bottomSeparatorTracking;

  /**
   * Must be a Spinner or a subclass such as AppCompatSpinner for the destination_picker lookup to
   * succeed.
   */
  @NonNull
  public final Spinner destinationPicker;

  @NonNull
  public final TextView locationDescription;

  @NonNull
  public final AppCompatImageView locationIcon;

  /**
   * locationLayout, pushLayout, startScreenLayout and trackingLayout are nested ConstraintLayouts
   * found below the root, never the root itself.
   */
  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final TextView pushDescription;

  @NonNull
  public final ConstraintLayout pushLayout;

  @NonNull
  public final View pushSeparator;

  /**
   * pushSwitch and trackingSwitch are AppCompat SwitchCompat. A framework Switch with either id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView pushSwitchText;

  @NonNull
  public final TextView pushTitle;

  /**
   * Found as a descendant of the root like every other field, so this ScrollView sits inside the
   * ConstraintLayout root rather than being it.
   */
  @NonNull
  public final ScrollView scrollParent;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageView settingsIcon;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final TextView startDescription;

  @NonNull
  public final ConstraintLayout startScreenLayout;

  @NonNull
  public final TextView startTitle;

  /**
   * A Material Components MaterialButton. A plain Button carrying this id fails the cast in bind.
   */
  @NonNull
  public final MaterialButton systemSettingsButton;

  @NonNull
  public final TextView trackingDescription;

  @NonNull
  public final AppCompatImageView trackingIcon;

  @NonNull
  public final ConstraintLayout trackingLayout;

  @NonNull
  public final SwitchCompat trackingSwitch;

  @NonNull
  public final TextView trackingSwitchText;

  @NonNull
  public final TextView trackingTitle;

  /**
   * Eleven parameters are TextView, and several others share types. A reordered argument in bind
   * still compiles but puts a view in the wrong field, so the order must stay identical in both
   * places.
   */
  private SettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull View bottomSeparator,
      @NonNull View bottomSeparatorTracking, @NonNull Spinner destinationPicker,
      @NonNull TextView locationDescription, @NonNull AppCompatImageView locationIcon,
      @NonNull ConstraintLayout locationLayout, @NonNull TextView locationTitle,
      @NonNull TextView pushDescription, @NonNull ConstraintLayout pushLayout,
      @NonNull View pushSeparator, @NonNull SwitchCompat pushSwitch,
      @NonNull TextView pushSwitchText, @NonNull TextView pushTitle,
      @NonNull ScrollView scrollParent, @NonNull View separator,
      @NonNull AppCompatImageView settingsIcon, @NonNull TextView settingsTitle,
      @NonNull TextView startDescription, @NonNull ConstraintLayout startScreenLayout,
      @NonNull TextView startTitle, @NonNull MaterialButton systemSettingsButton,
      @NonNull TextView trackingDescription, @NonNull AppCompatImageView trackingIcon,
      @NonNull ConstraintLayout trackingLayout, @NonNull SwitchCompat trackingSwitch,
      @NonNull TextView trackingSwitchText, @NonNull TextView trackingTitle) {
    // Stores the views exactly as bind resolved them. Nothing else assigns these final fields, so
    // they stay fixed for the binding's life.
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.bottomSeparator = bottomSeparator;
    this.bottomSeparatorTracking = bottomSeparatorTracking;
    this.destinationPicker = destinationPicker;
    this.locationDescription = locationDescription;
    this.locationIcon = locationIcon;
    this.locationLayout = locationLayout;
    this.locationTitle = locationTitle;
    this.pushDescription = pushDescription;
    this.pushLayout = pushLayout;
    this.pushSeparator = pushSeparator;
    this.pushSwitch = pushSwitch;
    this.pushSwitchText = pushSwitchText;
    this.pushTitle = pushTitle;
    this.scrollParent = scrollParent;
    this.separator = separator;
    this.settingsIcon = settingsIcon;
    this.settingsTitle = settingsTitle;
    this.startDescription = startDescription;
    this.startScreenLayout = startScreenLayout;
    this.startTitle = startTitle;
    this.systemSettingsButton = systemSettingsButton;
    this.trackingDescription = trackingDescription;
    this.trackingIcon = trackingIcon;
    this.trackingLayout = trackingLayout;
    this.trackingSwitch = trackingSwitch;
    this.trackingSwitchText = trackingSwitchText;
    this.trackingTitle = trackingTitle;
  }

  /**
   * Returns the ConstraintLayout root itself, under which all 28 bound views live.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation, and the root is attached by hand below.
    // attachToParent true needs a non-null parent; false leaves the root detached.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appCompatImageView;
      // findChildViewById searches the subtrees of rootView's children in order. The root never
      // matches, and if an id repeats, the first child subtree holding it supplies the view.
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.bottom_separator_tracking;
      View bottomSeparatorTracking = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparatorTracking == null) {
        break missingId;
      }

      id = R.id.destination_picker;
      Spinner destinationPicker = ViewBindings.findChildViewById(rootView, id);
      if (destinationPicker == null) {
        break missingId;
      }

      id = R.id.location_description;
      TextView locationDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = R.id.location_icon;
      AppCompatImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_layout;
      ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.push_description;
      TextView pushDescription = ViewBindings.findChildViewById(rootView, id);
      if (pushDescription == null) {
        break missingId;
      }

      id = R.id.push_layout;
      ConstraintLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.push_separator;
      View pushSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pushSeparator == null) {
        break missingId;
      }

      id = R.id.push_switch;
      // The assignment casts the found view to SwitchCompat. A mismatched class throws
      // ClassCastException here and skips the missing-view message entirely.
      SwitchCompat pushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.push_switch_text;
      TextView pushSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitchText == null) {
        break missingId;
      }

      id = R.id.push_title;
      TextView pushTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushTitle == null) {
        break missingId;
      }

      id = R.id.scroll_parent;
      ScrollView scrollParent = ViewBindings.findChildViewById(rootView, id);
      if (scrollParent == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      AppCompatImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.start_description;
      TextView startDescription = ViewBindings.findChildViewById(rootView, id);
      if (startDescription == null) {
        break missingId;
      }

      id = R.id.start_screen_layout;
      ConstraintLayout startScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (startScreenLayout == null) {
        break missingId;
      }

      id = R.id.start_title;
      TextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.system_settings_button;
      // Reached only after the 21 preceding lookups succeed. A missing system_settings_button is
      // reported even if later tracking views are missing too.
      MaterialButton systemSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsButton == null) {
        break missingId;
      }

      id = R.id.tracking_description;
      TextView trackingDescription = ViewBindings.findChildViewById(rootView, id);
      if (trackingDescription == null) {
        break missingId;
      }

      id = R.id.tracking_icon;
      AppCompatImageView trackingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon == null) {
        break missingId;
      }

      id = R.id.tracking_layout;
      ConstraintLayout trackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingLayout == null) {
        break missingId;
      }

      id = R.id.tracking_switch;
      SwitchCompat trackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitch == null) {
        break missingId;
      }

      id = R.id.tracking_switch_text;
      TextView trackingSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (trackingSwitchText == null) {
        break missingId;
      }

      id = R.id.tracking_title;
      TextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. Reaching it means all 28 lookups succeeded, so a
      // wrong root class is the only failure left at this point.
      return new SettingsFragmentBinding((ConstraintLayout) rootView, appCompatImageView,
          bottomSeparator, bottomSeparatorTracking, destinationPicker, locationDescription,
          locationIcon, locationLayout, locationTitle, pushDescription, pushLayout, pushSeparator,
          pushSwitch, pushSwitchText, pushTitle, scrollParent, separator, settingsIcon,
          settingsTitle, startDescription, startScreenLayout, startTitle, systemSettingsButton,
          trackingDescription, trackingIcon, trackingLayout, trackingSwitch, trackingSwitchText,
          trackingTitle);
    }
    // id still holds the lookup that broke out. For example, if every view through push_title is
    // present but scroll_parent is not, id stays R.id.scroll_parent. getResourceName then renders
    // it in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
