/*
 * Holds a parsed card-verify reply: a message plus a list of Data records. Each record has numeric
 * identifiers, a type, a mode and a change timestamp kept as raw text. The toString methods render
 * every field as text.
 */
package de.fenranex.evag.efmobil.ui.nfc.utils;

import com.squareup.moshi.Json;

import java.util.List;

public class CardVerifyResponse {
  /**
   * The JSON key data fills dataList; every other field uses its own name as its key.
   */
  @Json(name = "data")
  public List<Data> dataList;
  public String message;

  @Override public String toString() {
    return "CardVerifyResponse{" +
        "message='" + message + '\'' +
        ", dataList=" + dataList +
        '}';
  }

  public static final class Data {
    public long id;
    public long number;
    public int type;
    @Json(name = "kvp_id")
    public int kvpId;
    @Json(name = "sync_number")
    public int syncNumber;
    public int mode;
    @Json(name = "changed_ts")
    public String changedTs;

    @Override public String toString() {
      return "Data{" +
          "id=" + id +
          ", number=" + number +
          ", type=" + type +
          ", kvpId=" + kvpId +
          ", syncNumber=" + syncNumber +
          ", mode=" + mode +
          ", changedTs='" + changedTs + '\'' +
          '}';
    }
  }
}
