/*
 * Combines an instance number with an organisation and prints it with German digit grouping.
 * Numbers above 256^4 are printed alone, and organisation 36 gets no check digit.
 */
package app.eticket.vdvka.datatypes;

import java.util.Locale;

/**
 * Id der Applikationsinstanz aus Instanznummer und Organisation des Kundenvertragspartners
 */
public class NmApplikationInstanzID {
	public final long instanzNummer;
	public final OrganisationID organisation;

	public String toString()
	{
		if( instanzNummer > Math.pow(256, 4) )
			return String.format(Locale.GERMANY, "%,d", instanzNummer);
		else if( organisation.hasOrganisationsNummer(36) )
			return String.format(Locale.GERMANY, "%,d-%,d", organisation.getOrganisationsNummer(), instanzNummer);
		else
		{
			// Prüfziffer: Ziffern von rechts abwechselnd mit 2 und 1 gewichten, Quersummen addieren und zu 10 ergänzen
			int cSum = 0;
			boolean even = true;
			// The organisation number is padded to 8 digits and the instance number to 10, and the
			// check digit is computed over those 18 digits.
			String text = String.format(Locale.US, "%08d%010d", organisation.getOrganisationsNummer(), instanzNummer);
			for( int i = text.length() - 1; i >= 0; i-- )
			{
				int digit = Integer.parseInt(String.valueOf(text.charAt(i)));
				digit *= even ? 2 : 1;  // von rechts beginnend jede zweite Ziffer verdoppeln
				// A doubled digit is at most 18, which becomes 1 + 8 = 9.
				if( digit >= 10 )
					digit = (digit / 10) + digitChecksum(digit % 10);
				cSum += digit;
				even = !even;
			}
			cSum %= 10;
			// Example: a sum of 37 leaves 7, so the check digit is 3; a remainder of 0 gives 0.
			int pruefziffer = cSum > 0 ? 10 - cSum : 0;
			return String.format(Locale.GERMANY, "%,d-%,d-%d", organisation.getOrganisationsNummer(), instanzNummer, pruefziffer);
		}
	}

	public NmApplikationInstanzID(long instanzNummer, OrganisationID organisation)
	{
		this.instanzNummer = instanzNummer;
		this.organisation = organisation;
	}

	public static int digitChecksum(int number)
	{  // Quersumme
		if( number < 10 )
			return number;
		else
			return digitChecksum(number / 10) + number % 10;
	}

	public long getNmAppInstanznummer()
	{
		return this.instanzNummer;
	}

	public OrganisationID getNmAppKvpOrgId()
	{
		return this.organisation;
	}

}
