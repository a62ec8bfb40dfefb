/*
 * Performs an automatic login in the background from credentials saved in the "LOGGING"
 * preferences and records the outcome. onCreate loads the saved phone number, password and
 * remember flag; onStartCommand posts them only when all three allow it, and otherwise marks the
 * user as logged out. On a successful reply the callback registers the username as the JPush alias
 * and stores the session key, the raw reply and the account id. It then copies the member profile
 * into the "grxx" preferences through Grxx and starts JKstateService with the account id to
 * refresh loan reminders. Every outcome ends with ISLOGIN written and the service stopped.
 */
package com.garrono.djb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garrono.djb.bean.LoggingBean;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.util.PublicStatic;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class LoggingService extends Service {
	/**
	 * One editor is shared by onStartCommand and both HTTP callbacks, and each path commits its
	 * own changes.
	 */
	SharedPreferences.Editor editor;// 个人登录状态
	String telnumber;// 个人登录信息，保存了当前个人的登录手机号和登录密码。
	String password;

	/**
	 * Set in onSuccess and read afterwards by Grxx, so Grxx may only run after a reply has been
	 * parsed into it.
	 */
	Logging_json backjson;// 登录成功，获取到的服务器数据，json转换成java对象类

	/**
	 * Copied from REMEMBER_PASSWORD; auto-login is attempted only when it is true.
	 */
	boolean isAutoLogin;

	@Override
	public void onCreate() {
		editor = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).edit();
		telnumber = getSharedPreferences("LOGGING", Context.MODE_PRIVATE)
				.getString("TELNUMBER", "");
		password = getSharedPreferences("LOGGING", Context.MODE_PRIVATE)
				.getString("PASSWORD", "");
		isAutoLogin = getSharedPreferences("LOGGING", Context.MODE_PRIVATE)
				.getBoolean("REMEMBER_PASSWORD", false);
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Empty strings are the defaults read in onCreate, so this check requires that both
		// credentials were actually saved.
		if (isAutoLogin && (!telnumber.equals("")) && (!password.equals(""))) {
			httpData(telnumber, password);
		} else {
			editor.putBoolean("ISLOGIN", false);
			editor.commit();
		}
		// The service is not restarted after being killed; the login is tried again only on the
		// next explicit start.
		return START_NOT_STICKY;
	}

	private void httpData(final String username, final String password) {
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		LoggingBean loggingbean = new LoggingBean();
		loggingbean.setUsername(username);
		loggingbean.setPassword(password);
		Gson gson = new Gson();
		// Both credentials travel as a single JSON object in the "login" form field.
		params.put("login", gson.toJson(loggingbean));
		kjh.urlPost(PublicStatic.YHDL, params,
				new StringCallBack() {
					@Override
					public void onSuccess(String json) {
						System.out.println("自动登录服务"+"----------------");
						backjson = gson.fromJson(json, Logging_json.class);
						/**
						 * flag=1 登陆成功
						 */
						if (backjson.getFlag() == 1) {
							// The tag set is empty, so only the alias is registered; the callback
							// just logs whether the result code was 0.
							Set<String> set = new HashSet<String>();
							JPushInterface.setAliasAndTags(LoggingService.this,
									username, set, new TagAliasCallback() {
										@Override
										public void gotResult(int arg0,
												String arg1, Set<String> arg2) {
											System.out.println(arg1+"-----极光推送-----"+ arg0);
											if (arg0 == 0) {
												System.out
														.println("极光推送设置别名成功");
											} else {
												System.out
														.println("极光推送设置别名失败");
											}
										}
									});// 设置极光推送服务别名，用tel作为别名
							JPushInterface.setLatestNotificationNumber(
									LoggingService.this, 1);// 设置保留通知的最新通知条数，每次清空只保留最新的一条
							editor.putBoolean("ISLOGIN", true);
							editor.putString("KEY", backjson.getKey());
							editor.putString("JSON_CHUAN", json);
							//保存账户信息zhid
							int zhid = backjson.getHyxx().getZhid();
							editor.putInt("ZHID", zhid);
							
							// Committed before Grxx and the JKstateService start, so the login
							// state and ZHID are stored before the profile copy and the loan
							// refresh begin.
							editor.commit();
							
							//保存个人信息
							Grxx();
							//借款状态刷新
							Intent service = new Intent(LoggingService.this, JKstateService.class);
							service.putExtra("zhid", zhid);
							startService(service);
							
							
						} else {
							editor.putBoolean("ISLOGIN", false);
							editor.commit();
						}
						// Reached for every flag value, so the service ends after one attempt
						// whether or not the login succeeded.
						stopSelf();
					}

		
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						System.out.println("自动登录服务"+"----------------"+strMsg);
						editor.putBoolean("ISLOGIN", false);
						editor.commit();
						stopSelf();
					};
				});
	}

	
	/**
	 * 保存个人信息
	 * */
	private void  Grxx(){
		// Copies each member field from backjson.getHyxx() into "grxx" as one batch that is
		// committed at the end.
		SharedPreferences.Editor xx = getSharedPreferences("grxx",
				MODE_PRIVATE).edit();
		xx.putString("xm",
				backjson.getHyxx().getHyxm());// 姓名
		xx.putString("sex", backjson.getHyxx().getSex());// 性别
		xx.putString("csrq", backjson.getHyxx().getCsrq());
		// 出生日期
		xx.putString("sfzh", backjson.getHyxx().getSfzh());
		// 身份证号码
		xx.putString("szdx", backjson.getHyxx().getSzdx());
		// 所在大学
		xx.putString("xueli", backjson.getHyxx().getXl());
		// 学历
		xx.putString("szzy", backjson.getHyxx().getSzzy());
		// 所在专业
		xx.putString("szbj", backjson.getHyxx().getSzbj());
		// 所在班级
		xx.putString("hyxh", backjson.getHyxx().getHyxh());
		// 会员学号
		xx.putString("address",
				backjson.getHyxx().getAddress());
		xx.putString("ssdz", backjson.getHyxx().getSsdz());
		xx.putString("xxwzh", backjson.getHyxx()
				.getXxwzh());
		xx.putString("xxwps", backjson.getHyxx()
				.getXxwps());
		xx.putString("gylh", backjson.getHyxx().getSslh());
		// 楼号
		xx.putString("fjh", backjson.getHyxx().getFjh());

		// 家庭住址按最后一个区、县、市、旗、岛或"其他"拆成两部分
		String add2 = backjson.getHyxx().getJtzz();
		// The markers are tried in a fixed order (区, 县, 市, 旗, 岛), and the first one present wins
		// even if a later marker appears further right. For example, "甲区乙市丙路" matches 区 and gives
		// "甲区" and "乙市丙路".
		String address1 = "";
		String address2 = "";
		if (add2.contains("区")) {
			address1 = add2.substring(0, add2.lastIndexOf("区")+1);
			address2 = add2.substring(add2.lastIndexOf("区")+1,add2.length());
		}else if (add2.contains("县")) {
			address1 = add2.substring(0, add2.lastIndexOf("县")+1);
			address2 = add2.substring(add2.lastIndexOf("县")+1,add2.length());
		}else if (add2.contains("市")) {
			address1 = add2.substring(0, add2.lastIndexOf("市")+1);
			address2 = add2.substring(add2.lastIndexOf("市")+1,add2.length());
		}else if (add2.contains("旗")) {
			address1 = add2.substring(0, add2.lastIndexOf("旗")+1);
			address2 = add2.substring(add2.lastIndexOf("旗")+1,add2.length());
		}else if (add2.contains("岛")) {
			address1 = add2.substring(0, add2.lastIndexOf("岛")+1);
			address2 = add2.substring(add2.lastIndexOf("岛")+1,add2.length());
		}else {
			// The literal text "null" leaves both parts empty. Otherwise the cut falls after the
			// last "其他"; with no "其他", end is 0, so address1 is empty and the whole address goes
			// to address2.
			if (!add2.equals("null")) {
				int index = add2.lastIndexOf("其他");
				int end = index < 0 ? 0 : index + "其他".length();
				address1 = add2.substring(0, end);
				address2 = add2.substring(end, add2.length());
			}
		}
		xx.putString("jtzz", address1);
		// 家庭住址
		xx.putString("addressjt2", address2);
		// 家庭住址后半部分

		xx.putString("gx1", backjson.getHyxx().getLxrgx());
		// 联系人1，关系
		xx.putString("xm1", backjson.getHyxx().getLxrxm());
		// 联系人1，姓名
		xx.putString("sjhm1", backjson.getHyxx().getLxrdh());
		// 联系人1，手机号码
		xx.putString("xm2", backjson.getHyxx()
				.getJjlxr_dy());
		// 联系人2（导员），姓名
		xx.putString("sjhm2", backjson.getHyxx()
				.getJjlxr_dysjh());
		// 联系人2（导员），手机号码
		xx.putString("xm3", backjson.getHyxx()
				.getJjlxr_tx1());
		// 联系人3（同学1），姓名
		xx.putString("sjhm3", backjson.getHyxx()
				.getJjlxr_tx1sjh());
		// 联系人3（同学1），手机号码
		xx.putString("xm4", backjson.getHyxx()
				.getJjlxr_tx2());
		// 联系人4（同学2），姓名
		xx.putString("sjhm4", backjson.getHyxx()
				.getJjlxr_tx2sjh());
		// 联系人4（同学2），手机号码

		xx.putString("khr", backjson.getHyxx().getSkrxm());
		// 开户人
		xx.putString("yhkh", backjson.getHyxx().getSkyhkh());
		// 银行卡号
		xx.putString("skyh", backjson.getHyxx().getSkyh());
		// 收款银行
		xx.putString("khhmc", backjson.getHyxx().getKhhmc());
		// 开户行名称

		xx.putString("zlscxx_zjz4", backjson.getHyxx().getZjz4());
		xx.putString("zlscxx_zjz3", backjson.getHyxx().getZjz3());
		xx.putString("zlscxx_zjz2", backjson.getHyxx().getZjz2());
		xx.putString("zlscxx_zjz1", backjson.getHyxx().getZjz1());

		// A single commit writes all profile keys together, after every field has been read.
		xx.commit();
	}
}
