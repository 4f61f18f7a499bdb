package SplashScreen;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.ImageIcon;

/****************************************************************************************************
 * <br>Loads the splash image, then sizes the splash screen to it <br>
 ****************************************************************************************************/

public class CL_AsyncImageLoader extends Thread {

	private CL_SplashScreen m_splash = null;

	private String m_sImagePath = null;

	public CL_AsyncImageLoader(CL_SplashScreen _splash, String _sImagePath) {
		m_splash = _splash;
		m_sImagePath = _sImagePath;
	}

	public void run() {

		// ImageIcon waits until the image is fully loaded
		ImageIcon icon = new ImageIcon(m_sImagePath);
		if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
			return;

		Image img = icon.getImage();
		CL_SplashScreen.splashImage = img;
		CL_SplashScreen.imageLoaded = true;
		m_splash.positionAtCenter(img.getWidth(null), img.getHeight(null));
		m_splash.repaint();
	}
}
