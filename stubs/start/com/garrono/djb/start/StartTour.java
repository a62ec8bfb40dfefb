/*
 * The start command's host part: starts the back-end stand-in, runs the manifest's launcher activity
 * under Robolectric and follows the screens a new user reaches, printing each one (activity and
 * visible texts). Run with: mvn -q test -Dtest=StartTour
 */
package com.garrono.djb.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrono.djb.backend.BackEnd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTour {

	@Test
	public void start() throws Exception {
		BackEnd.ensureRunning(80, 443);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
		Activity activity = null;
		for (int step = 0; step < 6 && intent != null; step++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			intent = settle(activity);
			print(activity);
			if (intent == null) {
				intent = tapLastButton(activity);
			}
		}
	}

	/** Lets the screen's timers and network answers arrive; returns the screen it moves on to. */
	private static Intent settle(Activity activity) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).peekNextStartedActivity();
			if (next != null && next.getComponent() != null && activity.isFinishing()) {
				return shadowOf(activity).getNextStartedActivity();
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** A guide-like screen leaves through its last page's button. */
	private static Intent tapLastButton(Activity activity) throws InterruptedException {
		android.support.v4.view.ViewPager pager = find(activity.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
		if (pager == null || activity.getClass().getSimpleName().equals("MainActivity")) {
			return null;
		}
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.Button button = find(pager, android.widget.Button.class);
		System.out.println("  (taps \"" + button.getText() + "\")");
		button.performClick();
		return settle(activity);
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== screen: " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle());
		System.out.println(texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
