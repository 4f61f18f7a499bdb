// Stand-in for the vendor's web server, which can't be had here: a small HTTPS static file server
// that serves the files of a folder on 127.0.0.1:443 (a missing file answers 404). It stands for
// https://www.softwares-site.example, https://www.vendor.example and https://demo.vendor.example
// (upgrade version file, installer downloads, demo feed). Start it with start.sh beside it.
// usage: java stubs/VendorServer.java FOLDER KEYSTORE.p12 PASSWORD

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {

	public static void main(String[] args) throws Exception {
		Path root = Paths.get(args[0]).toAbsolutePath().normalize();
		char[] password = args[2].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (file.startsWith(root) && Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(200, Files.size(file));
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file, out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.err.println("Serving " + root + " on https://127.0.0.1:443/");
	}
}
