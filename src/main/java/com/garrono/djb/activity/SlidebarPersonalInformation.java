/*
 * A screen that shows the applicant data saved in the "grxx" preferences, lets the user open the
 * editor screens for each section, and, for loantype 1, submits an application. onCreate reads the
 * "LOGGING" and "daikuan" flags to pick the title, then initData copies preference values into
 * String fields, and initView binds the views, fills them from those fields and attaches one click
 * listener. Editors are started for a result, and onActivityResult refreshes only the section
 * whose request code comes back. The network calls chain in order: compareKey, then chuangye on
 * success, or clearing all stored data and a re-login dialog. canBorrowPost decides whether the
 * edit entries stay visible.
 */
package com.garrono.djb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garrono.djb.R;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.CompareBean;
import com.garrono.djb.bean.GoChuangYeBean;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**
 * Three modes share this screen: opened after login (fromlogging), loantype 1 in "daikuan", or
 * neither. They differ in the title, in whether the loan block and the submit button are shown,
 * and in what the submit button does.
 */
public class SlidebarPersonalInformation extends ActionBarActivity {

	/**
	 * Each request code matches one case in onActivityResult and one editor: 700 MainloanActivity,
	 * 702 Mloan2Activity, 703 Mloan3Activity, 704 Mloan4Activity, 705 Mloan5Activity. A new editor
	 * needs a new code and a new case there.
	 */
	private final int REQUEST_CODE_SPERSONINF02 = 702;
	private final int REQUEST_CODE_SPERSONINF03 = 703;
	private final int REQUEST_CODE_SPERSONINF05 = 705;
	private final int REQUEST_CODE_SPERSONINF04 = 704;
	private final int REQUEST_CODE_SPERSONINF00 = 700;

	/**
	 * Read once in onCreate and written back to false in initView, so only the first opening after
	 * the flag is set gets the login-mode layout.
	 */
	boolean fromlogging;
	int id;
	int zhid, jkloantype;
	String jksxf;
	ImageLoader imageLoader;
	// 资料上传TextView
	private TextView tv_skyh;
	private TextView tv_khhmc;
	private TextView tv_name;// 名字Text
	private TextView tv_sex;// 性别Text
	private TextView tv_csrq;// 出生日期Text
	private TextView tv_sfzh;// 身份证号Text
	private TextView tv_szdx;
	private TextView tv_xueli;
	private TextView tv_szzy;
	private TextView tv_szbj;// 所在班级Text
	private TextView tv_hyxh;
	private TextView tv_personinfo_jtzz;// 家庭住址Text
	private TextView tv_khr;// 开户人Text
	private TextView tv_yhkh;// 银行卡号Text
	private TextView tv_address;// 现居地址
	private TextView tv_gydzdetail;// 其它地址详细
	private TextView tv_gylh;// 工业楼号
	private TextView tv_ssfjh;// 所属房间号
	private TextView tv_xxwzh;// 学信网账号
	private TextView tv_xxwps;
	private TextView tv_gx1;// 联系人1关系Text
	private TextView tv_xm1;// 联系人1姓名Text
	private TextView tv_sjhm1;// 联系人1手机号码Text
	private TextView tv_xm2;// 联系人2姓名Text
	private TextView tv_qs;// 金额
	private TextView tv_qx;// 期限
	private TextView tv_zgyh;// 最高费用

	private TextView tv_sjhm2;
	private TextView tv_xm3;
	private TextView tv_sjhm3;
	private TextView tv_xm4;
	private TextView tv_sjhm4;
	private ImageView iv_zpz;// 照片
	private ImageView iv_xsz;// 学生证
	private ImageView iv_sfz1;// 身份证1
	private ImageView iv_sfz2;// 身份证2
	// TextView
	private TextView tv_bjgrxx;// 修改个人信息
	private TextView tv_bjyhkxx;// 修改银行卡信息
	private TextView tv_bjlxrxx;// 修改联系人信息
	private TextView tv_bjzlxx;// 修改资料信息
	private TextView tv_bjjkxx;// 修改借款信息

	private Button bn_ok;// 立即申请Button
	private LinearLayout ll_jkxx;

	MyDialog myDialog;
	AlertDialog dialog;

	/**
	 * Set only by the canBorrowPost callback to the first element of the reply, or to a new empty
	 * instance when the list is empty.
	 */
	JdXXResponse jdXXResponse;

