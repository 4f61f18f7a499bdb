/*
 * Static wrappers over JOptionPane for message, confirm and text-input dialogs. The first two pass
 * their arguments through unchanged and return what JOptionPane returns.
 */
package Util;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/****************************************************************************************************
 * <br>Dialogs of EasyRSS over JOptionPane <br>
 ****************************************************************************************************/

public class CL_OptionPane {

	public static void showMessageDialog(Component _parent, Object _message, String _sTitle, int _iType) {
		JOptionPane.showMessageDialog(_parent, _message, _sTitle, _iType);
	}

	public static int showConfirmDialog(Component _parent, Object _message, String _sTitle, int _iOptionType) {
		return JOptionPane.showConfirmDialog(_parent, _message, _sTitle, _iOptionType);
	}

	/****************************************************************************************************
	 * <br> showInputDialog <br>
	 * 
	 * @return String, the typed text, or null on Cancel
	 ****************************************************************************************************/
	public static String showInputDialog(Component _parent, String _sTitle, Object _message, String _sInitialValue, int _iColumns) {
		// The field is placed under the message in a confirm dialog, which gives the input dialog
		// OK/Cancel buttons and a field width set in columns.
		JTextField txt = new JTextField(_sInitialValue, _iColumns);
		// Closing the window gives CLOSED_OPTION, which is not OK_OPTION either, so it returns
		// null just as Cancel does. OK with an empty field returns an empty string, not null.
		if (JOptionPane.showConfirmDialog(_parent, new Object[] { _message, txt }, _sTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		return txt.getText();
	}
}
