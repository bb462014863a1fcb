/*
 * Turns one status number taken from the bytes into a German description and a short text. Codes
 * 7, 0, 5 and 19 are known, and every other value gets the unknown texts. Both texts are filled
 * only in applyStatus, so it must run again whenever statusCode changes.
 */
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;

/**
 * Status in EFS (Wertobjekt)
 * 0x07 = ausgegeben/entsperrt
 */
public class WertobjektStatusCode {

	public int statusCode;
	public String description;
	public String statusText;

	public WertobjektStatusCode(Bytes bytes, int offset)
	{
		statusCode = bytes.c(offset, 1).a(false);
		applyStatus();
	}

	public final void applyStatus()
	{
		switch( statusCode )
		{
			case 7:
				description = "ausgegeben/entsperrt (EN 1545-1 o.k.)";
				statusText = "ok";
				break;

			case 0:
				description = "keine Angabe (EN 1545-1 never validated )";
				statusText = "keine Angabe";
				break;

			case 5:
				description = "zurückgenommen (EN 1545-1 canceled)";
				statusText = "zurückgenommen";
				break;

			case 19:
				description = "gesperrt (EN 1545-1 blocked)";
				statusText = "gesperrt";
				break;

			default:
				description = "unzulässiger Status (unbekannt)";
				statusText = "Status unbekannt";
				break;
		}
	}

	public String getStatusText()
	{
		return statusText;
	}

	public int hashCode()
	{
		return statusCode;
	}

	public boolean isOk()
	{
		return statusCode == 0x07;  // ausgegeben/entsperrt
	}

	public String toString()
	{
		return statusCode + " - " + description;
	}

}
