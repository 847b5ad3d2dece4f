/*
 * Runs the client from ContextDTO.getWebClient against a local HttpServer that echoes each
 * request's method, URI, Content-Type and body, so the assertions read back exactly what the
 * client sent. request must post JSON with a UTF-8 content type, and getData must issue a plain
 * GET. A 404 must surface as a JHException with an HTTP-code message, not as NoNetWorkException.
 * With no active network, the client must throw NoNetWorkException.
 */
package com.jh.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class JHHttpClientTest {
    private HttpServer server;
    private String base;

    /** Echoes method, content type and body; /missing answers 404. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads until read returns 0 or -1; the echo ends with the body, so a GET with no
                // body leaves the trailing space the GET assertion expects.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // getFirst returns null when the header is absent, and string concatenation prints
                // it as null, as the GET assertion expects.
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + type + " "
                        + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
                // The declared length is the UTF-8 byte count of the answer, not its character
                // count.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, so each test binds its own server.
        server.stop(0);
    }

    @Test
    public void requestPostsJsonAndGetDataGets() throws Exception {
        JHHttpClient client = ContextDTO.getWebClient();
        assertEquals("POST /svc application/json; charset=utf-8 {\"a\":1}", client.request(base + "/svc", "{\"a\":1}"));
        assertEquals("GET /search?key=x null ", client.getData(base + "/search?key=x"));
    }

    @Test
    public void errorStatusAndOfflineFail() throws Exception {
        JHHttpClient client = ContextDTO.getWebClient();
        try {
            client.getData(base + "/missing");
            // fail() throws AssertionError, which neither catch clause handles, so getting here
            // fails the test.
            fail();
        } catch (NoNetWorkException e) {
            // A no-network error on a reachable server must fail the test rather than pass as a
            // general JHException.
            fail();
        } catch (JHException e) {
            assertEquals("HTTP 404", e.getMessage());
        }
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info on the shadow makes the client see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            client.request(base + "/svc", "{}");
            fail();
        } catch (NoNetWorkException e) {
            // offline: no request is made
        }
    }
}
