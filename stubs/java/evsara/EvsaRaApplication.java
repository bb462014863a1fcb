// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package evsara;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.TlvElement;

/** The selected card application: its FCI (6F template), parsed. */
public class EvsaRaApplication extends DataElement {
  /** The FCI's first TLV element (normally 6F); null if the FCI is empty or not BER-TLV. */
  public TlvElement rootTlv;
  public String[] techList;

  public EvsaRaApplication(final Bytes fci, final String[] techList) {
    super(fci);
    this.rootTlv = TlvElement.parse(this.data);
    this.techList = techList;
  }
}
