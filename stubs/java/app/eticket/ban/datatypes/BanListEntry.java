// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.ban.datatypes;

/**
 * One entry of the ban list (Sperrliste) as the ban-list service sends it: which element (type,
 * issuing organisation kvpId, number) from which sync number on, and the mode.
 */
public class BanListEntry {
  /** type of an entry for an entitlement (Berechtigung, identified by BerechtigungID). */
  public static final int banTypeBer = 1;
  /** type of an entry for a card application (identified by NmApplikationInstanzID). */
  public static final int banTypeApp = 2;

  /** mode of an entry that lifts an earlier ban; every other mode means banned. */
  public static final int MODE_UNBLOCKED = 0;

  public final long id;
  public final int type;
  public final long number;
  public final int kvpId;
  public final int syncNumber;
  public final int mode;
  public final String changedTs;

  public BanListEntry(final long id, final int type, final long number, final int kvpId, final int syncNumber, final int mode, final String changedTs) {
    this.id = id;
    this.type = type;
    this.number = number;
    this.kvpId = kvpId;
    this.syncNumber = syncNumber;
    this.mode = mode;
    this.changedTs = changedTs;
  }

  public boolean isBlocked() {
    return this.mode != MODE_UNBLOCKED;
  }

  @Override
  public String toString() {
    return "BanListEntry{type=" + this.type + ", kvpId=" + this.kvpId + ", number=" + this.number + ", sync=" + this.syncNumber + ", mode=" + this.mode + "}";
  }
}
