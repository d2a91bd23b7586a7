/*
 * The app's settings, kept in the "jackdin" SharedPreferences: the server mode, the two box
 * addresses, and the keys other classes read directly through prefs.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    public final SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences("jackdin", Context.MODE_PRIVATE);
    }

    // "auto", "lan" or "internet"
    public String serverMode() {
        return prefs.getString("mode", "auto");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String lanBase() {
        return prefs.getString("lanBase", "http://192.168.1.105:8787");
    }

    public String internetBase() {
        return prefs.getString("internetBase", "https://music.example");
    }
}
