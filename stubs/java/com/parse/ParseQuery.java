// Stand-in for the Parse Android SDK (com.parse; not served by the package registry here): only the
// members this app calls. The query is one plain HTTP request to a Parse-like REST endpoint.
//
// Protocol:
//   GET {server}classes/{className}[?order=-{key}]
//     {server} is the URL given to Parse.Configuration.Builder.server() (ends with "/"),
//     the order parameter is sent only after orderByDescending(key) (URL-encoded, "-" = descending).
//   Request header: X-Parse-Application-Id: {applicationId}
//   Answer (HTTP 2xx, UTF-8 JSON): {"results":[{...}, ...]}
//     Each entry becomes a ParseObject. Field values: {"__type":"Date","iso":"2026-12-17T10:00:00.000Z"}
//     becomes java.util.Date; arrays become java.util.List; other objects java.util.Map; null null.
//   Failures: a connection/IO error throws ParseException(CONNECTION_FAILED); a non-2xx status throws
//     ParseException with the body's "code" (Parse error JSON {"code":..,"error":".."}) or OTHER_CAUSE;
//     an answer without a "results" array or with a bad date throws ParseException(INVALID_JSON).
package com.parse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseQuery<T extends ParseObject> {

    private static final int TIMEOUT_MILLIS = 15_000;

    private final String className;
    private String orderKey;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    /** Sorts the results by key, newest/largest first. A later call replaces the earlier order. */
    public ParseQuery<T> orderByDescending(String key) {
        this.orderKey = key;
        return this;
    }

    /** Runs the query on the calling thread (it blocks on the network). */
    public List<T> find() throws ParseException {
        Parse.Configuration configuration = Parse.configuration();
        String body = request(configuration);
        try {
            JSONArray results = new JSONObject(body).getJSONArray("results");
            List<T> objects = new ArrayList<>(results.length());
            for (int i = 0; i < results.length(); i++) {
                objects.add(toParseObject(results.getJSONObject(i)));
            }
            return objects;
        } catch (JSONException | DateTimeParseException e) {
            throw new ParseException(ParseException.INVALID_JSON, "Unexpected answer from " + className, e);
        }
    }

    private String request(Parse.Configuration configuration) throws ParseException {
        HttpURLConnection connection = null;
        try {
            String url = configuration.server + "classes/" + encode(className);
            if (orderKey != null) url += "?order=" + encode("-" + orderKey);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("X-Parse-Application-Id", configuration.applicationId);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                InputStream error = connection.getErrorStream();
                String errorBody = error == null ? "" : read(error);
                throw new ParseException(errorCode(errorBody), "HTTP " + status + " for " + className + ": " + errorBody);
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            throw new ParseException(ParseException.CONNECTION_FAILED, "Request for " + className + " failed", e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static int errorCode(String errorBody) {
        try {
            return new JSONObject(errorBody).getInt("code");
        } catch (JSONException e) {
            return ParseException.OTHER_CAUSE;
        }
    }

    @SuppressWarnings("unchecked")
    private T toParseObject(JSONObject json) throws JSONException {
        Map<String, Object> fields = toMap(json);
        // Only ParseObject itself is ever requested (getQuery<ParseObject>), so the cast holds.
        return (T) new ParseObject(className, fields);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, decode(json.get(key)));
        }
        return map;
    }

    private static Object decode(Object value) throws JSONException {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) list.add(decode(array.get(i)));
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if ("Date".equals(object.optString("__type"))) {
                return Date.from(Instant.parse(object.getString("iso")));
            }
            return toMap(object);
        }
        return value;
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
