/*
 * Reads language records from XML/LANGUAGES.XML under the default path, parsing the whole file
 * again on every call. Each of the three methods walks the direct children of the root element and
 * treats each RECORD element as one language. It fills a CL_BeanLanguage from the LAN_INDEX,
 * LAN_ENCODING, LAN_CODE and LAN_COUNTRY children. selectAll returns every record, while
 * selectByCode and selectByID return the first record whose code or index text matches. On any
 * failure the error is shown in a dialog with the file name, and the caller gets what was gathered
 * so far or null.
 */
package Application.Model;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/****************************************************************************************************
 * <br>
 * This class handle the table LANGUAGES<br>
 * <br>
 ****************************************************************************************************/

public class CL_Languages implements CL_Constants {

	/**
	 * The path is captured once when the class loads, and every later call reads this same file.
	 */
	private static String XMLFILE = CL_Path.getDefault() + "XML/LANGUAGES.XML";

	/****************************************************************************************************
	 * <br> selectAll <br>
	 * 
	 * @return ArrayList<CL_BeanLanguage>
	 ****************************************************************************************************/
	public static ArrayList<CL_BeanLanguage> selectAll() {
		// The list is created before the try so records parsed before an error are still returned.
		ArrayList<CL_BeanLanguage> al = new ArrayList<CL_BeanLanguage>();
		CL_BeanLanguage bm;
		DOMParser prsr;
		Document doc;
		FileInputStream fis = null;
		int k, l;

		try {

			fis = new FileInputStream(new File(XMLFILE));

			InputSource src = new InputSource(fis);
			prsr = new DOMParser();

			prsr.parse(src);
			doc = prsr.getDocument();

			// Root element
			NodeList languageChildren = doc.getDocumentElement().getChildNodes();
			// Only elements named RECORD count; whitespace text nodes between them are named #text
			// and are skipped.
			for (k = 0; k < languageChildren.getLength(); k++) {

				// Record
				if (languageChildren.item(k).getNodeName().equals("RECORD")) {

					Node recordNode = languageChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();

					bm = new CL_BeanLanguage();

					// Children are matched by name in any order. A missing field leaves the bean's
					// default, and a repeated one keeps the last value. A LAN_INDEX that is not an
					// integer throws NumberFormatException, which ends the whole scan.
					for (l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("LAN_INDEX"))
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						if (recordChildren.item(l).getNodeName().equals("LAN_ENCODING"))
							bm.setEncoding(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals("LAN_CODE"))
							bm.setCode(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals("LAN_COUNTRY"))
							bm.setCountry(recordChildren.item(l).getTextContent());
					}

					al.add(bm);
				}
			}

			return al;

		} catch (Exception e) {
			// The dialog shows the exception message with the file name, then execution falls
			// through to the final return with the partial list.
			CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EasyRSS", JOptionPane.ERROR_MESSAGE);
		}

		finally {
			// The stream is closed on both the success and the error path; a failure to close is
			// ignored.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}

		return al;
	}

	/****************************************************************************************************
	 * <br> selectByCode <br>
	 * 
	 * @param String _sCode ;
	 * @return CL_BeanLanguage
	 ****************************************************************************************************/
	public static CL_BeanLanguage selectByCode(String _sCode) {
		DOMParser prsr;
		Document doc;
		FileInputStream fis = null;
		int k, l;

		try {

			fis = new FileInputStream(new File(XMLFILE));

			InputSource src = new InputSource(fis);
			prsr = new DOMParser();

			prsr.parse(src);
			doc = prsr.getDocument();

			// Root element
			NodeList languageChildren = doc.getDocumentElement().getChildNodes();

			// Children
			for (k = 0; k < languageChildren.getLength(); k++) {

				// Record
				if (languageChildren.item(k).getNodeName().equals("RECORD")) {

					Node recordNode = languageChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();

					boolean ok = false;
					CL_BeanLanguage bl = new CL_BeanLanguage();

					// The record is built in full before the match is checked, so a LAN_CODE
					// listed before the other fields still yields a complete bean. The match is an
					// exact, case-sensitive comparison, and a null code never matches.
					for (l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("LAN_INDEX"))
							bl.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						if (recordChildren.item(l).getNodeName().equals("LAN_ENCODING"))
							bl.setEncoding(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals("LAN_CODE")) {
							bl.setCode(recordChildren.item(l).getTextContent());
							if (recordChildren.item(l).getTextContent().equals(_sCode))
								ok = true;
						}
						if (recordChildren.item(l).getNodeName().equals("LAN_COUNTRY"))
							bl.setCountry(recordChildren.item(l).getTextContent());
					}

					// The first matching record wins; later records with the same code are never
					// reached.
					if (ok)
						return bl;
				}
			}

		} catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EasyRSS", JOptionPane.ERROR_MESSAGE);
		}

		finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}

		// Null means no record matched or the file could not be read or parsed.
		return null;
	}

	/****************************************************************************************************
	 * <br> selectByID <br>
	 * 
	 * @param int _iIndex ;
	 * @return CL_BeanLanguage
	 ****************************************************************************************************/
	public static CL_BeanLanguage selectByID(int _iIndex) {
		DOMParser prsr;
		Document doc;
		FileInputStream fis = null;
		int k, l;

		try {

			fis = new FileInputStream(new File(XMLFILE));

			InputSource src = new InputSource(fis);
			prsr = new DOMParser();

			prsr.parse(src);
			doc = prsr.getDocument();

			// Root element
			NodeList languageChildren = doc.getDocumentElement().getChildNodes();

			// Children
			for (k = 0; k < languageChildren.getLength(); k++) {

				// Record
				if (languageChildren.item(k).getNodeName().equals("RECORD")) {

					Node recordNode = languageChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();

					boolean ok = false;
					CL_BeanLanguage bl = new CL_BeanLanguage();

					for (l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("LAN_INDEX")) {
							bl.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
							// The index is compared as text. For _iIndex 7 the text must be
							// exactly "7", so a stored "07" parses to 7 but does not match.
							// Parsing runs first, so a non-numeric index throws before the
							// comparison.
							if (recordChildren.item(l).getTextContent().equals("" + _iIndex))
								ok = true;
						}
						if (recordChildren.item(l).getNodeName().equals("LAN_ENCODING"))
							bl.setEncoding(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals("LAN_CODE"))
							bl.setCode(recordChildren.item(l).getTextContent());
						if (recordChildren.item(l).getNodeName().equals("LAN_COUNTRY"))
							bl.setCountry(recordChildren.item(l).getTextContent());
					}

					if (ok)
						return bl;
				}
			}

		} catch (Exception e) {
			// Errors end the scan and lead to the null return below.
			CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EasyRSS", JOptionPane.ERROR_MESSAGE);
		}

		finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
				fis = null;
			}
		}

		return null;
	}
}
