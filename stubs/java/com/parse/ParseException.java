// Stand-in for the Parse Android SDK (com.parse; not served by the package registry here): only the
// members this app calls. The exception ParseQuery.find() throws when the request fails.
package com.parse;

public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Network failure: no connection or the connection broke. */
    public static final int CONNECTION_FAILED = 100;
    /** The server's answer was not the JSON expected. */
    public static final int INVALID_JSON = 107;
    /** Any other failure, e.g. an HTTP error without a Parse error code in its body. */
    public static final int OTHER_CAUSE = -1;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ParseException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
