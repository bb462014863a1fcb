// Stand-in for the chip-card library (app.eticket.*, the VDV-KA reader library; it can't be had):
// only the members this app calls.
package app.eticket.vdvka.evsara;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.dataelements.DataElementFehler;
import app.eticket.common.datatypes.Bytes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Result of one card read: the elements in read order (failed steps as DataElementFehler). */
public class KaEvsaRa {
  private final List<DataElement> dataElements;
  private final Date createdAt;
  private final Bytes tagId;
  private final String[] techList;
  private final long elapsedMillis;

  /** Null entries of the list are left out. */
  public KaEvsaRa(final List<DataElement> dataElements, final Date createdAt, final Bytes tagId, final String[] techList, final long elapsedMillis) {
    final List<DataElement> list = new ArrayList<>();
    if (dataElements != null) {
      for (final DataElement element : dataElements) {
        if (element != null) {
          list.add(element);
        }
      }
    }
    this.dataElements = Collections.unmodifiableList(list);
    this.createdAt = createdAt;
    this.tagId = tagId;
    this.techList = techList;
    this.elapsedMillis = elapsedMillis;
  }

  public List<DataElement> getDataElements() {
    return this.dataElements;
  }

  public boolean hasFailure() {
    for (final DataElement element : this.dataElements) {
      if (element instanceof DataElementFehler) {
        return true;
      }
    }
    return false;
  }

  public Date getCreatedAt() {
    return this.createdAt;
  }

  public Bytes getTagId() {
    return this.tagId;
  }

  public String[] getTechList() {
    return this.techList;
  }

  public long getElapsedMillis() {
    return this.elapsedMillis;
  }
}
