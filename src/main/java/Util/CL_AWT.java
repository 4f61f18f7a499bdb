/*
 * Factory methods that build Swing labels, menus, menu items, radio menu items and buttons. Each
 * one takes a FONT_ARIAL_* font from CL_Constants and, where a listener is passed, is wired to it
 * before being returned.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/****************************************************************************************************
 * <br>Swing components of EasyRSS in the fonts of CL_Constants <br>
 ****************************************************************************************************/

public class CL_AWT implements CL_Constants {

	public static JLabel createLabel(String _sText) {
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_PLAIN_13);
		return lbl;
	}

	public static JLabel createLabelB(String _sText) {
		JLabel lbl = new JLabel(_sText);
		lbl.setFont(FONT_ARIAL_BOLD_13);
		return lbl;
	}

	public static JMenu createMenu(String _sText) {
		JMenu mnu = new JMenu(_sText);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		return mnu;
	}

	public static JMenuItem createMenuItem(ActionListener _listener, String _sText) {
		JMenuItem mnu = new JMenuItem(_sText);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		mnu.addActionListener(_listener);
		return mnu;
	}

	/****************************************************************************************************
	 * <br> createRadioButtonMenuItem : the listener is added after the initial selection <br>
	 ****************************************************************************************************/
	public static JRadioButtonMenuItem createRadioButtonMenuItem(ItemListener _listener, String _sText, boolean _bSelected) {
		// Because the selection is passed to the constructor before addItemListener, building the
		// item sends no ItemEvent to _listener. Only later changes reach it, such as the
		// setSelected calls in the controller test.
		JRadioButtonMenuItem mnu = new JRadioButtonMenuItem(_sText, _bSelected);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		mnu.addItemListener(_listener);
		return mnu;
	}

	public static JButton createButton120(ActionListener _listener, String _sText) {
		JButton btn = new JButton(_sText);
		btn.setFont(FONT_ARIAL_PLAIN_13);
		// Only the width is forced to 120. The height comes from the button's own preferred size,
		// read after setFont so that it matches the font.
		btn.setPreferredSize(new Dimension(120, btn.getPreferredSize().height));
		btn.addActionListener(_listener);
		return btn;
	}
}
