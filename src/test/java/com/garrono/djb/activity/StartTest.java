/*
 * Robolectric tests that walk the app's start path: splash to guide or home, then the home
 * screen's posters, drawer and back key, then the background login and loan-state services, then
 * the update check. Splash delays, network answers and service work finish after the triggering
 * call returns, so each test waits on a visible result with the inherited waitUntil instead of
 * asserting at once. The tests observe the app only through started intents, toasts, dialogs,
 * views and named SharedPreferences files. The last test changes static AutoUpdate fields and
 * restores the version in a finally block, so later tests see the real value.
 */
package com.garrono.djb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garrono.djb.AppTestBase;
import com.garrono.djb.R;
import com.garrono.djb.service.JKstateService;
import com.garrono.djb.service.LoggingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	/**
	 * Returns the next activity intent the given activity starts, waiting for it because the start
	 * may happen after a delay; the one-element array lets the lambda hand the intent back, since
	 * a lambda may only capture effectively final locals.
	 */
	private Intent nextActivity(android.app.Activity activity) throws Exception {
		final org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the value is kept in the same
		// call that tests it for null; testing and then calling again would lose it.
		waitUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		return next[0];
	}

	/** Taps 更新 in the update dialog: exactly one download of the new version is queued. */
	static void updateQueuesTheNewVersion() {
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_1).performClick();
		android.app.DownloadManager downloads = (android.app.DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// The request count covers every download queued so far, so 1 also proves the tap did not
		// queue a second copy.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://app.example/download/djb.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
	}

	@Test
	public void firstRunShowsGuideThenHomeAndLaterRunsGoHome() throws Exception {
		ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The first launch is torn down before its splash delay ends.
		left.pause().stop().destroy(); // back during the one-second splash: no screen opens later
		// Sleeping 1.5 s passes the one-second splash, and idling the main looper then runs any
		// delayed work, so a start that had not been cancelled would now appear and fail the next
		// assertion.
		Thread.sleep(1500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		// isFirstRun defaults to true here, so this passes while the flag is still unset: an
		// interrupted splash must not use up the first run.
		assertTrue(prefs("WELCOME").getBoolean("isFirstRun", true));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		// The service start is checked before the activity start because each is read from its own
		// queue on the shadow.
		assertEquals(LoggingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(GuideActivity.class.getName(), nextActivity(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide);
		// Jumps straight to the last guide page with smoothScroll false, so no animation has to
		// run, and the looper is idled so the page change is handled before the start button is
		// clicked.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		guide.findViewById(R.id.bt_guide_start).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// Once the guide has been completed, a new launch skips it and goes straight to
		// MainActivity.
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextActivity(again).getComponent().getClassName());
	}

	@Test
	public void homeShowsPostersStoresRatesAndGuardsTheDrawer() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		final Context ctx = main;
		// The home data counts as loaded once the SHOUYE file holds a non-empty "shouye" string;
		// the empty default means nothing has been cached yet.
		waitUntil(() -> !ctx.getSharedPreferences("SHOUYE", Context.MODE_PRIVATE).getString("shouye", "").isEmpty());
		assertEquals(3, main.poster.size());
		assertEquals("新生助学借款上线", main.poster.get(0).getZxbt());
		// Parses the cached JSON back into Shouye, which shows the cache holds the loan rates
		// (jdlv) as well as the posters.
		assertEquals(1000, new com.google.gson.Gson().fromJson(ctx.getSharedPreferences("SHOUYE", Context.MODE_PRIVATE).getString("shouye", ""),
				com.garrono.djb.bean.Shouye.class).getJdlv().getJkjemax());
		TextView title = (TextView) main.findViewById(R.id.title);
		// the pager advances by itself every 3 seconds and the title follows the page
		waitUntil(() -> main.currentItem == 1);
		waitUntil(() -> "按时还款送积分".equals(title.getText().toString()));

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.vp);
		assertEquals(3, pager.getChildCount());
		for (int i = 0; i < 3; i++) { // each page gets its cover from the stand-in
			// Each page is an ImageView whose picture arrives asynchronously, so the test waits on
			// each page separately.
			final android.widget.ImageView page = (android.widget.ImageView) pager.getChildAt(i);
			waitUntil(() -> page.getDrawable() != null);
		}
		pager.getChildAt(0).performClick();
		Intent news = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		// The detail screen is built with the intent the poster click produced, so it receives
		// exactly the extras that click put in.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, news).setup().get();
		assertTrue(((TextView) detail.findViewById(R.id.tv_text)).getText().length() > 0);

		ListView drawer = (ListView) main.findViewById(R.id.slidebar_listview);
		String[] entries = { "当前借款", "历史借款", "还款提醒", "个人信誉", "个人积分", "设置" };
		assertEquals(entries.length, drawer.getAdapter().getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], ((com.garrono.djb.bean.SlidebarListViewItemBean) drawer.getAdapter().getItem(i)).getFunctionName());
		}
		assertEquals("立即登录/注册", ((TextView) main.findViewById(R.id.textView_logging)).getText().toString());
		// While no one is logged in, every drawer entry, the last one included, must send the user
		// to LoggingMainActivity and show the same toast.
		for (int i = 0; i < 6; i++) {
			// The item view is passed as null, with position and id both i.
			drawer.performItemClick(null, i, i);
			assertEquals(LoggingMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}

		// A single back press must not leave the app; it only shows the press-again toast.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出短借宝", ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();
	}

	@Test
	public void autoLoginFillsProfileAndLoanState() throws Exception {
		register("13800000001", "abc123");
		Context ctx = RuntimeEnvironment.getApplication();
		final SharedPreferences logging = ctx.getSharedPreferences("LOGGING", Context.MODE_PRIVATE);
		// commit writes synchronously, so the saved phone, password and remember flag are in place
		// before LoggingService reads them.
		logging.edit().putString("TELNUMBER", "13800000001").putString("PASSWORD", "abc123")
				.putBoolean("REMEMBER_PASSWORD", true).commit();
		// Flags 0, start id 1; the second run below uses start id 2 on a new service instance.
		Robolectric.buildService(LoggingService.class).create().startCommand(0, 1);
		waitUntil(() -> logging.getBoolean("ISLOGIN", false));
		// An empty profile field comes back as the literal text "null", not as a missing value.
		assertEquals("null", ctx.getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm", ""));
		assertEquals("11010519491231002X", ctx.getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sfzh", ""));
		// A successful login starts JKstateService; its intent is reused for both loan-state runs
		// below.
		Intent jk = shadowOf((Application) ctx).getNextStartedService();
		assertEquals(JKstateService.class.getName(), jk.getComponent().getClassName());
		final SharedPreferences shenqing = ctx.getSharedPreferences("ShenQing", Context.MODE_PRIVATE);
		Robolectric.buildService(JKstateService.class, jk).create().startCommand(0, 1);
		// With no loan on the account the state flag becomes 2 and the remembered term (Jkqx)
		// becomes 0.
		waitUntil(() -> shenqing.getInt("flag", 0) == 2);
		assertEquals(0, ctx.getSharedPreferences("Remind", Context.MODE_PRIVATE).getInt("Jkqx", -1));
		// Files a 500-yuan, 14-day loan for the logged-in account, using the ZHID that login
		// stored.
		post("/androidIndexAction!hyjksq.action", "zhid", "" + logging.getInt("ZHID", 0), "jkje", "500", "jkqx", "14", "skrxm", "张三",
				"skyhkh", "6222000000000001", "skyh", "中国银行", "sxf", "7.00", "jklx", "0");
		Robolectric.buildService(JKstateService.class, jk).create().startCommand(0, 2);
		// With a pending loan the flag becomes 1 and Jkqx carries that loan's term, 14.
		waitUntil(() -> shenqing.getInt("flag", 0) == 1);
		assertEquals(14, ctx.getSharedPreferences("Remind", Context.MODE_PRIVATE).getInt("Jkqx", -1));

		// A wrong password saved while ISLOGIN is true makes the next automatic login fail, and
		// the failure must clear ISLOGIN; the wait uses true as its default, so a missing key does
		// not count as cleared.
		logging.edit().putString("PASSWORD", "wrong1").putBoolean("ISLOGIN", true).commit();
		Robolectric.buildService(LoggingService.class).create().startCommand(0, 2);
		waitUntil(() -> !logging.getBoolean("ISLOGIN", true));
	}

	@Test
	public void updateCheckShowsDialogOnlyForNewerVersion() throws Exception {
		Robolectric.buildService(com.garrono.djb.service.UpdateService.class).create();
		waitUntil(() -> "1.4".equals(AutoUpdate.newVersionNumber)); // read off download.txt on the main thread
		// With the app's own version number unchanged, the check reads the published version yet
		// shows no dialog.
		assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

		String before = AutoUpdate.nowVersionNumber;
		// Pretending to run 1.3 makes the published 1.4 newer, so the second check must offer the
		// update.
		AutoUpdate.nowVersionNumber = "1.3";
		try {
			AutoUpdate.map = null;
			Robolectric.buildService(com.garrono.djb.service.UpdateService.class).create();
			waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
			android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			String text = ((TextView) dialog.findViewById(R.id.textView_dialog_1)).getText().toString();
			// The dialog text is passed as the failure message, so a failing run shows what the
			// dialog actually said.
			assertTrue(text, text.contains("1.3") && text.contains("1.4"));
			updateQueuesTheNewVersion();
		} finally {
			// Restored even when an assertion fails, so other tests never run with the faked
			// version.
			AutoUpdate.nowVersionNumber = before;
		}
		assertFalse(AutoUpdate.isAutoUpdate());
	}
}
