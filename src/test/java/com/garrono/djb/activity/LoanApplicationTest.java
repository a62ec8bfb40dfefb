package com.garrono.djb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.garrono.djb.AppTestBase;
import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanApplicationTest extends AppTestBase {

	/** The phone's contacts, as the contacts provider answers them. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "王老师", "139-0000-0001" });
			cursor.addRow(new Object[] { "李同学", "139 0000 0002" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void resetFlags() {
		PublicStatic.isMloan2flag = PublicStatic.isMloan3flag = PublicStatic.isMloan4flag = PublicStatic.isMloan5flag = false;
		PublicStatic.isMainloanflag = false;
	}

	/** Loads the rates that the home screen stores, as a fresh start does. */
	public static void homeLoaded() throws Exception {
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> !prefs("SHOUYE").getString("shouye", "").isEmpty());
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	public static void drag(MainLoanSeekBar bar, float fraction) {
		float r = bar.getHeight() / 4f, x = r + (bar.getWidth() - 2 * r) * fraction;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
	}

	static void fillPersonalInfo(Mloan3Activity m3) {
		type(m3, R.id.et_mloan3_xm, "张三");
		type(m3, R.id.et_mloan3_szdx, "哈尔滨工业大学");
		type(m3, R.id.et_mloan3_szzy, "计算机");
		type(m3, R.id.et_mloan3_szbj, "1班");
		type(m3, R.id.et_mloan3_hyxh, "2016001");
		type(m3, R.id.et_mloan3_gydzdetail, "学府路92号");
		type(m3, R.id.et_mloan3_jtzzdetail, "和平路1号");
		type(m3, R.id.et_mloan3_gylh, "3");
		type(m3, R.id.et_mloan3_ssfjh, "301");
		type(m3, R.id.et_mloan3_xxwzh, "zhangsan");
		type(m3, R.id.et_mloan3_xxwps, "secret");
	}

	@Test
	public void amountDaysAndFeeThenTheCanBorrowCheck() throws Exception {
		homeLoaded();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.relativeLayout_normalLoan).performClick();
		Intent normal = started(home);
		assertEquals(0, prefs("daikuan").getInt("loantype", -1));
		MainloanActivity loan = Robolectric.buildActivity(MainloanActivity.class, normal).setup().get();
		assertEquals("900元", text(loan, R.id.tv_mloan_qs));
		assertEquals("15天", text(loan, R.id.tv_mloan_qx));
		assertEquals("13.50元", text(loan, R.id.tv_mloan_zgyh)); // 900 x 1.0/1000 x 15
		assertEquals("100", text(loan, R.id.textView_100));
		assertEquals("45", text(loan, R.id.textView_45));
		drag((MainLoanSeekBar) loan.findViewById(R.id.sb_mloan_qs), 0.5f);
		assertEquals("600元", text(loan, R.id.tv_mloan_qs)); // 1 + round(0.5 x 9) = 6 hundreds
		drag((MainLoanSeekBar) loan.findViewById(R.id.sb_mloan_qx), 1f);
		assertEquals("45天", text(loan, R.id.tv_mloan_qx));
		assertEquals("27.00元", text(loan, R.id.tv_mloan_zgyh));
		drag((MainLoanSeekBar) loan.findViewById(R.id.sb_mloan_qx), 0f);
		assertEquals("7天", text(loan, R.id.tv_mloan_qx));
		drag((MainLoanSeekBar) loan.findViewById(R.id.sb_mloan_qs), 0f);
		assertEquals("0.70元", text(loan, R.id.tv_mloan_zgyh)); // 100 x 1.0/1000 x 7

		prefs("daikuan").edit().putInt("loantype", 1).commit();
		MainloanActivity rapid = Robolectric.buildActivity(MainloanActivity.class).setup().get();
		assertEquals("20.25元", text(rapid, R.id.tv_mloan_zgyh)); // 900 x 1.5/1000 x 15

		rapid.findViewById(R.id.bn_mloan_next).performClick();
		Intent toLogin = started(rapid);
		assertEquals(LoggingMainActivity.class.getName(), toLogin.getComponent().getClassName());

		register("13800000101", "abc123");
		LoggingMainActivity login = login("13800000101", "abc123", false);
		shadowOf(rapid).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		rapid.findViewById(R.id.bn_mloan_next).performClick();
		waitUntil(() -> rapid.isFinishing());
		assertEquals(Mloan1Activity.class.getName(), started(rapid).getComponent().getClassName());
		assertEquals("900元", prefs("grxx").getString("jkmoney", ""));
		assertEquals("15天", prefs("grxx").getString("jktime", ""));
		assertEquals("20.25元", prefs("grxx").getString("jksxf", ""));
		assertEquals(1, prefs("grxx").getInt("jkloantype", -1));

		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		post("/androidIndexAction!hyjksq.action", "zhid", "" + zhid, "jkje", "900", "jkqx", "15", "skrxm", "张三",
				"skyhkh", "6222000000000001", "skyh", "中国银行", "sxf", "20.25", "jklx", "1");
		MainloanActivity again = Robolectric.buildActivity(MainloanActivity.class).setup().get();
		toastAfterClick(again, R.id.bn_mloan_next, "您当前有未还清账单，还不能再次申请借款！");
		assertFalse(again.isFinishing());
	}

	@Test
	public void rapidTileNeedsLoginAndGoesToTheInfoHubOrThePersonalPage() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.relativeLayout_rapidLoan).performClick();
		assertEquals(LoggingMainActivity.class.getName(), started(home).getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs("daikuan").getInt("loantype", -1));

		register("13800000102", "abc123");
		login("13800000102", "abc123", false);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.relativeLayout_rapidLoan).performClick();
		assertEquals(Mloan1Activity.class.getName(), started(home).getComponent().getClassName());

		prefs("grxx").edit().putString("zlscxx_zjz1", "/hyzjz/1.jpg").putString("xm", "张三").putString("sjhm1", "13900000001")
				.putString("khr", "张三").commit();
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.relativeLayout_rapidLoan).performClick();
		assertEquals(SlidebarPersonalInformation.class.getName(), started(home).getComponent().getClassName());
	}

	@Test
	public void infoHubGatesTheSectionsAndCountsCompletion() throws Exception {
		Mloan1Activity hub = Robolectric.buildActivity(Mloan1Activity.class).setup().get();
		assertEquals("0%", text(hub, R.id.tv_mloan1_wzd));
		assertSized(hub, R.id.img_mloan1_grxx, R.id.img_mloan1_yhkxx, R.id.img_mloan1_lxrxx, R.id.img_mloan1_zlsc);
		toastAfterClick(hub, R.id.img_mloan1_yhkxx, "请先完善个人信息");
		toastAfterClick(hub, R.id.img_mloan1_lxrxx, "请先完善银行卡信息");
		toastAfterClick(hub, R.id.img_mloan1_zlsc, "请先完善联系人信息");
		toastAfterClick(hub, R.id.bn_mloan1_next, "完整度不足100%，请检查当前信息是否填写完整");
		hub.findViewById(R.id.img_mloan1_grxx).performClick();
		Intent personal = started(hub);
		assertEquals(Mloan3Activity.class.getName(), personal.getComponent().getClassName());
		shadowOf(hub).receiveResult(personal, Activity.RESULT_OK, new Intent().putExtra("mloan3coflag", true));
		assertEquals("25%", text(hub, R.id.tv_mloan1_wzd));

		prefs("grxx").edit().putString("xm", "张三").putString("khr", "张三").putString("sjhm1", "13900000001").commit();
		hub.findViewById(R.id.img_mloan1_yhkxx).performClick();
		Intent bank = started(hub);
		assertEquals(Mloan5Activity.class.getName(), bank.getComponent().getClassName());
		shadowOf(hub).receiveResult(bank, Activity.RESULT_OK, new Intent().putExtra("mloan5coflag", true));
		hub.findViewById(R.id.img_mloan1_lxrxx).performClick();
		Intent contacts = started(hub);
		assertEquals(Mloan2Activity.class.getName(), contacts.getComponent().getClassName());
		shadowOf(hub).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("mloan2coflag", true));
		hub.findViewById(R.id.img_mloan1_zlsc).performClick();
		Intent upload = started(hub);
		assertEquals(Mloan4Activity.class.getName(), upload.getComponent().getClassName());
		shadowOf(hub).receiveResult(upload, Activity.RESULT_CANCELED, null);
		assertEquals("75%", text(hub, R.id.tv_mloan1_wzd));
		shadowOf(hub).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("mloan4coflag", true));
		assertEquals("100%", text(hub, R.id.tv_mloan1_wzd));
		hub.findViewById(R.id.bn_mloan1_next).performClick();
		assertEquals(SlidebarPersonalInformation.class.getName(), started(hub).getComponent().getClassName());
		assertTrue(hub.isFinishing());
	}

	@Test
	public void personalInfoTakesTheIdAndAddressesAndUploads() throws Exception {
		register("13800000103", "abc123");
		login("13800000103", "abc123", false);
		final Mloan3Activity m3 = Robolectric.buildActivity(Mloan3Activity.class).setup().get();
		waitUntil(() -> m3.findViewById(R.id.et_mloan3_xm).isFocusable()); // no loan history: the name is editable
		assertEquals("1949-12-31", text(m3, R.id.tv_mloan3_csrq));
		assertTrue(((android.widget.RadioButton) m3.findViewById(R.id.rb_mloan3_feman)).isChecked()); // ...002X: 2 is even
		AutoCompleteTextView szdx = (AutoCompleteTextView) m3.findViewById(R.id.et_mloan3_szdx);
		assertEquals(1669, szdx.getAdapter().getCount());
		assertEquals("哈尔滨工业大学", ((android.widget.ArrayAdapter<?>) szdx.getAdapter()).getItem(
				((android.widget.ArrayAdapter<String>) szdx.getAdapter()).getPosition("哈尔滨工业大学")));

		m3.findViewById(R.id.tv_mloan3_jtzz).performClick();
		Intent city = started(m3);
		ChoiseCityActivity choose = Robolectric.buildActivity(ChoiseCityActivity.class, city).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.lv_list);
		for (String pick : new String[] { "黑龙江省", "哈尔滨市", "南岗区" }) {
			int position = ((android.widget.ArrayAdapter<String>) list.getAdapter()).getPosition(pick);
			list.performItemClick(null, position, position);
		}
		assertTrue(choose.isFinishing());
		assertEquals("黑龙江省哈尔滨市南岗区", shadowOf(choose).getResultIntent().getStringExtra("gaddress"));
		shadowOf(m3).receiveResult(city, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("黑龙江省哈尔滨市南岗区", text(m3, R.id.tv_mloan3_jtzz));
		m3.findViewById(R.id.tv_mloan3_gydz).performClick();
		shadowOf(m3).receiveResult(started(m3), Activity.RESULT_OK, new Intent().putExtra("gaddress", "黑龙江省哈尔滨市南岗区"));

		toastAfterClick(m3, R.id.bn_mloan3_ok, "请检查所填信息是否完整");
		fillPersonalInfo(m3);
		type(m3, R.id.et_mloan3_xm, "Zhang");
		toastAfterClick(m3, R.id.bn_mloan3_ok, "请检查所填信息是否完整");
		assertTrue(ShadowToast.showedToast("您当前输入的姓名格式错误，请重新填写"));
		type(m3, R.id.et_mloan3_xm, "张三");
		m3.findViewById(R.id.bn_mloan3_ok).performClick();
		waitUntil(() -> m3.isFinishing());
		assertTrue(shadowOf(m3).getResultIntent().getBooleanExtra("mloan3coflag", false));
		assertEquals("张三", prefs("grxx").getString("xm", ""));
		assertEquals("黑龙江省哈尔滨市南岗区", prefs("grxx").getString("jtzz", ""));

		login("13800000103", "abc123", false); // the server kept it
		assertEquals("张三", prefs("grxx").getString("xm", ""));
		assertEquals("和平路1号", prefs("grxx").getString("addressjt2", ""));
		assertEquals("1949年12月31日", prefs("grxx").getString("csrq", ""));

		prefs("grxx").edit().putString("sfzh", "110105491231003").putString("xm", "").commit(); // a 15-digit ID
		Mloan3Activity old = Robolectric.buildActivity(Mloan3Activity.class).setup().get();
		assertEquals("1949-12-31", text(old, R.id.tv_mloan3_csrq));
		assertTrue(((android.widget.RadioButton) old.findViewById(R.id.rb_mloan3_man)).isChecked()); // 3 is odd
		prefs("grxx").edit().putString("sfzh", "110105120101003").commit();
		assertEquals("2012-01-01", text(Robolectric.buildActivity(Mloan3Activity.class).setup().get(), R.id.tv_mloan3_csrq));
		login("13800000103", "abc123", false);

		int zhid = prefs("LOGGING").getInt("ZHID", 0);
		post("/androidIndexAction!hyjksq.action", "zhid", "" + zhid, "jkje", "500", "jkqx", "10", "skrxm", "张三",
				"skyhkh", "6222000000000001", "skyh", "中国银行", "sxf", "5.00", "jklx", "0");
		final Mloan3Activity locked = Robolectric.buildActivity(Mloan3Activity.class).setup().get();
		waitUntil(() -> locked.historyList.size() == 1);
		assertFalse(locked.findViewById(R.id.et_mloan3_xm).isFocusable());
		type(locked, R.id.et_mloan3_xm, "李四");
		assertEquals("张三", text(locked, R.id.et_mloan3_xm));
		toastAfterClick(locked, R.id.bn_mloan3_ok, "您当前有未还清账单，还不能再次申请借款！");

		PublicStatic.isMloan3flag = true;
		post("/backoffice/disburse", "zhid", "" + zhid);
		post("/backoffice/confirm", "zhid", "" + zhid);
		final Mloan3Activity fromPage = Robolectric.buildActivity(Mloan3Activity.class).setup().get();
		fromPage.findViewById(R.id.bn_mloan3_ok).performClick();
		waitUntil(() -> fromPage.isFinishing());
		assertEquals("黑龙江省哈尔滨市南岗区", shadowOf(fromPage).getResultIntent().getStringExtra("jtzz"));
		assertEquals("哈尔滨工业大学", shadowOf(fromPage).getResultIntent().getStringExtra("szdx"));
	}

	@Test
	public void bankCardSendsTheCardAndThePhoneContacts() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		register("13800000104", "abc123");
		login("13800000104", "abc123", false);
		final Mloan5Activity m5 = Robolectric.buildActivity(Mloan5Activity.class).setup().get();
		toastAfterClick(m5, R.id.bn_mloan5_ok, "请将相关信息填写完整");
		type(m5, R.id.et_mloan5_khr, "张三");
		type(m5, R.id.et_mloan5_yhkh, "6222000000000001");
		type(m5, R.id.et_mloan5_khhmc, "哈尔滨南岗支行");
		((com.rey.material.widget.Spinner) m5.findViewById(R.id.sp_mloan5_skyh)).setSelection(2);
		m5.findViewById(R.id.bn_mloan5_ok).performClick();
		waitUntil(() -> m5.isFinishing());
		assertTrue(shadowOf(m5).getResultIntent().getBooleanExtra("mloan5coflag", false));
		assertEquals("中国银行", prefs("grxx").getString("skyh", ""));

		login("13800000104", "abc123", false);
		assertEquals("6222000000000001", prefs("grxx").getString("yhkh", ""));
		assertEquals("张三", prefs("grxx").getString("khr", ""));

		PublicStatic.isMloan5flag = true;
		final Mloan5Activity fromPage = Robolectric.buildActivity(Mloan5Activity.class).setup().get();
		assertEquals("哈尔滨南岗支行", text(fromPage, R.id.et_mloan5_khhmc));
		fromPage.findViewById(R.id.bn_mloan5_ok).performClick();
		waitUntil(() -> fromPage.isFinishing());
		assertEquals("中国银行", shadowOf(fromPage).getResultIntent().getStringExtra("skyh"));
		assertEquals("6222000000000001", shadowOf(fromPage).getResultIntent().getStringExtra("yhkh"));
	}

	@Test
	public void contactsTakeNumbersFromThePhoneBookAndUpload() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		register("13800000105", "abc123");
		login("13800000105", "abc123", false);
		final Mloan2Activity m2 = Robolectric.buildActivity(Mloan2Activity.class).setup().get();
		toastAfterClick(m2, R.id.bn_mloan2_ok, "请将相关信息填写完整");
		m2.findViewById(R.id.bn_mloan2_dyhm2).performClick();
		Intent book = started(m2);
		CotractInfoActivity contacts = Robolectric.buildActivity(CotractInfoActivity.class, book).setup().get();
		((ListView) contacts.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
		assertEquals("13900000001", shadowOf(contacts).getResultIntent().getStringExtra("num"));
		shadowOf(m2).receiveResult(book, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		assertEquals("13900000001", text(m2, R.id.et_mloan2_sjhm2));

		type(m2, R.id.et_mloan2_xm1, "Dad");
		type(m2, R.id.et_mloan2_sjhm1, "13900000009");
		m2.findViewById(R.id.bn_mloan2_ok).performClick();
		assertTrue(ShadowToast.showedToast("当前所填姓名字格式错误，请重新填写"));
		type(m2, R.id.et_mloan2_xm1, "张大山");
		type(m2, R.id.et_mloan2_xm2, "王老师");
		m2.findViewById(R.id.bn_mloan2_ok).performClick();
		waitUntil(() -> m2.isFinishing());
		assertTrue(shadowOf(m2).getResultIntent().getBooleanExtra("mloan2coflag", false));
		assertEquals("13900000009", prefs("grxx").getString("sjhm1", ""));
		login("13800000105", "abc123", false);
		assertEquals("张大山", prefs("grxx").getString("xm1", ""));
		assertEquals("父亲", prefs("grxx").getString("gx1", ""));
		assertEquals("13900000001", prefs("grxx").getString("sjhm2", ""));
	}
}
