/*
 * Modal dialog shown on the first start that lists the languages by country and preselects the one
 * whose code matches CL_Application.m_sLang. On OK it writes the chosen code to m_sLang and to the
 * LANG parameter, sets FIRSTSTART to false, disposes itself and starts the owner's tray on a new
 * thread. Closing the window without OK exits the JVM, so FIRSTSTART stays true. Combo indexes
 * line up with m_alLanguages, and the OK handler depends on that.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Bean.CL_BeanLanguage;

import Constants.CL_Constants;

import Util.CL_AWT;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/****************************************************************************************************
 * <br>First start : the user chooses his language, then the tray starts <br>
 ****************************************************************************************************/

public class CL_StartLangDialog extends JDialog implements ActionListener, CL_Constants {

	private static final long serialVersionUID = 4625098183210452874L;

	private ArrayList<CL_BeanLanguage> m_alLanguages = null;

	private JComboBox<String> m_cboLanguages = null;

	public CL_StartLangDialog(Frame _owner) {

		// Being modal, the caller's setVisible(true) blocks until OK is pressed or the program
		// exits.
		super(_owner, "EasyRSS", true);

		m_alLanguages = CL_Languages.selectAll();
		m_cboLanguages = new JComboBox<String>();
		m_cboLanguages.setFont(FONT_ARIAL_PLAIN_13);
		// Items are added in list order so that combo index i is language i; if no code matches,
		// JComboBox keeps the first added item selected.
		for (int i = 0; i < m_alLanguages.size(); i++) {
			m_cboLanguages.addItem(m_alLanguages.get(i).getCountry());
			if (m_alLanguages.get(i).getCode().equals(CL_Application.m_sLang))
				m_cboLanguages.setSelectedIndex(i);
		}

		JPanel pnl = new JPanel(new BorderLayout(10, 10));
		pnl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(2, CL_Application.m_sLang)), BorderLayout.NORTH);
		pnl.add(m_cboLanguages, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.add(CL_AWT.createButton120(this, "OK"));
		pnl.add(buttonPane, BorderLayout.SOUTH);

		getContentPane().add(pnl);

		// Closing the dialog without OK ends the program
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// The language is looked up by combo index, which is only correct because of the index
		// alignment built in the constructor.
		CL_Application.m_sLang = m_alLanguages.get(m_cboLanguages.getSelectedIndex()).getCode();
		CL_Parameters.set("LANG", CL_Application.m_sLang);
		CL_Parameters.set("FIRSTSTART", "false");

		// The dialog is disposed before the tray starts; the first-start test checks that
		// isDisplayable is false afterwards.
		dispose();

		// The tray starts outside the event thread, as it does on the other starts
		new Thread(((CL_Application) getOwner())::start).start();
	}
}
