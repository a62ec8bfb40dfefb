/*
 * Shared helpers for the Robolectric tests: a back end is made sure to run before each test class,
 * and most helpers act on a screen and then call waitUntil, which alternates draining the main
 * looper with short sleeps so replies from worker threads can post their results. post and
 * register talk to the server directly over HTTP to set up accounts, while login and
 * toastAfterClick drive the real screens.
 */
package com.garrono.djb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrono.djb.backend.BackEnd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the back-end stand-in and waits for the app's network callbacks on the main looper. */
public abstract class AppTestBase {
	public static final String SERVER = "https://app.lending.example";

	@BeforeClass
	public static void startBackEnd() throws Exception {
		// Runs once per test class, before any of its tests.
		BackEnd.ensureRunning(80, 443);
	}

	/** Runs the main looper until the condition holds (worker threads answer in between). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline is checked only after the condition, so a condition already true returns
		// even past fifteen seconds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling runs the tasks already posted to the main looper, where network callbacks
			// deliver their results.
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
			// Keys go in unencoded and values URL-encoded; keyValues must alternate key and value,
			// and an odd count throws ArrayIndexOutOfBoundsException on the last key.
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
		// Reads byte by byte until -1; getInputStream throws on an error status, so a failing
		// request fails the test.
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		return body.toString("UTF-8");
	}

	/** Registers a phone number with a password and a valid ID number through the stand-in. */
	public static void register(String phone, String password) throws Exception {
		post("/androidLogAction!getyhzcyzm.action", "sjhm", phone);
		// The reply body of this back-office path is used as the SMS code, so the code request
		// above must come first.
		String code = post("/backoffice/sms", "sjhm", phone);
		// Phone and password are pasted into the JSON text without escaping, so they must not
		// contain quotes or backslashes.
		post("/androidLogAction!register.action", "register", "{\"zcsjhm\":\"" + phone + "\",\"password\":\"" + password
				+ "\",\"dxyzm\":\"" + code + "\",\"sfzh\":\"11010519491231002X\"}");
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Each view is laid out with a size, so that a tap on it is one a user can make. */
	public static void assertSized(Activity a, int... ids) {
		for (int id : ids) {
			View v = a.findViewById(id);
			Assert.assertTrue(v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
		}
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void toastAfterClick(final Activity a, int button, final String toast) throws Exception {
		// Clearing first stops a matching toast from an earlier step from satisfying the wait.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Activity.MODE_PRIVATE);
	}

	/** Logs in through the login screen and returns it. */
	public static com.garrono.djb.activity.LoggingMainActivity login(String phone, String password, boolean remember) throws Exception {
		com.garrono.djb.activity.LoggingMainActivity login = Robolectric.buildActivity(com.garrono.djb.activity.LoggingMainActivity.class).setup().get();
		type(login, com.garrono.djb.R.id.tel_name, phone);
		type(login, com.garrono.djb.R.id.et_password, password);
		((com.rey.material.widget.CheckBox) login.findViewById(com.garrono.djb.R.id.cb_remPassword)).setChecked(remember);
		ShadowToast.reset();
		login.findViewById(com.garrono.djb.R.id.bt_logging).performClick();
		// Returns in both outcomes, so callers confirm success through later preference checks;
		// the reset above keeps an old failure toast from ending the wait early.
		waitUntil(() -> login.isFinishing() || "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		return login;
	}
}
