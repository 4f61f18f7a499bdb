/*
 * Checks the comparison of a version file against 2026.0.0 and the file download's answer for
 * success and failure.
 */
package Upgrade;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class CL_UpgradeSoftwaresTest {

	/**
	 * Writes the version to Upgrade/easyrss.txt and compares it with 2026.0.0.
	 */
	private static boolean higher(String _sFileVersion) throws Exception {
		write("Upgrade/easyrss.txt", _sFileVersion + "\n");
		return CL_UpgradeSoftwares.versionIsHigher(INSTALL + "/Upgrade/easyrss.txt", "2026.0.0");
	}

	@Test
	public void versionsAreComparedNumberByNumber() throws Exception {
		assertTrue(higher("2026.1.0"));
		// A higher version is also kept in VERSIONUPGRADE.
		assertEquals("2026.1.0", CL_UpgradeSoftwares.VERSIONUPGRADE);
		// 10 beats 0 as a number in the third part, so it counts as higher.
		assertTrue(higher("2026.0.10"));
		assertFalse(higher("2026.0.0"));
		assertFalse(higher("2025.9.9"));
		// Text that is not a version counts as not higher.
		assertFalse(higher("not a version"));
	}

	@Test
	public void aFailedDownloadAnswersFalse() throws Exception {
		// A 404 answers false, while a 200 writes the body to the file and answers true.
		assertFalse(CL_HTTPGetFile.getFile(serve("/none", 404, ""), INSTALL + "/Upgrade/easyrss.txt"));
		assertTrue(CL_HTTPGetFile.getFile(serve("/version", 200, "2026.1.0"), INSTALL + "/Upgrade/easyrss.txt"));
		assertEquals("2026.1.0", read("Upgrade/easyrss.txt"));
	}
}
