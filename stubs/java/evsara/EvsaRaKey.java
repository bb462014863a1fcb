// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package evsara;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

/** Copy-protection container: the card's answer to INTERNAL AUTHENTICATE, kept as read. */
public class EvsaRaKey extends DataElement {
  public Pkm pkmData;

  public EvsaRaKey(final Bytes data, final Pkm pkm) {
    super(data);
    this.pkmData = pkm;
  }
}
