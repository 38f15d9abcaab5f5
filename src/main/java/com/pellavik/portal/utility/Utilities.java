/*
 * Moves a file into a target directory, first creating that directory and any missing parents.
 */
package com.pellavik.portal.utility;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utilities {

    static Logger log = LoggerFactory.getLogger(Utilities.class);

    public static void movePdfToEmpFolder(File directory, File file, String pdfFileName) throws IOException {
        if (!directory.exists()) {            //create dir only if one does not exist
            if (directory.mkdirs()) {
                log.info("Directory made successfully.");
            }
        }

        // The file keeps its own name inside the directory; with no replace option, Files.move
        // throws if a file of that name is already there.
        Files.move(Path.of(file.getPath()), Path.of(directory.getPath() + "/" + file.getName()));
    }
}
