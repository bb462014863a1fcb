// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.common.dataelements;

import app.eticket.common.datatypes.Bytes;

/** A read step that failed: the command sent ({@link #data}), what failed, and why. */
public class DataElementFehler extends DataElement {

  public enum FailureType {
    ClosingTag, GettingTag, ReadingFci, UnknownEvsaRa, ReadingCopyProtectionContainer, ReadingAppDir, ReadingTickets
  }

  public final FailureType failureType;
  public final Exception exception;
  public final String response;

  public DataElementFehler(final Bytes command, final FailureType failureType, final Exception exception, final String response) {
    super(command);
    this.failureType = failureType;
    this.exception = exception;
    this.response = response;
  }

  public FailureType getFailureType() {
    return this.failureType;
  }

  @Override
  public String toString() {
    return "DataElementFehler{" + this.failureType + ", command=" + this.data + ", exception=" + this.exception + this.response + "}";
  }
}
