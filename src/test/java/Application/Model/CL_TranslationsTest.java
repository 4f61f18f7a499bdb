/*
 * Checks that every language in the list returns a non-empty translation for each text index in
 * the English file.
 */
package Application.Model;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import Bean.CL_BeanLanguage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class CL_TranslationsTest {

	@Test
	public void everyLanguageAnswersEveryTextOfTheEnglishFile() throws Exception {
		reset();
		// Each TRA_INDEX number in the English file is one text that every language must answer.
		Matcher m = Pattern.compile("<TRA_INDEX>(\\d+)</TRA_INDEX>").matcher(read("XML/TRANSLATIONS_GBR.XML"));
		int iIDs = 0;
		while (m.find()) {
			iIDs++;
			for (CL_BeanLanguage bl : CL_Languages.selectAll()) {
				String s = CL_Translations.translateByID(Integer.parseInt(m.group(1)), bl.getCode());
				assertTrue(bl.getCode() + " " + m.group(1), s != null && !s.isEmpty());
			}
		}
		// Pinning both counts makes a lost text or a lost language fail the test.
		assertEquals(26, iIDs);
		assertEquals(15, CL_Languages.selectAll().size());
	}
}
