// Stand-in for the Kandilli observatory's feed server, which can't be reached from here.
// It serves, on 127.0.0.1 at a free port, the file of a folder named as the last part of the
// asked path (son24Saat.xml, sonHafta.xml), 404 when there is none, and points Java's
// http.proxyHost/http.proxyPort at itself, so the app's own URLs reach it unchanged.
package kandilli;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DepremSunucusu {

	public static HttpServer baslat(final File klasor) throws IOException {
		HttpServer sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sunucu.createContext("/", istek -> {
			File dosya = new File(klasor, new File(istek.getRequestURI().getPath()).getName());
			if (!dosya.isFile()) {
				istek.sendResponseHeaders(404, -1);
				istek.close();
				return;
			}
			byte[] icerik = Files.readAllBytes(dosya.toPath());
			istek.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			istek.sendResponseHeaders(200, icerik.length);
			try (OutputStream cikis = istek.getResponseBody()) {
				cikis.write(icerik);
			}
		});
		sunucu.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(sunucu.getAddress().getPort()));
		return sunucu;
	}
}
