// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.common.dataelements;

import app.eticket.common.datatypes.Bytes;

/** Base of everything read from a card: the raw bytes it came from. */
public class DataElement {
  public Bytes data;

  public DataElement(final Bytes data) {
    this.data = (data == null) ? new Bytes(new byte[0]) : data;
  }
}
