/*
 * Checks that licence values read as empty and writes are dropped while XML/LICENCE.XML is
 * missing, and that once the file exists a set value reads back and an unknown key reads as null.
 */
package Application.Model;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

public class CL_LicencesTest {

	@Test
	public void valuesAreReadAndWrittenOnlyWhenALicenceFileExists() throws Exception {
		reset();
		Files.deleteIfExists(INSTALL.resolve("XML/LICENCE.XML"));
		assertEquals("", CL_Licences.get("KEY"));
		CL_Licences.set("KEY", "x");
		assertFalse(CL_Licences.exists());

		write("XML/LICENCE.XML", "<LICENCE><RECORD><PAR_NAME>KEY</PAR_NAME><PAR_VALUE>old</PAR_VALUE></RECORD></LICENCE>");
		CL_Licences.set("KEY", "new");
		assertEquals("new", CL_Licences.get("KEY"));
		assertNull(CL_Licences.get("OTHER"));
		// The file is removed so later tests again start without a licence.
		Files.delete(INSTALL.resolve("XML/LICENCE.XML"));
	}
}
