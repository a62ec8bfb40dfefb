package com.garrono.djb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrono.djb.backend.BackEnd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;

/** Starts the back-end stand-in and waits for the app's network callbacks on the main looper. */
public abstract class AppTestBase {
	public static final String SERVER = "http://app.lending.example";

	@BeforeClass
	public static void startBackEnd() throws Exception {
		BackEnd.ensureRunning(80);
	}

	/** Runs the main looper until the condition holds (worker threads answer in between). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** A form POST straight to the stand-in, for setting up accounts and back-office steps. */
	public static String post(String path, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		return body.toString("UTF-8");
	}

	/** Registers a phone number with a password and a valid ID number through the stand-in. */
	public static void register(String phone, String password) throws Exception {
		post("/androidLogAction!getyhzcyzm.action", "sjhm", phone);
		String code = post("/backoffice/sms", "sjhm", phone);
		post("/androidLogAction!register.action", "register", "{\"zcsjhm\":\"" + phone + "\",\"password\":\"" + password
				+ "\",\"dxyzm\":\"" + code + "\",\"sfzh\":\"11010519491231002X\"}");
	}
}
