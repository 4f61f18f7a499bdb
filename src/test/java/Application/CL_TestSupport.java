package Application;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * One temporary install folder for every test (the model classes fix their paths when they load),
 * a local feed server, an answerer for the option panes, and a trap for System.exit.
 */
public class CL_TestSupport {

	public static final Path INSTALL;

	/** Texts of the option panes answered since the last reset */
	public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());

	/** Answer given to every option pane, and text typed into an input dialog */
	public static volatile int answer = JOptionPane.OK_OPTION;
	public static volatile String input = null;

	private static HttpServer server = null;

	private static final Set<JOptionPane> SEEN = Collections.newSetFromMap(new WeakHashMap<JOptionPane, Boolean>());

	private static final Path URLS = Paths.get("target/xdg/urls.log").toAbsolutePath();

	static {
		try {
			INSTALL = Files.createTempDirectory("easyrss");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		CL_Application.DEFAULT_JAR = INSTALL.toString();
		// The desktop's browser for https, as pom.xml's XDG folders name it : it notes each page
		try {
			Files.createDirectories(Paths.get("target/xdg/data/applications"));
			Files.createDirectories(Paths.get("target/xdg/config"));
			Files.deleteIfExists(URLS);
			Files.write(Paths.get("target/xdg/browser.sh"), ("#!/bin/sh\necho \"$1\" >> " + URLS.toAbsolutePath() + "\n").getBytes());
			Paths.get("target/xdg/browser.sh").toFile().setExecutable(true);
			Files.write(Paths.get("target/xdg/data/applications/browser.desktop"), ("[Desktop Entry]\nType=Application\nName=browser\nExec=" + Paths.get("target/xdg/browser.sh").toAbsolutePath() + " %u\nMimeType=x-scheme-handler/https;\n").getBytes());
			Files.write(Paths.get("target/xdg/config/mimeapps.list"), "[Default Applications]\nx-scheme-handler/https=browser.desktop\n".getBytes());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		new Timer(100, e -> {
			try {
				answerPanes();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}).start();
	}

	/** Lays out a fresh install : src/main/dist copied, no XMLNEW */
	public static void reset() throws IOException {
		delete(INSTALL.resolve("XML"));
		delete(INSTALL.resolve("XMLNEW"));
		delete(INSTALL.resolve("Upgrade"));
		Path dist = Paths.get("src/main/dist");
		try (Stream<Path> files = Files.walk(dist)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = INSTALL.resolve(dist.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Files.createDirectories(INSTALL.resolve("Upgrade"));
		MESSAGES.clear();
		answer = JOptionPane.OK_OPTION;
		input = null;
	}

	public static void delete(Path p) throws IOException {
		if (!Files.exists(p))
			return;
		try (Stream<Path> files = Files.walk(p)) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	public static String read(String _sFile) throws IOException {
		return new String(Files.readAllBytes(INSTALL.resolve(_sFile)), StandardCharsets.UTF_8);
	}

	public static void write(String _sFile, String _sText) throws IOException {
		Files.createDirectories(INSTALL.resolve(_sFile).getParent());
		Files.write(INSTALL.resolve(_sFile), _sText.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves _sBody with _iStatus at http://127.0.0.1:port/_sPath and returns that address */
	public static synchronized String serve(String _sPath, int _iStatus, String _sBody) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.start();
		}
		try {
			server.removeContext(_sPath);
		} catch (IllegalArgumentException e) {
		}
		server.createContext(_sPath, exchange -> {
			byte[] body = _sBody.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(_iStatus, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		return "http://127.0.0.1:" + server.getAddress().getPort() + _sPath;
	}

	/** An RSS 2.0 feed holding items 1.._iItems */
	public static String feed(int _iItems) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>T</title><link>https://news.example/</link><description>D</description><lastBuildDate>Fri, 18 Dec 2026 10:00:00 GMT</lastBuildDate><pubDate>Fri, 18 Dec 2026 09:00:00 GMT</pubDate>");
		for (int i = 1; i <= _iItems; i++)
			sb.append("<item><title>Item " + i + "</title><description>Text " + i + "</description><link>https://news.example/" + i + "</link></item>");
		return sb.append("</channel></rss>").toString();
	}

	/** Runs _run with System.exit turned into a SecurityException; true when it tried to exit */
	@SuppressWarnings("removal")
	public static boolean exits(Runnable _run) {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			_run.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** Waits until _sText was shown in an option pane */
	public static boolean shown(String _sText) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			synchronized (MESSAGES) {
				for (String s : MESSAGES)
					if (s.contains(_sText))
						return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/** Waits until a page whose address holds _sText was handed to the browser */
	public static boolean browsed(String _sText) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (Files.exists(URLS) && new String(Files.readAllBytes(URLS)).contains(_sText))
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	private static void answerPanes() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				JOptionPane pane = find(w, JOptionPane.class);
				// A pane is answered one tick after it shows : JOptionPane clears its value when
				// its dialog's shown event arrives
				if (pane != null && !SEEN.add(pane)) {
					MESSAGES.add(text(pane.getMessage()));
					JTextField txt = find(pane, JTextField.class);
					if (txt != null && input != null)
						txt.setText(input);
					pane.setValue(answer);
				}
			}
		}
	}

	private static String text(Object _message) {
		if (_message instanceof JLabel)
			return ((JLabel) _message).getText();
		if (_message instanceof Object[])
			return text(((Object[]) _message)[0]);
		return String.valueOf(_message);
	}

	public static <T> T find(Container _c, Class<T> _type) {
		for (Component c : _c.getComponents()) {
			if (_type.isInstance(c))
				return _type.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, _type);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
