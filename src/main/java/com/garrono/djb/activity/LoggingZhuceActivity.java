/*
 * Registration form that checks a phone number, a password and its repeat, then hands both on to
 * LoggingYanzhengmaActivity. onCreate binds the views and hooks one shared MyClick listener to the
 * cancel link, the login link and the next button. It then publishes itself in the static
 * instance. MyClick either closes the screen or runs the checks in a fixed order, stopping at the
 * first failure with a toast. Only when every check passes does it start the next screen, passing
 * the phone and password as extras.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;

public class LoggingZhuceActivity extends Activity {

	TextView tv_cancle;
	TextView tv_logging;
	Button bt_next;
	EditText et_password;
	EditText et_repassword;
	/**
	 * Static, so ViewInit reassigns it each time a screen is created and it points at the newest
	 * screen's field.
	 */
	static EditText et_telnumber;
	/**
	 * Static handle to the live screen; onCreate sets it only after ViewInit has bound every view
	 * field.
	 */
	public static LoggingZhuceActivity instance=null;
	/**
	 * 手机号码的正则表达式
	 */
	String telRegex = "[1][34578]\\d{9}";
	/**
	 * Passwords must be 6 to 14 ASCII letters or digits. The phone pattern above needs exactly 11
	 * digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
	 */
	String pasRegex="^[a-zA-Z0-9]{6,14}$";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logging_zhuce);
		ViewInit();
		instance=this;
	}

	private void ViewInit() {
		tv_cancle = (TextView) findViewById(R.id.cancle);
		tv_logging = (TextView) findViewById(R.id.logging);
		et_telnumber = (EditText) findViewById(R.id.tel_number);
		et_password = (EditText) findViewById(R.id.password);
		et_repassword = (EditText) findViewById(R.id.password_again);
		bt_next = (Button) findViewById(R.id.bt_next);
		MyClick myClick=new MyClick();
		tv_cancle.setOnClickListener(myClick);
		tv_logging.setOnClickListener(myClick);
		bt_next.setOnClickListener(myClick);
	}
	
	public class MyClick implements View.OnClickListener{

	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both links just finish, returning to whichever screen started this one.
			case R.id.logging:
				LoggingZhuceActivity.this.finish();
				break;
			case R.id.cancle:
				LoggingZhuceActivity.this.finish();
				break;
			case R.id.bt_next:
				// Checks run in this order: empty fields, mismatch, phone length, password length,
				// then the patterns.
				if (et_password.getText().toString().equals("")
						|| et_repassword.getText().toString().equals("")
						|| et_telnumber.getText().toString().equals("")) {
					Toast.makeText(LoggingZhuceActivity.this, "请将信息填写完整！", Toast.LENGTH_SHORT).show();
				}else{
					if(!et_repassword.getText().toString().equals(et_password.getText().toString())){
					Toast.makeText(LoggingZhuceActivity.this, "两次密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
					}else{
						if (et_telnumber.length()!=11) {
							Toast.makeText(LoggingZhuceActivity.this, "手机号码位数不正确！", Toast.LENGTH_SHORT).show();
						}else{
							// The length checks give a more specific message than the pattern
							// check below, which still rejects content such as a leading 2 or a
							// symbol in the password.
							if(et_password.getText().length()<6||et_password.getText().length()>14){
								Toast.makeText(LoggingZhuceActivity.this, "密码位数不正确！", Toast.LENGTH_SHORT).show();
							}else{
								if(et_telnumber.getText().toString().matches(telRegex)&&et_password.getText().toString().matches(pasRegex)){
									Intent intent=new Intent();
									intent.putExtra("TELNUMBER", et_telnumber.getText().toString());
									intent.putExtra("PASSWORD", et_password.getText().toString());
									intent.setClass(LoggingZhuceActivity.this, LoggingYanzhengmaActivity.class);
									// This screen is not finished here, so going back from the
									// next screen returns here with the fields still filled in.
									startActivity(intent);
								}else{
									Toast.makeText(LoggingZhuceActivity.this, "手机号或密码格式不正确！", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
				break;

			default:
				break;
			}
			
		}
		
	}

	
}
