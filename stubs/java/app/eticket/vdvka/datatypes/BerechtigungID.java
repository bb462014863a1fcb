// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;

/** Id of an entitlement: number (4 bytes, unsigned) and issuing organisation (2 bytes) from offset on. */
public class BerechtigungID {
  public final long berechtigungNummer;
  public final OrganisationID kvpOrgId;

  public BerechtigungID(final Bytes data, final int offset, final Pkm pkm, final Date date) {
    this.berechtigungNummer = Bytes.slice(data.bytes, offset, 4).toLong(false);
    this.kvpOrgId = new OrganisationID(data, offset + 4, pkm, date);
  }

  public long getBerechtigungNummer() {
    return this.berechtigungNummer;
  }

  public OrganisationID getKvpOrgId() {
    return this.kvpOrgId;
  }

  @Override
  public String toString() {
    return this.berechtigungNummer + " / " + this.kvpOrgId;
  }
}
