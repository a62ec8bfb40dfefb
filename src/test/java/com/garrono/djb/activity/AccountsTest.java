/*
 * Robolectric tests that drive the account screens: registration with its SMS code and countdown,
 * login and what it stores, the home-address split, password reset and change, and logout. Each
 * test registers its own phone number, so one test's account never clashes with another's. Each
 * screen is built directly with Robolectric. The intent the previous screen started is read back
 * and handed to the next activity, which chains the steps together. Results are checked through
 * toasts, view texts, SharedPreferences read with prefs, and the services and activities
 * Robolectric recorded as started.
 */
package com.garrono.djb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garrono.djb.AppTestBase;
import com.garrono.djb.R;
import com.garrono.djb.service.JKstateService;
import com.garrono.djb.service.MyTimerService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTestBase {

	/** A GSM SMS-DELIVER PDU in UCS-2 from 10690000, as the SMS_RECEIVED broadcast carries it. */
	static android.os.Bundle smsPdus(String body) throws Exception {
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		// UTF-16BE turns each character of the body into two bytes, so the length byte written
		// after the header is twice the character count. Because it is cast to a byte, a body
		// longer than 255 encoded bytes would not fit in it.
		byte[] text = body.getBytes("UTF-16BE");
		pdu.write(new byte[] { 0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
				0x62, 0x21, 0x51, 0x22, 0x13, 0x00, 0x23, (byte) text.length });
		pdu.write(text);
		android.os.Bundle extras = new android.os.Bundle();
		// The PDUs go under "pdus" as an array of byte arrays, one per message part, and "format"
		// names the 3GPP encoding. This single part carries the whole body.
		extras.putSerializable("pdus", new Object[] { pdu.toByteArray() });
		extras.putString("format", "3gpp");
		return extras;
	}

	@Test
	public void registerChecksFieldsSendsCodeCountsDownAndRegisters() throws Exception {
		// Clicking the register button only records an intent for LoggingZhuceActivity. The next
		// line checks its class instead of following it.
		LoggingMainActivity main = Robolectric.buildActivity(LoggingMainActivity.class).setup().get();
		main.findViewById(R.id.zhuce).performClick();
		assertEquals(LoggingZhuceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		LoggingZhuceActivity zhuce = Robolectric.buildActivity(LoggingZhuceActivity.class).setup().get();
		// Each row is phone, password, repeated password and expected toast, and each row breaks
		// one rule: an empty phone, passwords that differ, a 10-digit phone, a 5-character
		// password, and an 11-digit phone that starts with 12.
		String[][] cases = { { "", "abc123", "abc123", "请将信息填写完整！" },
				{ "13800000002", "abc123", "abc124", "两次密码输入不一致，请重新输入！" },
				{ "1380000000", "abc123", "abc123", "手机号码位数不正确！" },
				{ "13800000002", "abc12", "abc12", "密码位数不正确！" },
				{ "12800000002", "abc123", "abc123", "手机号或密码格式不正确！" } };
		for (String[] c : cases) {
			type(zhuce, R.id.tel_number, c[0]);
			type(zhuce, R.id.password, c[1]);
			type(zhuce, R.id.password_again, c[2]);
			toastAfterClick(zhuce, R.id.bt_next, c[3]);
		}
		type(zhuce, R.id.tel_number, "13800000002");
		type(zhuce, R.id.password, "abc123");
		type(zhuce, R.id.password_again, "abc123");
		zhuce.findViewById(R.id.bt_next).performClick();
		// The valid form starts the code screen with the phone number under TELNUMBER, and that
		// intent is reused to build it.
		Intent next = shadowOf(zhuce).getNextStartedActivity();
		assertEquals("13800000002", next.getStringExtra("TELNUMBER"));

		final LoggingYanzhengmaActivity yzm = Robolectric.buildActivity(LoggingYanzhengmaActivity.class, next).setup().get();
		// The code screen shows the number with its middle four digits masked.
		assertEquals("138****0002", text(yzm, R.id.tv_telnumber));
		waitUntil(() -> "短信验证码已下发，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("60秒后重发", text(yzm, R.id.resend));
		Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyTimerService.class.getName(), timer.getComponent().getClassName());
		// Robolectric only records startService, so the countdown service is built from the
		// recorded intent and given a start command by hand. The main looper must then be advanced
		// for any ticks to reach the screen.
		ServiceController<MyTimerService> countdown = Robolectric.buildService(MyTimerService.class, timer).create().startCommand(0, 1);
		// One second of looper time brings the label from 60 down to 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重发", text(yzm, R.id.resend));
		yzm.findViewById(R.id.resend).performClick(); // no resend while counting
		// A click during the countdown starts no service, so the queue of started services stays
		// empty.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// The remaining 59 seconds make 60 in all, and the label switches to the resend prompt.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("点击再次发送", text(yzm, R.id.resend));
		countdown.destroy();

		// The broadcast carries the PDU built by smsPdus. After the looper idles, the four digits
		// after the colon have been copied into the code field.
		yzm.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(smsPdus("【短借宝】验证码：4321")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4321", text(yzm, R.id.yanzheng_number));
		type(yzm, R.id.yanzheng_number, "");
		toastAfterClick(yzm, R.id.ok, "请输入验证码");
		// The field gets a code that cannot match the one post returns for this number: 1111 if
		// that code is 0000, otherwise 0000. This ensures the wrong-code toast is the one reached
		// at the next step.
		type(yzm, R.id.yanzheng_number, "0000".equals(post("/backoffice/sms", "sjhm", "13800000002")) ? "1111" : "0000");
		type(yzm, R.id.sfz_number, "110105194912310021");
		toastAfterClick(yzm, R.id.ok, "身份证输入错误");
		type(yzm, R.id.sfz_number, "11010519491231002X");
		toastAfterClick(yzm, R.id.ok, "验证码错误");
		type(yzm, R.id.yanzheng_number, post("/backoffice/sms", "sjhm", "13800000002"));
		toastAfterClick(yzm, R.id.ok, "注册成功，请登录");
		// A successful registration finishes both the code screen and the form screen behind it.
		assertTrue(yzm.isFinishing());
		assertTrue(zhuce.isFinishing());

		register("13800000002", "abc123"); // the number is taken now
		// Posting the same registration directly returns flag 0 with the already-registered
		// message, even with a fresh SMS code.
		assertEquals("{\"flag\":0,\"massages\":\"该手机号已注册\"}", post("/androidLogAction!register.action", "register",
				"{\"zcsjhm\":\"13800000002\",\"password\":\"abc123\",\"dxyzm\":\"" + post("/backoffice/sms", "sjhm", "13800000002")
						+ "\",\"sfzh\":\"11010519491231002X\"}"));
	}

	@Test
	public void loginChecksFieldsSavesTheAccountAndRemembersIt() throws Exception {
		register("13800000003", "abc123");
		LoggingMainActivity check = Robolectric.buildActivity(LoggingMainActivity.class).setup().get();
		// Empty fields are rejected first. A phone starting with 2 then fails the format check.
		toastAfterClick(check, R.id.bt_logging, "手机号或密码不能为空！");
		type(check, R.id.tel_name, "23800000003");
		type(check, R.id.et_password, "abc123");
		toastAfterClick(check, R.id.bt_logging, "手机号或密码格式不正确！");

		// A wrong password leaves the login screen open with a failure toast.
		assertFalse(login("13800000003", "abc999", false).isFinishing());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

		LoggingMainActivity login = login("13800000003", "abc123", true);
		// A successful login returns RESULT_OK with islog set to true to the activity that started
		// it.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("islog", false));
		SharedPreferences logging = prefs("LOGGING");
		assertTrue(logging.getBoolean("ISLOGIN", false));
		assertEquals("13800000003", logging.getString("TELNUMBER", ""));
		// A new account reads back 100 for JF. The stored KEY must be non-empty and ZHID positive.
		assertEquals(100, logging.getInt("JF", 0));
		assertFalse(logging.getString("KEY", "").isEmpty());
		assertTrue(logging.getInt("ZHID", 0) > 0);
		// Login sets the JPush alias to the phone number and starts JKstateService.
		assertEquals("13800000003", JPushInterface.getAlias(login));
		assertEquals(JKstateService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// The ID number given at registration is copied into the grxx preferences.
		assertEquals("11010519491231002X", prefs("grxx").getString("sfzh", ""));

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("13800000003", text(home, R.id.textView_logging));
		LoggingMainActivity again = Robolectric.buildActivity(LoggingMainActivity.class).setup().get();
		// Because the account was remembered, a fresh login screen is prefilled with both phone
		// and password.
		assertEquals("13800000003", text(again, R.id.tel_name));
		assertEquals("abc123", text(again, R.id.et_password));

		login("13800000003", "abc123", false); // not remembered: the password is not kept
		// The default "x" proves PASSWORD is written as an empty string rather than left absent.
		assertEquals("", prefs("LOGGING").getString("PASSWORD", "x"));
	}

	@Test
	public void loginSplitsTheHomeAddressAfterItsLastRegionWord() throws Exception {
		register("13800000004", "abc123");
		login("13800000004", "abc123", false);
		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		// Each row is the stored address, the expected jtzz part and the expected addressjt2
		// remainder. The third and fourth rows differ only by the leading 自治区, which moves where
		// the split falls.
		String[][] cases = { { "黑龙江省哈尔滨市南岗区学府路1号", "黑龙江省哈尔滨市南岗区", "学府路1号" },
				{ "吉林省长春市农安县合隆镇", "吉林省长春市农安县", "合隆镇" },
				{ "内蒙古自治区兴安盟科尔沁右翼前旗索伦镇", "内蒙古自治区", "兴安盟科尔沁右翼前旗索伦镇" },
				{ "兴安盟科尔沁右翼前旗索伦镇", "兴安盟科尔沁右翼前旗", "索伦镇" },
				{ "其他幸福村5号", "其他", "幸福村5号" } };
		for (String[] c : cases) {
			// The address is changed directly on the server for this ZHID. Logging in again is
			// what refreshes grxx, so the login must come before the reads.
			post("/androidLogAction!wshygrxx.action", "hyzhid", String.valueOf(zhid), "jtzz", c[0]);
			login("13800000004", "abc123", false);
			assertEquals(c[1], prefs("grxx").getString("jtzz", ""));
			assertEquals(c[2], prefs("grxx").getString("addressjt2", ""));
		}
	}

	@Test
	public void forgotPasswordSendsACodeAndResets() throws Exception {
		register("13800000005", "abc123");
		LoggingRewritePasswordActivity reset = Robolectric.buildActivity(LoggingRewritePasswordActivity.class).setup().get();
		toastAfterClick(reset, R.id.bt_send_yzm, "请填写手机号码！");
		type(reset, R.id.zhuce_number, "1380000000");
		toastAfterClick(reset, R.id.bt_send_yzm, "手机号码位数不正确！");
		type(reset, R.id.zhuce_number, "13800000006");
		// An unregistered number gets the failure toast when the code is requested.
		toastAfterClick(reset, R.id.bt_send_yzm, "服务器下发验证码失败，请点击再次发送");
		type(reset, R.id.zhuce_number, "13800000005");
		toastAfterClick(reset, R.id.bt_send_yzm, "短信验证码已下发，请注意查收");
		// After a successful send the button becomes a disabled 60-second countdown.
		assertEquals("60秒后重发", text(reset, R.id.bt_send_yzm));
		assertFalse(reset.findViewById(R.id.bt_send_yzm).isEnabled());
		toastAfterClick(reset, R.id.ok, "请将信息填写完整！");
		type(reset, R.id.yanzheng_number, post("/backoffice/sms", "sjhm", "13800000005"));
		type(reset, R.id.new_password, "new_12");
		type(reset, R.id.renew_password, "new_12");
		// new_12 is six characters but is refused with the format toast; new123 on the next line
		// is accepted.
		toastAfterClick(reset, R.id.ok, "密码格式不正确！");
		type(reset, R.id.new_password, "new123");
		type(reset, R.id.renew_password, "new124");
		toastAfterClick(reset, R.id.ok, "两次输入密码不一致，请重新输入！");
		type(reset, R.id.renew_password, "new123");
		toastAfterClick(reset, R.id.ok, "密码重置成功，请登录");
		assertTrue(reset.isFinishing());

		// After the reset the old password no longer logs in and the new one does.
		assertFalse(login("13800000005", "abc123", false).isFinishing());
		assertTrue(login("13800000005", "new123", false).isFinishing());
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		register("13800000007", "abc123");
		login("13800000007", "abc123", false);
		// The change screen is reached through the settings screen's modify item, and the started
		// intent is used to build it.
		SlidebarSet set = Robolectric.buildActivity(SlidebarSet.class).setup().get();
		set.findViewById(R.id.ll_modify).performClick();
		Intent modify = shadowOf(set).getNextStartedActivity();
		assertEquals(SlidebarSetModifyActivity.class.getName(), modify.getComponent().getClassName());
		SlidebarSetModifyActivity change = Robolectric.buildActivity(SlidebarSetModifyActivity.class, modify).setup().get();
		// Checks run in this order: empty fields, then mismatched new passwords, and only then the
		// old password against the server.
		toastAfterClick(change, R.id.ok, "请将信息填写完整！");
		type(change, R.id.old_password, "abc999");
		type(change, R.id.new_password, "new456");
		type(change, R.id.renew_password, "new457");
		toastAfterClick(change, R.id.ok, "两次输入密码不一致，请重新输入！");
		type(change, R.id.renew_password, "new456");
		toastAfterClick(change, R.id.ok, "原密码错误");
		type(change, R.id.old_password, "abc123");
		toastAfterClick(change, R.id.ok, "密码修改成功");
		assertTrue(change.isFinishing());
		assertEquals("", prefs("LOGGING").getString("PASSWORD", "x")); // not remembered, so not kept
		assertTrue(login("13800000007", "new456", false).isFinishing());
	}

	@Test
	public void logoutClearsTheAccountAndStopsPush() throws Exception {
		MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Logging out with no account only shows a prompt to log in first.
		toastAfterClick(loggedOut, R.id.button_cancellation, "请先登录");

		register("13800000008", "abc123");
		login("13800000008", "abc123", true);
		org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		home.findViewById(R.id.button_cancellation).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要注销此账号吗？", ((TextView) dialog.findViewById(R.id.textView_dialog_1)).getText().toString());
		// Confirming with the dialog's first button performs the logout. The looper is idled so
		// its queued work runs before the checks.
		dialog.findViewById(R.id.button_dialog_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Every one of these preference files must be empty afterwards, and the file name is
		// passed as the assertion message so a failure shows which one kept data.
		for (String name : new String[] { "ShenQing", "LOGGING", "grxx", "daikuan", "TuiSong", "Remind", "Spanner" }) {
			assertTrue(name, prefs(name).getAll().isEmpty());
		}
		assertEquals("", JPushInterface.getAlias(home));
		// The JPush alias is cleared and push is stopped, then the login screen is started.
		assertTrue(JPushInterface.isPushStopped(home));
		assertEquals(LoggingMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The home label only refreshes when the activity restarts, so it is paused, stopped and
		// started before the check.
		controller.pause().stop().start();
		assertEquals("立即登录/注册", text(home, R.id.textView_logging));
	}
}
