/*
 * Robolectric tests that drive account screens against the running back end. Each test registers
 * its own phone number so tests stay independent, sets up loans or messages through back-office
 * calls, then opens screens and waits on toasts, list counts, dialogs or preferences. The LOGGING
 * and TuiSong preferences are read to check the state the screens store. dialogText reads from the
 * most recent dialog, so each check must follow the step that opens it.
 */
package com.garrono.djb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrono.djb.AppTestBase;
import com.garrono.djb.R;
import com.garrono.djb.bean.PresentBean;
import com.garrono.djb.view.XListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountExtrasTest extends AppTestBase {

	/**
	 * Reads a text view from the latest dialog; it throws NullPointerException if no dialog has
	 * been shown.
	 */
	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void creditShowsTheValueAndTheLevels() throws Exception {
		register("13800000401", "abc123");
		login("13800000401", "abc123", false);
		// ZHID comes from the preferences written by login; 0 would mean login did not store it.
		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		AfterApplyingTest.apply(zhid, 500, 7, 0);
		post("/backoffice/disburse", "zhid", "" + zhid);
		post("/backoffice/confirm", "zhid", "" + zhid); // repaying 500 earns 5 credit and 50 points
		// Logging in again refreshes the stored figures after the back-office steps.
		login("13800000401", "abc123", false);
		final GrxyDetailActivity credit = Robolectric.buildActivity(GrxyDetailActivity.class).setup().get();
		// Asserted without waiting, while the levels text below needs waitUntil because it arrives
		// later.
		assertEquals("5", text(credit, R.id.tv_jifen));
		waitUntil(() -> text(credit, R.id.tv).startsWith("信用一级：0-99"));
		assertTrue(text(credit, R.id.tv).contains("正常还款金额信用比：100元/信用值"));
		// 150 is the 100 points given at registration plus the 50 earned by the repayment.
		assertEquals(150, prefs("LOGGING").getInt("JF", 0));
	}

	@Test
	public void pointsListGiftsAndBookOne() throws Exception {
		register("13800000402", "abc123");
		login("13800000402", "abc123", false);
		final GrjfDetailActivity points = Robolectric.buildActivity(GrjfDetailActivity.class).setup().get();
		// A new account starts with 100 points, matching the registration gift named in the points
		// dialog below.
		assertEquals("100", text(points, R.id.tv_jifen));
		final XListView gifts = (XListView) points.findViewById(R.id.lv_infor);
		waitUntil(() -> gifts.getAdapter().getCount() == 4); // 3 gifts and the footer
		// Position 3 is the footer; tapping it asks for another page, and with only three gifts
		// there is none.
		gifts.getAdapter().getView(3, null, gifts).performClick();
		waitUntil(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
		// The footer is hidden once the last page is reached.
		assertEquals(View.GONE, gifts.getAdapter().getView(3, null, gifts).getVisibility());

		points.findViewById(R.id.jf_info).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && "积分说明".equals(dialogText(R.id.textView1)));
		assertTrue(dialogText(R.id.textView_dialog_1).startsWith("注册赠送100积分"));
		// A hidden btn2_ll means this dialog offers only one button.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn2_ll).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_1).performClick();

		// These two choices are refused with a toast and no wait, so the checks run on the device
		// before any request.
		gifts.performItemClick(null, 1, 1); // 500 points
		assertEquals("积分不足，请选择其他礼品", ShadowToast.getTextOfLatestToast());
		gifts.performItemClick(null, 2, 2); // not bookable
		assertEquals("无法预定该礼品，请选择其他礼品", ShadowToast.getTextOfLatestToast());
		gifts.performItemClick(null, 0, 0);
		// Gift 0 costs 80 points, within the 100 held.
		assertEquals("确定要消耗80积分换取保温杯商品吗？", dialogText(R.id.textView_dialog_1));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_1).performClick();
		final org.robolectric.shadows.ShadowActivity shadow = shadowOf(points);
		final Intent[] next = new Intent[1];
		// The booking screen opens on a later main-looper turn, so the test polls for the started
		// intent.
		waitUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		final BookPresent book = Robolectric.buildActivity(BookPresent.class, next[0]).setup().get();
		assertEquals("保温杯", text(book, R.id.name));
		assertEquals("13800000402", text(book, R.id.p_phone));
		// Submitting before name and address are filled in is refused.
		toastAfterClick(book, R.id.btn_ok, "请填写完整收货信息");
		type(book, R.id.p_name, "张三");
		type(book, R.id.p_address, "哈尔滨市南岗区学府路92号");
		toastAfterClick(book, R.id.btn_ok, "预定成功");
		assertTrue(book.isFinishing());
		// 20 is 100 minus 80, and logging in again shows the server kept the same figure.
		assertEquals(20, prefs("LOGGING").getInt("JF", 0));
		login("13800000402", "abc123", false);
		assertEquals(20, prefs("LOGGING").getInt("JF", 0));

		// A login made straight against the server, outside the app, is expected to leave the
		// app's stored session out of date.
		post("/androidLogAction!login.action", "login", "{\"username\":\"13800000402\",\"password\":\"abc123\"}");
		final GrjfDetailActivity outdated = Robolectric.buildActivity(GrjfDetailActivity.class).setup().get();
		final XListView list = (XListView) outdated.findViewById(R.id.lv_infor);
		waitUntil(() -> list.getAdapter().getCount() == 4);
		// Restoring 100 points locally gets past the on-device points check, so the booking
		// request reaches the server and meets the expired session.
		prefs("LOGGING").edit().putInt("JF", 100).commit();
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_1).performClick();
		// The expiry handling is expected to clear every LOGGING preference before the notice text
		// is checked.
		waitUntil(() -> prefs("LOGGING").getAll().isEmpty());
		assertTrue(dialogText(R.id.textView_dialog_1).startsWith("当前账号登录已失效"));
	}

	@Test
	public void messageCentrePagesTheAccountsMessages() throws Exception {
		register("13800000403", "abc123");
		login("13800000403", "abc123", false);
		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		for (int i = 0; i < 3; i++) { // each loan leaves three messages: applied, paid out, repaid
			AfterApplyingTest.apply(zhid, 300, 7, 0);
			post("/backoffice/disburse", "zhid", "" + zhid);
			post("/backoffice/confirm", "zhid", "" + zhid);
		}
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.view.MenuItem news = ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(100);
		// Before any push, menu item 100 shows the plain drawable.
		assertEquals(R.drawable.cehua_24, shadowOf(news.getIcon()).getCreatedFromResId());
		// A notification-received broadcast with the app's category and notification id 7 reaches
		// the receiver that records it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.addCategory("com.garrono.djb").putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		shadowOf(android.os.Looper.getMainLooper()).idle(); // a push while the home screen is open: the red dot
		news = ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(100);
		// After the push the item is rebuilt with the other drawable, and the stored id equals the
		// one sent.
		assertEquals(R.drawable.cehua_242, shadowOf(news.getIcon()).getCreatedFromResId());
		assertEquals(7, prefs("TuiSong").getInt("m_notifactionId", 0));
		// Choosing the item clears hasNews; the default of true in the check below means a missing
		// key would also fail.
		home.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(100));
		assertFalse(prefs("TuiSong").getBoolean("hasNews", true));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SlidebarInformationCenter.class.getName(), open.getComponent().getClassName());

		// Ten messages exist: three per loan for three loans plus the registration welcome, listed
		// newest first.
		SlidebarInformationCenter centre = Robolectric.buildActivity(SlidebarInformationCenter.class, open).setup().get();
		final XListView list = (XListView) centre.findViewById(R.id.lv_infor);
		waitUntil(() -> list.getAdapter().getCount() == 6); // 5 of 10 messages and the footer
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("还款已确认", ((TextView) newest.findViewById(R.id.tv_msg_bt)).getText().toString());
		list.getAdapter().getView(5, null, list).performClick();
		// After one more page the list holds all ten plus the footer, and the oldest, at index 9,
		// is the welcome message.
		waitUntil(() -> list.getAdapter().getCount() == 11);
		assertEquals("欢迎注册短借宝", ((TextView) list.getAdapter().getView(9, null, list).findViewById(R.id.tv_msg_bt)).getText().toString());
		// A further page request finds nothing and reports the last page.
		list.getAdapter().getView(10, null, list).performClick();
		waitUntil(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void settingsScreens() throws Exception {
		// Runs without logging in, so these settings screens need no account.
		final SlidebarSet set = Robolectric.buildActivity(SlidebarSet.class).setup().get();
		ShadowToast.reset();
		set.findViewById(R.id.ll_update).performClick();
		// With the running version the server reports nothing newer.
		waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		String now = AutoUpdate.nowVersionNumber;
		// nowVersionNumber is static and shared by all tests, so it is lowered only inside try and
		// restored in finally.
		AutoUpdate.nowVersionNumber = "1.3";
		try {
			set.findViewById(R.id.ll_update).performClick();
			waitUntil(() -> ShadowDialog.getLatestDialog() != null && "更新提示".equals(dialogText(R.id.textView1)));
			assertEquals("您正在使用 短借宝1.3版本，发现新版本 1.4 ，是否进行更新？", dialogText(R.id.textView_dialog_1));
			StartTest.updateQueuesTheNewVersion();
		} finally {
			AutoUpdate.nowVersionNumber = now;
		}

		set.findViewById(R.id.ll_sharedownload).performClick();
		// Each entry starts its screen; the test builds that screen from the recorded intent.
		SlidebarSet_ShareDownload share = Robolectric.buildActivity(SlidebarSet_ShareDownload.class, shadowOf(set).getNextStartedActivity()).setup().get();
		assertTrue(text(share, R.id.tv_text).contains(AutoUpdate.httpUrl));
		share.findViewById(R.id.tv_text).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		// Sharing goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AutoUpdate.httpUrl));

		set.findViewById(R.id.ll_problem).performClick();
		SlidebarSet_Problem problems = Robolectric.buildActivity(SlidebarSet_Problem.class, shadowOf(set).getNextStartedActivity()).setup().get();
		ListView qa = (ListView) problems.findViewById(R.id.lv_list);
		assertEquals(9, qa.getAdapter().getCount());
		assertEquals("9Q:我提交的信息会泄露给第三方吗？", ((TextView) qa.getAdapter().getView(8, null, qa).findViewById(R.id.tv)).getText().toString());
		// Idling lets the list lay out its rows, so getChildAt(0) is not null.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View first = qa.getChildAt(0);
		View answer = first.findViewById(R.id.activity_expandablelistitem_card_content);
		// Answers start collapsed and open when their row is tapped.
		assertEquals(View.GONE, answer.getVisibility());
		first.performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertTrue(((TextView) answer.findViewById(R.id.tv)).getText().toString().startsWith("A:信用积分是"));

		set.findViewById(R.id.ll_lx).performClick();
		SettingContactUs contact = Robolectric.buildActivity(SettingContactUs.class, shadowOf(set).getNextStartedActivity()).setup().get();
		assertTrue(text(contact, R.id.tv_text).contains("客服电话"));
		set.findViewById(R.id.ll_about).performClick();
		SlidebarSet_about about = Robolectric.buildActivity(SlidebarSet_about.class, shadowOf(set).getNextStartedActivity()).setup().get();
		assertTrue(text(about, R.id.tv_text).contains(AutoUpdate.nowVersionNumber));
	}

	@Test
	public void startUpInformationSavesTheApplicationForm() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.relativeLayout_brandReputation).performClick();
		AppinfoActivity info = Robolectric.buildActivity(AppinfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Spanned title = (Spanned) ((TextView) info.findViewById(R.id.textView_solgan1)).getText();
		// Two colour spans show that parts of the heading are styled separately.
		assertEquals(2, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
		File saved = new File("sdcard/扶持基金申请书.doc");
		// Removing the old copy makes the byte comparison below depend on this run's save.
		saved.delete();
		File sdcard = new File("sdcard"), away = new File("sdcard-away");
		sdcard.renameTo(away); // no storage to save to: no success dialog
		try {
			toastAfterClick(info, R.id.button_download, "保存失败");
			assertEquals(null, ShadowDialog.getLatestDialog());
		} finally {
			// Restored in finally so later steps and tests find the storage directory again.
			away.renameTo(sdcard);
		}
		// With storage back, saving succeeds and the file must match the bundled asset byte for
		// byte.
		info.findViewById(R.id.button_download).performClick();
		assertArrayEquals(RuntimeEnvironment.getApplication().getAssets().open("shenqingshu.doc").readAllBytes(),
				Files.readAllBytes(saved.toPath()));
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("保存成功", dialogText(R.id.textView1));
		// Confirming the success dialog opens the saved file as a Word document through
		// ACTION_VIEW.
		done.findViewById(R.id.button_dialog_1).performClick();
		Intent view = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/msword", view.getType());
		assertTrue(view.getData().getPath().endsWith("sdcard/扶持基金申请书.doc"));
	}
}
