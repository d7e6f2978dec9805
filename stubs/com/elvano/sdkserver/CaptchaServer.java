/* Stand-in for the SDK's server (not the real server), for the two captcha calls only: a local HTTP
 * server on 127.0.0.1. showCaptcha hands out a new key (response header captcha_key) with a PNG of its
 * random 4-digit code; refreshCaptcha swaps a known key for a new key and image. The PNG shows the code
 * as 4 coloured bars whose heights follow the digits. */
package com.elvano.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class CaptchaServer {

	private static final int WIDTH = 60;
	private static final int HEIGHT = 36;
	private static final int[][] BAR_COLOURS = { { 0xE5, 0x39, 0x35 }, { 0x1E, 0x88, 0xE5 }, { 0x43, 0xA0, 0x47 },
			{ 0xFB, 0x8C, 0x00 } };

	private final HttpServer mServer;
	/** Key given out -> its 4-digit code. */
	private final Map<String, String> mCodes = new ConcurrentHashMap<String, String>();
	private final SecureRandom mRandom = new SecureRandom();

	private CaptchaServer(HttpServer server) {
		mServer = server;
	}

	/**
	 * Starts the server on 127.0.0.1 at the given port (0 = any free port).
	 */
	public static CaptchaServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final CaptchaServer captchaServer = new CaptchaServer(server);
		server.createContext("/sdk/v4/showCaptcha", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				if (isEmpty(query.get("app_id")) || isEmpty(query.get("device_id"))) {
					sendError(exchange, "app_id and device_id are required");
				} else {
					captchaServer.sendNewCaptcha(exchange);
				}
			}
		});
		server.createContext("/sdk/v4/refreshCaptcha", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				String key = query.get("captcha_key");
				if (key == null || captchaServer.mCodes.remove(key) == null) {
					sendError(exchange, "unknown captcha_key");
				} else {
					captchaServer.sendNewCaptcha(exchange);
				}
			}
		});
		server.start();
		return captchaServer;
	}

	public String getAddress() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CaptchaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println(server.getAddress());
	}

	private void sendNewCaptcha(HttpExchange exchange) throws IOException {
		String key = UUID.randomUUID().toString().replace("-", "");
		String code = String.format("%04d", mRandom.nextInt(10000));
		mCodes.put(key, code);
		byte[] png = drawCode(code);
		exchange.getResponseHeaders().set("captcha_key", key);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		send(exchange, 200, png);
	}

	private static void sendError(HttpExchange exchange, String message) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		send(exchange, 400, message.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	/**
	 * A 60x36 RGB PNG on white: one 12 px wide bar per digit, 3 px apart, standing on the bottom edge,
	 * 4 + 3 * digit px tall.
	 */
	private static byte[] drawCode(String code) throws IOException {
		int rowLength = 1 + WIDTH * 3;
		byte[] pixels = new byte[HEIGHT * rowLength];
		for (int y = 0; y < HEIGHT; y++) {
			// Each row starts with filter type 0 (none), which the zero byte already is.
			for (int x = 0; x < WIDTH; x++) {
				int[] colour = { 0xFF, 0xFF, 0xFF };
				int bar = (x - 3) / 15;
				if (x >= 3 && bar < 4 && (x - 3) % 15 < 12) {
					int barHeight = 4 + 3 * (code.charAt(bar) - '0');
					if (y >= HEIGHT - barHeight) {
						colour = BAR_COLOURS[bar];
					}
				}
				int offset = y * rowLength + 1 + x * 3;
				pixels[offset] = (byte) colour[0];
				pixels[offset + 1] = (byte) colour[1];
				pixels[offset + 2] = (byte) colour[2];
			}
		}

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, WIDTH);
		writeInt(header, HEIGHT);
		header.write(8); // bit depth
		header.write(2); // colour type: RGB
		header.write(0); // compression
		header.write(0); // filter method
		header.write(0); // no interlace

		Deflater deflater = new Deflater();
		deflater.setInput(pixels);
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			compressed.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		writeChunk(png, "IHDR", header.toByteArray());
		writeChunk(png, "IDAT", compressed.toByteArray());
		writeChunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, data.length);
		out.write(typeBytes);
		out.write(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
