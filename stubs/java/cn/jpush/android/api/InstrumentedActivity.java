/* Stand-in for the JPush push service's base activity (not served by a registry): a plain Activity. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
