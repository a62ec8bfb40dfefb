/*
 * Sends text fields and files as one multipart POST from a new thread per call. post builds every
 * part in memory first so the exact body length is known, which both fixes the streaming length
 * and lets progress be a percentage; it then writes the parts, reporting after each, and reads the
 * reply as UTF-8. The caller's IuploadProgress gets every callback on that worker thread, so any
 * user-interface work must be passed back to the main thread.
 */
package com.garrono.djb.util.form_upload;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 表单上传：文字字段和文件以 multipart/form-data 在工作线程里 POST，
 * 依次报告上传进度，然后报告服务器的回复或连接超时。回调在工作线程里调用。
 */
public class MultiUpload {

	/**
	 * A caller sees progress reports during the write, then uploadSuccess with the reply, or
	 * connectTimeOut when anything throws.
	 */
	public interface IuploadProgress {
		void uploadProgress(int progress);

		void uploadSuccess(String result);

		void connectTimeOut();
	}

	private static final int TIMEOUT = 15000;
	private final String url;
	private final IuploadProgress progress;

	public MultiUpload(String url, IuploadProgress progress) {
		this.url = url;
		this.progress = progress;
	}

	/**
	 * @param texts 文字字段
	 * @param files 文件与它的字段名
	 */
	public void upload(final List<BasicNameValuePair> texts, final Map<File, String> files) {
		new Thread() {
			@Override
			public void run() {
				try {
					progress.uploadSuccess(post(texts, files));
				} catch (Exception e) {
					e.printStackTrace();
					progress.connectTimeOut();
				}
			}
		}.start();
	}

	private String post(List<BasicNameValuePair> texts, Map<File, String> files) throws Exception {
		// A random boundary keeps it from turning up by chance inside file bytes.
		String boundary = "----djb" + UUID.randomUUID().toString().replace("-", "");
		List<byte[]> parts = new ArrayList<byte[]>();
		for (BasicNameValuePair text : texts) {
			parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + text.getName()
					+ "\"\r\n\r\n" + text.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<File, String> file : files.entrySet()) {
			ByteArrayOutputStream part = new ByteArrayOutputStream();
			part.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getValue()
					+ "\"; filename=\"" + file.getKey().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// Each file is read whole into memory, so memory use grows with the total upload size.
			InputStream in = new FileInputStream(file.getKey());
			copy(in, part);
			in.close();
			part.write("\r\n".getBytes("UTF-8"));
			parts.add(part.toByteArray());
		}
		parts.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		long total = 0, sent = 0;
		for (byte[] part : parts) {
			total += part.length;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Fixed-length mode sends the known size up front rather than buffering the body again;
		// total has to fit an int.
		conn.setFixedLengthStreamingMode((int) total);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (byte[] part : parts) {
			out.write(part);
			sent += part.length;
			// Progress moves per part, not per byte: with a 200-byte text part, a 9,700-byte file
			// part and a 100-byte closing line, total is 10,000 and the reports are 2, 99 and 100.
			progress.uploadProgress((int) (sent * 100 / total));
		}
		out.close();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		copy(in, body);
		in.close();
		return body.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[8192];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}
}
