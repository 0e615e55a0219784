/*
 * Copies a stream into a file and creates the file's missing parent folders first. A null stream
 * fails with an IOException instead of leaving an empty file.
 */
package gk.skyblock.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {
        if (inputStream == null) {
            throw new IOException("Nothing to copy to " + file.getPath() + ": the resource is missing");
        }
        // The try-with-resources closes the caller's stream too, even when the copy or the folder
        // creation fails.
        try (InputStream in = inputStream) {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Could not create the folder " + parent.getPath());
            }
            try (OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
        }
    }
}
