/*
 * Posts one fixed notification with a custom layout as soon as the service is created, then keeps
 * running. repaymentRemindNotification builds it with ticker text, lights, vibration and sound,
 * and tapping it opens MainActivity. onStartCommand does no work itself, so starting an already
 * created instance again posts nothing new.
 */
package com.garrono.djb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.garrono.djb.R;
import com.garrono.djb.activity.MainActivity;

public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		repaymentRemindNotification();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed; that runs onCreate and posts
		// the notification again.
		return START_STICKY;
	}
	
	public void repaymentRemindNotification(){
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);  
		// 定义Notification的各种属性  
		Notification notification = new Notification();  
		notification.icon = R.drawable.ic_launcher;  
		notification.tickerText = "还钱";  
		notification.when=System.currentTimeMillis();    
		notification.ledARGB=0x871f78;  
		notification.ledOnMS=1000; //闪光时间
		notification.ledOffMS=2000; //闪光时间间隔
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;  
		// Vibration pattern in milliseconds: wait 0, vibrate 500, pause 1000, vibrate 500.
		long []vibrate = {0, 500, 1000, 500 } ;   
		notification.vibrate=vibrate ;   
		notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,"1");  
		notification.flags|=Notification.FLAG_AUTO_CANCEL;  
		Intent mintent = new Intent(this, MainActivity.class); 
		mintent.setAction(Intent.ACTION_MAIN);
        mintent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Together with ACTION_MAIN and CATEGORY_LAUNCHER, these flags bring an existing app task
        // to the front instead of stacking a new MainActivity on top of it.
        mintent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent  contentIntent = PendingIntent.getActivity(this, 0, mintent, PendingIntent.FLAG_UPDATE_CURRENT);
        
		RemoteViews remoteViews = new RemoteViews(getApplication().getPackageName(), R.layout.notification); // 自定义通知View，位于res->layout->notification.xml
		notification.contentView = remoteViews;
	    notification.contentIntent = contentIntent; 
	    // Posting with id 1 every time means each new post replaces this service's previous
	    // notification.
	    notificationManager.notify(1, notification);
	}
	


}
