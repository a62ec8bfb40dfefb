/*
 * Replacement for the KJFrame library's HTTP client (not served by a registry). urlPost sends
 * KJStringParams as an url-encoded form POST, post sends KJFileParams as multipart/form-data; both
 * run on a worker thread, then call onSuccess(body) or onFailure(t, errorNo, msg) on the main thread.
 */
package org.kymjs.aframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class KJHttp {
	private static final int TIMEOUT = 10000;

	public void urlPost(final String url, final KJStringParams params, final StringCallBack callback) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		send(url, "application/x-www-form-urlencoded; charset=UTF-8", null, form.toString(), callback);
	}

	public void post(final String url, final KJFileParams params, final StringCallBack callback) {
		String boundary = "----kj" + UUID.randomUUID().toString().replace("-", "");
		send(url, "multipart/form-data; boundary=" + boundary, params, boundary, callback);
	}

	private void send(final String url, final String contentType, final KJFileParams parts,
			final String bodyOrBoundary, final StringCallBack callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int code = -1;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", contentType);
					OutputStream out = conn.getOutputStream();
					if (parts == null) {
						out.write(bodyOrBoundary.getBytes("UTF-8"));
					} else {
						writeMultipart(out, parts, bodyOrBoundary);
					}
					out.close();
					code = conn.getResponseCode();
					if (code / 100 != 2) {
						throw new java.io.IOException("HTTP " + code);
					}
					final String body = readAll(conn.getInputStream());
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(body);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e, errorNo, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}

	private static void writeMultipart(OutputStream out, KJFileParams parts, String boundary) throws java.io.IOException {
		for (Map.Entry<String, Object> e : parts.entrySet()) {
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			if (e.getValue() instanceof File) {
				File file = (File) e.getValue();
				out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				out.write(readBytes(in));
				in.close();
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue()).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readBytes(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		String s = new String(readBytes(in), "UTF-8");
		in.close();
		return s;
	}
}
