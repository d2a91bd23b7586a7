/*
 * Request helpers for the box's query strings.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Config {
    private Config() {
    }

    /** URL-encodes a query value as UTF-8 ("a b&c" becomes "a+b%26c"). */
    public static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