	// 当前资质的图片路径
	String zjz1 = "";
	/**
	 * Relative image paths appended to PublicStatic.APPURL. The order is not the view order: zjz1
	 * goes to iv_sfz1, zjz4 to iv_sfz2, zjz2 to iv_xsz and zjz3 to iv_zpz, both in initView and in
	 * onActivityResult.
	 */
	String zjz2 = "";
	String zjz3 = "";
	String zjz4 = "";
	// 当前的数据要用的数据
	String xm = "", sex = "", csrq = "", sfzh = "", szdx = "", xueli = "",
			szzy = "", gylh = "", ssfjh = "", address1 = "", address2 = "",
			addressjt = "", xxwzh = "", xxwps = "", szbj = "", hyxh = "",
			gx1 = "", xm1 = "", sjhm1 = "", gx2 = "", xm2 = "", sjhm2 = "",
			gx3 = "", xm3 = "", sjhm3 = "", gx4 = "", xm4 = "", sjhm4 = "",
			yhkh = "", khr = "", khhmc = "", skyh = "", time = "", money = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidebar_personal_information);
		// Must be read before the toolbar title is chosen, because initView later resets the
		// stored flag to false.
		fromlogging = getSharedPreferences("LOGGING", MODE_PRIVATE).getBoolean(
				"fromloginIn", false);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// fromlogging takes precedence over loantype, so a login-mode opening always shows the
		// first title even when loantype is 1.
		if (fromlogging) {
			toolbar.setTitle("个人信息");
		} else if (getSharedPreferences("daikuan", MODE_PRIVATE).getInt("loantype", 0) == 1) {
			toolbar.setTitle("创业信息");
		} else {
			toolbar.setTitle("账单详情");
		}
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);// 设置toolbar背景色
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 图片加载工具
		imageLoader = ImageLoader.getInstance();

		// initData must run first: initView fills the views from the fields it sets and tests them
		// against "".
		initData();
		initView();

	}

	private void initData() {
		// ZHID defaults to -1 here, but the request beans later default it to 0 when the key is
		// missing.
		zhid = getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID", -1);
		money = getSharedPreferences("grxx", MODE_PRIVATE).getString("jkmoney", "");
		time = getSharedPreferences("grxx", MODE_PRIVATE).getString("jktime", "");
		jkloantype = getSharedPreferences("grxx", MODE_PRIVATE).getInt("jkloantype", -1);
		jksxf = getSharedPreferences("grxx", MODE_PRIVATE).getString("jksxf", "");
		// 获取图片显示数据：获取当前的资质上传数据
		zjz1 = getSharedPreferences("grxx", MODE_PRIVATE).getString("zlscxx_zjz1", "");
		zjz2 = getSharedPreferences("grxx", MODE_PRIVATE).getString("zlscxx_zjz2", "");
		zjz3 = getSharedPreferences("grxx", MODE_PRIVATE).getString("zlscxx_zjz3", "");
		zjz4 = getSharedPreferences("grxx", MODE_PRIVATE).getString("zlscxx_zjz4", "");

		// 获取个人信息
		xm = getSharedPreferences("grxx", MODE_PRIVATE).getString("xm", "");
		sex = getSharedPreferences("grxx", MODE_PRIVATE).getString("sex", "");
		csrq = getSharedPreferences("grxx", MODE_PRIVATE).getString("csrq", "");
		sfzh = getSharedPreferences("grxx", MODE_PRIVATE).getString("sfzh", "");
		szdx = getSharedPreferences("grxx", MODE_PRIVATE).getString("szdx", "");
		xueli = getSharedPreferences("grxx", MODE_PRIVATE).getString("xueli", "");
		szzy = getSharedPreferences("grxx", MODE_PRIVATE).getString("szzy", "");
		address2 = getSharedPreferences("grxx", MODE_PRIVATE).getString("address", "");
		address1 = getSharedPreferences("grxx", MODE_PRIVATE).getString("ssdz", "");

		String jtzz = getSharedPreferences("grxx", MODE_PRIVATE).getString("jtzz", "");
		String addressjt2 = getSharedPreferences("grxx", MODE_PRIVATE).getString(
				"addressjt2", "");
		// Joined with no separator. For example "A" and "B" give "AB". A missing key gives "", so
		// it adds nothing.
		addressjt = jtzz + addressjt2;

		xxwzh = getSharedPreferences("grxx", MODE_PRIVATE).getString("xxwzh", "");
		xxwps = getSharedPreferences("grxx", MODE_PRIVATE).getString("xxwps", "");
		szbj = getSharedPreferences("grxx", MODE_PRIVATE).getString("szbj", "");

		gylh = getSharedPreferences("grxx", MODE_PRIVATE).getString("gylh", "");
		ssfjh = getSharedPreferences("grxx", MODE_PRIVATE).getString("fjh", "");

		hyxh = getSharedPreferences("grxx", MODE_PRIVATE).getString("hyxh", "");
		// 联系人信息
		gx1 = getSharedPreferences("grxx", MODE_PRIVATE).getString("gx1", "");
		xm1 = getSharedPreferences("grxx", MODE_PRIVATE).getString("xm1", "");
		sjhm1 = getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm1", "");

		gx2 = getSharedPreferences("grxx", MODE_PRIVATE).getString("gx2", "");
		xm2 = getSharedPreferences("grxx", MODE_PRIVATE).getString("xm2", "");
		sjhm2 = getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm2", "");

		gx3 = getSharedPreferences("grxx", MODE_PRIVATE).getString("gx3", "");
		xm3 = getSharedPreferences("grxx", MODE_PRIVATE).getString("xm3", "");
		sjhm3 = getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm3", "");

		gx4 = getSharedPreferences("grxx", MODE_PRIVATE).getString("gx4", "");
		xm4 = getSharedPreferences("grxx", MODE_PRIVATE).getString("xm4", "");
		sjhm4 = getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm4", "");
		// 银行卡信息
		khr = getSharedPreferences("grxx", MODE_PRIVATE).getString("khr", "");
		yhkh = getSharedPreferences("grxx", MODE_PRIVATE).getString("yhkh", "");
		skyh = getSharedPreferences("grxx", MODE_PRIVATE).getString("skyh", "");
		khhmc = getSharedPreferences("grxx", MODE_PRIVATE).getString("khhmc", "");

	}

	/**
	 * Finds every view, applies the mode-dependent visibility, and then fills each section only
	 * when its key field holds real data.
	 */
	private void initView() {

		// 个人信息
		tv_name = (TextView) findViewById(R.id.tv_personinfo_name);
		tv_sex = (TextView) findViewById(R.id.tv_personinfo_sex);
		tv_csrq = (TextView) findViewById(R.id.tv_personinfo_csrq);// 出生日期
		tv_sfzh = (TextView) findViewById(R.id.tv_personinfo_sfzh);
		tv_personinfo_jtzz = (TextView) findViewById(R.id.tv_personinfo_jtzz);
		tv_szdx = (TextView) findViewById(R.id.tv_personinfo_szdx);
		tv_xueli = (TextView) findViewById(R.id.tv_xueli);
		tv_szzy = (TextView) findViewById(R.id.tv_personinfo_szzy);// 所在专业
		tv_szbj = (TextView) findViewById(R.id.tv_personinfo_szbj);// 所在班级
		tv_hyxh = (TextView) findViewById(R.id.tv_personinfo_hyxh);
		tv_address = (TextView) findViewById(R.id.tv_personinfo_address);
		tv_gydzdetail = (TextView) findViewById(R.id.tv_personinfo_gydzdetail);
		tv_gylh = (TextView) findViewById(R.id.tv_personinfo_gylh);
		tv_ssfjh = (TextView) findViewById(R.id.tv_personinfo_ssfjh);
		tv_xxwzh = (TextView) findViewById(R.id.tv_personinfo_xxwzh);
		tv_xxwps = (TextView) findViewById(R.id.tv_personinfo_xxwps);

		// 银行卡信息
		tv_skyh = (TextView) findViewById(R.id.tv_personinfo_skyh);
		tv_yhkh = (TextView) findViewById(R.id.tv_personinfo_yhkh);
		tv_khr = (TextView) findViewById(R.id.tv_personinfo_khr);
		tv_khhmc = (TextView) findViewById(R.id.tv_personinfo_khhmc);
		// 联系人信息
		tv_gx1 = (TextView) findViewById(R.id.tv_personinfo_gx1);
		tv_xm1 = (TextView) findViewById(R.id.tv_personinfo_xm1);
		tv_sjhm1 = (TextView) findViewById(R.id.tv_personinfo_sjhm1);

		tv_xm2 = (TextView) findViewById(R.id.tv_personinfo_xm2);
		tv_sjhm2 = (TextView) findViewById(R.id.tv_personinfo_sjhm2);

		tv_xm3 = (TextView) findViewById(R.id.tv_personinfo_xm3);
		tv_sjhm3 = (TextView) findViewById(R.id.tv_personinfo_sjhm3);
		tv_xm4 = (TextView) findViewById(R.id.tv_personinfo_xm4);
		tv_sjhm4 = (TextView) findViewById(R.id.tv_personinfo_sjhm4);

		// 借款信息
		ll_jkxx = (LinearLayout) findViewById(R.id.ll_personinfo_jkxx);
		tv_qs = (TextView) findViewById(R.id.tv_personinfo_qs);
		tv_qx = (TextView) findViewById(R.id.tv_personinfo_qx);
		tv_zgyh = (TextView) findViewById(R.id.tv_personinfo_zgyh);

		// 图片信息View
		iv_zpz = (ImageView) findViewById(R.id.iv_personinfo_zpz);
		iv_xsz = (ImageView) findViewById(R.id.iv_personinfo_xsz);
		iv_sfz1 = (ImageView) findViewById(R.id.iv_personinfo_sfz1);
		iv_sfz2 = (ImageView) findViewById(R.id.iv_personinfo_sfz2);

		// 修改个人信息
		tv_bjgrxx = (TextView) findViewById(R.id.tv_personinfo_bjgrxx);
		tv_bjyhkxx = (TextView) findViewById(R.id.tv_personinfo_bjyhkxx);
		tv_bjlxrxx = (TextView) findViewById(R.id.tv_personinfo_bjlxrxx);
		tv_bjzlxx = (TextView) findViewById(R.id.tv_personinfo_bjzlxx);
		tv_bjjkxx = (TextView) findViewById(R.id.tv_personinfo_bjjkxx);
		// 立即申请Button
		bn_ok = (Button) findViewById(R.id.bn_personinfo_ok);

		// 数据
		tv_sfzh.setText(getSharedPreferences("grxx", MODE_PRIVATE).getString("sfzh", ""));// 身份证号

		// 设置确定显示
		if (fromlogging) {
			// Login mode hides both the submit button and the loan block, leaving a read-only
			// profile unless canBorrowPost shows the edit entries.
			bn_ok.setVisibility(View.GONE);
			ll_jkxx.setVisibility(View.GONE);// 隐藏借款信息
			// 使用过后重置标志
			getSharedPreferences("LOGGING", MODE_PRIVATE).edit()
					.putBoolean("fromloginIn", false).commit();
			// Asynchronous: the edit entries keep their layout visibility until the reply arrives,
			// and the rest of initView runs before it.
			canBorrowPost();
		} else if (getSharedPreferences("daikuan", MODE_PRIVATE).getInt("loantype", 0) == 1) {
			// loantype 1 keeps bn_ok visible, so its click goes to compareKey, but still hides the
			// loan amounts.
			ll_jkxx.setVisibility(View.GONE);// 隐藏借款信息
			canBorrowPost();
		}

		// 个人信息
		if (!xm.equals("") && !xm.equals("null")) {
			tv_name.setText(xm);
			tv_sex.setText(sex);
			tv_csrq.setText(csrq);
			tv_szdx.setText(szdx);
			tv_xueli.setText(xueli);
			tv_szzy.setText(szzy);
			tv_szbj.setText(szbj);
			tv_hyxh.setText(hyxh);
			tv_personinfo_jtzz.setText(addressjt);
			tv_address.setText(address1);
			// 详细
			tv_gydzdetail.setText(address2);
			tv_gylh.setText(gylh);
			tv_ssfjh.setText(ssfjh);
			tv_xxwzh.setText(xxwzh);
			// 用星号遮盖显示
			String x = "";
			for (int i = 0; i < xxwps.length(); i++) {
				x = x + "*";
			}
			tv_xxwps.setText(xxwps.replace(xxwps, x));
		}

		// 显示联系人的信息
		if (!xm1.equals("") && !xm1.equals("null")) {
			tv_xm1.setText(xm1);
		}
		if (!xm2.equals("") && !xm2.equals("null")) {
			tv_xm2.setText(xm2);
		}
		if (!xm3.equals("") && !xm3.equals("null")) {
			tv_xm3.setText(xm3);
		}
		if (!xm4.equals("") && !xm4.equals("null")) {
			tv_xm4.setText(xm4);
		}
		if (!gx1.equals("") && !gx1.equals("null")) {
			tv_gx1.setText(gx1);
		}
		if (!sjhm2.equals("") && !sjhm2.equals("null")) {
			tv_sjhm2.setText(sjhm2);
		}
		if (!sjhm1.equals("") && !sjhm1.equals("null")) {
			tv_sjhm1.setText(sjhm1);
		}
		if (!sjhm3.equals("") && !sjhm3.equals("null")) {
			tv_sjhm3.setText(sjhm3);
		}
		if (!sjhm4.equals("") && !sjhm4.equals("null")) {
			tv_sjhm4.setText(sjhm4);
		}

		// 显示联系人银行卡信息
		if (!khr.equals("null") && !khr.equals("")) {
			tv_khr.setText(khr);
			tv_yhkh.setText(yhkh);
			tv_skyh.setText(skyh);
			tv_khhmc.setText(khhmc);
		}
		// 显示资质信息
		if (!zjz1.equals("") && !zjz1.equals("null")) {
			imageLoader.displayImage(PublicStatic.APPURL + zjz1, iv_sfz1);
			imageLoader.displayImage(PublicStatic.APPURL + zjz4, iv_sfz2);
			imageLoader.displayImage(PublicStatic.APPURL + zjz2, iv_xsz);
			imageLoader.displayImage(PublicStatic.APPURL + zjz3, iv_zpz);
		}
		// 借款信息
		tv_qs.setText(money);
		tv_qx.setText(time);
		tv_zgyh.setText(jksxf);
		// 监听
		MyOnclick myOnclick = new MyOnclick();
		tv_bjlxrxx.setOnClickListener(myOnclick);
		tv_bjyhkxx.setOnClickListener(myOnclick);
		tv_bjgrxx.setOnClickListener(myOnclick);
		tv_bjzlxx.setOnClickListener(myOnclick);
		tv_bjjkxx.setOnClickListener(myOnclick);
		// 立即申请Button
		bn_ok.setOnClickListener(myOnclick);
	}

	// Button监听事件
	public class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// A fresh Intent per click; only the taken branch uses it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_personinfo_bjlxrxx:
				// The editors form a chain: personal (no check) must be saved before bank (checks
				// xm), bank before contacts (checks khr), and contacts before materials (checks
				// sjhm1). Each check reads preferences on the click rather than the cached fields,
				// so data saved by an editor since onCreate counts.
				if (getSharedPreferences("grxx", MODE_PRIVATE).getString("khr", "")
						.equals("null")
						|| getSharedPreferences("grxx", MODE_PRIVATE).getString("khr", "")
								.equals("")) {
					Toast.makeText(SlidebarPersonalInformation.this, "请先完善银行卡信息",
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(SlidebarPersonalInformation.this,
							Mloan2Activity.class);
					// The static flag tells the editor it was opened from this screen.
					// onActivityResult clears every such flag on any return.
					PublicStatic.isMloan2flag = true;
					startActivityForResult(intent, REQUEST_CODE_SPERSONINF02);
				}
				break;
			case R.id.tv_personinfo_bjgrxx:
				intent.setClass(SlidebarPersonalInformation.this,
						Mloan3Activity.class);
				PublicStatic.isMloan3flag = true;
				startActivityForResult(intent, REQUEST_CODE_SPERSONINF03);
				break;
			case R.id.tv_personinfo_bjyhkxx:
				// The bank editor needs xm to be saved, so a user who skipped the personal section
				// gets a toast instead.
				if (getSharedPreferences("grxx", MODE_PRIVATE).getString("xm", "").equals(
						"null")
						|| getSharedPreferences("grxx", MODE_PRIVATE).getString("xm", "")
								.equals("")) {
					Toast.makeText(SlidebarPersonalInformation.this, "请先完善个人信息",
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(SlidebarPersonalInformation.this,
							Mloan5Activity.class);
					PublicStatic.isMloan5flag = true;
					// 刷新页面
					startActivityForResult(intent, REQUEST_CODE_SPERSONINF05);
				}
				break;
			case R.id.tv_personinfo_bjzlxx:
				// 判断下联系人是否完善
				if (getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm1", "")
						.equals("null")
						|| getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm1",
								"").equals("")) {
					Toast.makeText(SlidebarPersonalInformation.this, "请先完善联系人信息",
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(SlidebarPersonalInformation.this,
							Mloan4Activity.class);
					// 是否是信息页面点击修改按钮
					PublicStatic.isMloan4flag = true;
					// 刷新数据
					startActivityForResult(intent, REQUEST_CODE_SPERSONINF04);
				}
				break;
			// No precondition: the loan editor's RESULT_OK extras refresh the three loan views.
			case R.id.tv_personinfo_bjjkxx:
				intent.setClass(SlidebarPersonalInformation.this,
						MainloanActivity.class);
				PublicStatic.isMainloanflag = true;
				startActivityForResult(intent, REQUEST_CODE_SPERSONINF00);
				break;
			case R.id.bn_personinfo_ok://立即申请
				// loantype 1 first checks the session with compareKey and then submits. Any other
				// mode goes to LoanXZActivity and closes this screen.
				if (getSharedPreferences("daikuan", MODE_PRIVATE).getInt("loantype", 0) == 1) {
					compareKey();
				} else {
					intent.setClass(SlidebarPersonalInformation.this,
							LoanXZActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			}
		}
	}

	// 校验登录密钥
	public void compareKey() {
		// 显示加载数据
		myDialog = new MyDialog(
				SlidebarPersonalInformation.this, "提交申请", false);
		myDialog.show();
		// 获取相关数据
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		CompareBean cb = new CompareBean();
		cb.setHyzhid(getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID", 0));
		cb.setKey(getSharedPreferences("LOGGING", MODE_PRIVATE).getString("KEY", ""));
		Gson gson = new Gson();
		// The callback reuses this same Gson instance, which is why it is a local captured by the
		// anonymous class.
		params.put("compare", gson.toJson(cb));
		// 返回数据
		try {
			kjh.urlPost(PublicStatic.COMPARE, params,
					new StringCallBack() {
						@Override
						public void onSuccess(String result) {
							// Dismissed before any branch, because chuangye assigns a new MyDialog
							// to the same field and would otherwise lose the reference to this
							// one.
							myDialog.dismiss();
							Logging_json backjson = null;
							try {
								backjson = gson.fromJson(result, Logging_json.class);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}
							// A reply that Gson cannot parse, or that parses to null, goes through
							// onFailure with t null and errorNo 0, so the user gets the same
							// network toast.
							if (backjson == null) {// 回复无法解析时按网络失败处理
								onFailure(null, 0, result);
							} else if (backjson.getFlag() == 1) {
								chuangye();
							} else {
								// 停止推送，清除本地数据
								JPushInterface
										.stopPush(SlidebarPersonalInformation.this);
								getSharedPreferencesClear();
								// 弹出对话框
								reLoginDialog();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							System.out.println(strMsg);
							myDialog.dismiss();
							Toast.makeText(SlidebarPersonalInformation.this,
									"网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 提交创业申请
	public void chuangye() {
		// 显示加载数据
		myDialog = new MyDialog(
				SlidebarPersonalInformation.this, "提交申请", false);
		myDialog.show();
		// 获取相关数据
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		GoChuangYeBean goChuangYeBean = new GoChuangYeBean();
		goChuangYeBean.setZhid(getSharedPreferences("LOGGING", MODE_PRIVATE).getInt(
				"ZHID", 0));
		Gson gson = new Gson();
		params.put("keyword", gson.toJson(goChuangYeBean));
		System.out.println("我要创业接口----输入值：" + gson.toJson(goChuangYeBean));
		// 返回数据
		kjh.urlPost(PublicStatic.CHUANGYE, params,
				new StringCallBack() {
					@Override
					public void onSuccess(String result) {
						System.out.println("我要创业接口----成功：" + result);
						myDialog.dismiss();
						// The reply is parsed directly. Flag 1 opens SettingContactUs and closes
						// this screen. Any other flag keeps the user here with the message text
						// logged.
						JdXXResponse jdXXResponse = gson.fromJson(result,
								JdXXResponse.class);
						if (jdXXResponse.getFlag() == 1) {
							System.out
									.println("我要创业接口----成功原因："
											+ jdXXResponse.getMassages());
							Intent intent = new Intent();
							intent.setClass(SlidebarPersonalInformation.this,
									SettingContactUs.class);
							startActivity(intent);
							finish();
							Toast.makeText(SlidebarPersonalInformation.this,
									"申请成功，请等待工作人员审核", Toast.LENGTH_LONG).show();

						} else {
							System.out.println("我要创业接口----失败原因："
									+ jdXXResponse.getMassages());
							Toast.makeText(SlidebarPersonalInformation.this,
									"申请失败，请确定是否已经进行了创业申请！",
									Toast.LENGTH_SHORT).show();

						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						myDialog.dismiss();
						System.out.println("我要创业接口----失败：" + strMsg);
						Toast.makeText(SlidebarPersonalInformation.this,
								"网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 清除本地保存的登录和资料数据
	public void getSharedPreferencesClear() {
		// Each store is emptied with commit, which writes synchronously, so the data is gone
		// before reLoginDialog runs. Stores not named here keep their contents.
		getSharedPreferences("ShenQing", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("LOGGING", MODE_PRIVATE).edit().clear().commit();// 登陆
		getSharedPreferences("grxx", MODE_PRIVATE).edit().clear().commit();// 个人信息
		getSharedPreferences("daikuan", MODE_PRIVATE).edit().clear().commit();// 贷款
		getSharedPreferences("TuiSong", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan2commflag", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan3commflag", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan4commflag", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan5commflag", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("zjz", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("txlflag", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Remind", MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Spanner", MODE_PRIVATE).edit().clear().commit();
	}

	// 登陆过期弹出对话框
	private void reLoginDialog() {

		// show() runs before setContentView because the custom layout is put into the window the
		// dialog creates. Outside touches are disabled, so only the two buttons can close it.
		dialog = new AlertDialog.Builder(SlidebarPersonalInformation.this)
				.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog);
		dialog.setCanceledOnTouchOutside(false);
		// 对话框控件
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		TextView textView_ok = (TextView) window
				.findViewById(R.id.textView_dialog_1);
		textView_ok
				.setText("当前账号登录已失效，您的账号可能已在其他设备上登录，请妥善保管好您的密码！\n\n是否要重新登录？");

		// Confirming opens the login screen and closes this one. This screen's stored data is
		// already cleared, so a fresh login repopulates it.
		button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(SlidebarPersonalInformation.this,
						LoggingMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
		// Cancelling only closes this screen; the data stays cleared.
		button_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {

		// Every editor flag is reset whatever the request code or result, so a cancelled editor
		// never leaves a flag set for a later opening.
		super.onActivityResult(requestCode, responseCode, data);
		// 修改页面已返回（保存或放弃），清除所有修改标志
		PublicStatic.isMloan2flag = PublicStatic.isMloan3flag = PublicStatic.isMloan4flag = PublicStatic.isMloan5flag = PublicStatic.isMainloanflag = false;
		// Each case reads extras only on RESULT_OK, which relies on the editor attaching them.
		// Other results leave the views as they were.
		switch (requestCode) {
		case REQUEST_CODE_SPERSONINF00:
			if (responseCode == RESULT_OK) {
				tv_qs.setText(data.getStringExtra("jkmoney"));// 金额
				tv_qx.setText(data.getStringExtra("jktime"));// 借款时间
				tv_zgyh.setText(data.getStringExtra("jksxf"));// 最高费用
			}
			break;
		case REQUEST_CODE_SPERSONINF02:
			if (responseCode == RESULT_OK) {
				// 更新数据
				tv_gx1.setText(data.getStringExtra("gx1"));// 关系人1
				tv_xm2.setText(data.getStringExtra("xm2"));// 关系人2
				tv_xm3.setText(data.getStringExtra("xm3"));// 关系人姓名3
				tv_xm4.setText(data.getStringExtra("xm4"));// 关系人4

				tv_xm1.setText(data.getStringExtra("xm1"));// 关系人1
				tv_sjhm1.setText(data.getStringExtra("sjhm1"));// 手机号1
				tv_sjhm2.setText(data.getStringExtra("sjhm2"));// 手机号2
				tv_sjhm3.setText(data.getStringExtra("sjhm3"));// 手机号3
				tv_sjhm4.setText(data.getStringExtra("sjhm4"));// 手机号4
			}
			break;
		case REQUEST_CODE_SPERSONINF03: // 个人信息
			if (responseCode == RESULT_OK) {
				tv_name.setText(data.getStringExtra("xm"));// 姓名
				tv_sex.setText(data.getStringExtra("sex"));// 性别
				tv_csrq.setText(data.getStringExtra("csrq"));// 出生日期
				tv_szdx.setText(data.getStringExtra("szdx"));// 所在大学
				tv_xueli.setText(data.getStringExtra("xueli"));// 学历
				tv_szzy.setText(data.getStringExtra("szzy"));// 所在专业
				tv_szbj.setText(data.getStringExtra("szbj"));// 所在班级
				tv_hyxh.setText(data.getStringExtra("hyxh"));
				tv_gylh.setText(data.getStringExtra("gylh"));// 工业楼号
				tv_ssfjh.setText(data.getStringExtra("fjh"));// 所属房间号
				// 家庭住址
				tv_personinfo_jtzz.setText(data.getStringExtra("jtzz")
						+ data.getStringExtra("addressjt2"));
				tv_address.setText(data.getStringExtra("ssdz"));
				tv_xxwzh.setText(data.getStringExtra("xxwzh"));
				// Same asterisk masking as initView. This one is applied to the returned extra.
				String x = "";
				for (int i = 0; i < data.getStringExtra("xxwps")
						.length(); i++) {
					x = x + "*";
				}
				tv_xxwps.setText(data.getStringExtra("xxwps")
						.replace(data.getStringExtra("xxwps"), x));
				tv_gydzdetail.setText(data.getStringExtra("address"));
			}
			break;
		case REQUEST_CODE_SPERSONINF04:
			if (responseCode == RESULT_OK) {
				// The materials editor returns no image extras. The paths are reread from
				// preferences into locals that shadow the fields, so the zjz fields keep their
				// onCreate values.
				String zjz1 = getSharedPreferences("grxx", MODE_PRIVATE).getString(
						"zlscxx_zjz1", "");
				String zjz2 = getSharedPreferences("grxx", MODE_PRIVATE).getString(
						"zlscxx_zjz2", "");
				String zjz3 = getSharedPreferences("grxx", MODE_PRIVATE).getString(
						"zlscxx_zjz3", "");
				String zjz4 = getSharedPreferences("grxx", MODE_PRIVATE).getString(
						"zlscxx_zjz4", "");
				imageLoader.displayImage(PublicStatic.APPURL + zjz1, iv_sfz1);
				imageLoader.displayImage(PublicStatic.APPURL + zjz4, iv_sfz2);
				imageLoader.displayImage(PublicStatic.APPURL + zjz2, iv_xsz);
				imageLoader.displayImage(PublicStatic.APPURL + zjz3, iv_zpz);
			}
			break;
		case REQUEST_CODE_SPERSONINF05:
			if (responseCode == RESULT_OK) {
				// Refreshes all four bank views, and the stored prerequisite check for the
				// contacts editor picks up the new khr on the next click.
				tv_khr.setText(data.getStringExtra("khr"));// 银行卡开户人
				tv_yhkh.setText(data.getStringExtra("yhkh"));// 银行卡号
				tv_skyh.setText(data.getStringExtra("skyh"));// 所在银行
				tv_khhmc.setText(data.getStringExtra("khhmc"));// 开户行名称
			}
			break;
		}
	}

	// 查询是否可以借款
	public void canBorrowPost() {
		// 显示加载数据
		myDialog = new MyDialog(
				SlidebarPersonalInformation.this, "加载中", false);
		// Called from initView only in login mode or loantype 1. It decides whether the five edit
		// entries stay visible.
		myDialog.show();
		KJHttp kjHttp = new KJHttp();
		KJStringParams params = new KJStringParams();
		CanBorrowBean canBorrowBean = new CanBorrowBean();
		canBorrowBean.setZhid(getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID",
				0));
		Gson gson = new Gson();
		// The account id defaults to 0 here if the key is missing, while initData used -1.
		params.put("keyword", gson.toJson(canBorrowBean));
		// 提交数据
		kjHttp.urlPost(PublicStatic.CANBORROW, params,
				new StringCallBack() {
					@Override
					public void onSuccess(String json) {
						System.out.println("是否可以借款接口----成功：" + json);
						myDialog.dismiss();
						// The reply is a JSON array. A null or empty list falls back to a new
						// JdXXResponse, so getFlag is always called on a real object.
						List<JdXXResponse> list = gson.fromJson(json,
								new TypeToken<List<JdXXResponse>>() {
								}.getType());
						jdXXResponse = list == null || list.size() == 0 ? new JdXXResponse() : list.get(0);
						// 如果可以借款，设置不可见,否则可见
						if (jdXXResponse.getFlag() == 1) {
							tv_bjlxrxx.setVisibility(View.GONE);
							tv_bjyhkxx.setVisibility(View.GONE);
							tv_bjgrxx.setVisibility(View.GONE);
							tv_bjzlxx.setVisibility(View.GONE);
							tv_bjjkxx.setVisibility(View.GONE);
						}else {
							// 显示
							tv_bjlxrxx.setVisibility(View.VISIBLE);
							tv_bjyhkxx.setVisibility(View.VISIBLE);
							tv_bjgrxx.setVisibility(View.VISIBLE);
							tv_bjzlxx.setVisibility(View.VISIBLE);
							tv_bjjkxx.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						System.out.println("是否可以借款接口----失败：" + strMsg);
						myDialog.dismiss();
						Toast.makeText(SlidebarPersonalInformation.this,
								"网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
						// 网络失败时隐藏修改入口
						tv_bjlxrxx.setVisibility(View.GONE);
						tv_bjyhkxx.setVisibility(View.GONE);
						tv_bjgrxx.setVisibility(View.GONE);
						tv_bjzlxx.setVisibility(View.GONE);
						tv_bjjkxx.setVisibility(View.GONE);

					}
				});
	}

	// ActionBar监听事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow only closes this screen. Other items go to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
