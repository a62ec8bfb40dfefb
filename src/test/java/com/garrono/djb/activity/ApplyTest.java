package com.garrono.djb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.garrono.djb.AppTestBase;
import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends AppTestBase {

	/** The device's media store, which turns a camera's file:// output into a content Uri. */
	public static class MediaStoreProvider extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void resetFlags() {
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
		PublicStatic.isMloan2flag = PublicStatic.isMloan3flag = PublicStatic.isMloan4flag = PublicStatic.isMloan5flag = false;
		PublicStatic.isMainloanflag = false;
		Mloan4Activity.ZJZmap.clear();
	}

	/** A small JPEG of one colour, as a camera or the gallery leaves it. */
	static File photo(File file, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		file.getParentFile().mkdirs();
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** An account whose personal information, bank card and contacts are on the server, logged in. */
	static int completeAccount(String phone) throws Exception {
		register(phone, "abc123");
		login(phone, "abc123", false);
		int zhid = prefs("LOGGING").getInt("ZHID", 0), id = prefs("LOGGING").getInt("HYXXID", 0);
		post("/androidLogAction!wshygrxx.action", "hyzhid", "" + zhid, "hyxm", "张三", "sex", "女", "csrq", "1949年12月31日",
				"szdx", "哈尔滨工业大学", "xl", "本科", "jtzz", "黑龙江省哈尔滨市南岗区和平路1号", "ssdz", "黑龙江省哈尔滨市南岗区",
				"address", "学府路92号", "xxwzh", "zhangsan", "xxwps", "secret");
		post("/androidLogAction!wscyyhk.action", "grxx_yhk", "{\"id\":" + id + ",\"skrxm\":\"张三\",\"skyhkh\":\"6222000000000001\","
				+ "\"skyh\":\"中国银行\",\"khhmc\":\"南岗支行\"}");
		post("/androidLogAction!wslxrxx.action", "grxx_lxr", "{\"id\":" + id + ",\"lxrgx\":\"父亲\",\"lxrxm\":\"张大山\","
				+ "\"lxrdh\":\"13900000009\",\"jjlxr_dy\":\"王老师\",\"jjlxr_dysjh\":\"13900000001\"}");
		login(phone, "abc123", false);
		return zhid;
	}

	/** Picks a picture from the gallery in TakePhotoActivity and returns its result. */
	static Intent pickFromGallery(Intent takePhoto, File picture) throws Exception {
		TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, takePhoto).setup().get();
		assertSized(take, R.id.iv_tphoto);
		if (takePhoto.getStringExtra("zjzph").isEmpty()) {
			toastAfterClick(take, R.id.bn_tphoto, "图片选择失败，请重新选择");
		}
		take.findViewById(R.id.iv_tphoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1_ChooseRepaymentCertificateDialog).performClick();
		Intent pick = shadowOf(take).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		take.findViewById(R.id.bn_tphoto).performClick();
		assertTrue(take.isFinishing());
		return shadowOf(take).getResultIntent();
	}

	@Test
	public void documentsArePickedOrTakenCompressedAndUploaded() throws Exception {
		int zhid = completeAccount("13800000201");
		File dir = Files.createTempDirectory("gallery").toFile();
		final Mloan4Activity m4 = Robolectric.buildActivity(Mloan4Activity.class).setup().get();
		toastAfterClick(m4, R.id.bn_mloan4_ok, "请确认图片是否都选择完毕");
		assertSized(m4, R.id.iv_mloan4_sfz, R.id.iv_mloan4_sfz2, R.id.iv_mloan4_xsz, R.id.iv_mloan4_zpz);

		m4.findViewById(R.id.iv_mloan4_sfz).performClick();
		Intent slot1 = shadowOf(m4).getNextStartedActivity();
		assertEquals(1, slot1.getIntExtra("mloan4_key", 0));
		Intent result1 = pickFromGallery(slot1, photo(new File(dir, "front.jpg"), 0xff0000));
		String path1 = result1.getStringExtra("zjz1path");
		assertTrue(path1, new File(path1).getName().equals("small_front.jpg") && new File(path1).length() > 0);
		shadowOf(m4).receiveResult(slot1, Activity.RESULT_OK, result1);

		m4.findViewById(R.id.iv_mloan4_xsz).performClick();
		Intent slot2 = shadowOf(m4).getNextStartedActivity();
		shadowOf(m4).receiveResult(slot2, Activity.RESULT_OK, pickFromGallery(slot2, photo(new File(dir, "card.jpg"), 0x00ff00)));
		m4.findViewById(R.id.iv_mloan4_sfz2).performClick();
		Intent slot4 = shadowOf(m4).getNextStartedActivity();
		shadowOf(m4).receiveResult(slot4, Activity.RESULT_OK, pickFromGallery(slot4, photo(new File(dir, "front.jpg"), 0xff0000)));

		// slot 3: the hint dialog, then straight to the camera
		m4.findViewById(R.id.iv_mloan4_zpz).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", ((android.widget.TextView) hint.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.GONE, hint.findViewById(R.id.btn2_ll).getVisibility());
		hint.findViewById(R.id.button_dialog_1).performClick();
		Intent slot3 = shadowOf(m4).getNextStartedActivity();
		TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, slot3).setup().get();
		take.findViewById(R.id.iv_tphoto).performClick();
		Intent camera = shadowOf(take).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		photo(new File(take.picturePath), 0x0000ff);
		shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(shadowOf(take).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
		take.findViewById(R.id.iv_tphoto).performClick(); // the camera again, then back without a shot: the first shot stays
		shadowOf(take).receiveResult(shadowOf(take).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		take.findViewById(R.id.bn_tphoto).performClick();
		String path3 = shadowOf(take).getResultIntent().getStringExtra("zjz3path");
		assertTrue(path3, new File(path3).getName().startsWith("small_djb_"));
		shadowOf(m4).receiveResult(slot3, Activity.RESULT_OK, shadowOf(take).getResultIntent());

		toastAfterClick(m4, R.id.bn_mloan4_ok, "您要上传的图片有重复的出现，请确认后再次提交"); // slots 1 and 4 hold the same file
		m4.findViewById(R.id.iv_mloan4_sfz2).performClick();
		slot4 = shadowOf(m4).getNextStartedActivity();
		shadowOf(m4).receiveResult(slot4, Activity.RESULT_OK, pickFromGallery(slot4, photo(new File(dir, "back.jpg"), 0xffff00)));
		m4.findViewById(R.id.bn_mloan4_ok).performClick();
		waitUntil(() -> m4.isFinishing());
		assertTrue(shadowOf(m4).getResultIntent().getBooleanExtra("mloan4coflag", false));
		String served = prefs("grxx").getString("zlscxx_zjz1", "");
		assertTrue(served, served.startsWith("/hyzjz/"));
		assertArrayEquals(Files.readAllBytes(new File(path1).toPath()),
				new URL(PublicStatic.APPURL + served).openStream().readAllBytes());

		// with all four on the server, the screen fetches them, and a slot shows the stored one
		Robolectric.buildActivity(Mloan4Activity.class).setup();
		waitUntil(() -> Mloan4Activity.ZJZmap.size() == 4 && !Mloan4Activity.ZJZmap.containsValue(null));
		Intent stored = new Intent().putExtra("mloan4_key", 1).putExtra("zjzph", served);
		final TakePhotoActivity shows = Robolectric.buildActivity(TakePhotoActivity.class, stored).setup().get();
		waitUntil(() -> ((ImageView) shows.findViewById(R.id.iv_tphoto)).getDrawable() != null);
		shows.findViewById(R.id.bn_tphoto).performClick();
		assertEquals(served, shadowOf(shows).getResultIntent().getStringExtra("zjz1path"));
	}

	@Test
	public void billPageShowsEverySectionAndUpdatesFromEachEdit() throws Exception {
		LoanApplicationTest.homeLoaded();
		completeAccount("13800000202");
		prefs("daikuan").edit().putInt("loantype", 0).commit();
		prefs("grxx").edit().putString("jkmoney", "900元").putString("jktime", "15天").putString("jksxf", "13.50元").commit();
		final SlidebarPersonalInformation page = Robolectric.buildActivity(SlidebarPersonalInformation.class).setup().get();
		assertEquals("张三", text(page, R.id.tv_personinfo_name));
		assertEquals("******", text(page, R.id.tv_personinfo_xxwps));
		assertEquals("黑龙江省哈尔滨市南岗区和平路1号", text(page, R.id.tv_personinfo_jtzz));
		assertEquals("中国银行", text(page, R.id.tv_personinfo_skyh));
		assertEquals("张大山", text(page, R.id.tv_personinfo_xm1));
		assertEquals("900元", text(page, R.id.tv_personinfo_qs));
		assertEquals("13.50元", text(page, R.id.tv_personinfo_zgyh));
		assertEquals("账单详情", ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

		page.findViewById(R.id.tv_personinfo_bjjkxx).performClick();
		assertTrue(PublicStatic.isMainloanflag);
		Intent loanEdit = shadowOf(page).getNextStartedActivity();
		final MainloanActivity loan = Robolectric.buildActivity(MainloanActivity.class, loanEdit).setup().get();
		LoanApplicationTest.drag((MainLoanSeekBar) loan.findViewById(R.id.sb_mloan_qx), 1f);
		loan.findViewById(R.id.bn_mloan_next).performClick();
		waitUntil(() -> loan.isFinishing());
		shadowOf(page).receiveResult(loanEdit, shadowOf(loan).getResultCode(), shadowOf(loan).getResultIntent());
		assertEquals("45天", text(page, R.id.tv_personinfo_qx));
		assertEquals("40.50元", text(page, R.id.tv_personinfo_zgyh)); // 900 x 1.0/1000 x 45

		page.findViewById(R.id.tv_personinfo_bjyhkxx).performClick();
		assertTrue(PublicStatic.isMloan5flag);
		Intent bankEdit = shadowOf(page).getNextStartedActivity();
		assertEquals(Mloan5Activity.class.getName(), bankEdit.getComponent().getClassName());
		shadowOf(page).receiveResult(bankEdit, Activity.RESULT_OK, new Intent().putExtra("khr", "张三").putExtra("yhkh", "6222000000000002")
				.putExtra("skyh", "招商银行").putExtra("khhmc", "道里支行"));
		assertEquals("招商银行", text(page, R.id.tv_personinfo_skyh));
		page.findViewById(R.id.tv_personinfo_bjgrxx).performClick(); // 修改, then back without saving
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertFalse(PublicStatic.isMloan3flag || PublicStatic.isMloan5flag || PublicStatic.isMainloanflag);

		// from the drawer header: no loan block and no apply button; edit links follow the can-borrow check
		prefs("LOGGING").edit().putBoolean("fromloginIn", true).commit();
		final SlidebarPersonalInformation mine = Robolectric.buildActivity(SlidebarPersonalInformation.class).setup().get();
		assertEquals(View.GONE, mine.findViewById(R.id.ll_personinfo_jkxx).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.bn_personinfo_ok).getVisibility());
		waitUntil(() -> !prefs("LOGGING").getBoolean("fromloginIn", true) && mine.findViewById(R.id.tv_personinfo_bjgrxx).getVisibility() == View.VISIBLE);

		AfterApplyingTest.apply(prefs("LOGGING").getInt("ZHID", 0), 900, 15, 0); // with an unpaid loan the sections are locked
		prefs("LOGGING").edit().putBoolean("fromloginIn", true).commit();
		final SlidebarPersonalInformation locked = Robolectric.buildActivity(SlidebarPersonalInformation.class).setup().get();
		waitUntil(() -> locked.findViewById(R.id.tv_personinfo_bjgrxx).getVisibility() == View.GONE);
		assertEquals(View.GONE, locked.findViewById(R.id.tv_personinfo_bjzlxx).getVisibility());
	}

	@Test
	public void applyForANormalLoan() throws Exception {
		int zhid = completeAccount("13800000203");
		prefs("daikuan").edit().putInt("loantype", 0).commit();
		prefs("grxx").edit().putString("jkmoney", "1500元").putString("jktime", "15天").putString("jksxf", "22.50元").putInt("jkloantype", 0).commit();
		SlidebarPersonalInformation page = Robolectric.buildActivity(SlidebarPersonalInformation.class).setup().get();
		page.findViewById(R.id.bn_personinfo_ok).performClick();
		Intent xz = shadowOf(page).getNextStartedActivity();
		assertEquals(LoanXZActivity.class.getName(), xz.getComponent().getClassName());
		LoanXZActivity notice = Robolectric.buildActivity(LoanXZActivity.class, xz).setup().get();
		toastAfterClick(notice, R.id.bn_loanxz_ok, "请勾选同意借款须知");
		((com.rey.material.widget.CheckBox) notice.findViewById(R.id.cb_loanxz)).setChecked(true);
		notice.findViewById(R.id.bn_loanxz_ok).performClick();
		Intent xy = shadowOf(notice).getNextStartedActivity();
		assertTrue(notice.isFinishing());

		final LoanXYActivity agreement = Robolectric.buildActivity(LoanXYActivity.class, xy).setup().get();
		assertEquals("张三", text(agreement, R.id.textView_name));
		assertEquals("11010519491231002X", text(agreement, R.id.textView_idnumber));
		assertEquals("黑龙江省哈尔滨市南岗区和平路1号", text(agreement, R.id.textView_address));
		assertEquals("13800000203", text(agreement, R.id.textView_phonenumber));
		String terms = text(agreement, R.id.textView10);
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		assertTrue(terms, terms.contains("壹仟伍佰元整") && terms.contains("22.5元")
				&& terms.contains("自" + df.format(new Date()) + "至" + df.format(new Date(System.currentTimeMillis() + 15L * 86400000))));
		toastAfterClick(agreement, R.id.bn_loanxy_ok, "请勾选同意借款协议");
		((com.rey.material.widget.CheckBox) agreement.findViewById(R.id.cb_loanxy)).setChecked(true);
		toastAfterClick(agreement, R.id.bn_loanxy_ok, "申请成功");
		assertTrue(agreement.isFinishing());
		assertEquals(SlidebarBorrowMoneyState.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, prefs("ShenQing").getInt("flag", 0));
		assertTrue(post("/androidIndexAction!selectdqjk.action", "keyword", "{\"zhid\":" + zhid + "}").contains("\"jkje\":1500"));

		final LoanXYActivity second = Robolectric.buildActivity(LoanXYActivity.class).setup().get();
		((com.rey.material.widget.CheckBox) second.findViewById(R.id.cb_loanxy)).setChecked(true);
		toastAfterClick(second, R.id.bn_loanxy_ok, "您当前有未还清账单，还不能再次申请借款！");

		login("13800000203", "abc123", false); // a newer login elsewhere outdates the key this screen holds
		prefs("LOGGING").edit().putString("KEY", "an-older-key").commit();
		final LoanXYActivity outdated = Robolectric.buildActivity(LoanXYActivity.class).setup().get();
		((com.rey.material.widget.CheckBox) outdated.findViewById(R.id.cb_loanxy)).setChecked(true);
		outdated.findViewById(R.id.bn_loanxy_ok).performClick();
		waitUntil(() -> prefs("LOGGING").getAll().isEmpty());
		Dialog relogin = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.TextView) relogin.findViewById(R.id.textView_dialog_1)).getText().toString().startsWith("当前账号登录已失效"));
		relogin.findViewById(R.id.button_dialog_1).performClick();
		assertEquals(LoggingMainActivity.class.getName(), shadowOf(outdated).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void applyForStartUpSupportOnce() throws Exception {
		completeAccount("13800000204");
		prefs("daikuan").edit().putInt("loantype", 1).commit();
		final SlidebarPersonalInformation page = Robolectric.buildActivity(SlidebarPersonalInformation.class).setup().get();
		assertEquals("创业信息", ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
		assertEquals(View.GONE, page.findViewById(R.id.ll_personinfo_jkxx).getVisibility());
		toastAfterClick(page, R.id.bn_personinfo_ok, "申请成功，请等待工作人员审核");
		assertEquals(SettingContactUs.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
		SlidebarPersonalInformation again = Robolectric.buildActivity(SlidebarPersonalInformation.class).setup().get();
		toastAfterClick(again, R.id.bn_personinfo_ok, "申请失败，请确定是否已经进行了创业申请！");
	}
}
