/*
 * Runs a once-per-second countdown on a Handler and reports each remaining value by broadcast,
 * then stops itself at zero. The static isRunning flag is shared with callers: onStartCommand sets
 * it and ignores repeat starts, onDestroy clears it and removes the pending tick, so at most one
 * countdown runs at a time.
 */
package com.garrono.djb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 短信验证码的60秒倒计时：每秒广播 counting，int 附加值 time 为剩余秒数，直到0。
 */
public class MyTimerService extends Service {

	/** 倒计时是否在进行 */
	public static boolean isRunning = false;
	/** 正在等待验证码的手机号 */
	public static String num = "";

	private static final int SECONDS = 60;
	private final Handler handler = new Handler();
	private int time;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Decrementing first means the first broadcast, one second after the start, carries 59
			// and the last carries 0 just before stopSelf.
			time--;
			sendBroadcast(new Intent("counting").putExtra("time", time));
			if (time > 0) {
				handler.postDelayed(this, 1000);
			} else {
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isRunning) {
			isRunning = true;
			time = SECONDS;
			handler.postDelayed(tick, 1000);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		isRunning = false;
		super.onDestroy();
	}
}
