/*
 * Drives the login screen: initWidget fills the fields from the LOGGING preferences, and MyClick
 * sends taps to cancel, registration, password reset or login. A login tap that passes the empty
 * and format checks calls httpLogin. httpLogin posts the credentials and parses the asynchronous
 * reply into backjson. On flag 1 it does the following in order: sets the phone number as the push
 * alias, writes session values through the shared editor, has Grxx copy the member profile into
 * the grxx preferences, starts JKstateService with the account id, and finishes with RESULT_OK.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.LoggingBean;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.service.JKstateService;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.rey.material.widget.CheckBox;

import java.util.HashSet;
import java.util.Set;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.activity.KJFrameActivity;

/*
 * 登录页面
 */
public class LoggingMainActivity extends KJFrameActivity {
	TextView tv_zhuce,tv_forget,tv_cancle;//顶部按钮布局
	CheckBox cb_remPassword;//记住密码复选框
	EditText et_telnumber,et_password;
	Logging_json backjson;//服务器返回json
	Button bt_logging;//登录按钮
	/**
	 * Created once in initWidget and reused by the login callback; nothing put into it is saved
	 * until the commit after a successful login.
	 */
	SharedPreferences.Editor editor;//数据存储编辑器
	/**
	 * Matched against the whole string by String.matches: a 1, then one of 3, 4, 5, 7 or 8, then
	 * nine digits, 11 in total; "13812345678" passes, while "12812345678" fails on its second
	 * digit.
	 */
	String telRegex = "[1][34578]\\d{9}";//手机号正则表达式
	/**
	 * Six to fourteen ASCII letters or digits; "abc123" passes, "abc12" is too short, and any
	 * symbol or space fails.
	 */
	String pasRegex = "^[a-zA-Z0-9]{6,14}$";//密码正则表达式
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_logging_main);
	}

	@Override
	protected void initWidget() {
		super.initWidget();		
		tv_cancle=(TextView) findViewById(R.id.cancle);
		tv_zhuce=(TextView) findViewById(R.id.zhuce);
		tv_forget=(TextView) findViewById(R.id.forget);
		cb_remPassword = (CheckBox) findViewById(R.id.cb_remPassword);
		et_telnumber = (EditText) findViewById(R.id.tel_name);
		et_password = (EditText) findViewById(R.id.et_password);
		bt_logging=(Button) findViewById(R.id.bt_logging);
		MyClick mc=new MyClick();//注册事件监听
		tv_cancle.setOnClickListener(mc);
		tv_zhuce.setOnClickListener(mc);
		tv_forget.setOnClickListener(mc);
		bt_logging.setOnClickListener(mc);
		editor=getSharedPreferences("LOGGING", MODE_PRIVATE).edit();
		String telnumber=getSharedPreferences("LOGGING", MODE_PRIVATE).getString("TELNUMBER", "");
		String password=getSharedPreferences("LOGGING", MODE_PRIVATE).getString("PASSWORD", "");
		boolean remember_password = getSharedPreferences("LOGGING", MODE_PRIVATE).getBoolean("REMEMBER_PASSWORD", false);
		// When REMEMBER_PASSWORD is false the fields are blanked, even though a TELNUMBER from an
		// earlier login may still be stored.
		if (remember_password) {
			cb_remPassword.setChecked(true);
			et_telnumber.setText(telnumber);
			et_password.setText(password);
		} else {
			cb_remPassword.setChecked(false);
			et_telnumber.setText("");
			et_password.setText("");
		}
	}

	/**
	 * These six navigation overrides have empty bodies, so calling them on this activity opens
	 * nothing; the screens this activity does open are started with startActivity in MyClick.
	 */
	@Override
	public void showActivity(Activity aty, Class<?> cls) {}

	@Override
	public void showActivity(Activity aty, Intent intent) {}

	@Override
	public void showActivity(Activity aty, Class<?> cls, Bundle bundle) {}

	@Override
	public void skipActivity(Activity aty, Class<?> cls) {}

	@Override
	public void skipActivity(Activity aty, Intent intent) {}

	@Override
	public void skipActivity(Activity aty, Class<?> cls, Bundle bundle) {}
	
	/**
	 * Replaced on each login attempt; both the success and the failure callbacks dismiss it before
	 * doing anything else.
	 */
	MyDialog myDialog;
	private void httpLogin(String username, String password) {
		myDialog=new MyDialog(this, "正在登录", false);
		myDialog.show();		
		KJHttp kjh=new KJHttp();
		KJStringParams params=new KJStringParams();
		LoggingBean loggingbean=new LoggingBean();
		loggingbean.setUsername(username);
		loggingbean.setPassword(password);	
		final Gson gson=new Gson();
		// The credentials travel as one form field named login whose value is the Gson JSON of the
		// LoggingBean.
		params.put("login", gson.toJson(loggingbean));	
		kjh.urlPost(PublicStatic.YHDL, params,new StringCallBack(){				
			@Override
			public void onSuccess(String json) {
				System.out.println("登录接口----成功");
				myDialog.dismiss();
				backjson=gson.fromJson(json, Logging_json.class);
				// Only a flag of 1 counts as success; any other value shows a toast, writes no
				// preferences and keeps the screen open.
				if (backjson.getFlag()==1) {
					Set<String> set=new HashSet<String>();
					// The alias is the phone number in the field when the reply arrives, with an
					// empty tag set; the callback only prints the result, so a failed alias does
					// not stop the login.
					JPushInterface.setAliasAndTags(LoggingMainActivity.this, et_telnumber.getText().toString(), set, new TagAliasCallback() {					
						@Override
						public void gotResult(int arg0, String arg1, Set<String> arg2) {
							System.out.println(arg1+"-----极光推送-----"+arg0);
							if (arg0==0) {
								System.out.println("极光推送设置别名成功");
							}else{
								System.out.println("极光推送设置别名失败");
							}				
						}
					});
					JPushInterface.setLatestNotificationNumber(LoggingMainActivity.this,1);
					Toast.makeText(LoggingMainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					editor.putString("KEY", backjson.getKey());		
					editor.putString("TELNUMBER", et_telnumber.getText().toString());
					// With the box unchecked an empty string overwrites any saved password, so an
					// earlier remembered password does not survive.
					editor.putString("PASSWORD", cb_remPassword.isChecked() ? et_password.getText().toString() : "");// 只在记住密码时保存		
					editor.putBoolean("ISLOGIN", true);	
					editor.putInt("JF", backjson.getHyzh().getHyjf());
					editor.putInt("CXZ", backjson.getHyzh().getHycxz());					
					editor.putBoolean("REMEMBER_PASSWORD", cb_remPassword.isChecked());
					// Grxx reads the backjson field, so it must run after the reply is parsed
					// above; it commits its own grxx file separately from this editor.
					Grxx();
					int  hyid=backjson.getHyxx().getZhid();//用于JKstateService服务
					int hyxxid=backjson.getHyxx().getId();
					editor.putInt("ZHID", hyid);
					editor.putInt("HYXXID",hyxxid);
					// Everything put into the editor since the reply arrived is written here in
					// one commit, so a crash before this line leaves LOGGING unchanged.
					editor.commit();
					// Must come before finish so the activity that started this one receives
					// RESULT_OK with islog set to true.
					setResult(RESULT_OK,new Intent().putExtra("islog", true));
					JPushInterface.resumePush(LoggingMainActivity.this);//恢复极光推送
					//开启后台服务
					Intent service=new Intent(LoggingMainActivity.this,JKstateService.class);
					service.putExtra("zhid", hyid);
					startService(service);
					LoggingMainActivity.this.finish();
				} else {
					Toast.makeText(LoggingMainActivity.this,"登录失败", Toast.LENGTH_SHORT).show();
				}
			}											
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure writes nothing and leaves the screen open, so the user can tap
				// login again.
				super.onFailure(t, errorNo, strMsg);
				System.out.println(strMsg);
				myDialog.dismiss();
				Toast.makeText(LoggingMainActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}									
		});					
	}
	private void Grxx() {
		SharedPreferences.Editor editor1=getSharedPreferences("grxx", MODE_PRIVATE).edit();
		editor1.putString("xm", backjson.getHyxx().getHyxm());				//姓名	
		editor1.putString("sex", backjson.getHyxx().getSex());				//性别			
		editor1.putString("csrq", backjson.getHyxx().getCsrq());			//出生日期	
		editor1.putString("sfzh", backjson.getHyxx().getSfzh());			//身份证号	
		editor1.putString("szdx", backjson.getHyxx().getSzdx());			//所在大学	
		editor1.putString("xueli", backjson.getHyxx().getXl());				//学历			
		editor1.putString("szzy", backjson.getHyxx().getSzzy());			//所在专业	
		editor1.putString("szbj", backjson.getHyxx().getSzbj());			//所在班级	
		editor1.putString("hyxh", backjson.getHyxx().getHyxh());			//会员卡号	
		editor1.putString("address", backjson.getHyxx().getAddress());		//现居地址	
		editor1.putString("ssdz", backjson.getHyxx().getSsdz());			//寝室地址	
		editor1.putString("xxwzh", backjson.getHyxx().getXxwzh());			//学校网账号	
		editor1.putString("xxwps", backjson.getHyxx().getXxwps());			//学校网密码	
		editor1.putString("gylh", backjson.getHyxx().getSslh());			//宿舍楼号	
		editor1.putString("fjh", backjson.getHyxx().getFjh());				//房间号	
		//家庭住址：按最后出现的行政区划字拆分为两部分
		String jjzz=backjson.getHyxx().getJtzz(),jjzz1="",jjzz2="";
		// The first suffix found among 区, 县, 市, 旗 and 岛 wins, and the split falls just after its
		// last occurrence. For "甲市乙区丙路", 区 is found, giving jtzz "甲市乙区" and addressjt2 "丙路". An
		// address that holds 区 anywhere is split at 区 even if 县 comes later.
		if (jjzz.contains("区")) {
			jjzz1=jjzz.substring(0, jjzz.lastIndexOf("区")+1);
			jjzz2=jjzz.substring(jjzz.lastIndexOf("区")+1, jjzz.length());
		}else if (jjzz.contains("县")) {
			jjzz1=jjzz.substring(0, jjzz.lastIndexOf("县")+1);
			jjzz2=jjzz.substring(jjzz.lastIndexOf("县")+1, jjzz.length());
		}else if (jjzz.contains("市")) {
			jjzz1=jjzz.substring(0, jjzz.lastIndexOf("市")+1);
			jjzz2=jjzz.substring(jjzz.lastIndexOf("市")+1, jjzz.length());
		}else if(jjzz.contains("旗")){
			jjzz1=jjzz.substring(0, jjzz.lastIndexOf("旗")+1);
			jjzz2=jjzz.substring(jjzz.lastIndexOf("旗")+1, jjzz.length());
		}else if(jjzz.contains("岛")){
			jjzz1=jjzz.substring(0, jjzz.lastIndexOf("岛")+1);
			jjzz2=jjzz.substring(jjzz.lastIndexOf("岛")+1, jjzz.length());
		}else if(!jjzz.equals("null")){
			// With no suffix found, the split falls just after the last 其他. Without 其他, end is 0,
			// so jtzz is empty and addressjt2 holds the whole string. If the value is the literal
			// "null", both stay empty.
			int end=jjzz.lastIndexOf("其他")<0?0:jjzz.lastIndexOf("其他")+"其他".length();
			jjzz1=jjzz.substring(0, end);
			jjzz2=jjzz.substring(end, jjzz.length());
		}
		editor1.putString("jtzz", jjzz1);
		editor1.putString("addressjt2", jjzz2);			//家庭住址
		editor1.putString("gx1", backjson.getHyxx().getLxrgx());//关系
		editor1.putString("xm1", backjson.getHyxx().getLxrxm());			//姓名
		editor1.putString("sjhm1", backjson.getHyxx().getLxrdh());			//手机号码
		editor1.putString("xm2", backjson.getHyxx().getJjlxr_dy());			//姓名
		editor1.putString("sjhm2", backjson.getHyxx().getJjlxr_dysjh());	//手机号码
		editor1.putString("xm3", backjson.getHyxx().getJjlxr_tx1());		//姓名
		editor1.putString("sjhm3", backjson.getHyxx().getJjlxr_tx1sjh());	//手机号码
		editor1.putString("xm4", backjson.getHyxx().getJjlxr_tx2());		//姓名
		editor1.putString("sjhm4", backjson.getHyxx().getJjlxr_tx2sjh());	//手机号码
		//收款账户信息
		editor1.putString("khr", backjson.getHyxx().getSkrxm());
		editor1.putString("yhkh", backjson.getHyxx().getSkyhkh());
		editor1.putString("skyh", backjson.getHyxx().getSkyh());
		editor1.putString("khhmc", backjson.getHyxx().getKhhmc());
		editor1.putString("zlscxx_zjz4", backjson.getHyxx().getZjz4());
		editor1.putString("zlscxx_zjz3", backjson.getHyxx().getZjz3());
		editor1.putString("zlscxx_zjz2", backjson.getHyxx().getZjz2());
		editor1.putString("zlscxx_zjz1", backjson.getHyxx().getZjz1());
		editor1.commit();	
	}
	public class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.cancle:		
				LoggingMainActivity.this.finish();			
				break;				
			case R.id.zhuce:
				startActivity(new Intent(LoggingMainActivity.this, LoggingZhuceActivity.class));
				break;
			case R.id.bt_logging:
				// Emptiness is checked before the patterns so that a blank field gets its own
				// message rather than the format error.
				if (et_telnumber.getText().toString().equals("") || et_password.getText().toString().equals("")) {
					Toast.makeText(LoggingMainActivity.this, "手机号或密码不能为空！", Toast.LENGTH_SHORT).show();	
				} else {
					if (et_telnumber.getText().toString().matches(telRegex)&&et_password.getText().toString().matches(pasRegex)) {
						httpLogin(et_telnumber.getText().toString(), et_password.getText().toString());
					} else {
						Toast.makeText(LoggingMainActivity.this, "手机号或密码格式不正确！", Toast.LENGTH_SHORT).show();	
					}
				}	
				break;
			case R.id.forget:
				startActivity(new Intent(LoggingMainActivity.this, LoggingRewritePasswordActivity.class));
				break;
			}
			
		}
	}

}
