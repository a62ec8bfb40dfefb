/*
 * Dispatches the broadcasts that drive the repayment reminder cycle with RemindService. Boot (only
 * when the reminder switch is on), the "kaiqitixing" action, and battery or screen-on events (only
 * when the service is not already running) start RemindService; "stop_service" stops it. The
 * "notificationstart" action comes from the alarm RemindService schedules. It shows the due-soon
 * notification, moves the "spinner_item" day count in the "Spanner" preferences two steps down or
 * ends the cycle, and then starts RemindService again so it schedules the next alarm from the new
 * value.
 */
package com.garrono.djb.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrono.djb.R;
import com.garrono.djb.activity.WelcomeActivity;

import java.util.List;

public class RemindReceiver extends BroadcastReceiver {
	/**
	 * A fixed id, so each reminder replaces the previous one in the status bar instead of adding
	 * another.
	 */
	public static final int notification_id = 10086;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Read once up front, but only the boot branch consults it.
		boolean isSwitchOn = context.getSharedPreferences("Spanner", context.MODE_PRIVATE).getBoolean("switch", false);
		
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){//开机就启动service,启动之前先检查一下开关是不是打开,如果用户打开了开关，就启动service
			if(isSwitchOn){
			Intent intent2 = new Intent();
			intent2.setClass(context,RemindService.class);
			context.startService(intent2);
			System.out.println("---2");
			}
		}else if(intent.getAction().equals("kaiqitixing")){//开启了通知功能
			System.out.println("---1");
			Intent intent3 = new Intent();
			intent3.setClass(context,RemindService.class);
			context.startService(intent3);
		}else if(intent.getAction().equals("notificationstart")){//通知功能正式启动
			notificationstart(context,intent);
			System.out.println("---3");
		}else if(intent.getAction().equals("stop_service")){//停止提醒服务
			Intent intent4 = new Intent();
			intent4.setClass(context,RemindService.class);
			context.stopService(intent4);
			System.out.println("---4");
		}else if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
			if(!isServiceWork(context, "com.garrono.djb.service.RemindService")){
				System.out.println("---5+电量变化服务");
				Intent intent5 = new Intent();
				intent5.setClass(context, RemindService.class);
				context.startService(intent5);
			}
		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			System.out.println("---5+屏幕启动");
			if(!isServiceWork(context, "com.garrono.djb.service.RemindService")){
				Intent intent5 = new Intent();
				intent5.setClass(context, RemindService.class);
				context.startService(intent5);
			}
		}
	}
	
	
	private void notificationstart(Context context,Intent intent){
		//notificationManager是个系统服务，需要调用getSystemService方法获得
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "短借宝";
		notification.when = System.currentTimeMillis();
		notification.ledARGB = 0x871f78;
		notification.ledOnMS = 1000; // 闪光时间
		notification.ledOffMS = 2000; // 闪光时间间隔
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		long[] vibrate = { 0, 1000, 500, 1000 };
		notification.vibrate = vibrate;//震动反馈
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		
		Context context1 = context.getApplicationContext();
		CharSequence contentTitle = "短借宝小提示"; // 通知栏标题
		CharSequence contentText = "你所借贷的款项即将到期"; // 通知栏内容
		Intent notificationIntent = new Intent(context, WelcomeActivity.class); // 点击该通知后要跳转的Activity
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context1, contentTitle, contentText,
				contentIntent);
		// 把Notification传递给NotificationManager
		mNotificationManager.notify(notification_id, notification);
		
		//重设服务
		SharedPreferences.Editor myEditor = context.getSharedPreferences("Spanner", context.MODE_PRIVATE).edit();
		// Worked cycle: starting from spinner_item 4, the next alarms use 2 and then 0. When the
		// alarm for 0 fires, 0 is below 2, so the value resets to 5, the switch turns off and
		// teshubiaoshi becomes 1, which makes RemindService skip scheduling. The default of 5 here
		// differs from RemindService's default of 4.
		int switch_time = context.getSharedPreferences("Spanner", context.MODE_PRIVATE).getInt("spinner_item", 5);//spinner_item表示spinner选中的条目
		if(switch_time>=2){
			myEditor.putInt("spinner_item", switch_time-2);//条目值减2
			myEditor.putBoolean("switch", true);//开启提醒开关
		}else{
			myEditor.putInt("spinner_item", 5);
			myEditor.putBoolean("switch", false);//关闭提醒开关
			myEditor.putInt("teshubiaoshi", 1);//在执行完最后一条提醒的时候，将teshubiaoshi置成1
		}
		// Committed before RemindService is started, so its onStartCommand reads the updated count
		// and flags.
		myEditor.commit();
		
		Intent myIntent = new Intent();
		myIntent.setClass(context, RemindService.class);
		context.startService(myIntent);
		
		
	}
	
	
	
	public boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 40 running services are examined, and a match requires the exact class
		// name.
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
		// An empty list means no match, so the caller treats the service as stopped and starts it.
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

}
