// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package evsara;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;

/** Card data that could not be interpreted, kept as raw bytes. */
public class EvsaRaDataError extends DataElement {
  public EvsaRaDataError(final Bytes data) {
    super(data);
  }
}
