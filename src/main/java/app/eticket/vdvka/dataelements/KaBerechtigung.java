/*
 * Parses an entitlement element. Container 0xE9 supplies the ID, product, validity period and
 * status. The price, validity areas and info texts are then read from the 0x85 node inside the
 * root-level 0xEA container through the base class.
 */
package app.eticket.vdvka.dataelements;

import app.eticket.common.datatypes.Bytes;
import app.eticket.common.datatypes.TlvNode;
import app.eticket.vdvka.datatypes.BerechtigungID;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.WertobjektStatusCode;
import app.eticket.vdvka.tariffdata.database.Pkm;

import carddata.ChipCardDataError;

/**
 * Berechtigung
 *
 * 0xE9
 *
 * Pointer Berechtigung
 *
 * 0x83
 *
 * Wertobjekt Berechtigung/Verkaufsinfo.
 *
 * Status Berechtigung
 *
 * 0x84
 *
 * Wertobjekt Status Code.
 */

public class KaBerechtigung extends KaBerechtigungBase {

    public TlvNode berechtigungContainer;

    public KaBerechtigung(Bytes rohdaten, Pkm pkm, boolean istSaved) {
        super(rohdaten, pkm);
        title = "Berechtigung";
        if (root==null) return;
        if (root.find(0xE9)==null) return;
        TlvNode c = root.find(0xE9);
        TlvNode bi = c.find(0x83);
        Bytes data = bi.getValue();
        // Layout of the 0x83 value: the entitlement ID at offset 0, the EFM product at offset 6,
        // the validity start at offset 12 and the validity end at offset 16. Lookups for the ID
        // and product use the start date.
        DateTimeCompact gueltigAb = new DateTimeCompact(data, 12);
        DateTimeCompact gueltigBis = new DateTimeCompact(data, 16);
        gueltigkeitszeitraum = new KaGueltigkeitszeitraum(gueltigAb,gueltigBis);
        berechtigungID = new BerechtigungID(data, 0, pkm, gueltigAb.getDate());
        efmProdukt = new EfmProdukt(data, 6, pkm, gueltigAb.getDate());
        // The 0x84 status value holds the status code in byte 0 and the sync number in byte 1. The
        // byte widens to int with its sign.
        berechtigungContainer = c.find(0x84);
        elementStatusCode = new WertobjektStatusCode(berechtigungContainer.getValue(), 0);
        SyncNumber = berechtigungContainer.getValue().toArray()[1];
        // The details come from a sibling of 0xE9, not a child of it, and are resolved as of the
        // same validity start date.
        parseBerechtigungData(root.find(0xEA).find(0x85), gueltigAb);
    }

    @Override
    public ChipCardDataError copy() {
        // The copy re-parses the raw data and then keeps the ban-list entry, which the raw data
        // does not contain.
        KaDataElementWithValidity n = new KaBerechtigung(rawData, pkmData, false);
        n.setBanListEntry(getBanListEntry());
        return n;
    }

}
