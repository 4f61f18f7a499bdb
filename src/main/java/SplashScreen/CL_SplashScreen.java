/*
 * Shows a fixed-size window titled with the application name that paints a shared static splash
 * image with the major version number drawn over it. Callers set splashImage and imageLoaded, then
 * size and place the window with positionAtCenter. Until imageLoaded is true, paint draws nothing.
 */
package SplashScreen;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

public class CL_SplashScreen extends JFrame implements CL_Constants {

	private static final long serialVersionUID = -5734243938589578280L;
	
	/**
	 * Shared by every instance. paint reads it only when imageLoaded is true, and uses its width
	 * and height to place the version text.
	 */
	public static Image splashImage = null;
	public static boolean imageLoaded = false;
	
	public CL_SplashScreen() {

		super();

		setTitle("EasyRSS");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		setUndecorated(false);
		setResizable(false);

		// Repainting on each focus gain or loss redraws the image and version text when the window
		// comes forward or goes back.
		addWindowFocusListener(new WindowFocusListener() {

			public void windowGainedFocus(final WindowEvent e) {

				repaint();

			}

			public void windowLostFocus(final WindowEvent e) {

				repaint();

			}

		});

	}

	/**
	 * Centers a window of the given size on the screen. On a 1920x1080 screen with 400x300 it
	 * places the top-left corner at (760, 390).
	 */
	public void positionAtCenter(final int iWidth, final int iHeight) {

		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

		setBounds((dimension.width - iWidth) / 2, (dimension.height - iHeight) / 2, iWidth, iHeight);

	}

	public void paint(Graphics g) {

		if (imageLoaded) {

			g.drawImage(splashImage, 0, 0, null);

			g.setColor(Color.BLACK);
			g.setFont(FONT_ARIAL_BOLD_32);
			
			// Major version number drawn over the splash image
			g.drawString(VERSION.substring(0, VERSION.indexOf(".")), splashImage.getWidth(null) / 2 + 30, splashImage.getHeight(null) / 2 + 40);

		}

	}

	public void update(Graphics g) {

		paint(g);

	}

}
