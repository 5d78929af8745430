/*
 * Ensures a directory exists and returns a File for a name inside it.
 */
package storage;

import java.io.File;

public class FileUtils {
    public static File createFile(String name, String dir) {
        File folder = new File(dir);
        // Creates any missing parents; the result is ignored. The returned File is only a path and
        // is not created on disk.
        folder.mkdirs();
        return new File(folder, name);
    }
}
