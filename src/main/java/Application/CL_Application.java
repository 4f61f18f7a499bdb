/*
 * Starts the desktop application. main takes an optional path argument, then initialize checks for
 * a marker file and merges freshly shipped XML data files into the existing ones. It also shows a
 * splash screen, may open web pages and run an upgrade check, and finally either shows the
 * first-start language dialog or calls start. start reads the language parameter, requires system
 * tray support and creates the controller. The controller and the language code are kept in public
 * static fields, and m_sLang is reassigned from the LANG parameter before any language-dependent
 * page or message is shown.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_Rss;
import Application.Model.CL_Rss3;
import Application.Model.CL_Translations;

import Bean.CL_BeanParameter;
import Bean.CL_BeanRss;

import Constants.CL_Constants;

import Options.CL_StartLangDialog;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.SystemTray;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/****************************************************************************************************
 * <br>Class for MAIN APPLICATION <br>
 ****************************************************************************************************/

public class CL_Application extends Frame implements CL_Constants {

	private static final long serialVersionUID = -5487677374798276760L;

	/** Start language */
	public static String m_sLang = "FRA";

	/** EasyRSS controller */
	public static CL_Controller m_controller = null;

	/** EasyRSS path jar */
	public static String DEFAULT_JAR = System.getProperty("user.dir");

	/** SWT jar */
	public static String SWT_JAR = null;
	
	/****************************************************************************************************
	 * <br>initialize <br>
	 * 
	 * @return void
	 ****************************************************************************************************/
	public void initialize() {

		// Test if easyrss.jar not started with the java command
		// java -jar easyrss.jar "easyrsspath"
		try {

			// The marker file in the XML folder under the default path must exist. If it does not,
			// or if building the path throws, the user sees the expected launch command and the
			// process exits before any data file is touched.
			if (!new File(CL_Path.getDefault() + "XML/EASYRSS.HERE").exists()) {
				JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator + "easyrss.jar' '$INSTALL_PATH" + File.separator + "src" + File.separator + "'", "EasyRSS", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator + "easyrss.jar' '$INSTALL_PATH" + File.separator + "src" + File.separator + "'", "EasyRSS", JOptionPane.ERROR_MESSAGE);
			System.exit(0);

		}

		// Migrate the XML data files
		{
			// Both makeBak calls run before any XML file below is replaced or merged.
			CL_Parameters.makeBak();
			CL_Rss.makeBak();

			// Delete parameters3
			if (new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML").exists()) {
				// A leftover PARAMETERS3.XML is removed so the merge below starts from the newly
				// shipped template.
				new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML").delete();
			}

			// EasyRSS need to update XML files ?
			if (new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").exists()) {

				// If there are datas, update them
				if (new File(CL_Path.getDefault() + "XML/PARAMETERS.XML").exists()) {
					// The shipped template becomes PARAMETERS3.XML, each name/value pair of the
					// current PARAMETERS.XML is passed to CL_Parameters3.updateRecord, and the
					// result overwrites PARAMETERS.XML. Deleting the XMLNEW copy makes the test
					// above false on the next start, so the merge is not repeated.
					CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"));
					new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
					ArrayList<CL_BeanParameter> al = CL_Parameters.selectAll();
					for (int i = 0; i < al.size(); i++)
						CL_Parameters3.updateRecord(al.get(i).getName(), al.get(i).getValue());
					CL_File.copy(new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"));
				}

				// If there is no PARAMETERS.XML yet, copy the new one
				else {
					// With no existing parameters there is nothing to merge, so the template is
					// copied as it is.
					CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault() + "XML/PARAMETERS.XML"));
					new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
				}
			}

			// Delete rss3
			if (new File(CL_Path.getDefault() + "XML/RSS3.XML").exists()) {
				new File(CL_Path.getDefault() + "XML/RSS3.XML").delete();
			}

			// EasyRSS need to update XML files ?
			if (new File(CL_Path.getDefault() + "XMLNEW/RSS.XML").exists()) {

				// If there are datas, update them
				if (new File(CL_Path.getDefault() + "XML/RSS.XML").exists()) {
					// Same merge as for parameters: RSS3.XML starts from the shipped RSS.XML,
					// every record of the current RSS.XML is passed to CL_Rss3.importRecord, and
					// the result overwrites RSS.XML.
					CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/RSS.XML"), new File(CL_Path.getDefault() + "XML/RSS3.XML"));
					new File(CL_Path.getDefault() + "XMLNEW/RSS.XML").delete();
					ArrayList<CL_BeanRss> al = CL_Rss.selectAll();
					for (int i = 0; i < al.size(); i++)
						CL_Rss3.importRecord(al.get(i));
					CL_File.copy(new File(CL_Path.getDefault() + "XML/RSS3.XML"), new File(CL_Path.getDefault() + "XML/RSS.XML"));
				}

				// If there is no RSS.XML yet, copy the new one
				else {
					CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/RSS.XML"), new File(CL_Path.getDefault() + "XML/RSS.XML"));
					new File(CL_Path.getDefault() + "XMLNEW/RSS.XML").delete();
				}
			}

			// EasyRSS need to update XML files ?
			if (!new File(CL_Path.getDefault() + "XML/LANGUAGES.XML").exists() && new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML").exists()) {
				// LANGUAGES.XML is copied only when it is missing; an existing file is kept and
				// the shipped copy is deleted below.
				CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML"), new File(CL_Path.getDefault() + "XML/LANGUAGES.XML"));
			}

			// From here on the language comes from the LANG parameter, so the pages below open in it.
			m_sLang = CL_Parameters.get("LANG");

			// Once migration is done, the XMLNEW folder is emptied and removed. File.delete on a
			// folder succeeds only if it is empty, so any other file left inside keeps the folder,
			// and this block then runs again on the next start.
			if (new File(CL_Path.getDefault() + "XMLNEW").exists()) {

				new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML").delete();
				new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
				new File(CL_Path.getDefault() + "XMLNEW/RSS.XML").delete();

				new File(CL_Path.getDefault() + "XMLNEW").delete();

				if (new File(CL_Path.getDefault() + "advertising.jar").exists())
					new File(CL_Path.getDefault() + "advertising.jar").delete();

				// Redirect to the website
				if (!Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART")) && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {

					// Opens five pages in the browser, each URL constant followed by the language
					// code, with one-second pauses between them. This happens only when XMLNEW was
					// present and this is not the first start. Any failure silently ends the
					// sequence and skips the remaining pages.
					try {

						Desktop.getDesktop().browse(new URI(URL_EUROPESOFTWARES + m_sLang));
						try { Thread.sleep(1000); } catch (Exception e) {}

						Desktop.getDesktop().browse(new URI(URL_SOFTWARE + m_sLang));
						try { Thread.sleep(1000); } catch (Exception e) {}

						Desktop.getDesktop().browse(new URI(URL_DOWNLOADS + m_sLang));
						try { Thread.sleep(1000); } catch (Exception e) {}

						Desktop.getDesktop().browse(new URI(URL_SUPPORT + m_sLang));
						try { Thread.sleep(1000); } catch (Exception e) {}

						Desktop.getDesktop().browse(new URI(URL_ADVERTISING + m_sLang));

					} catch (Exception e) {}
				}

			}
		}

