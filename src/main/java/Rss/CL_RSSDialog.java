/*
 * Builds one undecorated, always-on-top 400x130 window for a feed item at the screen point the
 * caller passes. The bold title sits on top, the wrapped read-only description in a scroll pane in
 * the middle, and the item link beside a close button labelled with translation 6 at the bottom.
 * Both the button and setDialogUnvisible hide and then dispose the window.
 */
package Rss;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_LinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/****************************************************************************************************
 * <br>Pop-up of one new feed item : title, description, link and close button <br>
 ****************************************************************************************************/

public class CL_RSSDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = -2964611739306842151L;

	public CL_RSSDialog(String _sTitle, String _sContent, String _sLink, int _iX, int _iY) {

		super();

		// With no title bar, the close button is the only control in the window that shuts it.
		setUndecorated(true);
		setAlwaysOnTop(true);
		setBounds(_iX, _iY, 400, 130);

		JPanel pnl = new JPanel(new BorderLayout(5, 5));
		pnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		pnl.add(CL_AWT.createLabelB(_sTitle), BorderLayout.NORTH);

		JTextArea txtArea = new JTextArea(_sContent);
		txtArea.setFont(FONT_ARIAL_PLAIN_12);
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
		txtArea.setEditable(false);
		pnl.add(new JScrollPane(txtArea), BorderLayout.CENTER);

		JPanel pnlSouth = new JPanel(new BorderLayout());
		// The link shows the raw address as its text and opens that same address.
		pnlSouth.add(new CL_LinkLabel(_sLink, _sLink, 12), BorderLayout.CENTER);
		pnlSouth.add(CL_AWT.createButton120(this, CL_Translations.translateByID(6, CL_Application.m_sLang)), BorderLayout.EAST);
		pnl.add(pnlSouth, BorderLayout.SOUTH);

		getContentPane().add(pnl);
	}

	public void setDialogVisible() {
		setVisible(true);
	}

	public void setDialogUnvisible() {
		setVisible(false);
		dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		setDialogUnvisible();
	}
}
