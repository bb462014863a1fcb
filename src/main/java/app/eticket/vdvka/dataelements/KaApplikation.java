/*
 * Abstract base for card data elements that carry an application container under tag 0xE2.
 * parseApplikationData fills the validity period, application instance ID, status code and sync
 * number from the parsed TLV root. If there is no root or no 0xE2 container, it returns without
 * setting anything, so those fields stay null or 0.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.TlvNode;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.NmApplikationInstanzID;
import app.eticket.vdvka.datatypes.OrganisationID;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;
import app.eticket.vdvka.tariffdata.database.Pkm;

/**
 * Applikation
 *
 * 0xE2
 *
 * 0x81: NM Applikationsinstanz ID, Organisation und Gueltigkeitszeitraum
 *
 * 0x80: NM Applikation Status (Wertobjekt Status Code)
 */
public abstract class KaApplikation extends KaDataElementWithValidity {
    public NmApplikationInstanzID applikationInstanzID;

    public void parseApplikationData() {
        if (root==null) return;
        if (root.find(0xE2)==null) return;
        TlvNode applikation = root.find(0xE2);
        Bytes data = applikation.find(0x81).value;
        // Layout of the 0x81 value: a 4-byte instance number at offset 0, the organisation
        // starting at offset 4, the validity start at offset 7 and the validity end at offset 11.
        DateTimeCompact gueltigAb = new DateTimeCompact(data.bytes, 7);
        DateTimeCompact gueltigBis = new DateTimeCompact(data.bytes, 11);
        gueltigkeitszeitraum = new KaGueltigkeitszeitraum(gueltigAb, gueltigBis);
        Pkm pkm = pkmData;
        // NM Applikation instanz ID
        long instanzNummer = Bytes.slice(data.bytes, 0, 4).toLong(false);
        // The organisation is looked up in the PKM data as of the validity start date.
        OrganisationID org = new OrganisationID(data, 4, pkm, gueltigAb.getDate());
        applikationInstanzID = new NmApplikationInstanzID(instanzNummer, org);
        // NM Applikation status
        TlvNode appstatus = applikation.find(0x80);
        elementStatusCode = new WertobjektStatusCode(appstatus.value, 0);
        // Byte 0 of the 0x80 value holds the status code and byte 1 the sync number. Widening the
        // byte to int sign-extends, so values above 0x7F become negative.
        SyncNumber = appstatus.value.bytes[1];
    }

    public NmApplikationInstanzID getNmApplikationInstanzID() {
        return applikationInstanzID;
    }

    public KaApplikation(Bytes rohdaten, Pkm pkm) {
        super(rohdaten, pkm);
    }


}
