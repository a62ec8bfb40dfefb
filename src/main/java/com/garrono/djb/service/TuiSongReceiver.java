/*
 * Reacts to each push-notification broadcast by recording it in shared preferences and then
 * announcing it to in-app listeners.
 */
package com.garrono.djb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrono.djb.util.PublicStatic;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送的通知：记下有新消息及通知id（MainActivity据此显示"消息中心"的小红点，打开消息中心时取消该通知），
 * 再发送TuiSongNews广播，让MainActivity重建菜单
 */
public class TuiSongReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// commit writes synchronously, so the preferences are already updated when a TuiSongNews
		// receiver reads them; a missing notification id is stored as 0.
		context.getSharedPreferences(PublicStatic.TUI_SONG, Context.MODE_PRIVATE).edit()
				.putBoolean("hasNews", true)
				.putInt("m_notifactionId", intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0))
				.commit();
		context.sendBroadcast(new Intent("TuiSongNews"));
	}
}
