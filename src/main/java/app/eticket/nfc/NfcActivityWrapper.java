package app.eticket.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;

import app.eticket.nfc.datatypes.NfcDeviceStatus;

/**
 * Singleton to Enable/Disable NFC for an Activity (either Foreground-Dispatch-Mode or
 * Reader-Mode).
 * A Reader-Mode may either be started ACTIVE, handing discovered tags to a callback, or
 * SILENT, ignoring discovered tags without platform sounds.
 */
public class NfcActivityWrapper extends ContextWrapper {
  /**
   * Shared by every instance; getInstance creates the wrapper once, and the adapter stays static
   * so all callers see the same one.
   */
  public static NfcActivityWrapper instance;
  public static NfcAdapter adapter;

  public Activity activity = null;

  public NfcActivityWrapper(final Context context) {
    super(context);
    // getDefaultAdapter returns null on devices without NFC, so every method checks the adapter
    // before using it.
    NfcActivityWrapper.adapter = NfcAdapter.getDefaultAdapter(context);
  }

  public static NfcActivityWrapper getInstance(final Context context) {
    if (NfcActivityWrapper.instance == null) {
      // The application context is stored, not the caller's, so this long-lived object keeps no
      // Activity alive.
      NfcActivityWrapper.instance = new NfcActivityWrapper(context.getApplicationContext());
    }
    return NfcActivityWrapper.instance;
  }

  /**
   * Does nothing without an adapter. Any reader mode started earlier is switched off first, so
   * only one Activity holds reader mode at a time.
   */
  public final void enableReaderMode(final Activity activity, final NfcAdapter.ReaderCallback callback,
                                     final boolean isSilent) {
    if (NfcActivityWrapper.adapter == null) {
      return;
    }

    // Disable currently running reader-mode
    this.disableReaderMode(this.activity);

    // activity is required for disable-method
    this.activity = activity;

    // Configure RF_Interface
    int flags = NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;
    // poll for NFC-A only
    flags |= NfcAdapter.FLAG_READER_NFC_A;
    if (isSilent) { // no platform sounds in silent mode
      flags |= NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS;
    }

    // To look for tag-presence during reading the whole card, use a PRESENCE_CHECK_DELAY of 1000ms
    final Bundle options = new Bundle();
    options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 1000);

    NfcActivityWrapper.adapter.enableReaderMode(activity, callback, flags, options);
  }

  public void disableForegroundDispatch(final Activity activity) {
    if (NfcActivityWrapper.adapter != null) {
      NfcActivityWrapper.adapter.disableForegroundDispatch(activity);
    }
  }

  /**
   * When NFC is off, only the stored Activity is forgotten. Otherwise releases both the stored
   * Activity and the passed one, since they may differ when a new Activity takes over.
   */
  public void disableReaderMode(final Activity activity) {
    if ((NfcActivityWrapper.adapter == null) || !NfcActivityWrapper.adapter.isEnabled()) {
      this.activity = null;
      return;
    }

    // disable current Activity
    if (this.activity != null) {
      if (!this.activity.isDestroyed()) {
        NfcActivityWrapper.adapter.disableReaderMode(this.activity);
      }
      // Cleared even when the Activity is already destroyed, so a later call does not touch it
      // again.
      this.activity = null;
    }

    // disable passed Activity
    if ((activity != null) && !activity.isDestroyed()) {
      NfcActivityWrapper.adapter.disableReaderMode(activity);
    }
  }

  public void enableForegroundDispatch(final Activity activity) {
    this.enableForegroundDispatch(activity, activity.getClass());
  }

  public void enableForegroundDispatch(final Activity activity, final Class<?> activityClass) {
    final NfcDeviceStatus nfcDeviceStatus = NfcDeviceStatus.from(NfcActivityWrapper.adapter);
    if (nfcDeviceStatus.hasValue(-1)) {
      return;
    }

    final Context context = activity.getApplicationContext();

    // intent to the given Activity
    final Intent intent = new Intent(activity.getApplicationContext(), activityClass);

    // make sure that we have one instance in minimum and we do not start a new one
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    final PendingIntent pendingIntent;
    int flagsForPendingIntent = 0;
    // The NFC service adds the tag extras to this intent, so it must stay mutable. Flags 0 below
    // Android 12 already give a mutable intent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // mutability has to be stated explicitly from Android 12 on
      flagsForPendingIntent |= PendingIntent.FLAG_MUTABLE;
      pendingIntent = PendingIntent.getActivity(context, 0, intent, flagsForPendingIntent);
    } else {
      pendingIntent = PendingIntent.getActivity(context, 0, intent, flagsForPendingIntent);
    }

    final IntentFilter[] intentFilters = {new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
        new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
        new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),};
    // Entries inside one inner array must all be present, so a tag matches TECH_DISCOVERED only if
    // it offers both NfcA and IsoDep.
    final String[][] techLists = new String[][]{new String[]{NfcA.class.getName(), IsoDep.class.getName()},};

    // The platform accepts this only while the Activity is in the foreground.
    NfcActivityWrapper.adapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
  }

  public void enableReaderModeActive(final Activity activity, final NfcAdapter.ReaderCallback callback) {
    this.enableReaderMode(activity, callback, false);
  }

  public void enableReaderModeSilent(final Activity activity) {
    this.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
      // Debounce 0 and no callback: the tag is dropped and no intent reaches other apps.
      @Override
      public void onTagDiscovered(final Tag tag) {
        // ignore tag to fire no platform intent
        NfcActivityWrapper.adapter.ignore(tag, 0, null, null);
      }
    }, true);
  }

  public NfcDeviceStatus getNfcDeviceStatus() {
    return NfcDeviceStatus.from(NfcActivityWrapper.adapter);
  }
}
