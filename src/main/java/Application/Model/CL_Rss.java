/*
 * Keeps feed records in an XML file as RECORD elements under the root, each with RSS_INDEX,
 * RSS_TITLE, RSS_DESCRIPTION and RSS_LINK children. Each method except transformXml opens and
 * parses the whole file again, and addRecord, deleteRecordsMoreThan5 and deleteAll change that
 * tree in memory and pass it to transformXml, which writes it back over the same file. No method
 * throws; failures go to CL_OptionPane.showMessageDialog and the method returns whatever it has so
 * far. makeBak checks that the file parses before copying it, so it belongs before any change is
 * made.
 */
package Application.Model;

import Bean.CL_BeanRss;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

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

public class CL_Rss implements CL_Constants
{
  /**
   * Path shared by every method, fixed once when the class loads from CL_Path.getDefault().
   */
  private static String XMLFILE = CL_Path.getDefault() + "XML/RSS.XML";

  /// make a backup of the xml file //////////////
  public static void makeBak()
  {
    // With no file there is nothing to check or back up, so the method returns without any
    // message.
    if (!new File(XMLFILE).exists()) return;
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      // The parse only proves the file is well-formed XML; the tree is not used. A file that fails
      // here is never copied, so a damaged file cannot replace the last good .bak.
      prsr.parse(src);
      // The stream is closed and cleared before the copy, so the file is not held open while
      // CL_File.copy reads it.
      if (fis != null) { try { fis.close(); } catch (Exception ex) {} fis = null; }
      CL_File.copy(new File(XMLFILE), new File(XMLFILE+".bak"));
    }
    catch (Exception ex)
    {
      // The stream may still be open if the parse failed, so it is closed here before the
      // messages.
      if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
      CL_OptionPane.showMessageDialog
        ((JFrame) null, "[" + new File(XMLFILE).getPath() + "][.bak]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
      // Reached when the file cannot be read or parsed. An answer of No ends the program. Any other
      // answer copies the .bak file back over the damaged file.
      if (JOptionPane.NO_OPTION==CL_OptionPane.showConfirmDialog
        ((JFrame) null, "[" + new File(XMLFILE).getName() + ".bak]>>>[" + new File(XMLFILE).getName() + "] ?",
         "EasyRSS", JOptionPane.YES_NO_OPTION))
        System.exit(0);
      else
        CL_File.copy(new File(XMLFILE+".bak"), new File(XMLFILE));
    }
    finally
    {
      if (fis != null) { try { fis.close(); } catch (Exception ex2) {} }
    }
  }

 /// maxID /////////////////////////////////////////
 public static String maxID()
  {
   // Returns one more than the largest RSS_INDEX as a String. Indexes 3, 7 and 5 give "8", and a
   // file with no records gives "1".
   long lMaxID=0;
   FileInputStream fis = null;
   try
    {
     fis = new FileInputStream(new File(XMLFILE));
     InputSource src = new InputSource(fis);
     DOMParser prsr = new DOMParser();
     prsr.parse(src);
     Document doc = prsr.getDocument();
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
           // The text must parse as a long. Text such as "abc" throws, the catch reports it, and
           // the largest value seen before it, plus one, is still returned.
           if (recordChildren.item(l).getNodeName().equals("RSS_INDEX"))
            if (lMaxID<Long.parseLong(recordChildren.item(l).getTextContent()))
             lMaxID=Long.parseLong(recordChildren.item(l).getTextContent());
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
     if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
    }
   // On any failure, including a missing file, the result is the partial maximum plus one, so it
   // is "1" if nothing was read.
   return lMaxID+1 + "";
  }

