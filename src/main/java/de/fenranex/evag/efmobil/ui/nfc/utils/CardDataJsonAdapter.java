/*
 * Reads a card-verify data value with Moshi whether the JSON holds a single object or an array,
 * and returns a list in both cases. One object becomes a one-element list, and an array is decoded
 * element by element. Any other token, such as null, a string or a number, is skipped and gives an
 * empty list. Writing always emits a JSON array.
 */
package de.fenranex.evag.efmobil.ui.nfc.utils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Parse the data response correctly; sometimes data contains one object or a list
 */
public class CardDataJsonAdapter extends JsonAdapter<List<CardVerifyResponse.Data>> {

  private final Moshi moshi;

  public CardDataJsonAdapter(Moshi moshi) {
    this.moshi = moshi;
  }

  @Override public List<CardVerifyResponse.Data> fromJson(JsonReader reader) throws IOException {
    List<CardVerifyResponse.Data> data = new ArrayList<>();

    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
      JsonAdapter<CardVerifyResponse.Data> simpleAdapter = moshi.adapter(CardVerifyResponse.Data.class);
      data.add(simpleAdapter.fromJson(reader));
    } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      JsonAdapter<List<CardVerifyResponse.Data>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, CardVerifyResponse.Data.class));
      // A parameterised List type is built because the class literal alone cannot carry the
      // element type Moshi needs to pick the element adapter.
      data.addAll(listAdapter.fromJson(reader));
    } else {
      // The unexpected value is consumed so the reader moves past it; the enclosing parse can then
      // go on with the next field.
      reader.skipValue();
    }

    return data;
  }

  @Override public void toJson(JsonWriter writer, List<CardVerifyResponse.Data> value) throws IOException {
    // An empty list writes [], and a value read from a single object is written back as a
    // one-element array, not as an object.
    writer.beginArray();
    JsonAdapter<CardVerifyResponse.Data> simpleAdapter = moshi.adapter(CardVerifyResponse.Data.class);
    for (CardVerifyResponse.Data data : value) {
      simpleAdapter.toJson(writer, data);
    }
    writer.endArray();
  }
}
