// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.paging;

import app.eticket.common.datatypes.Bytes;

import paging.ResponseApdu;

/** A response collected from several pages (61xx / GET RESPONSE), see NfcCardReader.readCard. */
public class PagedList extends ResponseApdu {
  public PagedList(final Bytes collected) {
    super(collected);
  }
}
