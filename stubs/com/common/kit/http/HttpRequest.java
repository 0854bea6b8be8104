// Stand-in for the utility kit's HTTP client: real requests over HttpURLConnection.
package com.common.kit.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest {
	private final HttpURLConnection con;

	private HttpRequest(String url, String method) {
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(method);
			con.setConnectTimeout(5000);
			con.setReadTimeout(15000);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static HttpRequest get(String url) { return new HttpRequest(url, "GET"); }

	public static HttpRequest post(String url) { return new HttpRequest(url, "POST"); }

	public HttpRequest header(String name, String value) {
		con.setRequestProperty(name, value);
		return this;
	}

	public HttpRequest send(byte[] data) {
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return this;
	}

	public HttpRequest send(String body) { return send(body.getBytes(StandardCharsets.UTF_8)); }

	public HttpRequest send(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return send(read(in));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	public byte[] bytes() {
		try (InputStream in = con.getInputStream()) {
			return read(in);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			con.disconnect();
		}
	}

	public String body() { return new String(bytes(), StandardCharsets.UTF_8); }

	public File saveTo(File file) {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return file;
	}
}
