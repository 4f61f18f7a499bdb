/*
 * A JLabel that shows its text underlined in blue with a hand cursor. On a mouse click it asks the
 * desktop to browse the stored URL.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/****************************************************************************************************
 * <br>A label that reads as a link : a click opens the url in the browser <br>
 ****************************************************************************************************/

public class CL_LinkLabel extends JLabel implements CL_Constants {

	private static final long serialVersionUID = 3120488457014529436L;

	private String m_sURL = null;

	public CL_LinkLabel(String _sText, String _sURL, int _iFontSize) {
		// The text is placed inside HTML as is, so markup characters in _sText are rendered as
		// HTML.
		super("<html><u>" + _sText + "</u></html>");
		m_sURL = _sURL;
		// The cast is needed because deriveFont with an int argument selects the style overload,
		// not the size one.
		setFont(FONT_ARIAL_PLAIN_13.deriveFont((float) _iFontSize));
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// When the platform lacks the BROWSE action, a click does nothing; a bad URI or a
				// browser failure is only printed.
				if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					try {
						Desktop.getDesktop().browse(new URI(m_sURL));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}
}
