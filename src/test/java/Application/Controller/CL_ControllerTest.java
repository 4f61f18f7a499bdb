/*
 * JUnit tests of CL_Controller against local HTTP feeds from serve(). They cover address entry,
 * which items pop up and that they pop up only once, the message for each kind of feed failure,
 * the settings that menu items save, and the periodic check's countdown. Each test starts from a
 * fresh install with GBR as language, so expected messages are looked up by translation ID.
 * tearDown stops the check loop through m_isAlive, closes pop-ups and removes the tray icon.
 */
package Application.Controller;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import java.awt.SystemTray;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The tray's jobs : feed entry, feed check, item pop-ups and the menu items.
 */
public class CL_ControllerTest {

	private CL_Controller m_controller = null;

	@Before
	public void setUp() throws Exception {
		reset();
		CL_Application.m_sLang = "GBR";
	}

	@After
	public void tearDown() {
		if (m_controller != null) {
			m_controller.m_isAlive = false;
			m_controller.allRSSDialogsUnvisible();
			SystemTray.getSystemTray().remove(m_controller.m_trayIcon);
		}
	}

	/**
	 * Returns the English (GBR) text of a message ID, which is compared with what the option panes
	 * showed.
	 */
	private static String text(int _iID) {
		return CL_Translations.translateByID(_iID, "GBR");
	}

	/**
	 * Polls up to 50 times at 100 ms, about five seconds, and returns quietly on timeout, leaving
	 * the caller's assertions to fail.
	 */
	private void waitForDialogs(int _iCount) throws InterruptedException {
		for (int i = 0; i < 50 && m_controller.arlRSSDialogs.size() < _iCount; i++)
			Thread.sleep(100);
	}

	@Test
	public void anInvalidAddressIsRefused() throws Exception {
		// The space makes the address invalid: message 14 must be shown and RSSFEED must stay
		// empty.
		input = "http://bad address";
		m_controller = new CL_Controller();
		assertTrue(shown(text(14)));
		assertEquals("", CL_Parameters.get("RSSFEED"));
	}

	@Test
	public void theNewestItemsPopUpOnceAndADoubleClickHidesThem() throws Exception {
		// With a maximum of 2 and a 3-item feed, items 2 and 3 pop up and are stored while item 1
		// is not, and the first dialog's bold label reads Item 2.
		CL_Parameters.set("RSSDIALOGMAX", "2");
		input = serve("/feed", 200, feed(3));
		m_controller = new CL_Controller();
		waitForDialogs(2);

		assertEquals(input, CL_Parameters.get("RSSFEED"));
		assertEquals("Fri, 18 Dec 2026 10:00:00 GMT", CL_Parameters.get("LASTBUILDDATE"));
		assertEquals(2, m_controller.arlRSSDialogs.size());
		assertEquals("Item 2", find(m_controller.arlRSSDialogs.get(0), JLabel.class).getText());
		String sRss = read("XML/RSS.XML");
		assertTrue(sRss.contains("Item 2") && sRss.contains("Item 3") && !sRss.contains("Item 1"));

		m_controller.iconDoubleClick();
		assertTrue(m_controller.arlRSSDialogs.isEmpty());

		// Items already seen do not pop up again
		m_controller.verifyRSS();
		// Gives the second check time to pop up anything before asserting that nothing appeared.
		Thread.sleep(300);
		assertTrue(m_controller.arlRSSDialogs.isEmpty());
	}

	@Test
	public void eachFeedFailureShowsItsMessage() throws Exception {
		// A feed with no items must show message 11 from the constructor's first check.
		CL_Parameters.set("RSSFEED", serve("/empty", 200, feed(0)));
		m_controller = new CL_Controller();
		assertTrue(shown(text(11)));

		// Each later case sets the feed address directly: a 404 must show message 31, an HTML page
		// message 30, and text that is not XML a message containing #ERROR.
		m_controller.m_sRSSFeed = serve("/missing", 404, "");
		m_controller.verifyRSS();
		assertTrue(shown(text(31)));

		m_controller.m_sRSSFeed = serve("/html", 200, "<html><body/></html>");
		m_controller.verifyRSS();
		assertTrue(shown(text(30)));

		m_controller.m_sRSSFeed = serve("/text", 200, "not xml");
		m_controller.verifyRSS();
		assertTrue(shown("#ERROR : "));
	}

	@Test
	public void theMenuItemsSaveTheirSettings() throws Exception {
		CL_Parameters.set("RSSFEED", serve("/empty", 200, feed(0)));
		m_controller = new CL_Controller();

		// setSelected fires the item's listener, so the parameter is saved before the next line
		// reads it.
		m_controller.m_mnuItemMax3.setSelected(true);
		assertEquals("3", CL_Parameters.get("RSSDIALOGMAX"));

		m_controller.m_mnuItemGerman.setSelected(true);
		assertEquals("DEU", CL_Parameters.get("LANG"));
		assertTrue(shown(text(4)));

		input = serve("/feed", 200, feed(1));
		m_controller.m_mnuItemChangeRSS.doClick();
		assertEquals(input, CL_Parameters.get("RSSFEED"));
		assertTrue(read("XML/RSS.XML").contains("Item 1"));

		// Records with nothing between them are all forgotten too
		write("XML/RSS.XML", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RSS><RECORD><RSS_INDEX>1</RSS_INDEX></RECORD><RECORD><RSS_INDEX>2</RSS_INDEX></RECORD></RSS>");
		// The reset must remove every RECORD from RSS.XML, including records with nothing between
		// them, and confirm with message 18.
		m_controller.m_mnuItemResetRSS.doClick();
		assertTrue(shown(text(18)));
		assertFalse(read("XML/RSS.XML").contains("RECORD"));
	}

	@Test
	public void thePeriodicCheckCountsDownThirtyMinutesInTheTooltip() throws Exception {
		CL_Parameters.set("RSSFEED", serve("/empty", 200, feed(0)));
		m_controller = new CL_Controller();

		m_controller.m_mnuItemPeriod1.setSelected(true);
		assertEquals("1", CL_Parameters.get("RSSVERIFYPERIOD"));
		// With a period of 1 the tooltip must count down from 30:00 to 29:5x after 2.5 s. Period 0
		// must then end the check thread within 1.5 s.
		Thread.sleep(2500);
		assertTrue(m_controller.m_trayIcon.getToolTip(), m_controller.m_trayIcon.getToolTip().startsWith(text(29) + " 29:5"));

		m_controller.m_mnuItemPeriod0.setSelected(true);
		assertEquals("0", CL_Parameters.get("RSSVERIFYPERIOD"));
		Thread.sleep(1500);
		assertFalse(m_controller.thread.isAlive());
	}
}
