/*
 * Runs TestParseRSSFile.main on a two-item feed written to t:/feed2.xml and checks its captured
 * standard output for the publication date, then each item's title and text.
 */
package BelvaNex;

import static org.junit.Assert.*;

import Application.CL_TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class TestParseRSSFileTest {

	@Test
	public void theFeedFileIsPrinted() throws Exception {
		Files.createDirectories(Paths.get("t:"));
		Files.write(Paths.get("t:/feed2.xml"), CL_TestSupport.feed(2).getBytes("UTF-8"));
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured as UTF-8 and decoded the same way below.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			TestParseRSSFile.main(new String[0]);
		} finally {
			// In finally, so System.out and the t: folder are restored even when main throws.
			System.setOut(out);
			CL_TestSupport.delete(Paths.get("t:"));
		}
		String s = bytes.toString("UTF-8");
		assertTrue(s, s.contains("PubDate : Fri, 18 Dec 2026 09:00:00 GMT\nItem 1\nText 1\n\nItem 2\nText 2\n"));
	}
}
