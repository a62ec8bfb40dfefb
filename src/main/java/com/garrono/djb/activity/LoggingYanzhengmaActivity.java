/*
 * Second step of registration: takes the phone number and password from the previous screen,
 * requests an SMS code from GETYHZCYZM, then posts the code, ID-card number, phone and password as
 * one JSON string to YHZC. MyTimerService runs the 60-second resend countdown, and MyReceiver
 * turns its "counting" broadcasts into the resend label. The same receiver copies the code out of
 * an incoming SMS. The resend label's text doubles as state, because a click resends only when it
 * reads "点击再次发送". A successful registration closes both this screen and
 * LoggingZhuceActivity.instance.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.bean.Logging_zhuce;
import com.garrono.djb.service.MyTimerService;
import com.garrono.djb.util.CheckUtil;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.activity.KJFrameActivity;

public class LoggingYanzhengmaActivity extends KJFrameActivity {

	ImageView iv_back;// 返回

	TextView tv_telnumber;// 手机号码
	TextView tv_resend;// 重发

	EditText et_yzm;// 验证码
	EditText et_sfz_number;// 身份证号
	Button bt_ok;// 确定按钮

	MyDialog myDialog;

	/**
	 * Both come from the Intent extras TELNUMBER and PASSWORD. The password is only passed on to
	 * the server inside the registration JSON.
	 */
	String telnumber;// 传过来的手机号码
	String password;// 传过来的密码

	MyReceiver receiver = new MyReceiver();

	boolean sms_success=true;//验证码是短信连接是否成功

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_logging_yanzhengma);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		iv_back = (ImageView) findViewById(R.id.iv_back);

		tv_telnumber = (TextView) findViewById(R.id.tv_telnumber);
		tv_resend = (TextView) findViewById(R.id.resend);

		et_yzm = (EditText) findViewById(R.id.yanzheng_number);
		et_sfz_number = (EditText) findViewById(R.id.sfz_number);

		bt_ok = (Button) findViewById(R.id.ok);

		MyClick myClick = new MyClick();
		iv_back.setOnClickListener(myClick);
		bt_ok.setOnClickListener(myClick);
		et_yzm.setOnClickListener(myClick);
		et_sfz_number.setOnClickListener(myClick);
		tv_resend.setOnClickListener(myClick);

		/**
		 * getIntent接受传过来的手机号
		 * */
		telnumber = getIntent().getStringExtra("TELNUMBER");
		password = getIntent().getStringExtra("PASSWORD");

		// Needs a telnumber of at least 11 characters; a null or shorter value throws here. For
		// example, 13812345678 is shown as 138****5678.
		String before_three = telnumber.substring(0, 3);
		String after_four = telnumber.substring(7, 11);
		tv_telnumber.setText(before_three + "****" + after_four);

		// Requests a code on entry unless a countdown is already running, so reopening the screen
		// within the countdown sends no second SMS.
		if (!MyTimerService.isRunning) {
			getYZM(telnumber);
		}

		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		filter.addAction("counting");
		registerReceiver(receiver, filter);
	}

	/**
	 * 注册接口
	 * */
	private void register() {
		myDialog = new MyDialog(LoggingYanzhengmaActivity.this, "正在注册", false);
		myDialog.show();
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		/**
		 * 用户注册
		 * */

		Logging_zhuce logging_zhuce = new Logging_zhuce();
		logging_zhuce.setZcsjhm(telnumber);
		logging_zhuce.setPassword(password);
		logging_zhuce.setDxyzm(et_yzm.getText().toString());
		logging_zhuce.setSfzh(et_sfz_number.getText().toString());

		Gson gson = new Gson();
		params.put("register", gson.toJson(logging_zhuce));

		kjh.urlPost(
				PublicStatic.YHZC,
				params, new StringCallBack() {

					@Override
					public void onSuccess(String json) {
						myDialog.dismiss();
						Logging_json backjson = gson.fromJson(json,
								Logging_json.class);

						/**
						 * flag=1，代表注册成功
						 * */
						if (backjson.getFlag() == 1) {
							// On success, the stored sfzh entry in the grxx preferences is
							// overwritten with an empty string.
							SharedPreferences.Editor editor = getSharedPreferences(
									"grxx", MODE_PRIVATE).edit()
									.putString("sfzh", "");
							editor.commit();
							Toast.makeText(LoggingYanzhengmaActivity.this,
									"注册成功，请登录", Toast.LENGTH_SHORT).show();
							// Also closes the earlier registration screen if it is still alive, so
							// Back does not return to it.
							if (LoggingZhuceActivity.instance != null) {
								LoggingZhuceActivity.instance.finish();
							}
							finish();
						} else {
							Toast.makeText(LoggingYanzhengmaActivity.this,
									backjson.getMassage() + "",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						myDialog.dismiss();
						System.out.println(strMsg);
						Toast.makeText(LoggingYanzhengmaActivity.this,
								"网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * 发送验证码
	 * */
	public void getYZM(String telnumber) {
		myDialog = new MyDialog(LoggingYanzhengmaActivity.this,
				"正在下发验证码", false);
		myDialog.show();
		KJHttp kjhp = new KJHttp();
		KJStringParams params = new KJStringParams();
		/**
		 * 用户注册获取手机短信验证码
		 * 
		 * @params sjhm
		 * 
		 * 1、手机号码
		 * */
		params.put("sjhm", telnumber);

		kjhp.urlPost(
				PublicStatic.GETYHZCYZM,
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
							Toast.makeText(LoggingYanzhengmaActivity.this,
									"短信验证码已下发，请注意查收", Toast.LENGTH_SHORT)
									.show();

							// While the label shows the countdown it no longer reads "点击再次发送", so
							// resend clicks are ignored until the service broadcasts time 0.
							tv_resend.setText("60秒后重发");

							Intent intent = new Intent(
									LoggingYanzhengmaActivity.this,
									MyTimerService.class);
							startService(intent);
							tv_resend
									.setBackgroundResource(R.color.linecolor);
						} else {
							sms_success=false;
							// Setting this exact text re-arms the resend branch in MyClick.
							tv_resend.setText("点击再次发送");
							Toast.makeText(LoggingYanzhengmaActivity.this,
									"服务器下发验证码失败，请点击再次发送",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// A network failure leaves the label unchanged, so resend works only if
						// the label already read "点击再次发送".
						myDialog.dismiss();
						System.out.println(strMsg + errorNo);
						Toast.makeText(LoggingYanzhengmaActivity.this,
								"验证码下发失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	protected void onDestroy() {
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
			case R.id.ok:
				if (et_yzm.getText().toString()
						.equals("")) {
					Toast.makeText(LoggingYanzhengmaActivity.this,
							"请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (et_sfz_number.getText().toString()
						.equals("")) {
					Toast.makeText(LoggingYanzhengmaActivity.this,
							"请输入身份证号", Toast.LENGTH_SHORT).show();
				} else {
					// register runs only when CheckUtil.idIDCard returns true. The two empty
					// checks come first so each missing field gets its own message.
					if (CheckUtil.idIDCard(et_sfz_number.getText().toString())) {
						register();
					} else {
						Toast.makeText(LoggingYanzhengmaActivity.this,
								"身份证输入错误", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.resend:
				// The text comparison acts as the enabled flag. While any countdown text is shown,
				// clicking here does nothing.
				if (tv_resend.getText().toString().equals(
						"点击再次发送")) {
					getYZM(telnumber);
				}
				break;
			}
		}
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// time defaults to 0, so a tick without the extra also restores the clickable label
			// and its color.
			if (intent.getAction().equals("counting")) {
				int time = intent.getIntExtra("time", 0);
				if (time == 0) {
					tv_resend.setText("点击再次发送");
					tv_resend
							.setBackgroundResource(R.color.send_yzm_color);
				} else {
					tv_resend.setText(time + "秒后重发");
				}
			} else {
				// Any other action is an incoming SMS, whose PDU bodies are joined in order before
				// searching.
				String smsContent = "";

				Object[] objs = (Object[]) intent.getExtras().get(
						"pdus");
				SmsMessage[] sms = new SmsMessage[objs.length];

				for (int i = 0; i < objs.length; i++) {
					sms[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
					smsContent += sms[i].getDisplayMessageBody();
				}
				// Takes the 4 characters after the first full-width colon, only when the marker is
				// present and at least 4 characters follow. For example, "...：5821，..." fills in
				// 5821.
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
