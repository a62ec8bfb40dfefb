/*
 * Lets a user reset a forgotten login password by phone. The user enters a phone number and
 * requests an SMS code from GETCZMMYZM, then submits the code and the new password, typed twice,
 * to MMCZ. MyTimerService runs a 60-second resend countdown and reports it through "counting"
 * broadcasts, which MyReceiver turns into send-button text. The same receiver also reads incoming
 * SMS and fills in the code. MyTimerService.isRunning and MyTimerService.num are shared static
 * state, so a reopened screen can restore the locked button and the phone number.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.Logging_chongzhi;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.service.MyTimerService;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.activity.KJFrameActivity;

public class LoggingRewritePasswordActivity extends KJFrameActivity {

	ImageView iv_back;// 返回

	EditText et_telphone;// 注册号码
	EditText et_yzm;// 验证码
	EditText et_newpassword;// 新密码
	EditText et_renewpassword;// 重复密码

	Button bt_send_yzm;// 发送验证码
	Button bt_ok;// 下一步

	MyDialog myDialog;

	MyReceiver receiver = new MyReceiver();

	/**
	 * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
	 * example, 13812345678 matches, but 12812345678 fails on the second digit.
	 */
	String telRegex = "[1][34578]\\d{9}";// 手机号码正则判断
	/**
	 * Letters and digits only, 6 to 14 characters, and matches() tests the whole string. For
	 * example, "abc12" fails on length and "abc_123" fails on the underscore.
	 */
	String pasRegex = "^[a-zA-Z0-9]{6,14}$";// 密码正则判断
	
	boolean sms_success=true;//验证码是短信连接是否成功

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_logging_rewrite_password);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		iv_back = (ImageView) findViewById(R.id.iv_back);

		bt_send_yzm = (Button) findViewById(R.id.bt_send_yzm);
		bt_ok = (Button) findViewById(R.id.ok);

		et_telphone = (EditText) findViewById(R.id.zhuce_number);
		et_yzm = (EditText) findViewById(R.id.yanzheng_number);
		et_newpassword = (EditText) findViewById(R.id.new_password);
		et_renewpassword = (EditText) findViewById(R.id.renew_password);

		MyClick myClick = new MyClick();
		iv_back.setOnClickListener(myClick);
		bt_send_yzm.setOnClickListener(myClick);
		bt_ok.setOnClickListener(myClick);

		// A countdown started earlier is still running. Keep the send button locked and refill the
		// number the countdown was started for, so no new code can be requested until the service
		// broadcasts time 0.
		if (MyTimerService.isRunning) {
			bt_send_yzm.setText("  秒后重发");
			bt_send_yzm.setEnabled(false);
			bt_send_yzm.setClickable(false);
			bt_send_yzm.setBackgroundResource(R.drawable.yzm_btn_bg_pressed);
			et_telphone.setText(MyTimerService.num);
		}

		// One receiver handles both the system SMS broadcast and the service's "counting" ticks,
		// and MyReceiver tells them apart by action. It is registered here and has to be released
		// in onDestroy.
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		filter.addAction("counting");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initWidget; without it the receiver outlives the activity
		// while still holding its views.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 点击按钮
	 * */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			// Checks run in the order empty, length, pattern, so each failure gets its own
			// message. Only a number that passes all three sends a request.
			case R.id.bt_send_yzm:
				if (et_telphone.getText().toString().equals("")) {
					Toast.makeText(LoggingRewritePasswordActivity.this,
							"请填写手机号码！", Toast.LENGTH_SHORT).show();
				} else {
					if (et_telphone.getText().length() != 11) {
						Toast.makeText(LoggingRewritePasswordActivity.this,
								"手机号码位数不正确！", Toast.LENGTH_SHORT).show();
					} else {
						if (!et_telphone.getText().toString().matches(telRegex)) {
							// 手机号码输入格式不正确
							Toast.makeText(LoggingRewritePasswordActivity.this,
									"手机号码格式不正确！", Toast.LENGTH_SHORT).show();
						} else {// 发送验证码
							getYZM();
						}
					}
				}
				break;
			// All four fields must be non-empty. Then the new password must match pasRegex and the
			// repeat must equal it exactly before reWritePassword sends anything.
			case R.id.ok:
				if (et_telphone.getText().toString()
						.equals("")
						|| et_yzm.getText().toString()
								.equals("")
						|| et_newpassword.getText().toString()
								.equals("")
						|| et_renewpassword.getText().toString()
								.equals("")) {
					Toast.makeText(LoggingRewritePasswordActivity.this,
							"请将信息填写完整！", Toast.LENGTH_SHORT).show();
				} else {
					if (!et_newpassword.getText().toString()
							.matches(pasRegex)) {
						Toast.makeText(LoggingRewritePasswordActivity.this,
								"密码格式不正确！", Toast.LENGTH_SHORT).show();
					} else {
						if ((et_newpassword.getText()
								.length() < 6 || et_newpassword.getText()
								.length() > 14)) {
							Toast.makeText(LoggingRewritePasswordActivity.this,
									"密码位数不正确！", Toast.LENGTH_SHORT).show();
						} else {
							if (!et_renewpassword.getText().toString()
									.equals(et_newpassword.getText().toString())) {
								Toast.makeText(LoggingRewritePasswordActivity.this,
										"两次输入密码不一致，请重新输入！", Toast.LENGTH_SHORT)
										.show();
							} else {
								//确定重置按钮
								reWritePassword();
							}
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * 获取验证码接口
	 * */
	private void getYZM() {
		// Shows a progress dialog that every callback path dismisses. The request posts the phone
		// number as the single sjhm parameter.
		myDialog = new MyDialog(LoggingRewritePasswordActivity.this, "正在下发", false);
		myDialog.show();
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		/**
		 * 更改登录密码获取手机短信验证码
		 * 
		 * @params sjhm
		 * 
		 * 1、登录名号码
		 * */
		params.put("sjhm", et_telphone.getText().toString());

		kjh.urlPost(PublicStatic.GETCZMMYZM,
				params, new StringCallBack() {

					@Override
					public void onSuccess(String json) {
						myDialog.dismiss();
						Gson gson = new Gson();
						Logging_json backjson = gson.fromJson(json,
								Logging_json.class);

						/**
						 * flag短信接口是否连接成功,连接成功flag=1
						 * */
						if (backjson.getFlag() == 1) {
							sms_success=true;
							Toast.makeText(LoggingRewritePasswordActivity.this,
									"短信验证码已下发，请注意查收", Toast.LENGTH_SHORT)
									.show();
							bt_send_yzm.setText("60秒后重发");
							bt_send_yzm.setEnabled(false);
							bt_send_yzm.setClickable(false);
							// The button text set above covers the gap until the service's first
							// tick arrives. The number stored in MyTimerService.num lets
							// initWidget restore it if the screen is reopened while the countdown
							// runs.
							Intent intent = new Intent(
									LoggingRewritePasswordActivity.this,
									MyTimerService.class);
							startService(intent);
							MyTimerService.num = et_telphone.getText()
									.toString();
							bt_send_yzm
									.setBackgroundResource(R.drawable.yzm_btn_bg_pressed);
						} else {
							sms_success=false;
							Toast.makeText(LoggingRewritePasswordActivity.this,
									"服务器下发验证码失败，请点击再次发送",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						myDialog.dismiss();
						System.out.println(strMsg + errorNo);
						Toast.makeText(
								LoggingRewritePasswordActivity.this,
								"网络连接失败，请稍后再试", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 重置密码接口
	 * */
	private void reWritePassword() {
		myDialog = new MyDialog(LoggingRewritePasswordActivity.this, "正在重置", false);
		myDialog.show();
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();

		// The phone number, code and password go to the server as one JSON string in the
		// resetpassword parameter, not as separate form fields.
		Logging_chongzhi logging_chongzhi = new Logging_chongzhi();
		logging_chongzhi.setPassword(et_newpassword.getText().toString());
		logging_chongzhi.setSjhm(et_telphone.getText().toString());
		logging_chongzhi.setDxyzm(et_yzm.getText().toString());
		/**
		 * json数据送到服务器
		 * */
		Gson gson = new Gson();
		params.put("resetpassword", gson.toJson(logging_chongzhi));

		kjh.urlPost(
				PublicStatic.MMCZ,
				params, new StringCallBack() {

					@Override
					public void onSuccess(String json) {
						myDialog.dismiss();
						Logging_json backjson = gson.fromJson(json,
								Logging_json.class);
						// On flag 1 the screen closes. Otherwise the server's own text from
						// getMassage is shown and the user stays on the form to correct it.
						if (backjson.getFlag() == 1) {
							finish();
							Toast.makeText(LoggingRewritePasswordActivity.this,
									"密码重置成功，请登录", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(LoggingRewritePasswordActivity.this,
									backjson.getMassage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// A network failure only logs and closes the dialog. No toast is shown,
						// and the form keeps what was typed.
						super.onFailure(t, errorNo, strMsg);
						System.out.println(strMsg);
						myDialog.dismiss();
					}
				});
	}
	
	/**
	 * 接受验证码广播
	 * */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each tick carries the seconds left in "time", and a missing extra reads as 0, which
			// unlocks the button. For example, time 45 shows "45秒后重发" and keeps the button
			// disabled.
			if (intent.getAction().equals("counting")) {
				int time = intent.getIntExtra("time", 0);
				if (time == 0) {
					bt_send_yzm.setText("点击再次发送");
					bt_send_yzm.setEnabled(true);
					bt_send_yzm.setClickable(true);
					bt_send_yzm.setBackgroundResource(R.drawable.yzm_btn_bg);
				} else {
					bt_send_yzm.setText(time + "秒后重发");
					bt_send_yzm.setEnabled(false);
					bt_send_yzm.setClickable(false);
					bt_send_yzm
							.setBackgroundResource(R.drawable.yzm_btn_bg_pressed);
				}
			} else {
				// Any other action is an incoming SMS. A long message can arrive as several PDUs,
				// so their bodies are joined in order before searching.
				String smsContent = "";

				Object[] objs = (Object[]) intent.getExtras().get(
						"pdus");
				SmsMessage[] sms = new SmsMessage[objs.length];

				for (int i = 0; i < objs.length; i++) {
					sms[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
					smsContent += sms[i].getDisplayMessageBody();
				}
				// The code is the 4 characters after the first full-width colon, taken only when
				// the text holds the expected marker and has room. For example, a colon at index
				// 10 needs a length of at least 15 and yields substring(11, 15).
				if (smsContent.contains("短借") && smsContent.indexOf("：") >= 0 && smsContent.indexOf("：") + 5 <= smsContent.length()) {
					String yzm = smsContent.substring(smsContent.indexOf("：") + 1,
							smsContent.indexOf("：") + 5);
					et_yzm.setText(yzm);
				}
			}
		}

	}

	/**
	 * These KJFrameActivity navigation hooks are left empty, so calling any of them does nothing
	 * on this screen.
	 */
	@Override
	public void showActivity(Activity aty, Class<?> cls) {

	}

	@Override
	public void showActivity(Activity aty, Intent intent) {

	}

	@Override
	public void showActivity(Activity aty, Class<?> cls, Bundle bundle) {

	}

	@Override
	public void skipActivity(Activity aty, Class<?> cls) {

	}

	@Override
	public void skipActivity(Activity aty, Intent intent) {

	}

	@Override
	public void skipActivity(Activity aty, Class<?> cls, Bundle bundle) {

	}
}
