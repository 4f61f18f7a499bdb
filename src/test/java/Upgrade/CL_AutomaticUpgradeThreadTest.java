/*
 * Starts a local HTTPS server from stubs/start.sh over target/vendor, then runs the automatic
 * upgrade thread against it for a newer and an equal version.
 */
package Upgrade;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The upgrade check against the vendor's web server stand-in (stubs/), which the test JVM reaches
 * through the hosts file and trust store that pom.xml names.
 */
public class CL_AutomaticUpgradeThreadTest {

	/**
	 * Served folder: UPGRADE holds the version file and DOWNLOADS the installer.
	 */
	private static final Path VENDOR = Paths.get("target/vendor");

	@BeforeClass
	public static void startStub() throws Exception {
		Files.createDirectories(VENDOR.resolve("UPGRADE"));
		Files.createDirectories(VENDOR.resolve("DOWNLOADS"));
		// 50000 zero bytes, so the test can confirm the installer arrived by its size.
		Files.write(VENDOR.resolve("DOWNLOADS/java_easyrss_install.jar"), new byte[50000]);
		ProcessBuilder pb = new ProcessBuilder("bash", "stubs/start.sh", VENDOR.toString()).inheritIO();
		pb.environment().put("EASYRSS_STUB_DIR", "target/stub");
		// The script must exit with 0, and its output is discarded.
		pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		assertEquals(0, pb.start().waitFor());
		// Polls port 443 up to 300 times, 100 ms apart (about 30 s), returning at the first
		// connection.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", 443)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("stub not started");
	}

	@AfterClass
	public static void stopStub() {
		// Ends every process whose command line mentions VendorServer.
		ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains("VendorServer")).forEach(ProcessHandle::destroy);
	}

	/**
	 * Writes the offered version, answers YES to any dialog, and runs the thread to its end inside
	 * exits from CL_TestSupport.
	 */
	private static void check(String _sVersion) throws Exception {
		reset();
		CL_Application.m_sLang = "GBR";
		Files.write(VENDOR.resolve("UPGRADE/easyrss.txt"), (_sVersion + "\n").getBytes());
		answer = JOptionPane.YES_OPTION;
		exits(() -> {
			try {
				new CL_AutomaticUpgradeThread(false).join();
			} catch (InterruptedException e) {
			}
		});
	}

	@Test
	public void aNewerVersionIsDownloadedAndRecorded() throws Exception {
		// 2026.1.0 leads to message 23, the version saved as AUTOMATICVERSION, and the 50000-byte
		// installer copied into Upgrade.
		check("2026.1.0");
		assertTrue(shown(CL_Translations.translateByID(23, "GBR")));
		assertEquals("2026.1.0", CL_Parameters.get("AUTOMATICVERSION"));
		assertEquals(50000, Files.size(INSTALL.resolve("Upgrade/java_easyrss_install.jar")));
	}

	@Test
	public void theSameVersionAnswersThatNothingIsNewer() throws Exception {
		// 2026.0.0 is not newer, so message 25 shows, AUTOMATICVERSION stays empty and nothing is
		// downloaded.
		check("2026.0.0");
		assertTrue(shown(CL_Translations.translateByID(25, "GBR")));
		assertEquals("", CL_Parameters.get("AUTOMATICVERSION"));
		assertFalse(Files.exists(INSTALL.resolve("Upgrade/java_easyrss_install.jar")));
	}
}
