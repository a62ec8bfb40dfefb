/*
 * Stand-in for the JPush push service (not served by a registry): the called members only. It keeps
 * the alias, the tags and the stopped state in a local preferences file and answers
 * gotResult(0, alias, tags) on the main thread; it pushes nothing. Its two names for the notification-received
 * broadcast are the ones the app's receiver (TuiSongReceiver) is declared for.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static SharedPreferences state(Context context) {
		return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		state(context);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, null, callback);
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		SharedPreferences.Editor editor = state(context).edit().putString("alias", alias);
		if (tags != null) {
			editor.putStringSet("tags", new HashSet<String>(tags));
		}
		editor.commit();
		// This stub always reports code 0 once the values are stored locally, whereas JPush
		// registers the alias with its servers and can report failure codes.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	public static String getAlias(Context context) {
		return state(context).getString("alias", "");
	}

	public static void setLatestNotificationNumber(Context context, int maxNum) {
		state(context).edit().putInt("latest_notification_number", maxNum).commit();
	}

	public static void stopPush(Context context) {
		state(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		state(context).edit().putBoolean("stopped", false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return state(context).getBoolean("stopped", false);
	}

	/**
	 * Does nothing in this stub, whereas JPush removes the notifications it has shown.
	 */
	public static void clearAllNotifications(Context context) {
	}
}
