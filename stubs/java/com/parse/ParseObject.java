// Stand-in for the Parse Android SDK (com.parse; not served by the package registry here): only the
// members this app calls. A ParseObject is a read-only map of the fields decoded from one entry of
// the server's "results" array (see ParseQuery): Parse dates are java.util.Date, JSON arrays are
// java.util.List, nested objects java.util.Map, JSON null is null.
package com.parse;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {

    private final String className;
    private final Map<String, Object> fields;

    ParseObject(String className, Map<String, Object> fields) {
        this.className = className;
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    /** The raw value of a field, or null when the field is missing. Also Kotlin's obj[key]. */
    public Object get(String key) {
        return fields.get(key);
    }

    /** The field if it is a string, otherwise null. */
    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The field if it is a Parse date, otherwise null. */
    public Date getDate(String key) {
        Object value = fields.get(key);
        return value instanceof Date ? (Date) value : null;
    }

    /** The field if it is an array, otherwise null. The element type is not checked. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = fields.get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    @Override
    public String toString() {
        return "ParseObject{" + className + ", " + fields + "}";
    }
}
