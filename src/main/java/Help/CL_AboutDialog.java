/*
 * Builds a fixed-size about box. The dialog stacks, in a single GridBagLayout column, the version,
 * a translated description, two link labels, a red-bordered panel with the Java home and version,
 * and a blue-bordered panel with the working directory. Blank labels are placed between these
 * blocks as spacers. A close button in the south area hides the dialog. All text is translated
 * once, in the constructor.
 */
package Help;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class CL_AboutDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = -7821497888177722419L;

	public CL_AboutDialog()
	{
		super();
		
		setFont(FONT_ARIAL_PLAIN_13);
		
		// Texts come from CL_Translations by numeric ID in the language held in
		// CL_Application.m_sLang, so that language must be set before the dialog is built.
		setTitle(CL_Translations.translateByID(5, CL_Application.m_sLang) );
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
				
		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		
		// The same constraints object is reused for every row; GridBagLayout copies the
		// constraints on each add, so later edits to c do not move components already added.
		GridBagConstraints c = new GridBagConstraints();
	
		// Logiciel + Version
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 0;
		// Row 0 shows the translated label followed by VERSION.
		pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(19, CL_Application.m_sLang) + " " + VERSION), c);
	    
		// Description 
		
		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 1;
		
		JTextArea txtArea = new JTextArea(CL_Translations.translateByID(20, CL_Application.m_sLang));
		// The fixed 400 by 100 preferred size makes line wrapping break the description at about
		// 400 pixels instead of widening the dialog.
		txtArea.setPreferredSize(new Dimension(400,100));
		txtArea.setFont(FONT_ARIAL_PLAIN_13);
		txtArea.setLineWrap(true);
		txtArea.setEditable(false);
		pnl.add(txtArea, c);
	    
		// Espace
		
		c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		// Row 2 is skipped; an empty GridBagLayout row takes no height, so the visible gaps come
		// only from the blank labels.
		c.gridy = 3;
		
		pnl.add(new JLabel(" "), c);
		
		// Site web
		
		c.ipadx = 10;
	    c.ipady = 10;
	    c.gridx = 0;
	    c.gridy = 4;
	    
		// Shows the bare site address as text but targets DEFAULT_AUTHOR_SITE with the current
		// language appended.
		pnl.add(new CL_LinkLabel("https://www.vendor.example/", DEFAULT_AUTHOR_SITE + CL_Application.m_sLang, 16), c);

		// e-commerce / e-support
		
		c.ipadx = 10;
	    c.ipady = 10;
	    c.gridx = 0;
	    c.gridy = 5;
		
		pnl.add(new CL_LinkLabel("e-Commerce / e-support", CL_Constants.URL_SUPPORT + CL_Application.m_sLang, 16), c);
	   
	    // Espace
		
	    c.ipadx = 10;
		c.ipady = 10;
		c.gridx = 0;
		c.gridy = 6;
		
		pnl.add(new JLabel(" "), c);
		
		// Configuration de JAVA
		
		JPanel pnlJava = new JPanel();
		// Matte border insets are top, left, bottom, right, so the 5 gives a thick red bar on the
		// left only.
		pnlJava.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.RED));
		pnlJava.setLayout(new GridBagLayout());
		
		GridBagConstraints j = new GridBagConstraints();  
		
		j.fill = GridBagConstraints.NONE;
		j.ipadx = 10;
		j.ipady = 10;
		j.gridx = 0;
		j.gridy = 0;
		
		pnlJava.add(CL_AWT.createLabelB("JAVA HOME : "), j);
	    
		j.gridx = 1;
		j.gridy = 0;
		
    	pnlJava.add(CL_AWT.createLabel(System.getProperty("java.home")), j);
    	
    	j.gridx = 0;
		j.gridy = 1;
		
    	pnlJava.add(CL_AWT.createLabelB("JAVA VERSION : "), j);

    	j.gridx = 1;
		j.gridy = 1;
		
    	// If the JVM does not define sun.arch.data.model, string concatenation prints "null Bits".
    	pnlJava.add(CL_AWT.createLabel(System.getProperty("java.version") + " - " + System.getProperty("sun.arch.data.model") + " Bits"), j);
	    
    	c.ipadx = 10;
	    c.ipady = 10;
	    c.gridx = 0;
	    c.gridy = 7;
	    
		pnl.add(pnlJava, c);
	    
		// Espace
		
	    c.gridx = 0;
		c.gridy = 8;
		
		pnl.add(new JLabel(" "), c);
	    
		// Chemin 
		
		JPanel pnlPath = new JPanel();
		pnlPath.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 1, Color.BLUE));  
		pnlPath.setLayout(new GridBagLayout());
		
		GridBagConstraints p = new GridBagConstraints();
		
		p.fill = GridBagConstraints.NONE;
		p.ipadx = 10;
		p.ipady = 10;
		p.gridx = 0;
		p.gridy = 0;
		
    	// user.dir is the directory the JVM was started from, not necessarily where the
    	// application is installed.
    	pnlPath.add(CL_AWT.createLabel(System.getProperty("user.dir")), p);
    	
    	c.gridx = 0;
		c.gridy = 9;
		
		pnl.add(pnlPath, c);
	    
	    // Espace
		
	    c.gridx = 0;
		c.gridy = 10;
		
		pnl.add(new JLabel(" "), c);
		
		getContentPane().add(pnl, BorderLayout.CENTER);

		// Bouton close
		
		JPanel buttonPane = new JPanel();
		JButton button = CL_AWT.createButton120(this, CL_Translations.translateByID(6, CL_Application.m_sLang)); 
		buttonPane.add(button);
		
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		// pack sizes the dialog to the preferred sizes above before resizing is turned off, so the
		// layout stays at that size.
		pack();
		
		setResizable(false);	
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Any action event hides the dialog without disposing it, so the same instance can be
		// shown again with setVisible(true).
		setVisible(false);
	}

}/* fin CL_AboutDialog.java */
