/*
 * JUnit tests that drive program start against the shared temporary install from CL_TestSupport,
 * which reset() lays out again before each test. They cover a missing marker file, merging XMLNEW
 * templates into XML, restoring a broken parameter file from its .bak, splash sizing and the
 * first-start language dialog. The support timer answers option panes with the value in answer,
 * and exits() turns System.exit into a result. Tests that bring up the tray remove its icon
 * afterwards.
 */
package Application;

import static Application.CL_TestSupport.*;
import static org.junit.Assert.*;

import Application.Model.CL_Parameters;

import Options.CL_StartLangDialog;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import java.awt.SystemTray;
import java.awt.event.WindowEvent;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

/**
 * Start of the program : start check, data upgrade, splash screen, first start.
 */
public class CL_ApplicationTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void withoutMarkerTheCommandIsShownAndTheProgramExits() throws Exception {
		Files.delete(INSTALL.resolve("XML/EASYRSS.HERE"));
		// Without XML/EASYRSS.HERE, initialize must try to exit after showing a message that holds
		// the launch command, and must do so before any PARAMETERS.XML.bak is written.
		assertTrue(exits(() -> new CL_Application().initialize()));
		assertTrue(shown("java -jar"));
		assertFalse(Files.exists(INSTALL.resolve("XML/PARAMETERS.XML.bak")));
	}

	@Test
	public void xmlNewTemplatesAreMergedAndRemoved() throws Exception {
		String sTemplate = read("XML/PARAMETERS.XML");
		// The live file gets FIRSTSTART false and LANG GBR, replacing the template's true and FRA,
		// so the test can see that the merge keeps user values.
		write("XML/PARAMETERS.XML", sTemplate.replace("<PAR_VALUE>true</PAR_VALUE>", "<PAR_VALUE>false</PAR_VALUE>").replace("<PAR_VALUE>FRA</PAR_VALUE>", "<PAR_VALUE>GBR</PAR_VALUE>"));
		write("XML/RSS.XML", "<RSS><RECORD><RSS_INDEX>4</RSS_INDEX><RSS_TITLE>Old</RSS_TITLE><RSS_DESCRIPTION>D</RSS_DESCRIPTION><RSS_LINK>L</RSS_LINK></RECORD></RSS>");
		// The new template adds a NEWPARAM record that the live file lacks; after the merge it
		// must be present with its template value.
		write("XMLNEW/PARAMETERS.XML", sTemplate.replace("</PARAMETERS>", "<RECORD><PAR_NAME>NEWPARAM</PAR_NAME><PAR_VALUE>new</PAR_VALUE></RECORD></PARAMETERS>"));
		write("XMLNEW/RSS.XML", "<RSS></RSS>");
		write("XMLNEW/LANGUAGES.XML", read("XML/LANGUAGES.XML"));
		// LANGUAGES.XML now exists only in XMLNEW, so the merge must copy it into XML before
		// XMLNEW is removed.
		Files.delete(INSTALL.resolve("XML/LANGUAGES.XML"));
		// No feed is entered, so the tray comes up without checking a feed
		answer = JOptionPane.CANCEL_OPTION;
		CL_Application.m_sLang = "FRA";
		new CL_Application().initialize();
		// The tray icon is removed so that it does not carry over into later tests.
		SystemTray.getSystemTray().remove(CL_Application.m_controller.m_trayIcon);

		assertEquals("GBR", CL_Parameters.get("LANG"));
		assertEquals("false", CL_Parameters.get("FIRSTSTART"));
		assertEquals("new", CL_Parameters.get("NEWPARAM"));
		assertTrue(read("XML/RSS.XML").contains("<RSS_TITLE>Old</RSS_TITLE>"));
		assertTrue(Files.exists(INSTALL.resolve("XML/LANGUAGES.XML")));
		assertFalse(Files.exists(INSTALL.resolve("XMLNEW")));
		assertTrue(Files.exists(INSTALL.resolve("XML/PARAMETERS.XML.bak")));
		// Not the first start : the vendor pages open in the user's language
		assertTrue(browsed("/downloads.aspx?LANGUAGE=GBR"));
	}

	@Test
	public void aBrokenFileIsRestoredFromItsBakOrTheProgramExits() throws Exception {
		// The first call makes a .bak from the good file. After the file is broken, a YES answer
		// lets the next makeBak restore it, so LANG reads FRA again; a NO answer on the same
		// broken file must end the program.
		CL_Parameters.makeBak();
		write("XML/PARAMETERS.XML", "<PARAMETERS><RECORD>");
		answer = JOptionPane.YES_OPTION;
		CL_Parameters.makeBak();
		assertEquals("FRA", CL_Parameters.get("LANG"));

		write("XML/PARAMETERS.XML", "<PARAMETERS><RECORD>");
		answer = JOptionPane.NO_OPTION;
		assertTrue(exits(CL_Parameters::makeBak));
	}

	@Test
	public void theSplashTakesTheSizeOfItsImage() throws Exception {
		CL_SplashScreen f = new CL_SplashScreen();
		CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f, INSTALL + "/Images/splashimage.gif");
		loader.start();
		loader.join();
		assertTrue(CL_SplashScreen.imageLoaded);
		// The frame must take the image's 400x250 size through positionAtCenter, which the loader
		// thread calls; join ensures the thread has finished before these asserts.
		assertEquals(400, f.getWidth());
		assertEquals(250, f.getHeight());
		f.dispose();
	}

	@Test
	public void theFirstStartSavesTheChosenLanguageAndStartsTheTray() throws Exception {
		// Cleared so that the poll below only sees a controller created by this OK.
		CL_Application.m_controller = null;
		answer = JOptionPane.CANCEL_OPTION;
		CL_StartLangDialog dlg = new CL_StartLangDialog(new CL_Application());
		// These casts reach into the layout: the panel's component 1 is the combo box (added
		// second), and component 2 is the button pane whose only child is OK. Reordering the
		// constructor's add calls breaks them.
		JComboBox<?> cbo = (JComboBox<?>) ((java.awt.Container) dlg.getContentPane().getComponent(0)).getComponent(1);
		cbo.setSelectedItem("English");
		JButton ok = (JButton) ((java.awt.Container) ((java.awt.Container) dlg.getContentPane().getComponent(0)).getComponent(2)).getComponent(0);
		ok.doClick();

		// The tray starts on another thread, so this polls for up to about ten seconds for the
		// controller to appear.
		for (int i = 0; i < 100 && CL_Application.m_controller == null; i++)
			Thread.sleep(100);
		assertNotNull(CL_Application.m_controller);
		SystemTray.getSystemTray().remove(CL_Application.m_controller.m_trayIcon);
		assertEquals("GBR", CL_Application.m_sLang);
		assertEquals("GBR", CL_Parameters.get("LANG"));
		assertEquals("false", CL_Parameters.get("FIRSTSTART"));
		assertFalse(dlg.isDisplayable());
	}

	@Test
	public void closingTheFirstStartDialogWithoutOkEndsTheProgram() throws Exception {
		CL_StartLangDialog dlg = new CL_StartLangDialog(new CL_Application());
		// WINDOW_CLOSING reaches the dialog's listener, whose System.exit is caught; FIRSTSTART
		// still reading true shows that nothing was saved.
		assertTrue(exits(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING))));
		assertEquals("true", CL_Parameters.get("FIRSTSTART"));
		dlg.dispose();
	}
}