  /// exists ////////////////////////////////////////
  public static boolean exists(CL_BeanRss _bn)
  {
    // True only when one RECORD matches the bean in title, description and link all at once;
    // matches spread over different records do not count.
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      Node racine = doc.getDocumentElement();
      NodeList rssChildren = racine.getChildNodes();
      for (int k=0;k<rssChildren.getLength();k++)
      {
        if ((rssChildren.item(k).getNodeName()).equals("RECORD"))
        {
          Node recordNode = rssChildren.item(k);
          NodeList recordChildren = recordNode.getChildNodes();
          // The three flags are reset for each record, so a match in one record cannot carry into
          // the next.
          boolean bSameTitle=false;
          boolean bSameDescription=false;
          boolean bSameLink=false;
          for (int l=0;l<recordChildren.getLength();l++)
          {
            if (recordChildren.item(l).getNodeName().equals("RSS_TITLE"))
              if (recordChildren.item(l).getTextContent().equals(_bn.getTitle())) bSameTitle=true;
            if (recordChildren.item(l).getNodeName().equals("RSS_DESCRIPTION"))
              if (recordChildren.item(l).getTextContent().equals(_bn.getDescription())) bSameDescription=true;
            if (recordChildren.item(l).getNodeName().equals("RSS_LINK"))
              if (recordChildren.item(l).getTextContent().equals(_bn.getLink())) bSameLink=true;
          }
          if (bSameTitle && bSameDescription && bSameLink)
          {
            // There is no finally block here, so the stream must be closed before this early
            // return.
            if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
            return true;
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
    if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
    // False also after a read or parse error, so callers cannot tell a failure from no match.
    return false;
  }

  /// add ///////////////////////////////////////////
  public static void addRecord(CL_BeanRss _bn)
  {
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      // Builds the record in the order index, title, description, link, with the same element
      // names that selectAll and exists look for.
      Node record = doc.createElement("RECORD");
      {
        Node recordIndex = doc.createElement("RSS_INDEX");
        record.appendChild(recordIndex);
        {
          // maxID opens and parses the file a second time. It sees the file on disk, which this
          // method has not written yet, so the new index is one more than the largest stored.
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
      }
      Node racine = doc.getDocumentElement();
      // The new record goes after every existing child of the root element.
      racine.appendChild(record);
      // Merges adjacent text nodes under the root before the tree is written.
      doc.getDocumentElement().normalize();
      // Rewrites the whole file. A failure there is reported inside transformXml and is not seen
      // by this catch.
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
      if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
    }
  }

  /// SELECT /////////////////////////////////////////
  public static ArrayList<CL_BeanRss> selectAll()
  {
    // Records are added in document order, which is the order addRecord appended them.
    ArrayList<CL_BeanRss> al = new ArrayList<CL_BeanRss>();
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      Node racine = doc.getDocumentElement();
      NodeList rssChildren = racine.getChildNodes();
      for (int k=0;k<rssChildren.getLength();k++)
      {
        if ((rssChildren.item(k).getNodeName()).equals("RECORD"))
        {
          Node recordNode = rssChildren.item(k);
          NodeList recordChildren = recordNode.getChildNodes();
          // A fresh bean for each RECORD. A child that is missing leaves that field unset, and
          // when a name repeats, the last one wins.
          CL_BeanRss bn = new CL_BeanRss();
          for (int l=0;l<recordChildren.getLength();l++)
          {
            if (recordChildren.item(l).getNodeName().equals("RSS_INDEX"))
              bn.setIndex(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("RSS_TITLE"))
              bn.setTitle(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("RSS_DESCRIPTION"))
              bn.setDescription(recordChildren.item(l).getTextContent());
            if (recordChildren.item(l).getNodeName().equals("RSS_LINK"))
              bn.setLink(recordChildren.item(l).getTextContent());
          }
          // The bean is added even if the RECORD had none of the four expected children.
          al.add(bn);
        }
      }
    }
    catch (Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
    }
    // After an error the list holds the records read before it, and it may be empty.
    return al;
  }

  /// delete records beyond the fifth ///////////////////////////
  public static void deleteRecordsMoreThan5()
  {
    // Records are counted from the end of the document, where addRecord appends the newest, by their
    // RSS_INDEX children, not by index value. A RECORD with two RSS_INDEX children counts twice.
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(new File(XMLFILE));
      InputSource src = new InputSource(fis);
      DOMParser prsr = new DOMParser();
      prsr.parse(src);
      Document doc = prsr.getDocument();
      int iRecords=0;
      {
        Node racine = doc.getDocumentElement();
        NodeList rssChildren = racine.getChildNodes();
        // The NodeList is live. Walking from the end means a removal only shifts children already
        // visited. With eight records, the three first in the document get counts 6, 7 and 8 and
        // are removed, and the last five stay.
        for (int k=rssChildren.getLength()-1;k>=0;k--)
        {
          if ((rssChildren.item(k).getNodeName()).equals("RECORD"))
          {
            Node recordNode = rssChildren.item(k);
            NodeList recordChildren = recordNode.getChildNodes();
            for (int l=0;l<recordChildren.getLength();l++)
            {
              if (recordChildren.item(l).getNodeName().equals("RSS_INDEX"))
              {
                iRecords++;
                // From the sixth newest record on, the record is detached from the root, once.
                if (iRecords>5)
                {
                  recordNode.getParentNode().removeChild(recordNode);
                  // Stops scanning the children of the record that was just removed.
                  break;
                }
              }
            }
          }
        }
      }
      // The file is rewritten even when five or fewer records were found and nothing was removed.
      transformXml(doc);
    }
    catch (Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
    }
  }
  
  /**
   * Removes each RECORD that is a direct child of the root and keeps the root and any other
   * children. The emptied tree is written back.
   */
  public static void deleteAll()
  {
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
        // Walked from the end, so a removal never shifts a child that is still to be looked at.
        for (int k=rssChildren.getLength()-1;k>=0;k--)
        {
          if ((rssChildren.item(k).getNodeName()).equals("RECORD"))
          {
            rssChildren.item(k).getParentNode().removeChild(rssChildren.item(k));
          }
        }
      }
      transformXml(doc);
    }
    catch (Exception ex)
    {
      CL_OptionPane.showMessageDialog
        ((JFrame) null, ex.getMessage() + " [" + new File(XMLFILE).getName() + "]",
         "EasyRSS", JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      if (fis != null) { try { fis.close(); } catch (Exception ex2) {} fis = null; }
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
