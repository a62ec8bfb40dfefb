/*
 * Shows a splash screen for about one second, then opens GuideActivity on the first launch and
 * MainActivity on later ones. onCreate starts LoggingService, initialises JPush and starts a
 * background thread that reads the WELCOME preferences. The thread reports its choice to a
 * Handler, which starts the next screen on the main thread and finishes this one. onDestroy
 * interrupts the thread and drops queued messages, so a destroyed screen does not navigate.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garrono.djb.R;
import com.garrono.djb.service.LoggingService;

import java.util.Set;

/**
 * 欢迎页 处理进入程序的是欢迎页还是教程页
 */
public class WelcomeActivity extends InstrumentedActivity {

	MyHandler handler;
	MyThread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_welcome);
		Intent intent = new Intent();
		intent.setClass(this, LoggingService.class);
		this.startService(intent);
		// The Handler is created on the main thread, so handleMessage runs there even though the
		// thread sends the messages.
		handler = new MyHandler(this);

		thread = new MyThread();
		thread.start();
		init();//极光推送集成
	}
	
	/**
	 * 极光推送集成
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				sleep(1000);
				SharedPreferences wel_Settings = getSharedPreferences(
						"WELCOME", MODE_PRIVATE);
				// A missing key counts as a first run.
				boolean isFirstRun = wel_Settings.getBoolean("isFirstRun", true);
				SharedPreferences.Editor wel_Editor = wel_Settings.edit();

				if (isFirstRun) {
					wel_Editor.putBoolean("isFirstRun", false);
					// The flag is committed before the message is sent, so the guide is shown only
					// once even if navigation is interrupted.
					wel_Editor.commit();
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This nested class is static, so it keeps no hidden link to the activity; it uses the
	 * explicitly passed reference to start and finish screens.
	 */
	static class MyHandler extends Handler {
		Activity context;

		public MyHandler(Activity context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				context.startActivity(new Intent(context
						.getApplicationContext(), GuideActivity.class));
				context.finish();
				break;
			case 1:
				context.startActivity(new Intent(context
						.getApplicationContext(), MainActivity.class));
				context.finish();
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 统计时长
		JPushInterface.onResume(this);
		// 注销别名
		JPushInterface.setAlias(this, "", new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {// arg1别名 arg0结果
				System.out.println(arg1 + "-----极光推送-----" + arg0);
				// JPush reports a result code of 0 as success; any other code is logged as a
				// failure.
				if (arg0 == 0) {
					System.out.println("注销别名" + "   " + "ok" + "    " + arg1);
				} else {
					System.out.println("注销别名" + "   "+ "no—" +"ok" + "    " + arg1);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开或重建时不再跳转：停下等待的线程，丢掉已发出的跳转消息
		thread.interrupt();
		handler.removeCallbacksAndMessages(null);
	}
}
