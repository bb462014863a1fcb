/*
 * Application directory element; it parses the shared application data on construction and exposes
 * the raw pointer bytes under tag 0x90.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import carddata.ChipCardDataError;

/**
 * Applikationsverzeichnis
 *
 * Pointer Applikationsverzeichnis
 *
 * 0x90
 */
public class KaApplikationsverzeichnis extends KaApplikation {

    /**
     * Returns null when nothing was parsed or tag 0x90 is absent.
     */
    public Bytes getVerzeichnisBytes() {
        if (root==null) return null;
        if (root.find(0x90)==null) return null;
        return root.find(0x90).value;
    }

    public KaApplikationsverzeichnis(Bytes rohdaten, Pkm pkm) {
        super(rohdaten, pkm);
        title = "Applikationsverzeichnis";
        parseApplikationData();


    }

    @Override
    public ChipCardDataError copy() {
        // The copy is rebuilt from the same raw data and PKM. The ban-list entry is not part of
        // the raw data, so it is carried over explicitly.
        KaDataElementWithValidity n = new KaApplikationsverzeichnis(rawData, pkmData);
        n.setBanListEntry(getBanListEntry());
        return n;
    }


}
