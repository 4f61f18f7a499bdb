/*
 * Stores the application's parameters as RECORD elements, each holding a PAR_NAME and a PAR_VALUE,
 * in one XML file. makeBak checks that the file still parses before copying it to a ".bak"
 * sibling, and it offers to restore from that copy when parsing fails. selectAll, get and set each
 * reopen and reparse the file on every call. set changes the DOM and then calls transformXml,
 * which writes the whole document back over the same path. Errors are reported through modal
 * dialogs, not thrown to the caller.
 */
package Application.Model;

import Bean.CL_BeanParameter;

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

public class CL_Parameters
implements CL_Constants{
	/**
	 * Resolved once, when the class loads; the backup lives at this path plus ".bak".
	 */
	private static String XMLFILE=CL_Path.getDefault()+"XML/PARAMETERS.XML";
	
	/**
	 * Parsing only validates the file; the parsed result is not used. Because the copy runs only
	 * after a successful parse, an unreadable file never overwrites the last good backup.
	 */
	public static void makeBak(){
		if (!(new File(XMLFILE)).exists()){return;}
		FileInputStream input=null;
		try{
		   	input=new FileInputStream(new File(XMLFILE));
		   	InputSource inputSource=new InputSource(input);
		   	DOMParser parser=new DOMParser();
		   	parser.parse(inputSource);
		    // Closed before the copy so the file is no longer held open while CL_File.copy reads
		    // it.
		    if (input!=null){
		    	try{input.close();}catch(Exception e){}
		    	input=null;
		    }
		    CL_File.copy(new File(XMLFILE),new File(XMLFILE+".bak"));
		}catch(Exception e){
		    if (input!=null){
		    	try{input.close();}catch(Exception em){}
		    	input=null;
		    }
			// Reaching here means the file did not parse or the copy failed; the dialog shows only
			// the path, not the exception text.
			CL_OptionPane.showMessageDialog((JFrame)null,"["+(new File(XMLFILE)).getPath()+"]"+"[.bak]","EasyRSS",JOptionPane.ERROR_MESSAGE);
			
			// An answer of No exits the application; any other answer copies the .bak over the main
			// file.
			if (JOptionPane.NO_OPTION==CL_OptionPane.showConfirmDialog((JFrame)null,"["+(new File(XMLFILE)).getName()+".bak]>>>["+(new File(XMLFILE)).getName()+"]"+" ?","EasyRSS",JOptionPane.YES_NO_OPTION)){
				System.exit(0);
			}else{
				CL_File.copy(new File(XMLFILE+".bak"),new File(XMLFILE));
		    }
	    }finally{
	    	if (input!=null){
	    		try{input.close();}catch(Exception e){}
	    	}
	    }
	}
	
	/**
	 * Builds one bean per RECORD, in document order. A record that lacks PAR_NAME or PAR_VALUE
	 * still yields a bean, with that field left unset.
	 */
	public static ArrayList<CL_BeanParameter> selectAll(){
		ArrayList<CL_BeanParameter> list=new ArrayList<>();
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
		   			CL_BeanParameter parameter=new CL_BeanParameter();
			   		for(int j=0;j<recordChildren.getLength();j++){
			   			if (recordChildren.item(j).getNodeName().equals("PAR_NAME")){
			   				parameter.setName(recordChildren.item(j).getTextContent());
			   			}
			   			// If a record has several PAR_VALUE children, the last one read wins
			   			// because setValue is called for each.
			   			if (recordChildren.item(j).getNodeName().equals("PAR_VALUE")){
			   				parameter.setValue(recordChildren.item(j).getTextContent());
			   			}
			   		}
			   		list.add(parameter);
		   		}
		   	}
		}catch(Exception e){
			// After an error the method still returns whatever beans were collected before the
			// failure, which may be none.
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+(new File(XMLFILE)).getName()+"]","EasyRSS",JOptionPane.ERROR_MESSAGE);
	    }finally{
	    	if (input!=null){
	    		try{input.close();}catch(Exception e){}
	    		input=null;
	        }
	    }
		return(list);
	}
	
	/**
	 * Unlike the licence lookup, this returns "" for all three cases: a missing file, no match,
	 * and a parse failure. Callers therefore cannot tell an empty stored value from an absent one.
	 */
	public static String get(String _sName){
		if (!new File(XMLFILE).exists()){return("");}
		boolean found=false;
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
			   			// found resets per record and, once set, only matches a PAR_VALUE that
			   			// comes later in the same record.
			   			if (recordChildren.item(j).getNodeName().equals("PAR_NAME")&&recordChildren.item(j).getTextContent().equals(_sName)){
			   				found=true;
			   			}
		   				if (found&&recordChildren.item(j).getNodeName().equals("PAR_VALUE")){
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
		return("");
	}
	
	/**
	 * No existence check here: if the file is missing, opening it throws, and the error dialog is
	 * shown.
	 */
	public static void set(String _sName,String _sValue){
		boolean found=false;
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
		   					// _sValue is passed through unchanged, including null, unlike the
		   					// other setters, which store "" for null.
		   					recordChildren.item(j).setTextContent(_sValue);
		   				}
		   			}
		   		}
		   	}
		   	// The file is rewritten even when no record matched, which only reformats it.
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
	 * Writes the full DOM over XMLFILE, indented and UTF-8 encoded.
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
