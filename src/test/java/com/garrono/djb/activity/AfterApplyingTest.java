/*
 * Robolectric tests for what happens after a loan application: the current-loan screen's steps and
 * amounts, overdue fees, paged loan history, uploading a repayment proof, and the repayment
 * reminder alarms and notifications. Loans are created and moved along through backend posts
 * (apply, disburse, confirm) made through helpers from AppTestBase, and the screens are then
 * opened to check what they show. Services started by receivers are only recorded by Robolectric,
 * so startedRemindService drains that record and runs RemindService itself. Each test then reads
 * the alarm it scheduled. Expected money values are worked from per-mille daily rates, shown next
 * to the assertions.
 */
package com.garrono.djb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrono.djb.AppTestBase;
import com.garrono.djb.R;
import com.garrono.djb.service.JKstateService;
import com.garrono.djb.service.MyService;
import com.garrono.djb.service.RemindService;
import com.garrono.djb.view.XListView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfterApplyingTest extends AppTestBase {
	/**
	 * One day in milliseconds, used to build expected due and alarm times from a pay-out time.
	 */
	static final long DAY = 24L * 3600 * 1000;

	/**
	 * Registers and logs in the phone without remembering it, then files one application for the
	 * resulting account. Returns that account's ZHID so the caller can disburse or confirm it.
	 */
	static int applied(String phone, int jkje, int jkqx, int jklx) throws Exception {
		register(phone, "abc123");
		login(phone, "abc123", false);
		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		apply(zhid, jkje, jkqx, jklx);
		return zhid;
	}

	static void apply(int zhid, int jkje, int jkqx, int jklx) throws Exception {
		// Every field except amount, term and loan type is fixed. jklx 0 shows as 普通借款 and 1 as
		// 极速借款 in the history test.
		post("/androidIndexAction!hyjksq.action", "zhid", "" + zhid, "jkje", "" + jkje, "jkqx", "" + jkqx, "skrxm", "张三",
				"skyhkh", "6222000000000001", "skyh", "中国银行", "sxf", "10.00", "jklx", "" + jklx);
	}

	static SlidebarBorrowMoneyState loanState(String expectedAmount) throws Exception {
		final SlidebarBorrowMoneyState state = Robolectric.buildActivity(SlidebarBorrowMoneyState.class).setup().get();
		// The screen fills in after a load, so this waits until the loan amount shows the expected
		// text before returning the activity.
		waitUntil(() -> expectedAmount.equals(text(state, R.id.textview_loanmoney)));
		return state;
	}

	static boolean red(Activity a, int point) {
		// A step point is lit when its image was created from dangqianjiekuan_07; any other
		// drawable counts as not lit.
		return shadowOf(((ImageView) a.findViewById(point)).getDrawable()).getCreatedFromResId() == R.drawable.dangqianjiekuan_07;
	}

	@Test
	public void currentLoanFollowsItsSteps() throws Exception {
		register("13800000301", "abc123");
		login("13800000301", "abc123", false);
		SlidebarBorrowMoneyState none = loanState("0元");
		assertEquals("0天", text(none, R.id.textview_repaymenttimes));
		assertEquals("0元", text(none, R.id.textview_arrivalmoney));
		assertTrue(!red(none, R.id.imageView_audit_point) && !red(none, R.id.imageView_Loan_point));

		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		apply(zhid, 1000, 10, 0);
		prefs("ShenQing").edit().putInt("flag", 1).commit(); // as LoanXYActivity leaves it
		SlidebarBorrowMoneyState applied = loanState("1000.00元");
		// The fee is taken at pay-out: 1000 - 1000 x 1.0/1000 x 10 = 990.00.
		assertEquals("990.00元", text(applied, R.id.textview_arrivalmoney)); // 1000 - 1000 x 1.0/1000 x 10
		assertEquals("10.00元", text(applied, R.id.textview_everytimerepayment));
		assertEquals("1000.00元", text(applied, R.id.textview_allrepayment));
		assertEquals("10天", text(applied, R.id.textview_repaymenttimes));
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		assertEquals(df.format(new Date()), text(applied, R.id.textview_borrowingtime));
		assertEquals(df.format(new Date(System.currentTimeMillis() + 10 * DAY)), text(applied, R.id.textview_replaymenttime));
		assertTrue(red(applied, R.id.imageView_audit_point) && !red(applied, R.id.imageView_Loan_point));

		post("/backoffice/disburse", "zhid", "" + zhid);
		SlidebarBorrowMoneyState disbursed = loanState("1000.00元");
		assertTrue(red(disbursed, R.id.imageView_Loan_point));
		// Disbursing fills the Remind preferences with the term and a pay-out time, and broadcasts
		// kaiqitixing.
		assertEquals(10, prefs("Remind").getInt("Jkqx", 0));
		assertTrue(prefs("Remind").getLong("Fksj", 0) > 0);
		assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "kaiqitixing".equals(i.getAction())));

		startedRemindService(); // the reminder is on from the pay-out; once repaid, the next login turns it off
		assertTrue(prefs("Spanner").getBoolean("switch", false));
		post("/backoffice/confirm", "zhid", "" + zhid);
		// JKstateService is started by hand with the ZHID. It must see the confirmed repayment and
		// set ShenQing's flag to 2 before the reminder screen shows its switch off.
		Robolectric.buildService(JKstateService.class, new Intent().putExtra("zhid", zhid)).create().startCommand(0, 1);
		waitUntil(() -> prefs("ShenQing").getInt("flag", 0) == 2);
		SlidebarRepaymentRemind remind = Robolectric.buildActivity(SlidebarRepaymentRemind.class).setup().get();
		assertFalse(((com.rey.material.widget.Switch) remind.findViewById(R.id.switch_onoff)).isChecked());
	}

	@Test
	public void overdueLoansFollowTheTwoFormulas() throws Exception {
		int zhid = applied("13800000302", 1000, 10, 0);
		post("/backoffice/disburse", "zhid", "" + zhid, "daysago", "20"); // 10 days overdue
		SlidebarBorrowMoneyState late = loanState("1000.00元");
		// The repayment-days field shows the 20 days since pay-out, not the 10-day term.
		assertEquals("20天", text(late, R.id.textview_repaymenttimes));
		assertEquals("15.50元", text(late, R.id.textview_everytimerepayment)); // 0.5 + 10 + 1000 x 0.5/1000 x 10
		// 1000 plus the 15.50 owed, less the 10.00 already kept back at pay-out, gives 1005.50.
		assertEquals("1005.50元", text(late, R.id.textview_allrepayment));
		assertEquals(Color.rgb(255, 119, 119), ((TextView) late.findViewById(R.id.textview_allrepayment)).getCurrentTextColor());

		int zhid2 = applied("13800000303", 1000, 10, 1);
		post("/backoffice/disburse", "zhid", "" + zhid2, "daysago", "30"); // 20 days overdue
		SlidebarBorrowMoneyState later = loanState("1000.00元");
		assertEquals("985.00元", text(later, R.id.textview_arrivalmoney)); // rapid: 1.5 per mille a day
		// 0.5 + 1000 x 1.5/1000 x 10 + 1000 x 0.5/1000 x 15 + 1000 x 1.0/1000 x 5
		assertEquals("28.00元", text(later, R.id.textview_everytimerepayment));
		// Likewise 1000 + 28.00 - 15.00 kept back at pay-out = 1013.00.
		assertEquals("1013.00元", text(later, R.id.textview_allrepayment));

		applied("13800000306", 100, 7, 0);
		// 100 x 1.0/1000 x 7 = 0.70.
		assertEquals("0.70元", text(loanState("100.00元"), R.id.textview_everytimerepayment)); // a fee under 1 keeps its 0
	}

	@Test
	public void historyPagesThroughTheLoans() throws Exception {
		int zhid = applied("13800000304", 500, 7, 0);
		// Five rounds each repay the open loan and file a new one of 600 to 1000, alternating loan
		// type. That makes six applications, and the last one is never paid out.
		for (int i = 1; i < 6; i++) {
			post("/backoffice/disburse", "zhid", "" + zhid);
			post("/backoffice/confirm", "zhid", "" + zhid);
			apply(zhid, 500 + 100 * i, 7, i % 2);
		}
		final SlidebarHistoryBorrowLend history = Robolectric.buildActivity(SlidebarHistoryBorrowLend.class).setup().get();
		final XListView list = (XListView) history.findViewById(R.id.lv_infor);
		// The first page holds five loans, oldest first, with the footer as the sixth row.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6); // 5 loans and the footer
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("普通借款", ((TextView) first.findViewById(R.id.jklx)).getText().toString());
		assertEquals("借款金额：500元", ((TextView) first.findViewById(R.id.jkje)).getText().toString());
		// A repaid loan's time field holds three lines.
		assertEquals(3, ((TextView) first.findViewById(R.id.textView_true_time)).getText().toString().split("\n").length);
		assertEquals("极速借款", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.jklx)).getText().toString());

		list.getAdapter().getView(5, null, list).performClick(); // the footer loads the next page
		waitUntil(() -> list.getAdapter().getCount() == 7);
		// The second page adds only the sixth, unpaid loan, which shows 未还款.
		assertEquals("未还款", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.textView_true_time)).getText().toString());
		list.getAdapter().getView(6, null, list).performClick();
		waitUntil(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
		// With nothing left to load, the footer is hidden and a last-page toast appears.
		assertEquals(View.GONE, list.getAdapter().getView(6, null, list).getVisibility());
	}

	@Test
	public void repaymentProofIsUploadedForTheDisbursedLoan() throws Exception {
		int zhid = applied("13800000305", 800, 10, 0);
		org.robolectric.android.controller.ActivityController<SlidebarRepaymentAffirm> first = Robolectric.buildActivity(SlidebarRepaymentAffirm.class).setup();
		final SlidebarRepaymentAffirm notYet = first.get();
		waitUntil(() -> notYet.findViewById(R.id.lva) != null);
		ListView explain = (ListView) notYet.findViewById(R.id.lva);
		// Before pay-out the screen shows three expandable repayment explanations.
		assertEquals(3, explain.getAdapter().getCount());
		View wechat = explain.getAdapter().getView(1, null, explain);
		assertEquals("微信还款", ((TextView) wechat.findViewById(R.id.tv)).getText().toString());
		assertEquals("柜台还款注意事项", ((TextView) explain.getAdapter().getView(2, null, explain).findViewById(R.id.textView1_expand)).getText().toString());
		// The list's child rows only exist after layout, so the looper is idled before getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		View alipay = explain.getChildAt(0);
		alipay.performClick();
		assertEquals(View.VISIBLE, alipay.findViewById(R.id.activity_expandablelistitem_card_content).getVisibility());
		assertEquals("支付宝还款注意事项", ((TextView) alipay.findViewById(R.id.textView1_expand)).getText().toString());

		File proof = ApplyTest.photo(new File(Files.createTempDirectory("gallery").toFile(), "receipt.jpg"), 0x336699);
		notYet.findViewById(R.id.button_affirmrepayment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Submitting a proof before pay-out is refused with the not-yet-disbursed toast.
		confirmWith(notYet, proof, "借款还没有下放，当前无法进行还款操作");
		first.pause().stop().destroy(); // leaving the screen clears the picked picture

		post("/backoffice/disburse", "zhid", "" + zhid);
		final SlidebarRepaymentAffirm affirm = Robolectric.buildActivity(SlidebarRepaymentAffirm.class).setup().get();
		waitUntil(() -> affirm.findViewById(R.id.button_affirmRepayment) != null);
		toastAfterClick(affirm, R.id.button_affirmRepayment, "请在手机中选择一张图片作为还款凭证");
		// A MediaStore provider is registered before the camera option is tried.
		Robolectric.buildContentProvider(ApplyTest.MediaStoreProvider.class).create(android.provider.MediaStore.AUTHORITY);
		affirm.findViewById(R.id.button_repaymentcertificate).performClick(); // the camera, then back without a shot
		ShadowDialog.getLatestDialog().findViewById(R.id.button2_ChooseRepaymentCertificateDialog).performClick();
		// Request code 1001 with RESULT_CANCELED leaves no picture chosen, so submitting still
		// asks for one.
		affirm.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(1001, Activity.RESULT_CANCELED, null);
		toastAfterClick(affirm, R.id.button_affirmRepayment, "请在手机中选择一张图片作为还款凭证");
		((android.widget.EditText) affirm.findViewById(R.id.et_hkbz)).setText("支付宝转账");
		confirmWith(affirm, proof, "上传成功,请等待审核");
		// The server now records the repayment request, with hksq set to 1.
		assertTrue(post("/androidIndexAction!selectdqjk.action", "keyword", "{\"zhid\":" + zhid + "}").contains("\"hksq\":1"));

		SlidebarBorrowMoneyState state = loanState("800.00元");
		assertTrue(red(state, R.id.imageView_PendingRepayment_point));
		final SlidebarRepaymentAffirm again = Robolectric.buildActivity(SlidebarRepaymentAffirm.class).setup().get();
		waitUntil(() -> again.findViewById(R.id.button_affirmRepayment) != null);
		// A second submission is refused because a request is already pending.
		confirmWith(again, proof, "您已经提交了还款申请，请等待审核");
	}

	/** Picks the proof from the gallery, then 确认 and 确定 in the dialog; waits for the toast. */
	static void confirmWith(Activity affirm, File proof, String toast) throws Exception {
		// The fragment in R.id.container handles the picker result, so it is looked up before the
		// dialog is used.
		android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentActivity) affirm).getSupportFragmentManager()
				.findFragmentById(R.id.container);
		affirm.findViewById(R.id.button_repaymentcertificate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_ChooseRepaymentCertificateDialog).performClick();
		Intent pick = shadowOf(affirm).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Request code 1002 delivers the proof file as the picked gallery item.
		fragment.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
		// After the pick, the path kept in SlidebarRepaymentAffirm.picturePath names a file
		// starting with small_.
		assertTrue(new File(SlidebarRepaymentAffirm.picturePath).getName().startsWith("small_"));
		affirm.findViewById(R.id.button_affirmRepayment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要提交还款凭证吗？", ((TextView) dialog.findViewById(R.id.textView_dialog_1)).getText().toString());
		// Clearing toasts first stops waitUntil from matching a toast left over from an earlier
		// submission.
		ShadowToast.reset();
		dialog.findViewById(R.id.button_dialog_1).performClick();
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void remindersComeTheChosenDaysBeforeTheDueDate() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		long fksj = System.currentTimeMillis();
		// The loan is due 30 days after this pay-out time, and every expected alarm is counted
		// from it.
		prefs("Remind").edit().putInt("Jkqx", 30).putLong("Fksj", fksj).commit();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		SlidebarRepaymentRemind remind = Robolectric.buildActivity(SlidebarRepaymentRemind.class).setup().get();
		com.rey.material.widget.Switch onOff = (com.rey.material.widget.Switch) remind.findViewById(R.id.switch_onoff);
		com.rey.material.widget.Spinner days = (com.rey.material.widget.Spinner) remind.findViewById(R.id.spinner_repayment_remind_time);
		assertEquals(View.GONE, days.getVisibility());
		onOff.setChecked(true);
		assertEquals(View.VISIBLE, days.getVisibility());
		// Switching on picks position 4, shown as 5 days before, so the first alarm is at fksj +
		// 25 days.
		assertEquals(4, days.getSelectedItemPosition());
		assertEquals("  还款前5天提醒", days.getSelectedItem().toString());
		assertTrue(prefs("Spanner").getBoolean("switch", false));
		startedRemindService();
		assertEquals(fksj + 25 * DAY, alarms.getNextScheduledAlarm().triggerAtTime); // due fksj + 30 days, 5 days before

		// the alarm fires: the notification, then the next reminder 3 days before
		app.sendBroadcast(new Intent("notificationstart"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(com.garrono.djb.service.RemindReceiver.notification_id);
		assertEquals("你所借贷的款项即将到期", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		startedRemindService();
		assertEquals(fksj + 27 * DAY, alarms.getNextScheduledAlarm().triggerAtTime);
		app.sendBroadcast(new Intent("notificationstart"));
		shadowOf(Looper.getMainLooper()).idle();
		startedRemindService();
		assertEquals(fksj + 29 * DAY, alarms.getNextScheduledAlarm().triggerAtTime); // 1 day before
		app.sendBroadcast(new Intent("notificationstart"));
		shadowOf(Looper.getMainLooper()).idle();
		// After the 1-day reminder fires, the switch preference is turned off.
		assertTrue(!prefs("Spanner").getBoolean("switch", true)); // that was the last one

		remind = Robolectric.buildActivity(SlidebarRepaymentRemind.class).setup().get();
		onOff = (com.rey.material.widget.Switch) remind.findViewById(R.id.switch_onoff);
		days = (com.rey.material.widget.Spinner) remind.findViewById(R.id.spinner_repayment_remind_time);
		onOff.setChecked(true);
		startedRemindService();
		// A selection made while the switch is on is saved to spinner_item even for position 0.
		// Position 6 then gives 30 - 7 = 23 days.
		days.setSelection(0); // turned on here: the first item is kept too
		assertEquals(0, prefs("Spanner").getInt("spinner_item", 4));
		startedRemindService();
		days.setSelection(6);
		assertEquals(6, prefs("Spanner").getInt("spinner_item", 0));
		startedRemindService();
		assertEquals(fksj + 23 * DAY, alarms.getNextScheduledAlarm().triggerAtTime); // 7 days before

		onOff.setChecked(false);
		// The second dialog button cancels the switch-off, so the switch stays on and the alarm is
		// unchanged.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_2).performClick(); // 取消 keeps it on
		assertTrue(onOff.isChecked());
		startedRemindService();
		assertEquals(fksj + 23 * DAY, alarms.getNextScheduledAlarm().triggerAtTime); // still the chosen 7 days before
		onOff.setChecked(false);
		// The first button confirms the switch-off: the preference goes false and RemindService is
		// stopped.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!prefs("Spanner").getBoolean("switch", true));
		Intent stopped = shadowOf((Application) app).getNextStoppedService();
		assertEquals(RemindService.class.getName(), stopped.getComponent().getClassName());

		prefs("Spanner").edit().putBoolean("switch", true).commit();
		// At boot, with the switch preference on, the receiver starts RemindService again.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		startedRemindService();

		// 关闭 → 确定, then on again in the same visit: the 5-day reminder is set again
		remind = Robolectric.buildActivity(SlidebarRepaymentRemind.class).setup().get();
		onOff = (com.rey.material.widget.Switch) remind.findViewById(R.id.switch_onoff);
		onOff.setChecked(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_1).performClick();
		onOff.setChecked(true);
		startedRemindService();
		assertEquals(fksj + 25 * DAY, alarms.getNextScheduledAlarm().triggerAtTime);
	}

	/** The receiver started RemindService: run it as the system would. */
	static void startedRemindService() {
		// Idling first lets receivers queue their starts. Only the last started intent is run,
		// since several may have been recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = null;
		for (Intent i; (i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			started = i;
		}
		assertNotNull("RemindService was not started", started);
		assertEquals(RemindService.class.getName(), started.getComponent().getClassName());
		// The service is created and given a start command just as the system would do after
		// startService.
		Robolectric.buildService(RemindService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void myServicePostsItsRepaymentNotification() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(MyService.class).create().startCommand(0, 1);
		// MyService posts notification id 1 with a custom content view built from
		// R.layout.notification.
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals(R.layout.notification, note.contentView.getLayoutId());
	}
}
