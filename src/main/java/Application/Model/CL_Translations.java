/*
 * The language file is found and parsed again on every call. Each direct RECORD child of the root
 * is searched for a TRA_INDEX whose text equals the number, and the first TRA_TEXTE after it in
 * the same record is returned. Null means no match or a failed read.
 */
package Application.Model;

import Application.CL_Application;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Looks up a text by number in the per-language file TRANSLATIONS_<lang>.XML. For example, "FRA"
 * reads TRANSLATIONS_FRA.XML.
 */
public class CL_Translations implements CL_Constants
{
  /// translate by index
  public static String translateByID(int _iIndex, String _sLang)
  {
    String XMLFILE = CL_Path.getDefault() + "XML/TRANSLATIONS_" + _sLang + ".XML";
    boolean ok=false;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      // The encoding comes from the language in CL_Application.m_sLang, not from _sLang, so the
      // file named by _sLang is decoded with the current language's encoding.
      src.setEncoding(CL_Languages.selectByCode(CL_Application.m_sLang).getEncoding());
      prsr.parse(src);
      Document doc = prsr.getDocument();
      {
        Node racine = doc.getDocumentElement();
        NodeList translationChildren = racine.getChildNodes();
        for (int k=0;k<translationChildren.getLength();k++)
        {
          if ((translationChildren.item(k).getNodeName()).equals("RECORD"))
          {
            Node recordNode = translationChildren.item(k);
            NodeList recordChildren = recordNode.getChildNodes();
            // The flag is reset for each record, so a match in one record never selects the text
            // of another.
            ok=false;
            for (int l=0;l<recordChildren.getLength();l++)
            {
              if (recordChildren.item(l).getNodeName().equals("TRA_INDEX"))
                if (recordChildren.item(l).getTextContent().equals(_iIndex+ ""))
                  ok=true;
              if (ok)
                if (recordChildren.item(l).getNodeName().equals("TRA_TEXTE"))
                {
                  // Closed here because the return skips the close that follows the loop.
                  if (fis != null) { try { fis.close(); } catch (Exception ex) {} fis = null; }
                  return recordChildren.item(l).getTextContent();
                }
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
    if (fis != null) { try { fis.close(); } catch (Exception ex) {} fis = null; }
    // Null both when no record matches and after an error that has been reported.
    return null;
  }
}
