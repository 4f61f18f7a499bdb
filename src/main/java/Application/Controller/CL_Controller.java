/*
 * Runs a system-tray RSS notifier. The constructor builds the popup menus from translated labels
 * and stored parameters, adds the tray icon, loads the feed address or asks for one, and then
 * either checks the feed once or starts a background checking loop. verifyRSS fetches items
 * through getItemsRSSFeed, skips those that CL_Rss already records, and opens a CL_RSSDialog for
 * each new item on its own thread, stacking the dialogs upward near the lower right of the screen.
 * Menu choices arrive through actionPerformed and itemStateChanged, which persist settings through
 * CL_Parameters and start, retime or stop the loop. The fields m_isAlive, thread,
 * m_iRSSVerifyPeriod and arlRSSDialogs are shared between the event thread, the checking loop and
 * the dialog threads.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Rss;
import Application.Model.CL_Translations;
import Application.View.CL_MouseAdapter;

import Bean.CL_BeanRss;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import Rss.CL_RSSDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Dateformat;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import org.apache.commons.digester.rss.Channel;
import org.apache.commons.digester.rss.Item;
import org.apache.commons.digester.rss.RSSDigester;

public class CL_Controller extends JFrame implements CL_Constants, ActionListener, ItemListener
{
	private static final long		serialVersionUID			= 1756013282490261187L;

	/**
	 * Tray image, resolved against CL_Path.getDefault(); it is handed to the TrayIcon in the
	 * constructor, so it must be initialised before the constructor body runs, which field
	 * initialisers guarantee.
	 */
	final Image		   				icon 						= Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/easyrss.gif");
	
	public TrayIcon                 m_trayIcon 					= null;
	
	public CL_AboutDialog 			m_dlgAbout					= null;
	
	public JRadioButtonMenuItem		m_mnuItemFrench 			= null;
	public JRadioButtonMenuItem		m_mnuItemEnglish 			= null;
	public JRadioButtonMenuItem		m_mnuItemGerman 			= null;
	public JRadioButtonMenuItem		m_mnuItemItalien 			= null;
	public JRadioButtonMenuItem		m_mnuItemNeerlandais 		= null;
	public JRadioButtonMenuItem		m_mnuItemEspagnol 			= null;
	public JRadioButtonMenuItem		m_mnuItemPortugais 			= null;
	public JRadioButtonMenuItem		m_mnuItemPolonais 			= null;
	public JRadioButtonMenuItem		m_mnuItemArabe 				= null;
	public JRadioButtonMenuItem		m_mnuItemChinois 			= null;
	public JRadioButtonMenuItem		m_mnuItemJaponais 			= null;
	public JRadioButtonMenuItem		m_mnuItemGrec 				= null;
	public JRadioButtonMenuItem		m_mnuItemRusse 				= null;
	public JRadioButtonMenuItem		m_mnuItemSuedois 			= null;
	public JRadioButtonMenuItem		m_mnuItemCoreen 			= null;
	
	public JRadioButtonMenuItem		m_mnuItemMax1 				= null;
	public JRadioButtonMenuItem		m_mnuItemMax2 				= null;
	public JRadioButtonMenuItem		m_mnuItemMax3 				= null;
	public JRadioButtonMenuItem		m_mnuItemMax4 				= null;
	public JRadioButtonMenuItem		m_mnuItemMax5 				= null;
	
	public JRadioButtonMenuItem		m_mnuItemPeriod0 			= null;
	public JRadioButtonMenuItem		m_mnuItemPeriod1 			= null;
	public JRadioButtonMenuItem		m_mnuItemPeriod2 			= null;
	public JRadioButtonMenuItem		m_mnuItemPeriod3 			= null;
	
	public JMenuItem				m_mnuItemVerifyRSS			= null;
	public JMenuItem				m_mnuItemChangeRSS			= null;
	public JMenuItem				m_mnuItemResetRSS			= null;
	
	public JMenuItem				m_mnuItemVerifyRSSPeriodically	= null;
	
	public JMenu					m_mnuItemMaxRSSDialog 		= null;
	public JMenu					m_mnuItemFormat				= null;
	public JMenu					m_mnuItemLang				= null;
	public JMenuItem				m_mnuItemExit				= null;
	
	public JMenuItem				m_mnuItemHelp				= null;
	public JMenuItem				m_mnuItemAbout				= null;
	public JMenuItem				m_mnuItemEuropeSoftwares	= null;
	public JMenuItem				m_mnuItemLastVersion		= null;
	
	/**
	 * The last-build and publication dates of the feed, loaded from parameters by initialize and
	 * overwritten by getItemsRSSFeed whenever the feed reports a last-build date.
	 */
	public String					m_sRSSLastBuildDate			= "";
	public String					m_sRSSPubDate				= "";
	/**
	 * Feed address; the empty string means no feed is set, and the constructor and the verify menu
	 * item test for exactly that before checking.
	 */
	public String					m_sRSSFeed					= "";	
	/**
	 * Number of newest items verifyRSS looks at per check, chosen from the 1 to 5 menu.
	 */
	public int						m_iRSSDialogMax				= 1;
	/**
	 * Index of the chosen period, not seconds: 0 means no periodic check, and 1, 2 and 3 map to
	 * RSS_VERIFY_PERIOD_1..3 inside CL_RSSVerifyThread.
	 */
	public int						m_iRSSVerifyPeriod			= 0;
	
	/**
	 * Set true by a starting CL_RSSVerifyThread and cleared when periodic checking is switched
	 * off; the loop and its countdown test it once per second, so clearing it stops the loop
	 * within about a second.
	 */
	public boolean					m_isAlive 					= false;
	
	/**
	 * Dialogs currently shown; CL_RSSDialogThread adds to it from its own thread and
	 * allRSSDialogsUnvisible hides and clears it.
	 */
	public ArrayList<CL_RSSDialog>	arlRSSDialogs				= null;
	
	
	/**
	 * Countdown lengths in seconds, one per period index; the countdown loop sleeps one second per
	 * step, so 1800 steps give 30 minutes.
	 */
	public static int				RSS_VERIFY_PERIOD_1			= 1800; // 30 minutes
	public static int				RSS_VERIFY_PERIOD_2			= 3600; // 60 minutes
	public static int				RSS_VERIFY_PERIOD_3			= 7200; // 120 minutes
	
	/**
	 * The loop that currently owns periodic checking; a running loop exits as soon as this field
	 * points to another instance, so assigning a new thread retires the old one.
	 */
	public CL_RSSVerifyThread		thread						= null;
	
	public CL_Controller() 
	{
		// Building order matters: menu items are created first, then grouped into menus and button
		// groups, then placed in the popup that the tray icon opens.
		setFont(FONT_ARIAL_PLAIN_13);
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		
		m_dlgAbout = new CL_AboutDialog();
		
		m_mnuItemExit = CL_AWT.createMenuItem(this, CL_Translations.translateByID(1, CL_Application.m_sLang));
		
		// Each language item starts selected only when its code equals the current language code,
		// so the ButtonGroup below starts with the current language checked.
		m_mnuItemGerman = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("DEU").getCountry(), CL_Application.m_sLang.equals("DEU"));
		m_mnuItemEnglish = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("GBR").getCountry(), CL_Application.m_sLang.equals("GBR"));
		m_mnuItemEspagnol = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("ESP").getCountry(), CL_Application.m_sLang.equals("ESP"));
		m_mnuItemFrench = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("FRA").getCountry(), CL_Application.m_sLang.equals("FRA"));
		m_mnuItemItalien = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("ITA").getCountry(), CL_Application.m_sLang.equals("ITA"));
		m_mnuItemNeerlandais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("NEE").getCountry(), CL_Application.m_sLang.equals("NEE"));
		m_mnuItemPolonais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("POL").getCountry(), CL_Application.m_sLang.equals("POL"));
		m_mnuItemPortugais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("POR").getCountry(), CL_Application.m_sLang.equals("POR"));
		m_mnuItemArabe = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("ARA").getCountry(), CL_Application.m_sLang.equals("ARA"));
		m_mnuItemChinois = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("CHI").getCountry(), CL_Application.m_sLang.equals("CHI"));
		m_mnuItemJaponais = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("JAP").getCountry(), CL_Application.m_sLang.equals("JAP"));
		m_mnuItemGrec = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("GRE").getCountry(), CL_Application.m_sLang.equals("GRE"));
		m_mnuItemRusse = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("RUS").getCountry(), CL_Application.m_sLang.equals("RUS"));
		m_mnuItemSuedois = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("SUE").getCountry(), CL_Application.m_sLang.equals("SUE"));
		m_mnuItemCoreen = CL_AWT.createRadioButtonMenuItem(this, CL_Languages.selectByCode("COR").getCountry(), CL_Application.m_sLang.equals("COR"));
		
		m_mnuItemLang = CL_AWT.createMenu(CL_Translations.translateByID(2, CL_Application.m_sLang));		
		
		m_mnuItemLang.add(m_mnuItemGerman);
		m_mnuItemLang.add(m_mnuItemEnglish);
		m_mnuItemLang.add(m_mnuItemEspagnol);
		m_mnuItemLang.add(m_mnuItemFrench);
		m_mnuItemLang.add(m_mnuItemItalien);
		m_mnuItemLang.add(m_mnuItemNeerlandais);
		m_mnuItemLang.add(m_mnuItemPolonais);
		m_mnuItemLang.add(m_mnuItemPortugais);
		m_mnuItemLang.add(m_mnuItemArabe);
		m_mnuItemLang.add(m_mnuItemChinois);
		m_mnuItemLang.add(m_mnuItemJaponais);
		m_mnuItemLang.add(m_mnuItemGrec);
		m_mnuItemLang.add(m_mnuItemRusse);
		m_mnuItemLang.add(m_mnuItemSuedois);
		m_mnuItemLang.add(m_mnuItemCoreen);
		
		// The ButtonGroup keeps at most one language selected; selecting one fires a DESELECTED
		// event for the previous item, which itemStateChanged ignores.
		ButtonGroup bgLang = new ButtonGroup();
                bgLang.add(m_mnuItemGerman);
                bgLang.add(m_mnuItemEnglish);
		bgLang.add(m_mnuItemEspagnol);
		bgLang.add(m_mnuItemFrench);
		bgLang.add(m_mnuItemItalien);
		bgLang.add(m_mnuItemNeerlandais);
		bgLang.add(m_mnuItemPolonais);
		bgLang.add(m_mnuItemPortugais);
		bgLang.add(m_mnuItemArabe);
		bgLang.add(m_mnuItemChinois);
		bgLang.add(m_mnuItemJaponais);
		bgLang.add(m_mnuItemGrec);
		bgLang.add(m_mnuItemRusse);
		bgLang.add(m_mnuItemSuedois);
                bgLang.add(m_mnuItemCoreen);
		
		// Integer.parseInt throws NumberFormatException if the stored value is not a number; a
		// value outside 1 to 5 leaves every item of this menu unselected.
		m_iRSSDialogMax = Integer.parseInt(CL_Parameters.get("RSSDIALOGMAX"));	
		
		m_mnuItemMax1 = CL_AWT.createRadioButtonMenuItem(this, "1", m_iRSSDialogMax==1);
		m_mnuItemMax2 = CL_AWT.createRadioButtonMenuItem(this, "2", m_iRSSDialogMax==2);
		m_mnuItemMax3 = CL_AWT.createRadioButtonMenuItem(this, "3", m_iRSSDialogMax==3);
		m_mnuItemMax4 = CL_AWT.createRadioButtonMenuItem(this, "4", m_iRSSDialogMax==4);
		m_mnuItemMax5 = CL_AWT.createRadioButtonMenuItem(this, "5", m_iRSSDialogMax==5);	
		
		m_mnuItemMaxRSSDialog = CL_AWT.createMenu(CL_Translations.translateByID(17, CL_Application.m_sLang));
		
		m_mnuItemMaxRSSDialog.add(m_mnuItemMax1);
		m_mnuItemMaxRSSDialog.add(m_mnuItemMax2);
		m_mnuItemMaxRSSDialog.add(m_mnuItemMax3);
		m_mnuItemMaxRSSDialog.add(m_mnuItemMax4);
		m_mnuItemMaxRSSDialog.add(m_mnuItemMax5);
		
		ButtonGroup bgMax = new ButtonGroup();
		bgMax.add(m_mnuItemMax1);
		bgMax.add(m_mnuItemMax2);
		bgMax.add(m_mnuItemMax3);
		bgMax.add(m_mnuItemMax4);
		bgMax.add(m_mnuItemMax5);
		
		
		// Stored period index; 0 to 3 selects one of the four items below, any other value selects
		// none.
		m_iRSSVerifyPeriod = Integer.parseInt(CL_Parameters.get("RSSVERIFYPERIOD"));
		
		m_mnuItemPeriod0 = CL_AWT.createRadioButtonMenuItem(this, CL_Translations.translateByID(27, CL_Application.m_sLang), m_iRSSVerifyPeriod==0);
		// Labels are built as the number of minutes followed by the translated unit, matching
		// RSS_VERIFY_PERIOD_1..3 divided by 60.
		m_mnuItemPeriod1 = CL_AWT.createRadioButtonMenuItem(this, "30" + " " + CL_Translations.translateByID(26, CL_Application.m_sLang), m_iRSSVerifyPeriod==1);
		m_mnuItemPeriod2 = CL_AWT.createRadioButtonMenuItem(this, "60" + " " + CL_Translations.translateByID(26, CL_Application.m_sLang), m_iRSSVerifyPeriod==2);
		m_mnuItemPeriod3 = CL_AWT.createRadioButtonMenuItem(this, "120" + " " + CL_Translations.translateByID(26, CL_Application.m_sLang), m_iRSSVerifyPeriod==3);
		
		m_mnuItemVerifyRSSPeriodically = CL_AWT.createMenu(CL_Translations.translateByID(28, CL_Application.m_sLang));
		
		m_mnuItemVerifyRSSPeriodically.add(m_mnuItemPeriod0);
		m_mnuItemVerifyRSSPeriodically.add(m_mnuItemPeriod1);
		m_mnuItemVerifyRSSPeriodically.add(m_mnuItemPeriod2);
		m_mnuItemVerifyRSSPeriodically.add(m_mnuItemPeriod3);
		
		ButtonGroup bgPeriod = new ButtonGroup();
		bgPeriod.add(m_mnuItemPeriod0);
		bgPeriod.add(m_mnuItemPeriod1);
		bgPeriod.add(m_mnuItemPeriod2);		
		bgPeriod.add(m_mnuItemPeriod3);		
		
		m_mnuItemVerifyRSS = CL_AWT.createMenuItem(this, CL_Translations.translateByID(9, CL_Application.m_sLang));
		m_mnuItemChangeRSS = CL_AWT.createMenuItem(this, CL_Translations.translateByID(15, CL_Application.m_sLang));
		m_mnuItemResetRSS = CL_AWT.createMenuItem(this, CL_Translations.translateByID(16, CL_Application.m_sLang));
		
		
		m_mnuItemHelp = CL_AWT.createMenuItem(this, CL_Translations.translateByID(3, CL_Application.m_sLang));
		m_mnuItemAbout = CL_AWT.createMenuItem(this, CL_Translations.translateByID(5, CL_Application.m_sLang));
		// The label of this item is the web address itself rather than a translated text.
		m_mnuItemEuropeSoftwares = CL_AWT.createMenuItem(this, "https://www.vendor-site.example/");	
		
		m_mnuItemLastVersion = CL_AWT.createMenuItem(this, CL_Translations.translateByID(24, CL_Application.m_sLang));	
		
		
		//right-click menu and items
		final JPopupMenu popup = new JPopupMenu();
                
                popup.add(m_mnuItemVerifyRSS);
		popup.addSeparator();
                popup.add(m_mnuItemChangeRSS);
		popup.add(m_mnuItemResetRSS);
                popup.addSeparator();
		popup.add(m_mnuItemMaxRSSDialog);
		popup.add(m_mnuItemVerifyRSSPeriodically);		
		popup.addSeparator();
		popup.add(m_mnuItemHelp);
		popup.add(m_mnuItemLang);
		popup.add(m_mnuItemAbout);
                popup.addSeparator();
                popup.add(m_mnuItemLastVersion);
                popup.addSeparator();
                popup.add(m_mnuItemEuropeSoftwares);
		popup.addSeparator();
		popup.add(m_mnuItemExit);
		
		
		// The tray icon starts with an empty tooltip; verifyRSS and the countdown later write the
		// feed address or the remaining time into it.
		m_trayIcon = new TrayIcon(icon, "", null);			
		m_trayIcon.setImageAutoSize(true);		
		// The mouse adapter receives both this controller and the popup, so the popup is only
		// shown through it.
		m_trayIcon.addMouseListener(new CL_MouseAdapter(this, popup));		
		
		try
		{
			// If the tray cannot take the icon, the AWTException is ignored and the program keeps
			// running without a visible icon.
			SystemTray.getSystemTray().add(m_trayIcon);		
		}
		catch(AWTException e)
		{
			// nothing to do
		}
		
		// initialize may block on an input dialog when no feed is stored, so the feed is known
		// before the check below.
		initialize();
		
		// The list must exist before verifyRSS or the loop runs, because both call
		// allRSSDialogsUnvisible, which iterates it.
		arlRSSDialogs = new ArrayList<CL_RSSDialog>();
		
		// With no feed (the user gave none or an invalid one) nothing is checked at start-up; with
		// a period chosen the loop performs the first check itself, otherwise one check runs here
		// on the constructing thread.
		if(!m_sRSSFeed.equals(""))
		{ 
			if(m_iRSSVerifyPeriod>0)
			{
				thread = new CL_RSSVerifyThread();
				thread.start();
			}		
			else verifyRSS();
		}
		
	}
	
	public void initialize()
	{
                m_sRSSLastBuildDate = CL_Parameters.get("LASTBUILDDATE");
		m_sRSSPubDate = CL_Parameters.get("PUBDATE");
		m_sRSSFeed = CL_Parameters.get("RSSFEED");
                
                
		if(m_sRSSFeed.equals("")) 
		{
			
			m_sRSSFeed = CL_OptionPane.showInputDialog((JFrame)null, "EasyRSS", CL_AWT.createLabel(CL_Translations.translateByID(12, CL_Application.m_sLang)), "http://", 100);
                        
                        
                        // An invalid answer shows message 14 and leaves the feed empty, which
                        // makes the constructor skip checking.
                        if (isURIValid(m_sRSSFeed) == false){
                                CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(14, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
                            m_sRSSFeed = "";
                        }else{
                            CL_Parameters.set("RSSFEED", m_sRSSFeed);
                            CL_Parameters.set("LASTBUILDDATE", "");
                        }
		
                }
            
                
	}	
	
	/**
	 * Only a syntax check: any string that java.net.URI accepts, including relative forms, passes,
	 * and null fails; whether the address answers is only tested later by getItemsRSSFeed.
	 */
	public boolean isURIValid(String _sURL)
	{            
    	
        
       if (_sURL == null)
            return false;

        try
        {            
            new URI(_sURL);
        }
        catch (URISyntaxException e)
        {
            return false;
        }

        
        return true;        
    }		
	
	/**
	 * Hides and forgets every open item dialog.
	 */
	public void iconDoubleClick()
	{
		allRSSDialogsUnvisible();		
	}
	
	/**
	 * One full check: updates the tooltip, closes the previous dialogs, fetches items and opens a
	 * dialog for each new item among the newest m_iRSSDialogMax. It runs on whichever thread calls
	 * it, the event thread for menu actions or CL_RSSVerifyThread for periodic checks.
	 */
	public void verifyRSS()
	{
		try
		{
			// The tooltip shows the feed and the current time formatted for the language; if
			// formatting throws ParseException only the feed is shown.
			m_trayIcon.setToolTip(m_sRSSFeed + " (" + CL_Dateformat.getNow_ByLang(CL_Application.m_sLang) + ")");
		}
		catch (ParseException e)
		{
			m_trayIcon.setToolTip(m_sRSSFeed);
		}		
		
		allRSSDialogsUnvisible();		
		
		// A null result means getItemsRSSFeed already reported the error, so nothing more is shown
		// here.
		Item[] rssItems = getItemsRSSFeed(m_sRSSFeed);	
		
		if(rssItems != null)
		{
			if(rssItems.length > 0)
			{
				// Dialog anchor: 425 pixels from the right edge and 200 from the bottom; on a
				// 1920x1080 screen w is 1495 and the first h is 880.
				int w = ((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth()) - 425;
				int h = ((int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()) - 200;
				int s = 0;				
				// Keeps only the last m_iRSSDialogMax items: with 8 items and a maximum of 3, s is
				// 5 and items 5, 6 and 7 are considered; with fewer items than the maximum, s
				// stays 0 and all are considered.
				if(rssItems.length >= m_iRSSDialogMax) s = rssItems.length - m_iRSSDialogMax;							
				for(int i = s; i < rssItems.length; i++)
				{							
					CL_BeanRss bn = new CL_BeanRss();
					bn.setTitle(rssItems[i].getTitle());
					bn.setDescription(rssItems[i].getDescription());
					bn.setLink(rssItems[i].getLink());

					// Items already recorded by CL_Rss are skipped, so repeated checks do not show
					// the same item twice; only new items are recorded and displayed.
					if(!CL_Rss.exists(bn))
					{
						CL_Rss.addRecord(bn);
						
						new CL_RSSDialogThread(rssItems[i].getTitle(), rssItems[i].getDescription(), rssItems[i].getLink(), w, h).start();
						// Each shown dialog moves the next one 135 pixels up, so on a 1080-pixel
						// screen three new items sit at 880, 745 and 610.
						h -= 135;
						
						try
						{
							// A one-second pause between new dialogs, so opening five dialogs
							// holds the calling thread for about five seconds.
							Thread.sleep(1000);
						}
						catch (InterruptedException e)
						{
							// nothing to do
						}
					}
					
					bn = null;
				}
				
				// Runs after every check that returned items, even when none of them were new.
				CL_Rss.deleteRecordsMoreThan5();
			}
			else 
			{
				// A feed that parses but has no items gets message 11.
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(11, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);				
			}		
		}	
	}
	
	/**
	 * Dispatches on the identity of the clicked menu item; items not listed here produce no
	 * action.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource()==m_mnuItemExit) 
		{			
			System.exit(0);
		}
		else if(e.getSource()==m_mnuItemResetRSS) 
		{			
			// Clearing LASTBUILDDATE and the CL_Rss records that verifyRSS consults through
			// CL_Rss.exists means the next check treats the current items as new.
			CL_Parameters.set("LASTBUILDDATE", "");	
			CL_Rss.deleteAll();			
			CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(18, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);									 			
		}
		else if(e.getSource()==m_mnuItemChangeRSS)
		{
			// Periodic checking is switched off and persisted before prompting, so the running
			// loop stops within a second; it stays off even if the new address is rejected.
			m_iRSSVerifyPeriod = 0;
			m_isAlive = false;
			CL_Parameters.set("RSSVERIFYPERIOD", "0");					
			allRSSDialogsUnvisible();

			// The prompt starts from the current feed, and a rejected answer returns early,
			// leaving the previous feed in place.
			String sRSSFeed = CL_OptionPane.showInputDialog((JFrame)null, "EasyRSS", CL_AWT.createLabel(CL_Translations.translateByID(12, CL_Application.m_sLang)), m_sRSSFeed, 100);            
			if (isURIValid(sRSSFeed) == false)
            {
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(14, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);											
				return;
            }

			// A new feed clears LASTBUILDDATE and is checked once at once on the event thread.
			m_sRSSFeed = sRSSFeed;	
			CL_Parameters.set("RSSFEED", m_sRSSFeed);
			CL_Parameters.set("LASTBUILDDATE", "");
			verifyRSS();
		}
		else if(e.getSource()==m_mnuItemVerifyRSS)
		{
			// Asks for an address only when no feed is set; an invalid answer clears it again and
			// skips the check.
			if(m_sRSSFeed.equals(""))
			{
				m_sRSSFeed = CL_OptionPane.showInputDialog((JFrame)null, "EasyRSS", CL_AWT.createLabel(CL_Translations.translateByID(12, CL_Application.m_sLang)), "http://", 100);
				if (isURIValid(m_sRSSFeed) == false)
                {
					CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(14, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);											
					m_sRSSFeed = "";
					return;
                }
				else
				{
					CL_Parameters.set("RSSFEED", m_sRSSFeed);
					CL_Parameters.set("LASTBUILDDATE", "");
				}
			}
			verifyRSS();	
		}
		else if(e.getSource()==m_mnuItemHelp)
		{			
			// Opens the help page in the default browser with the current language code appended;
			// on platforms without BROWSE support nothing happens, and failures are only printed.
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) 
			{
				try 
				{
					Desktop.getDesktop().browse(new URI("https://help.vendor-site.example/default.aspx?SOFTWARE=ER0&LANGUAGE=" + CL_Application.m_sLang));
				} 
				catch (IOException e1) 
				{
					e1.printStackTrace();
				} 
				catch (URISyntaxException e1) 
				{
					e1.printStackTrace();
				}
			}			
		}			
		else if(e.getSource()==m_mnuItemEuropeSoftwares)
		{
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) 
			{
				try 
				{
					Desktop.getDesktop().browse(new URI("https://www.vendor-site.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang));
				} 
				catch (IOException e1) 
				{
					e1.printStackTrace();
				} 
				catch (URISyntaxException e1) 
				{
					e1.printStackTrace();
				}
			}			
		}			
		else if(e.getSource()==m_mnuItemAbout)
		{
			// Centres the about dialog on the screen before showing it.
			m_dlgAbout.setLocationRelativeTo(null);
			m_dlgAbout.setVisible(true);			
		}	
		else if(e.getSource()==m_mnuItemLastVersion)
		{			
			// The thread object is constructed with false and not started here.
			new CL_AutomaticUpgradeThread(false);
		}	
	}

	/**
	 * Reacts only to SELECTED events; the DESELECTED event that a ButtonGroup sends for the
	 * previously chosen item is ignored.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) 
	{
		if(e.getStateChange()==ItemEvent.SELECTED)
		{
			if(e.getSource()==m_mnuItemFrench) 				
			{
                            // Only the stored LANG parameter changes; CL_Application.m_sLang and
                            // the menu labels keep their current language, and message 4 is shown
                            // in that current language.
                            CL_Parameters.set("LANG", "FRA");
                            CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemEnglish)
			{
				CL_Parameters.set("LANG", "GBR");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemGerman)
			{
				CL_Parameters.set("LANG", "DEU");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemItalien)
			{
				CL_Parameters.set("LANG", "ITA");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemNeerlandais)
			{
				CL_Parameters.set("LANG", "NEE");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemPortugais)
			{
				CL_Parameters.set("LANG", "POR");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemEspagnol)
			{
				CL_Parameters.set("LANG", "ESP");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemPolonais)
			{
				CL_Parameters.set("LANG", "POL");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemArabe)
			{
				CL_Parameters.set("LANG", "ARA");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemChinois)
			{
				CL_Parameters.set("LANG", "CHI");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemJaponais)
			{
				CL_Parameters.set("LANG", "JAP");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemGrec)
			{
				CL_Parameters.set("LANG", "GRE");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemRusse)
			{
				CL_Parameters.set("LANG", "RUS");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemSuedois)
			{
				CL_Parameters.set("LANG", "SUE");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemCoreen)
			{
				CL_Parameters.set("LANG", "COR");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(4, CL_Application.m_sLang)), "EasyRSS", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(e.getSource()==m_mnuItemMax1) 				
			{
				// The new maximum is used from the next verifyRSS onward; dialogs already shown
				// stay.
				m_iRSSDialogMax = 1;
				CL_Parameters.set("RSSDIALOGMAX", "1");
			}
			else if(e.getSource()==m_mnuItemMax2) 			
			{
				m_iRSSDialogMax = 2;
				CL_Parameters.set("RSSDIALOGMAX", "2");
			}
			else if(e.getSource()==m_mnuItemMax3) 				
			{
				m_iRSSDialogMax = 3;
				CL_Parameters.set("RSSDIALOGMAX", "3");
			}
			else if(e.getSource()==m_mnuItemMax4)  			
			{
				m_iRSSDialogMax = 4;
				CL_Parameters.set("RSSDIALOGMAX", "4");
			}
			else if(e.getSource()==m_mnuItemMax5) 				
			{
				m_iRSSDialogMax = 5;
				CL_Parameters.set("RSSDIALOGMAX", "5");
			}	
			else if(e.getSource()==m_mnuItemPeriod0) 				
			{
				// Clearing m_isAlive ends the running loop within a second; no new loop is started
				// until a period is chosen again.
				m_iRSSVerifyPeriod = 0;
				m_isAlive = false;
				CL_Parameters.set("RSSVERIFYPERIOD", "0");
			}
			else if(e.getSource()==m_mnuItemPeriod1) 				
			{
				// Starts a new loop when none is alive; otherwise the running loop keeps going and
				// setTmax is called on it, while the next pass after the current countdown reads
				// the new period anyway.
				m_iRSSVerifyPeriod = 1;
				CL_Parameters.set("RSSVERIFYPERIOD", "1");
				
				if(!m_isAlive)
				{
					thread = new CL_RSSVerifyThread();
					thread.start();
				}
				else
				{
					thread.setTmax();
				}
			}	
			else if(e.getSource()==m_mnuItemPeriod2) 			
			{
				m_iRSSVerifyPeriod = 2;
				CL_Parameters.set("RSSVERIFYPERIOD", "2");	

				if(!m_isAlive)
				{
					thread = new CL_RSSVerifyThread();
					thread.start();
				}
				else
				{
					thread.setTmax();
				}
			}	
			else if(e.getSource()==m_mnuItemPeriod3) 				
			{
				m_iRSSVerifyPeriod = 3;
				CL_Parameters.set("RSSVERIFYPERIOD", "3");	

				if(!m_isAlive)
				{
					thread = new CL_RSSVerifyThread();
					thread.start();
				}
				else
				{
					thread.setTmax();
				}
			}	
		}
	}
	
	
	/**
	 * Background loop that checks the feed, then counts down the chosen period in one-second steps
	 * while showing the remaining time in the tray tooltip. It runs until m_isAlive becomes false
	 * or a newer loop takes its place in thread.
	 */
	class CL_RSSVerifyThread extends Thread implements Runnable
	{
		/**
		 * Countdown length in seconds for the current pass, set from m_iRSSVerifyPeriod.
		 */
		private int Tmax = 0;
		
	    public CL_RSSVerifyThread()
	    {
	    	// Minimum priority, so the countdown and checks yield to the user interface.
	    	setPriority(Thread.MIN_PRIORITY);
	    }	   
	    
	   /**
	    * Maps period index 1, 2 or 3 to its length in seconds; any other index leaves Tmax
	    * unchanged.
	    */
	   public void setTmax()
	   {
		   if(m_iRSSVerifyPeriod==1) Tmax = RSS_VERIFY_PERIOD_1;
			if(m_iRSSVerifyPeriod==2) Tmax = RSS_VERIFY_PERIOD_2;
			if(m_iRSSVerifyPeriod==3) Tmax = RSS_VERIFY_PERIOD_3;
	   }
	   
	   public void run()
	   {	   
		    // Set on entry, which is why a freshly started loop stops only when m_isAlive is
		    // cleared after this point or when thread is replaced.
		    m_isAlive = true;
			
		    // Each pass checks the feed first and then waits, so starting the loop triggers an
		    // immediate check.
		    while(m_isAlive && thread == this)
			{			
				verifyRSS();	
					
				// Re-read on every pass so a period change made during the countdown applies to
				// the next wait.
				if(m_iRSSVerifyPeriod==1) Tmax = RSS_VERIFY_PERIOD_1;
				if(m_iRSSVerifyPeriod==2) Tmax = RSS_VERIFY_PERIOD_2;
				if(m_iRSSVerifyPeriod==3) Tmax = RSS_VERIFY_PERIOD_3;
				String sToolTip = (CL_Translations.translateByID(29, CL_Application.m_sLang));
				
				// countdown, one second per step, shown in the tray tooltip
				for(int t=Tmax; t>0 && m_isAlive && thread == this; t--)
				{					
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
						// nothing to do
					}	
					
					
					// The tooltip shows the seconds left as minutes and seconds, 1800 giving
					// "30:00".
					m_trayIcon.setToolTip(sToolTip + " " + calc(t));
				}	
			}				
	   }
	}
	
	/**
	 * Splits seconds into minutes and remainder: 125 gives 2 and 5, returned as "02:05"; 7200
	 * gives "120:00" because minutes are not capped.
	 */
	public String calc(int _t)
	{
		int min = _t/60;
		int sec = _t-(min*60);
	
		return addZero(min)+":"+addZero(sec);
	}
	
	/**
	 * Pads values 0 to 9 with a leading zero; larger values are returned as they are.
	 */
	public String addZero(int _i)
	{
		if(_i>9) return ""+_i;
		else return "0"+_i;
	}
	
	
	/**
	 * Opens one item dialog on its own thread, so the caller can continue while the dialog is
	 * built.
	 */
	class CL_RSSDialogThread extends Thread implements Runnable
	{
		private String title = null;
		private String content = null;
		private String link = null;
		private int w = 0;
		private int h = 0;
		
	    public CL_RSSDialogThread(String _title, String _content, String _link, int _w, int _h)
	    {
	    	title = _title;
	    	content = _content;
	    	link = _link;
	    	w = _w;
	    	h = _h;
	    }	   	    
	   	    
	   
	   public void run()
	   {	   	   		   
		   // The dialog is only added to arlRSSDialogs after it is shown, so an
		   // allRSSDialogsUnvisible call that runs before this point does not hide it.
		   CL_RSSDialog rssDialog = new CL_RSSDialog(title, content, link, w, h);
		   rssDialog.setDialogVisible();
		   arlRSSDialogs.add(rssDialog);
		   rssDialog = null;		   
	   }
	}
	
	
	/**
	 * Hides every dialog in arlRSSDialogs and then empties the list, so each dialog is hidden at
	 * most once by this method.
	 */
	public void allRSSDialogsUnvisible()
	{
		for(int i = 0; i < arlRSSDialogs.size(); i++)
		{
			arlRSSDialogs.get(i).setDialogUnvisible();
		}
		
		arlRSSDialogs.clear();
	}
	
	/**
	 * Fetches and parses the feed over HTTP and returns its items, or null after showing an error
	 * message; it also persists the feed's build and publication dates as a side effect.
	 */
	public Item[] getItemsRSSFeed(String _feed)
	{	
		URL url = null;
		HttpURLConnection httpSource = null;
		RSSDigester digester = null;
		Channel channel = null;
		Item[] rssItems = null;	
		
		try
		{
			url = new URL(_feed);				
			// The cast assumes an HTTP or HTTPS address; any other scheme throws
			// ClassCastException, which the catch below turns into an error message.
			httpSource = (HttpURLConnection)url.openConnection();	

			// Any status other than 200 shows message 31 and returns null without parsing.
			if(httpSource.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				httpSource.disconnect();
				httpSource = null;

				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(31, CL_Application.m_sLang)), "EasyRSS", JOptionPane.ERROR_MESSAGE);		
				return null;
			}
			
			digester = new RSSDigester();		
			// External general entities, external parameter entities and external DTD loading are
			// switched off before parsing, so the parser reads only the downloaded stream.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			digester.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			channel = (Channel) digester.parse(httpSource.getInputStream());		

			// A parse that yields no channel shows message 30 and returns null.
			if(channel == null)
			{
				httpSource.disconnect();
				digester = null;
				channel = null;
				httpSource = null;

				CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(30, CL_Application.m_sLang)), "EasyRSS", JOptionPane.ERROR_MESSAGE);		
				return null;
			}

			// Dates are stored only when the feed supplies a last-build date; the publication date
			// is copied along with it.
			if(channel.getLastBuildDate() != null)
			{
				m_sRSSLastBuildDate = channel.getLastBuildDate();
				m_sRSSPubDate = channel.getPubDate();
				CL_Parameters.set("LASTBUILDDATE", m_sRSSLastBuildDate);
				CL_Parameters.set("PUBDATE", m_sRSSPubDate);
			}					

			rssItems = channel.findItems();
			
			httpSource.disconnect();
			httpSource = null;
			digester = null;
			channel = null;
		}
		catch (Exception e)
		{
			if(httpSource != null) httpSource.disconnect();
                  CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel("#ERROR : " + e.getMessage()), "EasyRSS", JOptionPane.ERROR_MESSAGE);	
			return null;
		}			
		
		return rssItems;
	}
}
