/*
 * Gathers application-wide values: product name and version, fixed fonts, date patterns and web
 * addresses. They are declared in an interface so that implementing classes, such as the about
 * dialog, can use the names unqualified. The Font, DateFormat and PATH_UPGRADE fields are not
 * compile-time constants. Reading any of them therefore initialises the interface, which builds
 * every font and format and calls CL_Path.getDefault once. Plain String constants are inlined by
 * javac and trigger nothing.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants
												{
			/**
			 * Shown in the about dialog after the translated software label.
			 */
			public static final String VERSION                                              = "2026.0.0";
			
			public static final String SOFTWARE                                             = "EasyRSS";
			
			/**
			 * Inserted into URL_ADVERTISING as the SOFTWARE query value, giving
			 * "SOFTWARE=ER0&LANGUAGE=".
			 */
			public static final String PREFIX1                                              = "ER0";
			
			/**
			 * Ends with "LANGUAGE=", so callers append a language code; the about dialog appends
			 * CL_Application.m_sLang.
			 */
			public static final String DEFAULT_AUTHOR_SITE                                  = "https://www.vendor.example/default.aspx?LANGUAGE=";
			
			/**
			 * Same address as URL_SOFTWARE.
			 */
			public static final String DEFAULT_TELECHARGEMENT                               = "https://www.vendor.example/free-software-windows-macintosh-linux-solaris-easyrss/easyrss.aspx?LANGUAGE=";
			
			/**
			 * If the "Arial Unicode MS" family is not installed, java.awt.Font falls back to the
			 * Dialog logical font, so sizes hold but glyph coverage depends on the host.
			 */
			public static final Font FONT_ARIAL_PLAIN_10                                    = new Font("Arial Unicode MS", Font.PLAIN, 10);
			
			public static final Font FONT_ARIAL_PLAIN_11                                    = new Font("Arial Unicode MS", Font.PLAIN, 11);
			
			public static final Font FONT_ARIAL_PLAIN_12                                    = new Font("Arial Unicode MS", Font.PLAIN, 12);
			
			public static final Font FONT_ARIAL_PLAIN_13                                    = new Font("Arial Unicode MS", Font.PLAIN, 13);

			public static final Font FONT_ARIAL_PLAIN_14                                    = new Font("Arial Unicode MS", Font.PLAIN, 14);

			public static final Font FONT_ARIAL_PLAIN_16                                    = new Font("Arial Unicode MS", Font.PLAIN, 16);
			
			public static final Font FONT_ARIAL_PLAIN_32                                    = new Font("Arial Unicode MS", Font.PLAIN, 32);

			public static final Font FONT_ARIAL_PLAIN_62                                    = new Font("Arial Unicode MS", Font.PLAIN, 62);
			
			public static final Font FONT_ARIAL_BOLD_11                                     = new Font("Arial Unicode MS", Font.BOLD, 11);
			
			public static final Font FONT_ARIAL_BOLD_12                                     = new Font("Arial Unicode MS", Font.BOLD, 12);
			
			public static final Font FONT_ARIAL_BOLD_13                                     = new Font("Arial Unicode MS", Font.BOLD, 13);
			
			public static final Font FONT_ARIAL_BOLD_16                                     = new Font("Arial Unicode MS", Font.BOLD, 16);
			
			public static final Font FONT_ARIAL_BOLD_18                                     = new Font("Arial Unicode MS", Font.BOLD, 18);
			
			public static final Font FONT_ARIAL_BOLD_20                                     = new Font("Arial Unicode MS", Font.BOLD, 20);
			
			public static final Font FONT_ARIAL_BOLD_24                                     = new Font("Arial Unicode MS", Font.BOLD, 24);
			
			public static final Font FONT_ARIAL_BOLD_32                                     = new Font("Arial Unicode MS", Font.BOLD, 32);
			
			/**
			 * The only monospaced font here; it uses the "Courier" family name.
			 */
			public static final Font FONT_COURIER_PLAIN_12                                  = new Font("Courier", Font.PLAIN, 12);
			
			// Dates / Heurs
			
			public static final DateFormat DATEFORMATHHmm                                   = new SimpleDateFormat("HH:mm");                  
			/**
			 * HH is the 24-hour hour (0 to 23), so 2:05 in the afternoon formats as "14:05";
			 * uppercase MM is the month and lowercase mm the minutes.
			 */
			public static final DateFormat DATEFORMATHHmmss                                 = new SimpleDateFormat("HH:mm:ss");   
			public static final DateFormat DATEFORMATMMyyyy                                 = new SimpleDateFormat("MMyyyy");                        
			public static final DateFormat DATEFORMATyyyyMMdd                               = new SimpleDateFormat("yyyyMMdd");                        
			/**
			 * Day comes before month: day 3 of month 2 formats as the four year digits followed by
			 * "0302", which differs from yyyyMMdd's "0203".
			 */
			public static final DateFormat DATEFORMATyyyyddMM                               = new SimpleDateFormat("yyyyddMM");   
			/**
			 * Month-first and day-first patterns (this one and the next) read the same text
			 * differently. Both parsers are lenient by default, so a first field of 13 parsed with
			 * MM/dd/yyyy rolls over to January of the following year instead of failing.
			 */
			public static final DateFormat DATEFORMATMMddyyyy                               = new SimpleDateFormat("MM/dd/yyyy");                        
			public static final DateFormat DATEFORMATddMMyyyy                               = new SimpleDateFormat("dd/MM/yyyy");                        
			public static final DateFormat DATEFORMATMMddyyyyHHmm                           = new SimpleDateFormat("MM/dd/yyyy HH:mm");                        
			public static final DateFormat DATEFORMATddMMyyyyHHmm                           = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			public static final DateFormat DATEFORMATMMddyyyyHHmmss                         = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");                        
			public static final DateFormat DATEFORMATddMMyyyyHHmmss                         = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			/**
			 * The year-month-day compact patterns produce strings whose text order equals time
			 * order. The yyyyddMM variants below do not have this property, because the day comes
			 * before the month.
			 */
			public static final DateFormat DATEFORMATyyyyMMddHHmm                           = new SimpleDateFormat("yyyyMMddHHmm");                        
			public static final DateFormat DATEFORMATyyyyddMMHHmm                           = new SimpleDateFormat("yyyyddMMHHmm");
			public static final DateFormat DATEFORMATyyyyMMddHHmmss                         = new SimpleDateFormat("yyyyMMddHHmmss");                        
			public static final DateFormat DATEFORMATyyyyddMMHHmmss                         = new SimpleDateFormat("yyyyddMMHHmmss");

			// Sites web /
			
			public static final String URL_DOWNLOADS                                        = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
			
			/**
			 * Same address as DEFAULT_AUTHOR_SITE.
			 */
			public static final String URL_EUROPESOFTWARES                                  = "https://www.vendor.example/default.aspx?LANGUAGE=";
			
			public static final String URL_SOFTWARE                                         = "https://www.vendor.example/free-software-windows-macintosh-linux-solaris-easyrss/easyrss.aspx?LANGUAGE=";
			
			/**
			 * Language code is appended by the caller, as the about dialog does for its support
			 * link.
			 */
			public static final String URL_SUPPORT                                          = "https://e-commerce-support.vendor.example/default.aspx?LANGUAGE=";
			
			/**
			 * Built from two constants, so it is itself a compile-time constant; callers still
			 * append the language code after "LANGUAGE=".
			 */
			public static final String URL_ADVERTISING                                      = "https://redirections.vendor.example/redirections.aspx?SOFTWARE="+ PREFIX1 + "&LANGUAGE=";
			
			/**
			 * Remote upgrade text file; PATH_UPGRADE below is its local counterpart under the
			 * application folder.
			 */
			public static final String URL_UPGRADE                                          = "https://www.vendor.example/UPGRADE/easyrss.txt";
			
			/**
			 * Evaluated once, when the interface is initialised, from CL_Path.getDefault plus
			 * "Upgrade/easyrss.txt". A later change to that default path is not reflected here.
			 */
			public static final String PATH_UPGRADE                                         = CL_Path.getDefault() +"Upgrade/easyrss.txt";
			
			
																}
