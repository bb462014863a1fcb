// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package carddata;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.TlvNode;
import app.eticket.vdvka.tariffdata.database.Pkm;

/**
 * Base of the parsed card objects: the raw bytes, their BER-TLV tree and the texts that the
 * subclasses fill in.
 */
public abstract class ChipCardDataError extends DataElement {
  /** All top-level TLV elements of the raw data under one synthetic node; null if not BER-TLV. */
  public TlvNode root;
  public String title;
  public Pkm pkmData;
  public Bytes rawData;
  public String typeText;
  public String dateText;
  public String infoText;

  public ChipCardDataError(final Bytes rohdaten, final Pkm pkm) {
    super(rohdaten);
    this.rawData = this.data;
    this.pkmData = pkm;
    try {
      this.root = TlvNode.parseRoot(this.rawData);
    } catch (final IllegalArgumentException e) {
      this.root = null;
    }
  }
}
