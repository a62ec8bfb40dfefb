/*
 * Replacement for the KJFrame library's base activity (not served by a registry): onCreate calls
 * setRootView() then initWidget(); the navigation helpers are left to the subclasses.
 */
package org.kymjs.aframe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class KJFrameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		initWidget();
	}

	public abstract void setRootView();

	protected void initWidget() {
	}

	public abstract void showActivity(Activity aty, Class<?> cls);

	public abstract void showActivity(Activity aty, Intent intent);

	public abstract void showActivity(Activity aty, Class<?> cls, Bundle bundle);

	public abstract void skipActivity(Activity aty, Class<?> cls);

	public abstract void skipActivity(Activity aty, Intent intent);

	public abstract void skipActivity(Activity aty, Class<?> cls, Bundle bundle);
}
