// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.nfc.datatypes;

import android.nfc.NfcAdapter;

/** State of the device's NFC: -1 no adapter, 0 switched off, 1 switched on. */
public class NfcDeviceStatus {
  public static final int NO_ADAPTER = -1;
  public static final int DISABLED = 0;
  public static final int ENABLED = 1;

  private final int value;

  private NfcDeviceStatus(final int value) {
    this.value = value;
  }

  /** adapter may be null (no NFC hardware). */
  public static NfcDeviceStatus from(final NfcAdapter adapter) {
    if (adapter == null) {
      return new NfcDeviceStatus(NO_ADAPTER);
    }
    boolean enabled;
    try {
      enabled = adapter.isEnabled();
    } catch (final RuntimeException e) {
      enabled = false;
    }
    return new NfcDeviceStatus(enabled ? ENABLED : DISABLED);
  }

  public boolean hasValue(final int value) {
    return this.value == value;
  }
}
