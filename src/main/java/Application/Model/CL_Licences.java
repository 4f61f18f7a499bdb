/*
 * Reads and rewrites single name/value entries in the licence XML file. The file's root element
 * holds RECORD elements, and each RECORD pairs a PAR_NAME child with a PAR_VALUE child. Every call
 * to get or set opens and parses the whole file again, so no state is kept between calls. set
 * edits the parsed DOM in memory, then calls transformXml, which writes the full document back
 * over the same path. Any error is shown in a modal error dialog instead of being thrown.
 */
package Application.Model;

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

public class CL_Licences
implements CL_Constants{
	/**
	 * Resolved once, when the class loads, against the default base path; every method in this
	 * class reads or writes this one file.
	 */
	private static String XMLFILE=CL_Path.getDefault()+"XML/LICENCE.XML";
	
	public static boolean exists(){
		return new File(XMLFILE).exists();
	}
	
	/**
	 * Returns "" when the file is absent and null when no record matches or parsing fails. For
	 * example, <RECORD><PAR_NAME>K</PAR_NAME><PAR_VALUE>7</PAR_VALUE></RECORD> gives "7" for
	 * get("K").
	 */
	public static String get(String _sName){
		boolean found=false;
		if (!exists()){return("");}
		FileInputStream input=null;
		try{
		   	input=new FileInputStream(new File(XMLFILE));
		   	InputSource inputSource=new InputSource(input);
		   	DOMParser parser=new DOMParser();
		   	parser.parse(inputSource);
		   	Document document=parser.getDocument();
		   	NodeList parameterChildren=document.getDocumentElement().getChildNodes();
		   	// The root's child list also holds whitespace "#text" nodes, so only nodes named
		   	// RECORD are inspected.
		   	for(int i=0;i<parameterChildren.getLength();i++){
		   		if (parameterChildren.item(i).getNodeName().equals("RECORD")){
		   			Node recordNode=parameterChildren.item(i);
		   			NodeList recordChildren=recordNode.getChildNodes();
				   	found=false;
				   	for(int j=0;j<recordChildren.getLength();j++){
			   			// Once the name matches, found stays true for the rest of this record, so
			   			// a PAR_VALUE is only picked up if it comes after its PAR_NAME.
			   			if (recordChildren.item(j).getNodeName().equals("PAR_NAME")&&recordChildren.item(j).getTextContent().equals(_sName)){
			   				found=true;
			   			}
		   				if (found&&recordChildren.item(j).getNodeName().equals("PAR_VALUE")){
		   				    // The return below skips the cleanup after the catch, so the stream is
		   				    // closed here first.
		   				    if (input!=null){
		   				    	try{input.close();}catch(Exception e){}
		   				    	input=null;
		   			        }
		   					return(recordChildren.item(j).getTextContent());
		   				}
		   			}
		   		}
		   	}
		}catch(Exception e){
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+(new File(XMLFILE)).getName()+"]","EasyRSS",JOptionPane.ERROR_MESSAGE);
		}
	    if (input!=null){
	        try{input.close();}catch(Exception e){}
	        input=null;
	    }
		return(null);
	}
	
	/**
	 * Does nothing if the file is missing. Every matching record is updated, not only the first,
	 * and the file is rewritten even when nothing matched.
	 */
	public static void set(String _sName,String _sValue){
		boolean found=false;
		if (!exists()){return;}
		FileInputStream input=null;
		try{
		   	input=new FileInputStream(new File(XMLFILE));
		   	InputSource inputSource=new InputSource(input);
		   	DOMParser parser=new DOMParser();
		   	parser.parse(inputSource);
		   	Document document=parser.getDocument();
		   	NodeList parameterChildren=document.getDocumentElement().getChildNodes();
		   	for(int i=0;i<parameterChildren.getLength();i++){
		   		if (parameterChildren.item(i).getNodeName().equals("RECORD")){
		   			Node recordNode=parameterChildren.item(i);
		   			NodeList recordChildren=recordNode.getChildNodes();
				   	found=false;
				   	for(int j=0;j<recordChildren.getLength();j++){
			   			if (recordChildren.item(j).getNodeName().equals("PAR_NAME")&&recordChildren.item(j).getTextContent().equals(_sName)){
			   				found=true;
			   			}
		   				if (found&&recordChildren.item(j).getNodeName().equals("PAR_VALUE")){
		   					// A null value is stored as an empty element rather than passed to the
		   					// DOM.
		   					if (_sValue==null){
		   						recordChildren.item(j).setTextContent("");
		   					}else{
		   						recordChildren.item(j).setTextContent(_sValue);
		   					}
		   				}
		   			}
		   		}
		   	}
		   	transformXml(document);
		}catch(Exception e){
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+(new File(XMLFILE)).getName()+"]","EasyRSS",JOptionPane.ERROR_MESSAGE);
	    }finally{
	    	if (input!=null){
	    		try{input.close();}catch(Exception e){}
	    		input=null;
	        }
	    }
	}
	
	/**
	 * Serialises the whole DOM over XMLFILE with indentation and UTF-8 encoding, replacing the
	 * previous content.
	 */
	public static void transformXml(Document _document){
		try{
		    Source source=new DOMSource(_document);
		    File file=new File(XMLFILE);
		    Result resultat=new StreamResult(file);
		    TransformerFactory fabrique=TransformerFactory.newInstance();
		    Transformer transformer=fabrique.newTransformer();
		    transformer.setOutputProperty(OutputKeys.INDENT,"yes");
		    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		    transformer.transform(source,resultat);
		}catch(Exception e){
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+(new File(XMLFILE)).getName()+"]","EasyRSS",JOptionPane.ERROR_MESSAGE);
		}
	}
}
