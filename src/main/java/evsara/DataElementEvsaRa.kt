package evsara

import app.eticket.common.dataelements.DataElement
import app.eticket.common.datatypes.Bytes
import app.eticket.vdvka.evsara.KaEvsaRa
import java.util.Date

/**
 * Forwards every argument unchanged to KaEvsaRa and adds no behaviour.
 */
class DataElementEvsaRa(dataElements: List<DataElement>, date: Date?, bytes: Bytes?, strings: Array<String>?, value: Long) : KaEvsaRa(dataElements, date, bytes, strings, value)
