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
    public final String key(final Object data, final Options options) {
        final File file = (File) data;
        String key;
        if (this.includeLastModified) {
            // For example, /x/a.png modified at 12345 gives /x/a.png:12345, and a missing file
            // reports 0.
            key = file.getPath() + ':' + file.lastModified();
        } else {
            key = file.getPath();
        }
        return key;
    }
}