		// Show splash screen
		CL_SplashScreen f = new CL_SplashScreen();
		// The splash frame is borderless and centered. The loader is started, this thread sleeps
		// 3000 ms, and the splash is then hidden whatever the loader's progress.
		f.setUndecorated(true);
		f.positionAtCenter(1, 1);
		f.setVisible(true);
		CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f, CL_Path.getDefault() + "Images/splashimage.gif");
		loader.start();

		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		f.setVisible(false);

		// Open the website once in a while
		Random rn = new Random();
		// nextInt(20) yields 0 to 19, so the page opens on about one start in twenty.
		if (rn.nextInt(20) == 0 && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=ER0"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		rn = null;

		// Automatic upgrade check
		try {

			Calendar cal = Calendar.getInstance();
			// The last automatic download date plus 30 days is compared with now. For a value
			// stored 31 days ago the sum is yesterday, so the upgrade thread is created and today
			// is stored. A missing or unparsable value throws, and the catch stores today without
			// upgrading, which puts off the first check by 30 days.
			cal.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.get("AUTOMATICDOWNLOAD")));
			cal.add(Calendar.DAY_OF_YEAR, 30);

			// Last automatic download older than 30 days
			if (cal.getTime().before(new Date())) {
				// Upgrade easyrss
				new CL_AutomaticUpgradeThread(true);
				CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
			}

		} catch (Exception e) {
			CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
		}

		// First start : choose language
		if (Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART"))) {
			// parseBoolean is true only for "true" in any letter case, so a missing FIRSTSTART
			// counts as not first start. On a first start, start is not called here; the dialog
			// receives this frame instead.
			CL_StartLangDialog startDlg = new CL_StartLangDialog(this);
			startDlg.setVisible(true);
		} else {
			start();
		}
	}

	/****************************************************************************************************
	 * <br> start <br>
	 * @return void
	 ****************************************************************************************************/
	public void start() {

		// LANG is read again here, so a value saved between initialize and start is the one used
		// by the messages below.
		m_sLang = CL_Parameters.get("LANG");

		// Initialize tray bar
		if (!SystemTray.isSupported()) {
			// Without system tray support, translated message 21 is shown with the running Java
			// version and the process exits, so the controller is created only when a tray is
			// available.
			JOptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.translateByID(21, m_sLang) + " (" + System.getProperty("java.version") + ")"), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}

		// The controller lives in a static field, so calling start a second time replaces it.
		m_controller = new CL_Controller();

	}

	/****************************************************************************************************
	 * <br> getController <br>
	 * 
	 * @return CL_Controller
	 ****************************************************************************************************/
	public CL_Controller getController() {
		return m_controller;
	}

	/****************************************************************************************************
	 * <br> main <br>
	 * 
	 * @param String[] args ;
	 * @return void
	 ****************************************************************************************************/
	public static void main(String[] args) {

		// Only exactly one argument is used; zero or several arguments keep the working directory.
		if (args.length == 1) {
			DEFAULT_JAR = args[0];
		}

		try {
			// Any exception escaping initialize, including one from start, is shown with its
			// message and ends the process with status 0.
			CL_Application theApp = new CL_Application();
			theApp.initialize();
		} catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage(), "EasyRSS", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
}
