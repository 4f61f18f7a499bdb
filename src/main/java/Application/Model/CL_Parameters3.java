/*
 * Updates values in a separate parameters XML file that uses the same RECORD/PAR_NAME/PAR_VALUE
 * layout. updateRecord parses the file, edits every matching record in memory, then calls
 * transformXml to write the document back over the same path. Failures are reported in an error
 * dialog.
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

public class CL_Parameters3
implements CL_Constants{
	/**
	 * Resolved once, when the class loads.
	 */
	private static String XMLFILE=CL_Path.getDefault()+"XML/PARAMETERS3.XML";
	
	/**
	 * Has no existence check, so a missing file shows the error dialog. Every record whose name
	 * matches is updated.
	 */
	public static void updateRecord(String _sName,String _sValue){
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
		   		if(parameterChildren.item(i).getNodeName().equals("RECORD")){
		   			Node recordNode=parameterChildren.item(i);
		   			NodeList recordChildren=recordNode.getChildNodes();
				   	found=false;
				   	for(int j=0;j<recordChildren.getLength();j++){
			   			// A record named "TRYS" never sets found, so this method cannot change
			   			// that record's value even when _sName is "TRYS".
			   			if(recordChildren.item(j).getNodeName().equals("PAR_NAME")&&
			   			   !recordChildren.item(j).getTextContent().equals("TRYS")&&
			   			   recordChildren.item(j).getTextContent().equals(_sName)
			   			   ){found=true;}
		   				if(found&&recordChildren.item(j).getNodeName().equals("PAR_VALUE")){
		   					// A null value is written as an empty element.
		   					if(_sValue==null){
		   						recordChildren.item(j).setTextContent("");
		   					}else{
		   						recordChildren.item(j).setTextContent(_sValue);
		   					}
		   				}
		   			}
		   		}
		   	}
		   	// The rewrite happens even when nothing matched.
		   	transformXml(document);
		}catch(Exception e){
			CL_OptionPane.showMessageDialog((JFrame)null,e.getMessage()+" ["+(new File(XMLFILE)).getName()+"]","EasyRSS",JOptionPane.ERROR_MESSAGE);
	    }finally{
	    	if(input!=null){
	    		try{input.close();}catch(Exception e){}
	    		input=null;
	        }
	    }
	}
	
	/**
	 * Replaces XMLFILE with the serialised DOM, indented and UTF-8 encoded.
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
