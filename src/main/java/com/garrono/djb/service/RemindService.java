/*
 * Schedules the next repayment reminder alarm from the loan data that JKstateService stores.
 * onStartCommand reads the payout time and term from "Remind", and the switch, day count and stop
 * flag from "Spanner". When a loan is present and teshubiaoshi is not 1, it turns the switch on
 * and sets an alarm that broadcasts "notificationstart" to RemindReceiver. onDestroy restarts the
 * service while the switch is still on, and cancels the alarm once it is off.
 */
package com.garrono.djb.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class RemindService extends Service {
	long fksj;
	int Jkqx;//借款期限
	int switch_time;//提醒时间，单位：天
	boolean isSwitchOn;
	PendingIntent pendingIntent;
	AlarmManager manager;
	int teshubiaoshi;//标志，为1时不再设置提醒
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("进入还款提醒服务");
		fksj = getSharedPreferences(
				"Remind", Context.MODE_PRIVATE).getLong("Fksj", 0);//获取放款时间
		Jkqx = getSharedPreferences(
				"Remind", Context.MODE_PRIVATE).getInt("Jkqx", 0);//获取借款期限
		long jkqx=Jkqx;
		isSwitchOn = getSharedPreferences("Spanner", Context.MODE_PRIVATE).getBoolean("switch", false);//获取开关状态
		teshubiaoshi = getSharedPreferences("Spanner", Context.MODE_PRIVATE).getInt("teshubiaoshi", 0);//特殊标识
		// Zero is both the read default and the value JKstateService writes when there is no loan,
		// so either value being zero means there is nothing to remind about.
		if (fksj > 0 && Jkqx > 0 && teshubiaoshi!=1) {//如果没有保存放款时间或借款期限，或者已有特殊标识，就不执行提醒操作
			SharedPreferences.Editor editor = getSharedPreferences(
					"Spanner", Context.MODE_PRIVATE).edit();
			editor.putBoolean("switch", true);
			editor.commit();
			isSwitchOn=true;
			
			switch_time = getSharedPreferences("Spanner", Context.MODE_PRIVATE).getInt("spinner_item", 4);//通过提醒列表选择提醒日期
			long Switch_time =switch_time;//由于spinner选中的是条目，所以提醒的时间，用switch_time中的int值，推算

			// 闹钟触发后由RemindReceiver发出通知并再次启动本服务，设置下一条提醒
			Intent intent_notification = new Intent();

			intent_notification.setAction("notificationstart");
			// 创建一个PendingIntent，用来包装自己的Intent，延迟执行

			pendingIntent = PendingIntent.getBroadcast(this, 0,
					intent_notification, 0);
			// 获取系统的AlarmManager服务，这个服务主要是用来定制闹钟的
			// String ALARM_SERVICE = "alarm"，其实就是一个字符串
			manager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// The current-time terms cancel out, leaving fksj plus (Jkqx - spinner_item - 1) days.
			// For example, Jkqx 30 and spinner_item 4 fire 25 days after payout. A trigger time
			// already in the past fires at once.
			manager.set(
					AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis()
							+ (fksj
									+ ((jkqx - Switch_time - 1) * 24 * 60 * 60 * 1000)
									- System.currentTimeMillis()),
					pendingIntent);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		boolean switch_onof_now = getSharedPreferences("Spanner", Context.MODE_PRIVATE).getBoolean("switch", false);
		if(fksj>0 && Jkqx>0){
			if(switch_onof_now){
				//如果开关一直是打开的，那么函数执行完后，直接准备再次执行
				System.out.println("提醒服务————销毁状态");
				Intent intent3 = new Intent();
				intent3.setClass(this,RemindService.class);
				startService(intent3);
			}else{
				//如果开关已关闭，说明所有提醒执行完毕，取消提醒服务
				if (manager != null) {
					manager.cancel(pendingIntent);
				}
			}
			
		}
		super.onDestroy();
	}

}
