// Stand-in for the jspeed framework (jspeed.base.util), written from its callers in this project.
package jspeed.base.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileHelper {

	/** The whole file as bytes (callers decode them with new String(...)). */
	public static byte[] getFileContent(String path) throws IOException {
		return Files.readAllBytes(new File(path).toPath());
	}
}
