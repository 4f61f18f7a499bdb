/*
 * Appends feed records to a separate RSS3.XML file that uses the same RECORD layout, with
 * RSS_INDEX, RSS_TITLE, RSS_DESCRIPTION and RSS_LINK. importRecord parses the file, asks maxID for
 * the next index, and maxID parses the file again on its own. importRecord then appends the new
 * record to the root and passes the tree to transformXml, which overwrites the file. Errors in any
 * step are reported through CL_OptionPane and not thrown.
 */
package Application.Model;

import Bean.CL_BeanRss;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Rss3 implements CL_Constants
{
  /**
   * File path shared by all three methods, fixed when the class loads.
   */
  private static String XMLFILE = CL_Path.getDefault() + "XML/RSS3.XML";
  
  /// maxID //////////////////////////////////
  public static String maxID()
  {
    // The result is the largest RSS_INDEX plus one. Indexes 2 and 9 give "10", and no records give
    // "1".
    long lMaxID=0;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      {
        Node racine = doc.getDocumentElement();
        NodeList rssChildren = racine.getChildNodes();
        for (int k=0;k<rssChildren.getLength();k++)
        {
          if ((rssChildren.item(k).getNodeName()).equals("RECORD"))
          {
            Node recordNode = rssChildren.item(k);
            NodeList recordChildren = recordNode.getChildNodes();
            for (int l=0;l<recordChildren.getLength();l++)
            {
              // Only RSS_INDEX children of direct RECORD children of the root are read. Text that
              // does not parse as a long ends the scan through the catch.
              if (recordChildren.item(l).getNodeName().equals("RSS_INDEX"))
                if (lMaxID<Long.parseLong(recordChildren.item(l).getTextContent()))
                  lMaxID=Long.parseLong(recordChildren.item(l).getTextContent());
            }
          }
        }
      }
    }
    catch(Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      if (fis != null) { try { fis.close(); } catch (Exception ex) {} fis = null; }
    }
    // On a missing or unreadable file this still returns the partial maximum plus one, "1" if
    // nothing was read.
    return lMaxID+1 + "";
  }
  
  /// import ////////////////////////////////////////
  public static void importRecord(CL_BeanRss _bn)
  {
    // Adds one record built from the bean's title, description and link under a newly numbered
    // index. No check for duplicates is made here.
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      {
        Node record = doc.createElement("RECORD");
        
        Node recordIndex = doc.createElement("RSS_INDEX");
        record.appendChild(recordIndex);
        {
          // maxID reads the unchanged file on disk, so the new index follows the largest index
          // already stored.
          Node value = doc.createTextNode(maxID());
          recordIndex.appendChild(value);
        }
        
        Node recordTitle = doc.createElement("RSS_TITLE");
        record.appendChild(recordTitle);
        {
          Node value = doc.createTextNode(_bn.getTitle());
          recordTitle.appendChild(value);
        }
        
        Node recordDescription = doc.createElement("RSS_DESCRIPTION");
        record.appendChild(recordDescription);
        {
          Node value = doc.createTextNode(_bn.getDescription());
          recordDescription.appendChild(value);
        }
        
        Node recordLink = doc.createElement("RSS_LINK");
        record.appendChild(recordLink);
        {
          Node value = doc.createTextNode(_bn.getLink());
          recordLink.appendChild(value);
        }
        
        // The record is attached to the root element, after its existing children.
        Node racine = doc.getDocumentElement();
        racine.appendChild(record);
      }
      // Adjacent text nodes are merged before the tree is written.
      doc.getDocumentElement().normalize();
      // The whole file is rewritten from the in-memory tree. A write failure is reported inside
      // transformXml only.
      transformXml(doc);
    }
    catch(Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      if (fis != null) { try { fis.close(); } catch (Exception ex) {} fis = null; }
    }
  }
  
  /// xml writer //////////////////////////////////////
  public static void transformXml(org.w3c.dom.Document _document)
  {
    try
    {
      Source source = new DOMSource(_document);
      File file = new File(XMLFILE);
      Result resultat = new StreamResult(file);
      TransformerFactory fabrique = TransformerFactory.newInstance();
      Transformer transformer = fabrique.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.transform(source, resultat);
    }
    catch(Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
  }

}
