package app.eticket.vdvka.dataelements;

import app.eticket.ban.datatypes.BanListEntry;
import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;
import app.eticket.vdvka.tariffdata.database.Pkm;

import carddata.ChipCardDataError;

/**
 * Base for card data elements that have a validity period, a value-object status and a sync
 * number. It also holds a ban-list entry attached from outside the raw data, which copy
 * implementations carry over.
 */
public abstract class KaDataElementWithValidity extends ChipCardDataError {

    public WertobjektStatusCode elementStatusCode;

    /**
     * Subclasses fill this from byte 1 of their status value, widened from a signed byte.
     */
    public int SyncNumber;

    public KaGueltigkeitszeitraum gueltigkeitszeitraum;

    public BanListEntry banListEntry;

    public WertobjektStatusCode getElementStatusCode() {
        return elementStatusCode;
    }

    public int getSyncNumber() {
        return SyncNumber;
    }

    public KaGueltigkeitszeitraum getGueltigkeitszeitraum() {
        return gueltigkeitszeitraum;
    }

    public KaDataElementWithValidity(Bytes rohdaten, Pkm pkm) {
        super(rohdaten, pkm);
    }

    public void setBanListEntry(BanListEntry b) {
        banListEntry = b;
    }

    public BanListEntry getBanListEntry() {
        return banListEntry;
    }

    /**
     * Defaults to false for every element that does not override it.
     */
    public boolean isIdentifikationsmediumWrong() {
        return false;
    }

    /**
     * Implementations rebuild the element from rawData and pkmData and copy over the ban-list
     * entry.
     */
    public abstract ChipCardDataError copy();
}
