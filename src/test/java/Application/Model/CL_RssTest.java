/*
 * Checks that the RSS store keeps only the five newest records, whether they are trimmed after
 * each add or all at once from a file holding seven.
 */
package Application.Model;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import Bean.CL_BeanRss;

import org.junit.Test;

public class CL_RssTest {

	/**
	 * Title, description and link all carry the number, so two calls with the same number give
	 * beans with the same fields.
	 */
	private static CL_BeanRss item(int _i) {
		CL_BeanRss bn = new CL_BeanRss();
		bn.setTitle("Item " + _i);
		bn.setDescription("Text " + _i);
		bn.setLink("https://news.example/" + _i);
		return bn;
	}

	@Test
	public void theFiveNewestItemsAreKept() throws Exception {
		reset();
		// As CL_Controller.verifyRSS records each new item, then trims the records
		for (int i = 1; i <= 6; i++) {
			CL_Rss.addRecord(item(i));
			CL_Rss.deleteRecordsMoreThan5();
		}
		// Six adds, each followed by a trim, leave items 2 to 6, and item 1, the oldest, is gone.
		assertTrue(CL_Rss.exists(item(6)));
		assertTrue(CL_Rss.exists(item(2)));
		assertFalse(CL_Rss.exists(item(1)));
		assertEquals(5, CL_Rss.selectAll().size());

		// Records with nothing between them, the second one holding two indexes
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RSS>");
		for (int i = 1; i <= 7; i++)
			sb.append("<RECORD><RSS_INDEX>" + i + "</RSS_INDEX>" + (i == 2 ? "<RSS_INDEX>2</RSS_INDEX>" : "") + "<RSS_TITLE>Item " + i + "</RSS_TITLE><RSS_DESCRIPTION>Text " + i + "</RSS_DESCRIPTION><RSS_LINK>https://news.example/" + i + "</RSS_LINK></RECORD>");
		write("XML/RSS.XML", sb.append("</RSS>").toString());
		// One trim of seven records removes records 1 and 2, even with the extra index inside
		// record 2, and leaves 3 to 7.
		CL_Rss.deleteRecordsMoreThan5();
		assertTrue(CL_Rss.exists(item(3)));
		assertFalse(CL_Rss.exists(item(2)));
		assertEquals(5, CL_Rss.selectAll().size());
	}

	@Test
	public void aBeanComparedWithItselfIsEqual() {
		CL_BeanRss bn = item(1);
		// compareTo on the same bean must answer 0.
		assertEquals(0, bn.compareTo(bn));
	}
}
