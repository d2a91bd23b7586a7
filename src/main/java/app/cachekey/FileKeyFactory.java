/*
 * Builds a cache key string from a File: the path alone, or the path plus ':' and lastModified()
 * when includeLastModified is set, so a modified file gets a new key.
 */
package app.cachekey;

import coil.key.Keyer;
import coil.request.Options;

import java.io.File;

/**
 * Create a [String] cache key from a [File], optionally including the file's last modification time.
 */
public final class FileKeyFactory implements Keyer {
    public final boolean includeLastModified;

    public FileKeyFactory(final boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public final String key(final Object data, final Options n) {
        final File file = (File) data;
        final boolean includeLastModified = this.includeLastModified;
        String s;
        if (includeLastModified) {
            // For example, /x/a.png modified at 12345 gives /x/a.png:12345, and a missing file
            // reports 0.
            s = file.getPath() + ':' + file.lastModified();
        } else {
            s = file.getPath();
        }
        return s;
    }
}
