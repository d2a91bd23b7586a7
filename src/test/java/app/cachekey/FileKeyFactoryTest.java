/*
 * Checks FileKeyFactory's keys. Built with false it gives the bare path; built with true it gives
 * the path, then ":", then the file's last-modified millis.
 */
package app.cachekey;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileKeyFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileKeyIsThePathWithOrWithoutLastModified() throws Exception {
        File file = folder.newFile("cover.png");
        file.setLastModified(1_700_000_000_000L);

        assertEquals(file.getPath(), new FileKeyFactory(false).key(file, null));
        assertEquals(file.getPath() + ":1700000000000", new FileKeyFactory(true).key(file, null));
    }
}
