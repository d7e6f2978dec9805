package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GtarcadeHttp against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class GtarcadeHttpTest {

	@Test
	public void sendWithoutParamsAnswersTheServerResult() throws Exception {
		// Port 0 lets the system choose a free port, read back through getAddress for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sdk/ping", exchange -> {
			byte[] body = exchange.getRequestMethod().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			final String[] answer = new String[1];
			new GtarcadeHttp().send(HttpRequest.HttpMethod.GET,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/sdk/ping", null,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(String result) {
							answer[0] = result;
						}

						@Override
						public void onFailure(Exception error, String msg) {
							answer[0] = "failure " + msg;
						}
					});
			// Polls every 10 ms for up to 1000 rounds, about 10 s, idling Robolectric's main
			// looper each round so that callbacks posted to it can run.
			for (int i = 0; i < 1000 && answer[0] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("GET", answer[0]);
		} finally {
			// Stopped in finally, so the server stops even when the assertion fails.
			server.stop(0);
		}
	}
}
