/*
 * Checked exception holding a message plus an int code, 0 in PageFetch.
 */
package app.remote;

public final class ConnectionException extends Exception {
    public final int code;

    public ConnectionException(String message, int code) {
        super(message);
        this.code = code;
    }
}
