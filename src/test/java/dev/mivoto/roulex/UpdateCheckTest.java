/*
 * Runs the plugin's update check against a release host served on this machine and expects the log
 * to report 9.9.9 as newer than 1.0.0. keytool makes a certificate for api.github.com that also
 * becomes this JVM's trust store, the https proxy port property points at a loopback socket, and a
 * daemon thread answers first the tunnel request and then the release request inside TLS. The
 * socket, thread and properties are all set up before TestServer.start, since the check is
 * expected to run once the plugin starts.
 */
package dev.mivoto.roulex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The release host is answered on this machine: the https proxy setting points the update check
 * at a local socket, which opens the tunnel itself with a certificate that only this JVM trusts.
 */
class UpdateCheckTest {
    /**
     * The same password must open the keystore for keytool, the trust store and the key manager.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    @Test
    void aNewerReleaseIsLogged(@TempDir Path root) throws Exception {
        Path keystore = root.resolve("release-host.p12");
        // The SAN entry lets hostname checks for api.github.com pass; two days of validity cover
        // one run.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "host", "-dname", "CN=api.github.com",
                "-ext", "SAN=dns:api.github.com", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keystore.toString(), "-storepass", new String(PASSWORD)).inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The generated keystore doubles as trust store, so its self-signed certificate is trusted
        // by default TLS connections made after this point.
        System.setProperty("javax.net.ssl.trustStore", keystore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));

        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keystore.toFile(), PASSWORD), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Server side only: the keystore's key, with default trust managers and random source.
        tls.init(keys.getKeyManagers(), null, null);

        // Port 0 picks a free port; a backlog of 1 suffices for the single expected connection.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            Thread host = new Thread(() -> answer(proxy, tls));
            host.setDaemon(true);
            host.start();

            TestServer server = TestServer.start(root, false);
            // Waits at most 10 seconds for the exchange; the test goes on either way and judges by
            // the log.
            host.join(10_000);
            String log = "";
            // Polls up to 50 times at 100 ms, about 5 seconds, until the update line appears.
            for (int tries = 0; tries < 50 && !log.contains("Please update"); tries++) {
                Thread.sleep(100);
                log = String.join("\n", server.server.outputSince(0));
            }
            assertTrue(log.contains("A new version of Roulex is available! (1.0.0 -> 9.9.9)"), log);
        }
    }

    /**
     * Opens the proxy tunnel, then answers the release request inside it with tag v9.9.9.
     */
    private static void answer(ServerSocket proxy, SSLContext tls) {
        try (Socket socket = proxy.accept()) {
            readHead(socket.getInputStream());
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Layers TLS over the open socket as its server side; autoClose false leaves the plain
            // socket to the try block.
            SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
            tunnel.setUseClientMode(false);
            readHead(tunnel.getInputStream());
            // The body is ASCII, so its char length equals the byte count sent as Content-Length.
            String body = "{\"tag_name\":\"v9.9.9\"}";
            OutputStream out = tunnel.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length()
                    + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
            out.flush();
            tunnel.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads and discards an HTTP head byte by byte up to the blank line; matched counts how much
     * of CRLFCRLF has been seen. A wrong byte resets it to 0, or to 1 when that byte is \r, which
     * can start a new ending: in \r\n\r\r\n\r\n the fourth byte resets it to 1 and the head then
     * ends.
     */
    private static void readHead(InputStream in) throws IOException {
        String end = "\r\n\r\n";
        for (int matched = 0; matched < end.length(); ) {
            int next = in.read();
            if (next < 0) {
                // The peer closing before the head ends fails the exchange.
                throw new EOFException();
            }
            matched = next == end.charAt(matched) ? matched + 1 : next == '\r' ? 1 : 0;
        }
    }
}
