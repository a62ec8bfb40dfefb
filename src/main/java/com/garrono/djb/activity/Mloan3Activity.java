/*
 * Collects, shows and uploads a borrower's personal details: name, ID number, school, education
 * level, major, class, student number, two addresses, dorm numbers and the xxwzh/xxwps pair.
 * onCreate reads the login ids from the "LOGGING" preferences and the cached form values from
 * "grxx", then builds the widgets, fills them from those values and asks the server for loan
 * history to decide whether the name field may be edited. The confirm button runs checkinfo, which
 * copies widget text into the shared string fields. canBorrowPost then asks the server whether a
 * new loan is allowed, and if so dopost sends the form on a worker thread and passes the reply to
 * handler on the main thread. On a flag of 1, handler writes the fields back into "grxx" and
 * finishes with RESULT_OK, returning either every field as an extra or just a "mloan3coflag"
 * marker, depending on PublicStatic.isMloan3flag.
 */
package com.garrono.djb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rey.material.widget.Spinner;
import java.util.ArrayList;
import java.util.List;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.History_loan;
import com.garrono.djb.util.CheckUtil;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.kymjs.aframe.http.KJFileParams;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

	/**
	 * 文件名：Mloan3Activity 描 述：承贷人个人信息页面
	 */
	public class Mloan3Activity extends ActionBarActivity {
		private Toolbar toolbar;
		/** 姓名 */
		private EditText et_xm;
		/** 生日 */
		private TextView tv_csrq;
		/** 身份证号 */
		private TextView tv_sfzh;
		/** 所在大学 */
		private AutoCompleteTextView et_szdx;
		/** 学历 */
		private Spinner sp_xueli;
		/** 专业 */
		private EditText et_szzy;
		/** 工卡 */
		private EditText et_gylh;
		/** 宿舍楼号 */
		private EditText et_ssfjh;
		/** 校外寓/联系地址 */
		private TextView tv_gydz;
		/** 家庭住址 */
		private TextView tv_mloan3_jtzz;
		/** 校外寓/联系地址详细 */
		private EditText et_gydzdetail;
		/** 家庭住址详细 */
		private EditText et_mloan3_jtzzdetail;
		/** 辅导员姓名 */
		private EditText et_xxwzh;
		/** 辅导员电话 */
		private EditText et_xxwps;
		/** 所在班级 */
		private EditText et_szbj;
		/** 学号 */
		private EditText et_hyxh;
		/** 性别 */
		private RadioGroup rg;
		/**
		 * setSex checks one of these two from the parity of the ID number's gender digit, and they
		 * are found in initView before that call so the calls have views to act on.
		 */
		private RadioButton rb_feman, rb_man;
		// 认证
		private Button bn_ok;
		/**
		 * Both codes open ChoiseCityActivity, so the two values must stay distinct; otherwise
		 * onActivityResult could not tell which address text the picked region belongs to.
		 */
		private final int REQUEST_CODE_MLOAN3_1 = 203, REQUEST_CODE_MLOAN3_2 = 204;
		// ----------请求参数----------
		String xm = "", sex = "男", csrq = "", sfzh = "", szdx = "", xueli = "", szzy = "", gylh = "", ssfjh = "",
				addressjt1 = "", addressjt2 = "", address1 = "", address2 = "", xxwzh = "", xxwps = "", szbj = "",
				hyxh = "";
		/**
		 * Assigned from the first element of the canBorrowPost reply, or a fresh JdXXResponse when
		 * that reply list is empty; handler parses the upload reply into its own local of the same
		 * name, so this field holds the loan check result, not the upload result.
		 */
		JdXXResponse jdXXResponse;
		/**
		 * Account id from "LOGGING" key "ZHID", or -1 when no login has stored it; dopost sends it
		 * as the text value of "hyzhid", so a missing login is sent as "-1".
		 */
		int hyzhid;
		/**
		 * Member info id from "LOGGING" key "HYXXID", -1 when absent; sent as "id" in the upload
		 * form.
		 */
		int id;
		/** 所在大学列表 */
		List<String> list = new ArrayList<String>();
		/**
		 * Education choices in display order; checkinfo maps the spinner position straight back
		 * into this list, so the spinner adapter and this list must hold the same entries in the
		 * same order.
		 */
		List<String> list1 = new ArrayList<String>();
		/**
		 * One dialog reference shared by getDataHistory, canBorrowPost and the upload step; each
		 * creates a new dialog and stores it here, and the matching callback or handler dismisses
		 * whatever this field holds at that moment.
		 */
		MyDialog myDialog;
		/**
		 * Replaced by the parsed reply of getDataHistory; only its size is used, to choose between
		 * lock and unlock for the name field.
		 */
		public List<JKState> historyList = new ArrayList<JKState>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The layout must be set before initView looks up its views, and the cached values
			// read below must be loaded before initView, which fills the widgets from them.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mloan3);
			// 从登录信息获取账号id
			hyzhid = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("ZHID", -1);
			// Both ids come from the same "LOGGING" file that getDataHistory and canBorrowPost
			// read again later; those later reads use 0 as the default, while these use -1.
			id = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("HYXXID", -1);
			// 获取此页面缓存的数据
			xm = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm", "");
			// Cached form values come from "grxx", the file handler writes after a successful
			// upload, so one successful submit prefills the next visit. "sex" is written there but
			// not read back here; sex is rebuilt from the ID number by setSex.
			sfzh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sfzh", "");
			szdx = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("szdx", "");
			xueli = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xueli", "");
			szzy = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("szzy", "");
			szbj = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("szbj", "");
			hyxh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("hyxh", "");
			// address2 (apartment detail text) is stored under the key "address", not under its
			// own name; handler writes the same key, so the two must be changed together.
			address2 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("address", "");
			addressjt2 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("addressjt2", "");
			gylh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("gylh", "");
			// ssfjh, the dorm room number, is cached under "fjh", which is also its name in the
			// upload form.
			ssfjh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("fjh", "");
			xxwzh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xxwzh", "");
			xxwps = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xxwps", "");
			csrq = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("csrq", "");
			// address1 holds the picked apartment region and is cached under "ssdz", the same name
			// the upload form uses for it.
			address1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("ssdz", "");
			// addressjt1 is the picked home region, cached under "jtzz"; the upload joins it with
			// the detail text addressjt2 under that same key.
			addressjt1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("jtzz", "");
			// 设置toolbar属性
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle("个人信息");
			// A near-white title colour, 250 on each channel, shown on the toolbarcolor
			// background.
			toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
			toolbar.setBackgroundResource(R.color.toolbarcolor);
			// 支持ActionBar(3.0以上)
			setSupportActionBar(toolbar);
			// Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click by
			// finishing the screen.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// Runs after every cached string is loaded, because initView writes them into the
			// widgets and setSex may overwrite csrq and sex.
			initView();
		}

		private void initView() {
			// 姓名
			et_xm = (EditText) findViewById(R.id.et_mloan3_xm);
			// 姓名可编辑性
			lock();
			// The name field was just locked, so it stays read-only until the history reply
			// arrives; getDataHistory returns at once and its callback later calls lock again or
			// unlock, so the final state depends on the server reply, not on this call order.
			getDataHistory();
			// 出生日期
			tv_csrq = (TextView) findViewById(R.id.tv_mloan3_csrq);
			// 身份证号
			tv_sfzh = (TextView) findViewById(R.id.et_mloan3_sfzh);
			// 所在大学
			et_szdx = (AutoCompleteTextView) findViewById(R.id.et_mloan3_szdx);
			// The school list is filled before the adapter is built so the suggestions exist from
			// the start; data_szdx appends without clearing, so calling it again would double
			// every entry.
			data_szdx();
			// An AutoCompleteTextView with this adapter offers matching school names as the user
			// types, but still accepts text that is not in the list.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item, list);
			et_szdx.setAdapter(arrayAdapter);
			// 学历
			sp_xueli = (Spinner) findViewById(R.id.sp_mloan3_xueli);
			// These three labels are the full set of values xueli can take after checkinfo; a
			// cached xueli that matches none of them leaves the spinner on its default position.
			list1.add("专科");
			list1.add("本科");
			list1.add("研究生");
			// The spinner shows list1 through this adapter, which is what lets checkinfo read
			// list1.get(position) as the chosen label.
			ArrayAdapter<String> arradapter = new ArrayAdapter<String>(this, R.layout.adapter_mloan5, list1);
			sp_xueli.setAdapter(arradapter);
			// 所在专业
			et_szzy = (EditText) findViewById(R.id.et_mloan3_szzy);
			// 所在班级
			et_szbj = (EditText) findViewById(R.id.et_mloan3_szbj);
			// 学号
			et_hyxh = (EditText) findViewById(R.id.et_mloan3_hyxh);
			// 校外寓/联系地址
			tv_gydz = (TextView) findViewById(R.id.tv_mloan3_gydz);
			// 家庭住址
			tv_mloan3_jtzz = (TextView) findViewById(R.id.tv_mloan3_jtzz);
			// 校外寓/联系地址详细
			et_gydzdetail = (EditText) findViewById(R.id.et_mloan3_gydzdetail);
			// 家庭住址详细
			et_mloan3_jtzzdetail = (EditText) findViewById(R.id.et_mloan3_jtzzdetail);
			// 工号
			et_gylh = (EditText) findViewById(R.id.et_mloan3_gylh);
			// 宿舍楼栋号
			et_ssfjh = (EditText) findViewById(R.id.et_mloan3_ssfjh);
			// 辅导员姓名
			et_xxwzh = (EditText) findViewById(R.id.et_mloan3_xxwzh);
			// 辅导员电话
			et_xxwps = (EditText) findViewById(R.id.et_mloan3_xxwps);
			// 性别
			rg = (RadioGroup) findViewById(R.id.rg_mloan3);
			// Looked up before setSex is called, because setSex checks these buttons directly.
			rb_feman = (RadioButton) findViewById(R.id.rb_mloan3_feman);
			rb_man = (RadioButton) findViewById(R.id.rb_mloan3_man);
			// 认证
			bn_ok = (Button) findViewById(R.id.bn_mloan3_ok);
			// 给用户展示
			tv_sfzh.setText(sfzh);
			// Derives sex and birth date from the ID number shown above; for a 15 or 18 character
			// ID this replaces the cached csrq and the default sex "男". It runs before the
			// RadioGroup listener is attached, so its setChecked calls do not reach MyRgclick.
			setSex(sfzh);
			// 设置监听器
			MyOnClick myOnClick = new MyOnClick();
			// One MyOnClick serves the confirm button and both address text views; it tells them
			// apart by view id.
			bn_ok.setOnClickListener(myOnClick);
			tv_gydz.setOnClickListener(myOnClick);
			tv_mloan3_jtzz.setOnClickListener(myOnClick);
			// From here on, picking a sex by hand replaces the value setSex derived.
			rg.setOnCheckedChangeListener(new MyRgclick());
			// 设置EditText焦点监听器
			MyFocusChanged myFocusChanged = new MyFocusChanged();
			// Each of these text fields shares one focus listener that clears its backing string
			// field and warns when the widget is empty; checkinfo re-reads every widget before
			// submitting, so the cleared strings are refilled at submit time.
			et_xm.setOnFocusChangeListener(myFocusChanged);
			et_szdx.setOnFocusChangeListener(myFocusChanged);
			// Spinner没有焦点监听器
			et_szzy.setOnFocusChangeListener(myFocusChanged);
			et_xxwzh.setOnFocusChangeListener(myFocusChanged);
			et_xxwps.setOnFocusChangeListener(myFocusChanged);
			et_gylh.setOnFocusChangeListener(myFocusChanged);
			et_ssfjh.setOnFocusChangeListener(myFocusChanged);
			et_szbj.setOnFocusChangeListener(myFocusChanged);
			et_hyxh.setOnFocusChangeListener(myFocusChanged);
			// 校外寓/联系地址详细
			et_gydzdetail.setOnFocusChangeListener(myFocusChanged);
			// 家庭住址详细
			et_mloan3_jtzzdetail.setOnFocusChangeListener(myFocusChanged);
			// 给用户展示
			if (!(xm.equals("") || xm.equals("null"))) {
				// setText passes through the lock filter set earlier; its non-empty source is
				// replaced by xm, which equals the text being set here, so the name still appears.
				et_xm.setText(xm);
				et_szdx.setText(szdx);
				// Selects the spinner row whose label equals the cached "xueli" value; with "本科"
				// cached, index 1 is selected. If no label matches, the selection is left
				// unchanged.
				for (int i = 0; i < list1.size(); i++) {
					if (list1.get(i).equals(
							getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xueli", ""))) {
						sp_xueli.setSelection(i);
					}
				}
				et_szzy.setText(szzy);
				et_szbj.setText(szbj);
				et_hyxh.setText(hyxh);
				et_gydzdetail.setText(address2);
				et_mloan3_jtzzdetail.setText(addressjt2);
				et_gylh.setText(gylh);
				et_ssfjh.setText(ssfjh);
				et_xxwzh.setText(xxwzh);
				et_xxwps.setText(xxwps);
				// csrq here may already be setSex's 年月日 form, for example 1990年02月15日, so this
				// replaces the dashed date setSex put in the same view.
				tv_csrq.setText(csrq);
				// The text views show only the picked regions; the detail text is kept in the
				// separate EditTexts filled just above.
				tv_gydz.setText(address1);
				tv_mloan3_jtzz.setText(addressjt1);
			}
		}

		/**
		 * 定义一个RadioGroup1的选中事件
		 */
		private class MyRgclick implements RadioGroup.OnCheckedChangeListener {
		/**
		 * Keeps sex in step with the checked button by taking that button's label text, so the
		 * value uploaded is whatever text the layout gives the radio button.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton rb = (RadioButton) Mloan3Activity.this.findViewById(checkedId);
			sex = rb.getText().toString();
		}
	}

		/** 处理上传结果的Handler */
		Handler handler = new Handler() {
			// The handler is built with the activity on the main thread, so this runs there; what
			// is 0 with the reply text after a completed request, or 1 after an IOException or
			// IllegalStateException in dopost.
			@Override
			public void handleMessage(Message msg) {
				// Closes the upload dialog shown in canBorrowPost before either outcome is
				// handled, so a failure or a rejection also leaves the screen usable again.
				myDialog.dismiss();
				switch (msg.what) {
					case 0 :
						// Only malformed JSON is caught; a well-formed reply of another shape is
						// parsed by Gson as far as it matches JdXXResponse.
						try {
							Gson gson = new Gson();
							JdXXResponse jdXXResponse = gson.fromJson(msg.obj.toString(), JdXXResponse.class);
							// 校验
							if (jdXXResponse.getFlag() == 1) {
								Intent intent = new Intent();
								// Writes back under the same keys onCreate reads, including the
								// renamed ones such as "address", "ssdz", "jtzz" and "fjh", so the
								// next visit is prefilled with what was just sent.
								SharedPreferences.Editor editor = getSharedPreferences("grxx", Context.MODE_PRIVATE).edit();
								editor.putString("xm", xm);
								editor.putString("sex", sex);
								editor.putString("csrq", csrq);
								editor.putString("sfzh", sfzh);
								editor.putString("szdx", szdx);
								editor.putString("xueli", xueli);
								editor.putString("szzy", szzy);
								editor.putString("szbj", szbj);
								editor.putString("hyxh", hyxh);
								editor.putString("address", address2);
								editor.putString("addressjt2", addressjt2);
								editor.putString("ssdz", address1);
								editor.putString("jtzz", addressjt1);
								editor.putString("xxwzh", xxwzh);
								editor.putString("xxwps", xxwps);
								editor.putString("fjh", ssfjh);
								editor.putString("gylh", gylh);
								// commit writes synchronously, so the cache is on disk before this
								// screen finishes and the next screen opens.
								editor.commit();
								// 将页面信息作为返回值带回
								if (PublicStatic.isMloan3flag) {
									Toast.makeText(Mloan3Activity.this, jdXXResponse.getMassages(), Toast.LENGTH_SHORT).show();
									intent.putExtra("xm", xm);
									intent.putExtra("sex", sex);
									intent.putExtra("csrq", csrq);
									intent.putExtra("sfzh", sfzh);
									intent.putExtra("szdx", szdx);
									intent.putExtra("xueli", xueli);
									intent.putExtra("szzy", szzy);
									intent.putExtra("szbj", szbj);
									intent.putExtra("hyxh", hyxh);
									intent.putExtra("address", address2);
									intent.putExtra("addressjt2", addressjt2);
									intent.putExtra("ssdz", address1);
									intent.putExtra("jtzz", addressjt1);
									intent.putExtra("xxwzh", xxwzh);
									intent.putExtra("xxwps", xxwps);
									intent.putExtra("fjh", ssfjh);
									intent.putExtra("gylh", gylh);
									// The result must be set before finish so that the caller's
									// onActivityResult receives RESULT_OK together with this
									// intent.
									setResult(RESULT_OK, intent);
									Mloan3Activity.this.finish();
								} 
								else {
									Toast.makeText(Mloan3Activity.this, jdXXResponse.getMassages(), Toast.LENGTH_SHORT).show();
									// The class set here does not start Mloan1Activity; setResult
									// only returns the intent, carrying "mloan3coflag" true, to
									// the activity that opened this screen.
									intent.setClass(Mloan3Activity.this, Mloan1Activity.class);
									intent.putExtra("mloan3coflag", true);
									setResult(RESULT_OK, intent);
									Mloan3Activity.this.finish();
								}
							} else {
								// The server rejected the form: its message is shown and the
								// screen stays open with the entered values, so the user can
								// correct them and submit again.
								Toast.makeText(Mloan3Activity.this, jdXXResponse.getMassages(), Toast.LENGTH_SHORT).show();
							}
						} catch (JsonSyntaxException e) {
							// A reply that is not valid JSON ends here with a generic failure
							// toast, and nothing is cached or returned.
							Toast.makeText(Mloan3Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						break;
					case 1 :
						// Network or stream failure reported by dopost through an empty message
						// with what equal to 1.
						Toast.makeText(Mloan3Activity.this, "上传失败,请检查网络", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};
	

	/**
	 * Appends a fixed set of school names to list for the school suggestions; the order of the
	 * calls is the order in which they are offered, and the method is meant to run once, since it
	 * never clears list.
	 */
	public void data_szdx() {
		list.add("中国科学技术大学");
		list.add("合肥工业大学");
		list.add("安徽大学");
		list.add("安徽师范大学");
		list.add("安徽农业大学");
		list.add("安徽医科大学");
		list.add("安徽理工大学");
		list.add("安徽工业大学");
		list.add("安徽中医学院");
		list.add("安徽工程科技学院");
		list.add("安徽财经大学");
		list.add("安庆师范学院");
		list.add("安徽科技学院");
		list.add("淮北煤炭师范学院");
		list.add("皖西学院");
		list.add("皖南医学院");
		list.add("合肥学院");
		list.add("安徽建筑工业学院");
		list.add("蚌埠医学院");
		list.add("淮南师范学院");
		list.add("宿州学院");
		list.add("阜阳师范学院");
		list.add("铜陵学院");
		list.add("巢湖学院");
		list.add("中国计算机函授学院");
		list.add("黄山学院");
		list.add("解放军电子工程学院");
		list.add("安徽广播电视大学");
		list.add("铜陵职业技术学院");
		list.add("滁州学院");
		list.add("蚌埠学院");
		list.add("安徽商贸职业技术学院");
		list.add("安徽财贸职业学院");
		list.add("合肥师范学院");
		list.add("安徽新华学院");
		list.add("池州学院");
		list.add("安徽工商职业学院");
		list.add("安徽三联学院");
		list.add("安徽电子信息职业技术学院");
		list.add("安徽工贸职业技术学院");
		list.add("安徽国防科技职业学院");
		list.add("芜湖职业技术学院");
		list.add("安徽公安职业学院");
		list.add("安徽广播影视职业技术学院");
		list.add("安徽水利水电职业技术学院");
		list.add("安徽城市管理职业学院");
		list.add("安徽交通职业技术学院");
		list.add("安徽警官职业学院");
		list.add("安徽冶金科技职业学院");
		list.add("安徽工业职业技术学院");
		list.add("安徽外国语职业技术学院");
		list.add("安徽新闻出版学院");
		list.add("安徽职业技术学院");
		list.add("安徽国际商务职业学院");
		list.add("安徽艺术职业学院");
		list.add("安徽邮电职业技术学院");
		list.add("亳州师范高等专科学校");
		list.add("安徽体育运动职业技术学院");
		list.add("安徽中医药高等专科学校");
		list.add("安庆职业技术学院");
		list.add("合肥经济技术职业学院");
		list.add("安徽医学高等专科学校");
		list.add("巢湖职业技术学院");
		list.add("池州职业技术学院");
		list.add("马鞍山师范高等专科学校");
		list.add("安徽中澳科技职业学院");
		list.add("淮南职业技术学院");
		list.add("六安职业技术学院");
		list.add("文达电脑专修学院");
		list.add("亳州职业技术学院");
		list.add("宿州职业技术学院");
		list.add("万博科技职业学院");
		list.add("宣城职业技术学院");
		list.add("合肥通用职业技术学院");
		list.add("清华大学");
		list.add("北京大学");
		list.add("北京师范大学");
		list.add("中国人民大学");
		list.add("北京航空航天大学");
		list.add("中国协和医科大学");
		list.add("北京理工大学");
		list.add("中国农业大学");
		list.add("北京工业大学");
		list.add("中国石油大学(北京)");
		list.add("北京科技大学");
		list.add("北京交通大学");
		list.add("北京化工大学");
		list.add("北京邮电大学");
		list.add("中央音乐学院");
		list.add("北京外国语大学");
		list.add("中国地质大学(北京)");
		list.add("北京中医药大学");
		list.add("首都师范大学");
		list.add("外交学院");
		list.add("对外经济贸易大学");
		list.add("首都医科大学");
		list.add("中国政法大学");
		list.add("北京语言大学");
		list.add("国际关系学院");
		list.add("中央民族大学");
		list.add("北京林业大学");
		list.add("北京体育大学");
		list.add("首都经济贸易大学");
		list.add("中央财经大学");
		list.add("华北电力大学");
		list.add("中国传媒大学");
		list.add("中国青年政治学院");
		list.add("北京大学医学部");
		list.add("北京服装学院");
		list.add("中央美术学院");
		list.add("中央戏剧学院");
		list.add("北京工商大学");
		list.add("北京物资学院");
		list.add("北京电子科技学院");
		list.add("北京第二外国语学院");
		list.add("北京建筑工程学院");
		list.add("中国音乐学院");
		list.add("北京联合大学");
		list.add("北京信息科技大学");
		list.add("中国人民公安大学");
		list.add("北方工业大学");
		list.add("北京农学院");
		list.add("北京城市学院");
		list.add("北京电影学院");
		list.add("北京石油化工学院");
		list.add("首钢工学院");
		list.add("中华女子学院");
		list.add("中国人民武装警察部队学院");
		list.add("北京印刷学院");
		list.add("中国劳动关系学院");
		list.add("燕京研究院");
		list.add("北京舞蹈学院");
		list.add("中国戏曲学院");
		list.add("中央广播电视大学");
		list.add("北京吉利大学");
		list.add("北京东方大学");
		list.add("首都体育学院");
		list.add("北大方正软件技术学院");
		list.add("中国矿业大学(北京)");
		list.add("北京电子科技职业学院");
		list.add("北京工业职业技术学院");
		list.add("北京京北职业技术学院");
		list.add("北京财贸职业学院");
		list.add("北京经济技术职业学院");
		list.add("北京科技职业学院");
		list.add("北京联合大学应用文理学院");
		list.add("北京交通职业技术学院");
		list.add("北京经贸职业学院");
		list.add("北京信息职业技术学院");
		list.add("防灾科技学院");
		list.add("北京农业职业学院");
		list.add("华侨学院");
		list.add("北京科技经营管理学院");
		list.add("北京培黎职业学院");
		list.add("上海交通大学");
		list.add("复旦大学");
		list.add("同济大学");
		list.add("华东师范大学");
		list.add("华东理工大学");
		list.add("上海财经大学");
		list.add("东华大学");
		list.add("上海大学");
		list.add("上海中医药大学");
		list.add("上海外国语大学");
		list.add("上海师范大学");
		list.add("上海体育学院");
		list.add("上海理工大学");
		list.add("上海音乐学院");
		list.add("上海海事大学");
		list.add("华东政法大学");
		list.add("上海海洋大学");
		list.add("上海戏剧学院");
		list.add("上海对外贸易学院");
		list.add("上海工程技术大学");
		list.add("上海电力学院");
		list.add("上海金融学院");
		list.add("上海应用技术学院");
		list.add("上海杉达学院");
		list.add("上海第二工业大学");
		list.add("上海商学院");
		list.add("上海电机学院");
		list.add("上海立信会计学院");
		list.add("第二军医大学");
		list.add("上海市经济管理干部学院");
		list.add("上海海关学院");
		list.add("上海电视大学");
		list.add("上海济光职业技术学院");
		list.add("上海政法学院");
		list.add("上海城市管理职业技术学院");
		list.add("上海中侨职业技术学院");
		list.add("上海科学技术职业学院");
		list.add("上海建峰职业技术学院");
		list.add("上海邦德学院");
		list.add("上海电影艺术学院");
		list.add("上海建桥学院");
		list.add("上海海事职业技术学院");
		list.add("上海工商外国语职业学院");
		list.add("上海农林职业技术学院");
		list.add("上海思博职业技术学院");
		list.add("上海交通职业技术学院");
		list.add("上海立达职业技术学院");
		list.add("上海工艺美术职业学院");
		list.add("上海中华职业技术学院");
		list.add("上海医药高等专科学校");
		list.add("上海托普信息技术学院");
		list.add("上海民远职业技术学院");
		list.add("上海震旦职业学院");
		list.add("上海新侨职业技术学院");
		list.add("南开大学");
		list.add("天津大学");
		list.add("天津医科大学");
		list.add("天津财经大学");
		list.add("天津科技大学");
		list.add("天津理工大学");
		list.add("天津工业大学");
		list.add("天津体育学院");
		list.add("天津外国语学院");
		list.add("天津商业大学");
		list.add("天津师范大学");
		list.add("天津城市建设学院");
		list.add("天津农学院");
		list.add("天津音乐学院");
		list.add("天津美术学院");
		list.add("天津工程师范学院");
		list.add("天津渤海职业技术学院");
		list.add("中国民航大学");
		list.add("天津广播电视大学");
		list.add("天津中医药大学");
		list.add("天津机电职业技术学院");
		list.add("天津工程职业技术学院");
		list.add("天津医学高等专科学校");
		list.add("天津职业大学");
		list.add("天津电子信息职业技术学院");
		list.add("天津国土资源和房屋职业学院");
		list.add("天津公安警官职业学院");
		list.add("天津滨海职业学院");
		list.add("天津天狮学院");
		list.add("天津冶金职业技术学院");
		list.add("天津轻工职业技术学院");
		list.add("天津现代职业技术学院");
		list.add("天津中德职业技术学院");
		list.add("天津交通职业学院");
		list.add("天津艺术职业学院");
		list.add("天津对外经济贸易职业学院");
		list.add("天津石油职业技术学院");
		list.add("天津铁道职业技术学院");
		list.add("天津开发区职业技术学院");
		list.add("重庆大学");
		list.add("西南大学");
		list.add("西南政法大学");
		list.add("重庆医科大学");
		list.add("重庆工商大学");
		list.add("重庆师范大学");
		list.add("重庆理工大学");
		list.add("四川外语学院");
		list.add("重庆交通大学");
		list.add("长江师范学院");
		list.add("四川美术学院");
		list.add("重庆文理学院");
		list.add("重庆三峡学院");
		list.add("重庆电子工程职业学院");
		list.add("重庆房地产职业学院");
		list.add("重庆科技学院");
		list.add("重庆城市管理职业学院");
		list.add("达州职业技术学院");
		list.add("重庆工业职业技术学院");
		list.add("重庆邮电大学");
		list.add("重庆电子工程职业学院");
		list.add("重庆工贸职业技术学院");
		list.add("重庆城市管理职业学院");
		list.add("第三军医大学");
		list.add("重庆信息技术职业学院");
		list.add("重庆电力高等专科学校");
		list.add("重庆三峡职业学院");
		list.add("重庆海联学院");
		list.add("重庆水利电力职业技术学院");
		list.add("重庆警官职业学院");
		list.add("重庆工商职业学院");
		list.add("重庆工程职业技术学院");
		list.add("重庆民生职业技术学院");
		list.add("重庆医药高等专科学校");
		list.add("重庆正大软件职业技术学院");
		list.add("重庆航天职业技术学院");
		list.add("重庆三峡医药高等专科学校");
		list.add("重庆机电职业技术学院");
		list.add("河北工业大学");
		list.add("华北电力大学");
		list.add("燕山大学");
		list.add("河北大学");
		list.add("河北师范大学");
		list.add("河北农业大学");
		list.add("河北医科大学");
		list.add("河北科技大学");
		list.add("河北经贸大学");
		list.add("承德医学院");
		list.add("华北煤炭医学院");
		list.add("河北工程大学");
		list.add("石家庄铁道学院");
		list.add("华北科技学院");
		list.add("河北北方学院");
		list.add("唐山师范学院");
		list.add("河北科技师范学院");
		list.add("石家庄经济学院");
		list.add("河北建筑工程学院");
		list.add("唐山学院");
		list.add("中央司法警官学院");
		list.add("邢台学院");
		list.add("河北体育学院");
		list.add("河北传媒学院");
		list.add("衡水学院");
		list.add("邯郸学院");
		list.add("石家庄学院");
		list.add("东北大学秦皇岛分校");
		list.add("北华航天工业学院");
		list.add("河北理工大学");
		list.add("廊坊师范学院");
		list.add("河北石油职业技术学院");
		list.add("河北旅游职业学院");
		list.add("保定学院");
		list.add("邯郸职业技术学院");
		list.add("河北建材职业技术学院");
		list.add("保定职业技术学院");
		list.add("河北金融学院");
		list.add("邢台职业技术学院");
		list.add("河北工业职业技术学院");
		list.add("承德石油高等专科学校");
		list.add("石家庄职业技术学院");
		list.add("河北广播电视大学");
		list.add("邢台医学高等专科学校");
		list.add("唐山工业职业技术学院");
		list.add("河北旅游职业学院");
		list.add("石家庄计算机职业学院");
		list.add("石家庄外国语职业学院");
		list.add("河北政法职业学院");
		list.add("石家庄邮电职业技术学院");
		list.add("石家庄铁路职业技术学院");
		list.add("河北机电职业技术学院");
		list.add("河北工程技术高等专科学校");
		list.add("沧州师范专科学校");
		list.add("河北艺术职业学院");
		list.add("石家庄外语翻译职业学院");
		list.add("沧州医学高等专科学校");
		list.add("石家庄法商职业学院");
		list.add("石家庄东方美术学院");
		list.add("河北交通职业技术学院");
		list.add("张家口职业技术学院");
		list.add("廊坊职业技术学院");
		list.add("河北软件职业技术学院");
		list.add("河北司法警官职业学院");
		list.add("石家庄信息工程职业学院");
		list.add("郑州大学");
		list.add("河南大学");
		list.add("河南农业大学");
		list.add("河南师范大学");
		list.add("河南中医学院");
		list.add("河南科技大学");
		list.add("河南理工大学");
		list.add("河南工业大学");
		list.add("河南财经学院");
		list.add("洛阳师范学院");
		list.add("中原工学院");
		list.add("信阳师范学院");
		list.add("新乡医学院");
		list.add("黄河科技学院");
		list.add("河南科技学院");
		list.add("郑州轻工业学院");
		list.add("南阳师范学院");
		list.add("郑州航空工业管理学院");
		list.add("华北水利水电学院");
		list.add("安阳师范学院");
		list.add("许昌学院");
		list.add("周口师范学院");
		list.add("郑州科技学院");
		list.add("安阳工学院");
		list.add("平顶山学院");
		list.add("南阳理工学院");
		list.add("商丘师范学院");
		list.add("焦作师范高等专科学校");
		list.add("洛阳理工学院");
		list.add("焦作大学");
		list.add("河南城建学院");
		list.add("河南工程学院");
		list.add("开封大学");
		list.add("河南商业高等专科学校");
		list.add("黄淮学院");
		list.add("郑州大学升达经贸管理学院");
		list.add("平顶山工业职业技术学院");
		list.add("郑州电力高等专科学校");
		list.add("信阳农业高等专科学校");
		list.add("新乡学院");
		list.add("黄河水利职业技术学院");
		list.add("漯河医学高等专科学校");
		list.add("洛阳理工学院");
		list.add("河南交通职业技术学院");
		list.add("河南公安高等专科学校");
		list.add("商丘医学高等专科学校");
		list.add("郑州牧业工程高等专科学校");
		list.add("郑州工业安全职业学院");
		list.add("中州大学");
		list.add("郑州职业技术学院");
		list.add("河南机电高等专科学校");
		list.add("永城职业学院");
		list.add("郑州澍请医学高等专科学校");
		list.add("商丘职业技术学院");
		list.add("郑州师范高等专科学校");
		list.add("河南职业技术学院");
		list.add("河南财政税务高等专科学校");
		list.add("许昌职业技术学院");
		list.add("嵩山少林武术职业学院");
		list.add("济源职业技术学院");
		list.add("河南农业职业学院");
		list.add("商丘科技职业学院");
		list.add("郑州旅游职业学院");
		list.add("郑州科技学院");
		list.add("郑州电子信息职业技术学院");
		list.add("郑州经贸职业学院");
		list.add("河南经贸职业学院");
		list.add("河南检察职业学院");
		list.add("漯河职业技术学院");
		list.add("河南质量工程职业学院");
		list.add("郑州铁路职业技术学院");
		list.add("郑州华信学院");
		list.add("鹤壁职业技术学院");
		list.add("郑州交通学院");
		list.add("周口职业技术学院");
		list.add("山西大学");
		list.add("太原理工大学");
		list.add("山西医科大学");
		list.add("山西财经大学");
		list.add("山西农业大学");
		list.add("山西师范大学");
		list.add("中北大学");
		list.add("太原科技大学");
		list.add("太原师范学院");
		list.add("长治医学院");
		list.add("太原大学");
		list.add("山西中医学院");
		list.add("长治学院");
		list.add("运城学院");
		list.add("忻州师范学院");
		list.add("太原工业学院");
		list.add("山西广播电视大学");
		list.add("山西大同大学");
		list.add("晋中学院");
		list.add("山西工商职业学院");
		list.add("山西警官职业学院");
		list.add("太原广播电视大学");
		list.add("山西大学工程学院");
		list.add("山西交通职业技术学院");
		list.add("晋城职业技术学院");
		list.add("吕梁高等专科学校");
		list.add("山西大学商务学院");
		list.add("山西旅游职业学院");
		list.add("临汾职业技术学院");
		list.add("山西省财政税务专科学校");
		list.add("山西水利职业学院");
		list.add("太原旅游职业学院");
		list.add("山西信息职业技术学院");
		list.add("山西艺术职业学院");
		list.add("山西生物应用职业技术学院");
		list.add("山西国际商务职业学院");
		list.add("山西兴华职业学院");
		list.add("哈尔滨工业大学");
		list.add("哈尔滨工程大学");
		list.add("哈尔滨医科大学");
		list.add("东北林业大学");
		list.add("东北农业大学");
		list.add("黑龙江中医药大学");
		list.add("哈尔滨理工大学");
		list.add("黑龙江大学");
		list.add("大庆石油学院");
		list.add("哈尔滨师范大学");
		list.add("哈尔滨商业大学");
		list.add("黑龙江八一农垦大学");
		list.add("哈尔滨学院");
		list.add("齐齐哈尔大学");
		list.add("佳木斯大学");
		list.add("哈尔滨体育学院");
		list.add("牡丹江师范学院");
		list.add("黑龙江科技学院");
		list.add("黑龙江工程学院");
		list.add("牡丹江医学院");
		list.add("齐齐哈尔医学院");
		list.add("绥化学院");
		list.add("黑龙江东方学院");
		list.add("大庆师范学院");
		list.add("大庆职业学院");
		list.add("黑河学院");
		list.add("哈尔滨广播电视大学");
		list.add("黑龙江广播电视大学");
		list.add("黑龙江畜牧兽医职业学院");
		list.add("黑龙江林业职业技术学院");
		list.add("牡丹江大学");
		list.add("鸡西大学");
		list.add("黑龙江农垦职业学院");
		list.add("大庆职业学院");
		list.add("齐齐哈尔师范高等专科学校");
		list.add("黑龙江司法警官职业学院");
		list.add("哈尔滨职业技术学院");
		list.add("伊春职业学院");
		list.add("黑龙江农业职业技术学院");
		list.add("黑龙江农业工程职业学院");
		list.add("大兴安岭职业学院");
		list.add("黑龙江农业经济职业学院");
		list.add("齐齐哈尔职业学院");
		list.add("哈尔滨铁道职业技术学院");
		list.add("黑龙江旅游职业技术学院");
		list.add("三江美术职业学院");
		list.add("哈尔滨电力职业技术学院");
		list.add("黑龙江艺术职业学院");
		list.add("华夏计算机职业技术学院");
		list.add("黑龙江农垦农业职业技术学院");
		list.add("黑龙江工商职业技术学院");
		list.add("黑龙江煤炭职业技术学院");
		list.add("黑龙江信息技术职业学院");
		list.add("黑龙江公安警官职业学院");
		list.add("黑龙江生态工程职业学院");
		list.add("黑龙江民族职业学院");
		list.add("哈尔滨现代公共关系职业学院");
		list.add("哈尔滨应用职业技术学院");
		list.add("黑龙江商业职业学院");
		list.add("黑龙江生物科技职业学院");
		list.add("大连理工大学");
		list.add("东北大学");
		list.add("中国医科大学");
		list.add("东北财经大学");
		list.add("辽宁大学");
		list.add("大连海事大学");
		list.add("沈阳药科大学");
		list.add("辽宁师范大学");
		list.add("沈阳农业大学");
		list.add("大连医科大学");
		list.add("沈阳工业大学");
		list.add("大连工业大学");
		list.add("辽宁石油化工大学");
		list.add("大连交通大学");
		list.add("沈阳大学");
		list.add("辽宁工业大学");
		list.add("辽宁工程技术大学");
		list.add("沈阳建筑大学");
		list.add("辽宁科技大学");
		list.add("大连大学");
		list.add("渤海大学");
		list.add("大连水产学院");
		list.add("沈阳化工学院");
		list.add("辽宁医学院");
		list.add("沈阳师范大学");
		list.add("沈阳理工大学");
		list.add("沈阳航空工业学院");
		list.add("鞍山师范学院");
		list.add("大连外国语学院");
		list.add("鲁迅美术学院");
		list.add("大连民族学院");
		list.add("沈阳医学院");
		list.add("辽宁科技学院");
		list.add("辽宁广播电视大学");
		list.add("沈阳音乐学院");
		list.add("沈阳体育学院");
		list.add("辽东学院");
		list.add("沈阳工程学院");
		list.add("辽宁金融职业学院");
		list.add("辽宁中医药大学");
		list.add("中国刑事警察学院");
		list.add("辽宁对外经贸学院");
		list.add("辽宁机电职业技术学院");
		list.add("大连职业技术学院");
		list.add("辽宁省交通高等专科学校");
		list.add("抚顺师范高等专科学校");
		list.add("营口职业技术学院");
		list.add("辽宁石化职业技术学院");
		list.add("朝阳师范高等专科学校");
		list.add("辽宁警官高等专科学校");
		list.add("大连商务职业学院");
		list.add("渤海船舶职业学院");
		list.add("辽宁广告职业学院");
		list.add("辽阳职业技术学院");
		list.add("辽宁林业职业技术学院");
		list.add("辽宁农业职业技术学院");
		list.add("盘锦职业技术学院");
		list.add("抚顺职业技术学院");
		list.add("辽宁美术职业学院");
		list.add("大连艺术职业学院");
		list.add("辽宁信息职业技术学院");
		list.add("沈阳航空职业技术学院");
		list.add("辽宁商贸职业学院");
		list.add("辽宁职业学院");
		list.add("沈阳职业技术学院");
		list.add("辽宁理工职业学院");
		list.add("大连枫叶职业技术学院");
		list.add("大连软件学院");
		list.add("大连翻译职业学院");
		list.add("吉林大学");
		list.add("东北师范大学");
		list.add("延边大学");
		list.add("长春工业大学");
		list.add("长春理工大学");
		list.add("长春中医药大学");
		list.add("长春工程学院");
		list.add("北华大学");
		list.add("吉林化工学院");
		list.add("吉林工程技术师范学院");
		list.add("吉林农业大学");
		list.add("长春税务学院");
		list.add("吉林师范大学");
		list.add("长春大学");
		list.add("长春师范学院");
		list.add("吉林建筑工程学院");
		list.add("吉林体育学院");
		list.add("通化师范学院");
		list.add("吉林艺术学院");
		list.add("白城师范学院");
		list.add("吉林华桥外国语学院");
		list.add("延边大学");
		list.add("吉林工商学院");
		list.add("吉林农业科技学院");
		list.add("东北电力大学");
		list.add("长春汽车工业高等专科学校");
		list.add("长春金融高等专科学校");
		list.add("长春医学高等专科学校");
		list.add("白城医学高等专科学校");
		list.add("吉林医药学院");
		list.add("吉林司法警官职业学院");
		list.add("吉林农业工程职业技术学院");
		list.add("吉林交通职业技术学院");
		list.add("吉林电子信息职业技术学院");
		list.add("长春信息技术职业学院");
		list.add("长春职业技术学院");
		list.add("长春东方职业学院");
		list.add("南京大学");
		list.add("东南大学");
		list.add("南京理工大学");
		list.add("南京航空航天大学");
		list.add("南京农业大学");
		list.add("苏州大学");
		list.add("南京师范大学");
		list.add("中国矿业大学");
		list.add("河海大学");
		list.add("南京医科大学");
		list.add("南京林业大学");
		list.add("南京工业大学");
		list.add("江南大学");
		list.add("江苏大学");
		list.add("中国药科大学");
		list.add("扬州大学");
		list.add("南京财经大学");
		list.add("南京邮电大学");
		list.add("徐州医学院");
		list.add("徐州师范大学");
		list.add("南通大学");
		list.add("江苏科技大学");
		list.add("江苏工业学院");
		list.add("苏州科技学院");
		list.add("南京信息工程大学");
		list.add("南京晓庄学院");
		list.add("淮阴师范学院");
		list.add("盐城师范学院");
		list.add("南京工程学院");
		list.add("盐城工学院");
		list.add("南京审计学院");
		list.add("南京艺术学院");
		list.add("江苏技术师范学院");
		list.add("淮阴工学院");
		list.add("南京体育学院");
		list.add("淮海工学院");
		list.add("常州工学院");
		list.add("常熟理工学院");
		list.add("江苏警官学院");
		list.add("徐州工程学院");
		list.add("金陵科技学院");
		list.add("江苏教育学院");
		list.add("中国人民解放军理工大学");
		list.add("江苏广播电视大学");
		list.add("南京化工职业技术学院");
		list.add("三江学院");
		list.add("南通航运职业技术学院");
		list.add("镇江市高等专科学校");
		list.add("淮安信息职业技术学院");
		list.add("南通职业大学");
		list.add("南京人口管理干部学院");
		list.add("泰州职业技术学院");
		list.add("无锡工艺职业技术学院");
		list.add("徐州建筑职业技术学院");
		list.add("南通纺织职业技术学院");
		list.add("河海大学常州校区");
		list.add("健雄职业技术学院");
		list.add("常州纺织服装职业技术学院");
		list.add("盐城纺织职业技术学院");
		list.add("应天职业技术学院");
		list.add("南京铁道职业技术学院");
		list.add("扬州工业职业技术学院");
		list.add("宿迁学院");
		list.add("无锡城市职业技术学院");
		list.add("连云港师范高等专科学校");
		list.add("钟山学院");
		list.add("金山职业技术学院");
		list.add("南京森林公安高等专科学校");
		list.add("无锡商业职业技术学院");
		list.add("扬州江海职业技术学院");
		list.add("扬州职业大学");
		list.add("沙洲职业工学院");
		list.add("苏州工艺美术职业技术学院");
		list.add("苏州市职业大学");
		list.add("连云港职业技术学院");
		list.add("南京工业职业技术学院");
		list.add("正德职业技术学院");
		list.add("无锡职业技术学院");
		list.add("苏州农业职业技术学院");
		list.add("无锡南洋职业技术学院");
		list.add("金肯职业技术学院");
		list.add("江苏畜牧兽医职业技术学院");
		list.add("常州信息职业技术学院");
		list.add("炎黄职业技术学院");
		list.add("常州机电职业技术学院");
		list.add("九州职业技术学院");
		list.add("硅湖职业技术学院");
		list.add("常州轻工职业技术学院");
		list.add("南京特殊教育职业技术学院");
		list.add("南京信息职业技术学院");
		list.add("江苏农林职业技术学院");
		list.add("江阴职业技术学院");
		list.add("江苏经贸职业技术学院");
		list.add("江苏信息职业技术学院");
		list.add("苏州经贸职业技术学院");
		list.add("江苏食品职业技术学院");
		list.add("扬州环境资源职业技术学院");
		list.add("苏州工业职业技术学院");
		list.add("无锡科技职业学院");
		list.add("江苏海事职业技术学院");
		list.add("州托普信息职业技术学院");
		list.add("南通农业职业技术学院");
		list.add("江苏联合职业技术学院");
		list.add("南京视觉艺术学院");
		list.add("昆山登云科技职业学院");
		list.add("建东职业技术学院");
		list.add("紫琅职业技术学院");
		list.add("浙江大学");
		list.add("浙江工业大学");
		list.add("杭州电子科技大学");
		list.add("浙江中医药大学");
		list.add("浙江理工大学");
		list.add("中国美术学院");
		list.add("宁波大学");
		list.add("浙江工商大学");
		list.add("浙江师范大学");
		list.add("杭州师范大学");
		list.add("浙江林学院");
		list.add("浙江财经学院");
		list.add("温州大学");
		list.add("浙江警察学院");
		list.add("浙江海洋学院");
		list.add("中国计量学院");
		list.add("绍兴文理学院");
		list.add("温州医学院");
		list.add("浙江科技学院");
		list.add("嘉兴学院");
		list.add("浙江万里学院");
		list.add("湖州师范学院");
		list.add("宁波工程学院");
		list.add("台州学院");
		list.add("浙江传媒学院");
		list.add("丽水学院");
		list.add("浙江医学高等专科学校");
		list.add("浙江树人大学");
		list.add("台州广播电视大学");
		list.add("浙江广播电视大学");
		list.add("浙江越秀外国语学院");
		list.add("浙江教育学院");
		list.add("浙江艺术职业学院");
		list.add("宁波诺丁汉大学");
		list.add("宁波大红鹰学院");
		list.add("浙江水利水电专科学校");
		list.add("温州职业技术学院");
		list.add("浙江交通职业技术学院");
		list.add("金华职业技术学院");
		list.add("浙江医药高等专科学校");
		list.add("公安海警高等专科学校");
		list.add("浙江工贸职业技术学院");
		list.add("浙江商业职业技术学院");
		list.add("浙江海洋学院");
		list.add("浙江长征职业技术学院");
		list.add("浙江工业职业技术学院");
		list.add("浙江建设职业技术学院");
		list.add("台州职业技术学院");
		list.add("浙江警官职业学院");
		list.add("浙江经济职业技术学院");
		list.add("浙江经贸职业技术学院");
		list.add("浙江工商职业技术学院");
		list.add("浙江旅游职业学院");
		list.add("杭州职业技术学院");
		list.add("浙江广厦建设职业技术学院");
		list.add("宁波职业技术学院");
		list.add("绍兴托普信息职业技术学院");
		list.add("衢州职业技术学院");
		list.add("嘉兴南洋职业技术学院");
		list.add("浙江机电职业技术学院");
		list.add("湖州职业技术学院");
		list.add("杭州万向职业技术学院");
		list.add("浙江东方职业技术学院");
		list.add("浙江育英职业技术学院");
		list.add("浙江邮电职业技术学院");
		list.add("宁波城市职业技术学院");
		list.add("嘉兴职业技术学院");
		list.add("厦门大学");
		list.add("福州大学");
		list.add("福建师范大学");
		list.add("福建农林大学");
		list.add("福建医科大学");
		list.add("福建中医学院");
		list.add("华侨大学");
		list.add("集美大学");
		list.add("漳州师范学院");
		list.add("泉州师范学院");
		list.add("闽江学院");
		list.add("仰恩大学");
		list.add("三明学院");
		list.add("龙岩学院");
		list.add("福建工程学院");
		list.add("厦门理工学院");
		list.add("福建广播电视大学");
		list.add("漳州城市职业学院");
		list.add("福建教育学院");
		list.add("福建警察学院");
		list.add("福州职业技术学院");
		list.add("黎明职业大学");
		list.add("武夷学院");
		list.add("宁德师范高等专科学校");
		list.add("福建华南女子学院");
		list.add("福建交通职业技术学院");
		list.add("闽西职业技术学院");
		list.add("厦门华厦职业学院");
		list.add("漳州职业技术学院");
		list.add("泉州理工学院");
		list.add("闽南理工学院");
		list.add("福州英华职业学院");
		list.add("福州外语外贸职业技术学院");
		list.add("福建警官职业学院");
		list.add("泉州华光摄影艺术学院");
		list.add("福建电力职业技术学院");
		list.add("福建水利电力职业技术学院");
		list.add("福建信息职业技术学院");
		list.add("泉州纺织服装学院");
		list.add("厦门华天涉外学院");
		list.add("福建金融管理干部学院");
		list.add("湄洲湾职业技术学院");
		list.add("泉州经贸职业技术学院");
		list.add("福州海峡职业技术学院");
		list.add("福州科技职业技术学院");
		list.add("泉州信息学院");
		list.add("闽北职业技术学院");
		list.add("福建对外经济贸易职业技术学院");
		list.add("厦门兴才学院");
		list.add("厦门南洋学院");
		list.add("厦门演艺职业学院");
		list.add("福建林业职业技术学院");
		list.add("西安工程大学福州服装学院");
		list.add("福州黎明职业技术学院");
		list.add("福建省海峡国际学院");
		list.add("福建商业高等专科学校");
		list.add("福建卫生职业技术学院");
		list.add("福建生物工程职业技术学院");
		list.add("泉州儿童发展职业学院");
		list.add("福建农业职业技术学院");
		list.add("泉州医学高等专科学校");
		list.add("福建省政法管理干部学院");
		list.add("厦门医学高等专科学校");
		list.add("厦门海洋职业技术学院");
		list.add("宁德职业技术学院");
		list.add("漳州卫生职业学院");
		list.add("南昌大学");
		list.add("江西师范大学");
		list.add("江西财经大学");
		list.add("江西中医学院");
		list.add("江西农业大学");
		list.add("江西理工大学");
		list.add("南昌航空大学");
		list.add("东华理工大学");
		list.add("华东交通大学");
		list.add("景德镇陶瓷学院");
		list.add("江西科技师范学院");
		list.add("赣南师范学院");
		list.add("宜春学院");
		list.add("赣南医学院");
		list.add("井冈山大学");
		list.add("上饶师范学院");
		list.add("江西教育学院");
		list.add("九江学院");
		list.add("南昌理工学院");
		list.add("南昌大学医学院");
		list.add("萍乡高等专科学校");
		list.add("南昌工程学院");
		list.add("江西科技学院");
		list.add("江西公安专科学校");
		list.add("江西制造职业技术学院");
		list.add("上饶职业技术学院");
		list.add("赣西科技职业学院");
		list.add("新余高等专科学校");
		list.add("江西青年职业学院");
		list.add("景德镇高等专科学校");
		list.add("江西应用技术职业学院");
		list.add("宜春职业技术学院");
		list.add("九江职业大学");
		list.add("江西中医药高等专科学校");
		list.add("江西司法警官职业学院");
		list.add("江西航空职业技术学院");
		list.add("九江职业技术学院");
		list.add("江西陶瓷工艺美术学院");
		list.add("江西渝州科技学院");
		list.add("江西电力职业技术学院");
		list.add("江西信息应用职业技术学院");
		list.add("江西农业工程职业学院");
		list.add("江西城市职业学院");
		list.add("江西赣江职业技术学院");
		list.add("江西现代职业技术学院");
		list.add("江西工业工程职业技术学院");
		list.add("江西财经职业学院");
		list.add("江西环境工程职业学院");
		list.add("江西工业贸易职业技术学院");
		list.add("江西科技职业学院");
		list.add("江西服装职业技术学院");
		list.add("鹰潭职业技术学院");
		list.add("抚州职业技术学院");
		list.add("江西先锋软件职业技术学院");
		list.add("江西生物科技职业学院");
		list.add("江西大宇职院");
		list.add("江西经济管理学院");
		list.add("山东大学");
		list.add("中国海洋大学");
		list.add("中国石油大学(华东)");
		list.add("青岛大学");
		list.add("山东中医药大学");
		list.add("山东师范大学");
		list.add("山东农业大学");
		list.add("山东理工大学");
		list.add("山东科技大学");
		list.add("烟台大学");
		list.add("青岛科技大学");
		list.add("山东财政学院");
		list.add("聊城大学");
		list.add("山东经济学院");
		list.add("曲阜师范大学");
		list.add("青岛农业大学");
		list.add("山东工商学院");
		list.add("青岛理工大学");
		list.add("济南大学");
		list.add("山东轻工业学院");
		list.add("潍坊医学院");
		list.add("潍坊学院");
		list.add("鲁东大学");
		list.add("济宁医学院");
		list.add("滨州医学院");
		list.add("泰山医学院");
		list.add("德州学院");
		list.add("泰山学院");
		list.add("山东交通学院");
		list.add("临沂师范学院");
		list.add("山东艺术学院");
		list.add("山东体育学院");
		list.add("山东工艺美术学院");
		list.add("山东交通学院");
		list.add("山东建筑大学");
		list.add("山东警察学院");
		list.add("枣庄学院");
		list.add("山东政法学院");
		list.add("烟台南山学院");
		list.add("滨州学院");
		list.add("菏泽学院");
		list.add("青岛滨海学院");
		list.add("山东广播电视大学");
		list.add("山东大王职业学院");
		list.add("济宁职业技术学院");
		list.add("青岛飞洋职业技术学院");
		list.add("山东教育学院");
		list.add("烟台职业学院");
		list.add("山东科技大学(济南校区)");
		list.add("山东大学威海分校");
		list.add("山东万杰医学院");
		list.add("青岛港湾职业技术学院");
		list.add("中华女子学院山东分院");
		list.add("济南职业学院");
		list.add("山东协和职业技术学院");
		list.add("山东华宇职业技术学院");
		list.add("山东医学高等专科学校");
		list.add("泰山职业技术学院");
		list.add("济南工程职业技术学院");
		list.add("山东旅游职业学院");
		list.add("山东电子职业技术学院");
		list.add("山东铝业职业学院");
		list.add("淄博师范高等专科学校");
		list.add("山东电力高等专科学校");
		list.add("济南铁道职业技术学院");
		list.add("山东外事翻译学院");
		list.add("日照职业技术学院");
		list.add("山东中医药高等专科学校");
		list.add("山东菏泽医学专科学校");
		list.add("济宁学院");
		list.add("威海职业学院");
		list.add("山东劳动职业技术学院");
		list.add("莱芜职业技术学院");
		list.add("聊城职业技术学院");
		list.add("山东中西医结合大学");
		list.add("德州科技职业学院");
		list.add("曲阜远东职业技术学院");
		list.add("青岛职业技术学院");
		list.add("潍坊职业学院");
		list.add("山东科技职业学院");
		list.add("潍坊科技学院");
		list.add("山东力明科技职业学院");
		list.add("山东英才学院");
		list.add("东营职业学院");
		list.add("山东滨州职业学院");
		list.add("山东服装职业学院");
		list.add("山东信息职业技术学院");
		list.add("青岛酒店管理学院");
		list.add("山东畜牧兽医职业学院");
		list.add("淄博职业学院");
		list.add("山东化工职业学院");
		list.add("淄博科技职业学院");
		list.add("山东外贸职业学院");
		list.add("山东交通职业学院");
		list.add("青岛求实职业技术学院");
		list.add("山东胜利职业学院");
		list.add("青岛黄海职业学院");
		list.add("山东现代职业学院");
		list.add("山东经贸职业学院");
		list.add("山东药品食品职业学院");
		list.add("山东工业职业学院");
		list.add("青岛恒星职业技术学院");
		list.add("山东杏林科技职业学院");
		list.add("山东凯文科技职业学院");
		list.add("内蒙古大学");
		list.add("内蒙古农业大学");
		list.add("内蒙古师范大学");
		list.add("内蒙古医学院");
		list.add("内蒙古工业大学");
		list.add("内蒙古科技大学");
		list.add("内蒙古民族大学");
		list.add("内蒙古财经学院");
		list.add("呼伦贝尔学院");
		list.add("包头职业技术学院");
		list.add("赤峰学院");
		list.add("集宁师范学院");
		list.add("呼和浩特职业学院");
		list.add("内蒙古商贸职业学院");
		list.add("内蒙古警察职业学院");
		list.add("兴安职业技术学院");
		list.add("内蒙古电子信息职业技术学院");
		list.add("通辽职业学院");
		list.add("乌兰察布职业学院");
		list.add("内蒙古科尔沁艺术职业学院");
		list.add("内蒙古交通职业技术学院");
		list.add("包头钢铁职业技术学院");
		list.add("内蒙古大学艺术学院");
		list.add("内蒙古经贸外语职业学院");
		list.add("武汉大学");
		list.add("华中科技大学");
		list.add("华中师范大学");
		list.add("华中农业大学");
		list.add("武汉理工大学");
		list.add("中国地质大学");
		list.add("中南财经政法大学");
		list.add("湖北大学");
		list.add("武汉科技大学");
		list.add("湖北中医学院");
		list.add("中南民族大学");
		list.add("江汉大学");
		list.add("三峡大学");
		list.add("武汉体育学院");
		list.add("武汉科技学院");
		list.add("长江大学");
		list.add("咸宁学院");
		list.add("武汉工程大学");
		list.add("湖北工业大学");
		list.add("武汉工业学院");
		list.add("湖北师范学院");
		list.add("襄樊学院");
		list.add("鄂州职业大学");
		list.add("武汉音乐学院");
		list.add("黄冈师范学院");
		list.add("郧阳医学院");
		list.add("三峡职业技术学院");
		list.add("湖北民族学院");
		list.add("湖北美术学院");
		list.add("湖北汽车工业学院");
		list.add("湖北交通职业技术学院");
		list.add("孝感学院");
		list.add("湖北警官学院");
		list.add("湖北经济学院");
		list.add("武汉铁路职业技术学院");
		list.add("武汉生物工程学院");
		list.add("湖北第二师范学院");
		list.add("同济医学院");
		list.add("武汉航海职业技术学院");
		list.add("黄石理工学院");
		list.add("郧阳师范高等专科学校");
		list.add("湖北第二师范学院");
		list.add("黄冈职业技术学院");
		list.add("湖北广播电视大学");
		list.add("武汉职业技术学院");
		list.add("湖北中医药高等专科学校");
		list.add("湖北轻工职业技术学院");
		list.add("武汉广播电视大学");
		list.add("武汉船舶职业技术学院");
		list.add("武汉交通职业学院");
		list.add("荆州职业技术学院");
		list.add("荆楚理工学院");
		list.add("湖北艺术职业学院");
		list.add("襄樊职业技术学院");
		list.add("湖北开放学院");
		list.add("沙市大学");
		list.add("武汉商业服务学院");
		list.add("长江职业学院");
		list.add("武汉软件工程职业学院");
		list.add("咸宁职业技术学院");
		list.add("荆楚理工学院");
		list.add("武汉工程职业技术学院");
		list.add("湖北国土资源职业学院");
		list.add("十堰职业技术学院");
		list.add("仙桃职业学院");
		list.add("武汉信息传播职业技术学院");
		list.add("黄冈科技职业学院");
		list.add("湖北水利水电职业技术学院");
		list.add("武汉商贸职业学院");
		list.add("湖北财税职业学院");
		list.add("长江工程职业技术学院");
		list.add("武汉电力职业技术学院");
		list.add("武汉工业职业技术学院");
		list.add("武汉民政职业学院");
		list.add("武汉警官职业学院");
		list.add("湖北生物科技职业学院");
		list.add("江汉艺术职业学院");
		list.add("鄂东职业技术学院");
		list.add("湖北生态工程职业技术学院");
		list.add("中南大学");
		list.add("湖南大学");
		list.add("湖南师范大学");
		list.add("湘潭大学");
		list.add("湖南农业大学");
		list.add("长沙理工大学");
		list.add("南华大学");
		list.add("湖南科技大学");
		list.add("吉首大学");
		list.add("湖南理工学院");
		list.add("湖南文理学院");
		list.add("湖南工程学院");
		list.add("湖南商学院");
		list.add("衡阳师范学院");
		list.add("邵阳学院");
		list.add("湖南人文科技学院");
		list.add("怀化学院");
		list.add("湖南科技学院");
		list.add("湖南城市学院");
		list.add("湘南学院");
		list.add("长沙学院");
		list.add("长沙医学院");
		list.add("湖南涉外经济学院");
		list.add("国防科学技术大学");
		list.add("中南大学湘雅医学院");
		list.add("湖南中医药大学");
		list.add("怀化医学高等专科学校");
		list.add("中南大学铁道学院");
		list.add("湖南广播电视大学");
		list.add("湖南理工专修学院");
		list.add("长沙师范专科学校");
		list.add("中南林业科技大学");
		list.add("湖南税务高等专科学校");
		list.add("湖南工业大学");
		list.add("长沙通信职业技术学院");
		list.add("湖南公安高等专科学校");
		list.add("湖南科技职业学院");
		list.add("湖南工学院");
		list.add("长沙民政职业技术学院");
		list.add("湖南中医药高等专科学校");
		list.add("湖南铁路科技职业技术学院");
		list.add("湖南第一师范学校");
		list.add("湖南铁道职业技术学院");
		list.add("湖南师范大学医学院");
		list.add("湖南机电职业技术学院");
		list.add("湖南财经高等专科学校");
		list.add("长沙电力职业技术学院");
		list.add("湖南大众传媒学院");
		list.add("湖南同德职业学院");
		list.add("湖南理工职业技术学院");
		list.add("湖南工艺美术职业学院");
		list.add("湖南环境生物学院");
		list.add("益阳职业技术学院");
		list.add("张家界航空工业职业技术学院");
		list.add("湖南女子学院");
		list.add("湖南科技经贸职业学院");
		list.add("湘潭职业技术学院");
		list.add("湖南商务职业技术学院");
		list.add("湖南冶金职业技术学院");
		list.add("湖南水利水电职业技术学院");
		list.add("湖南艺术职业学院");
		list.add("长沙航空职业技术学院");
		list.add("保险职业学院");
		list.add("衡阳财经工业学院");
		list.add("湖南工程职业技术学院");
		list.add("潇湘职业学院");
		list.add("湖南城建职业技术学院");
		list.add("郴州职业技术学院");
		list.add("湖南司法警官职业学院");
		list.add("湖南信息科学职业学院");
		list.add("常德职业技术学院");
		list.add("湖南信息职业技术学院");
		list.add("岳阳职业技术学院");
		list.add("湘西民族职业技术学院");
		list.add("长沙商贸旅游职业技术学院");
		list.add("怀化职业技术学院");
		list.add("邵阳职业技术学院");
		list.add("湖南工业职业技术学院");
		list.add("湖南安全技术职业学院");
		list.add("长沙南方职业学院");
		list.add("湖南交通职业技术学院");
		list.add("长沙环境保护职业技术学院");
		list.add("湖南网络工程职业学院");
		list.add("湖南民族职业学院");
		list.add("长沙社会安全学院");
		list.add("湖南化工职业技术学院");
		list.add("中山大学");
		list.add("华南理工大学");
		list.add("暨南大学");
		list.add("华南师范大学");
		list.add("华南农业大学");
		list.add("汕头大学");
		list.add("广州中医药大学");
		list.add("广东外语外贸大学");
		list.add("深圳大学");
		list.add("广东工业大学");
		list.add("广州大学");
		list.add("五邑大学");
		list.add("中山大学广州北校区");
		list.add("广东商学院");
		list.add("广州医学院");
		list.add("湛江师范学院");
		list.add("佛山科学技术学院");
		list.add("仲恺农业技术学院");
		list.add("肇庆学院");
		list.add("韶关学院");
		list.add("广东医学院");
		list.add("茂名学院");
		list.add("嘉应学院");
		list.add("广州体育学院");
		list.add("广东药学院");
		list.add("广东技术师范学院");
		list.add("韩山师范学院");
		list.add("广州美术学院");
		list.add("惠州学院");
		list.add("星海音乐学院");
		list.add("广东金融学院");
		list.add("广东培正学院");
		list.add("广东警官学院");
		list.add("广东白云学院");
		list.add("南方医科大学");
		list.add("南华工商学院");
		list.add("东莞理工学院");
		list.add("私立华联大学");
		list.add("广东广播电视大学");
		list.add("广东松山职业技术学院");
		list.add("广东海洋大学");
		list.add("广州航海高等专科学校");
		list.add("广东女子职业技术学院");
		list.add("佛山职业技术学院");
		list.add("广东教育学院");
		list.add("联合国际学院");
		list.add("顺德职业技术学院");
		list.add("广东机电职业技术学院");
		list.add("深圳职业技术学院");
		list.add("清远职业技术学院");
		list.add("广东水利电力职业技术学院");
		list.add("广东纺织职业技术学院");
		list.add("广东农工商职业技术学院");
		list.add("广东轻工职业技术学院");
		list.add("广东邮电职业技术学院");
		list.add("广州华立科技职业学院");
		list.add("广州番禺职业技术学院");
		list.add("广州城市职业学院");
		list.add("广州铁路职业技术学院");
		list.add("广州工程技术职业学院");
		list.add("广州华南商贸职业学院");
		list.add("广州民航职业技术学院");
		list.add("广东工程职业技术学院");
		list.add("广东新安职业技术学院");
		list.add("广东理工职业学院");
		list.add("潮汕职业技术学院");
		list.add("广东交通职业技术学院");
		list.add("广东建设职业技术学院");
		list.add("广州现代信息工程职业院");
		list.add("河源职业技术学院");
		list.add("广东纺织职业技术学院");
		list.add("深圳信息职业技术学院");
		list.add("阳江职业技术学院");
		list.add("广东亚视演艺职业学院");
		list.add("汕尾职业技术学院");
		list.add("南海东软信息技术学院");
		list.add("罗定职业技术学院");
		list.add("广东食品药品职业学院");
		list.add("汕头职业技术学院");
		list.add("肇庆工商职业技术学院");
		list.add("广东外语艺术职业学院");
		list.add("广东行政职业学院");
		list.add("珠海艺术职业学院");
		list.add("广东文艺职业学院");
		list.add("广东司法警官职业学院");
		list.add("珠海城市职业技术学院");
		list.add("肇庆科技职业技术学院");
		list.add("江门职业技术学院");
		list.add("广东体育职业技术学院");
		list.add("广州南洋理工职业学院");
		list.add("广州科技职业技术学院");
		list.add("广州工商职业技术学院");
		list.add("惠州经济职业技术学院");
		list.add("东莞南博职业技术学院");
		list.add("中山火炬职业技术学院");
		list.add("广东科贸职业学院");
		list.add("广州体育职业技术学院");
		list.add("广东岭南职业技术学院");
		list.add("广西大学");
		list.add("广西医科大学");
		list.add("广西师范大学");
		list.add("桂林电子科技大学");
		list.add("广西中医学院");
		list.add("广西师范学院");
		list.add("桂林理工大学");
		list.add("广西民族大学");
		list.add("广西工学院");
		list.add("桂林医学院");
		list.add("右江民族医学院");
		list.add("玉林师范学院");
		list.add("广西机电职业技术学院");
		list.add("广西财经学院");
		list.add("广西艺术学院");
		list.add("河池学院");
		list.add("邕江大学");
		list.add("桂林航天工业高等专科学校");
		list.add("桂林师范高等专科学校");
		list.add("桂林旅游高等专科学校");
		list.add("广西工艺美术学校");
		list.add("柳州职业技术学院");
		list.add("南宁职业技术学院");
		list.add("广西交通职业技术学院");
		list.add("梧州学院");
		list.add("贺州学院");
		list.add("钦州学院");
		list.add("广西民族师范学院");
		list.add("柳州师范高等专科学校");
		list.add("广西体育高等专科学校");
		list.add("百色学院");
		list.add("广西警官高等专科学校");
		list.add("广西职业技术学院");
		list.add("广西生态工程职业技术学院");
		list.add("广西农业职业技术学院");
		list.add("广西国际商务职业技术学院");
		list.add("广西东方外语职业学院");
		list.add("广西演艺职业学院");
		list.add("广西建设职业技术学院");
		list.add("广西电力职业技术学院");
		list.add("广西水利电力职业技术学院");
		list.add("北海艺术设计职业学院");
		list.add("广西工商职业技术学院");
		list.add("广西经贸职业技术学院");
		list.add("广西工业职业技术学院");
		list.add("贵港职业学院");
		list.add("河池职业学院");
		list.add("广西英华国际职业学院");
		list.add("海南大学");
		list.add("中国热带农业科学院");
		list.add("海南医学院");
		list.add("海南师范大学");
		list.add("琼州学院");
		list.add("海口经济学院");
		list.add("海南政法职业学院");
		list.add("海南职业技术学院");
		list.add("海南外国语职业学院");
		list.add("海南大学三亚学院");
		list.add("四川大学");
		list.add("西南交通大学");
		list.add("电子科技大学");
		list.add("西南财经大学");
		list.add("成都理工大学");
		list.add("成都中医药大学");
		list.add("四川师范大学");
		list.add("四川农业大学");
		list.add("西南民族大学");
		list.add("四川大学华西医学中心");
		list.add("西南石油大学");
		list.add("西华师范大学");
		list.add("内江师范学院");
		list.add("西华大学");
		list.add("西南科技大学");
		list.add("成都体育学院");
		list.add("攀枝花学院");
		list.add("四川理工学院");
		list.add("成都信息工程学院");
		list.add("成都医学院");
		list.add("西昌学院");
		list.add("乐山师范学院");
		list.add("四川音乐学院");
		list.add("泸州医学院");
		list.add("绵阳师范学院");
		list.add("成都纺织高等专科学校");
		list.add("中国民航飞行学院");
		list.add("宜宾学院");
		list.add("四川广播电视大学");
		list.add("四川文理学院");
		list.add("成都电子机械高等专科学校");
		list.add("川北医学院");
		list.add("四川烹饪高等专科学校");
		list.add("四川民族学院");
		list.add("四川机电职业技术学院");
		list.add("成都大学");
		list.add("天一学院");
		list.add("四川工程职业技术学院");
		list.add("四川国际标榜职业学院");
		list.add("四川警察学院");
		list.add("成都航空职业技术学院");
		list.add("绵阳职业技术学院");
		list.add("四川建筑职业技术学院");
		list.add("成都艺术职业学院");
		list.add("四川工商职业技术学院");
		list.add("乐山职业技术学院");
		list.add("成都农业科技职业学院");
		list.add("阿坝师范高等专科学校");
		list.add("四川航天技术学院");
		list.add("四川司法警官职业学院");
		list.add("雅安职业技术学院");
		list.add("宜宾职业技术学院");
		list.add("四川交通职业技术学院");
		list.add("南充职业技术学院");
		list.add("四川警安职业学院");
		list.add("泸州职业技术学院");
		list.add("四川职业技术学院");
		list.add("内江职业技术学院");
		list.add("四川化工职业技术学院");
		list.add("四川信息职业技术学院");
		list.add("四川商务职业学院");
		list.add("成都东软信息技术职业学院");
		list.add("贵州大学");
		list.add("贵州师范大学");
		list.add("贵阳医学院");
		list.add("贵州民族学院");
		list.add("遵义医学院");
		list.add("贵阳中医学院");
		list.add("毕节学院");
		list.add("贵阳学院");
		list.add("贵州财经学院");
		list.add("黔南民族师范学院");
		list.add("贵州航天职业技术学院");
		list.add("遵义师范学院");
		list.add("兴义民族师范学院");
		list.add("贵州警官职业学院");
		list.add("黔南民族医学高等专科学校");
		list.add("贵州交通职业技术学院");
		list.add("凯里学院");
		list.add("安顺学院");
		list.add("铜仁学院");
		list.add("贵州电子信息职业技术学院");
		list.add("贵州工业职业技术学院");
		list.add("黔南民族职业技术学院");
		list.add("贵州商业高等专科学校");
		list.add("安顺职业技术学院");
		list.add("云南大学");
		list.add("昆明理工大学");
		list.add("云南师范大学");
		list.add("云南农业大学");
		list.add("云南民族大学");
		list.add("昆明医学院");
		list.add("云南中医学院");
		list.add("云南财经大学");
		list.add("西南林学院");
		list.add("红河学院");
		list.add("楚雄师范学院");
		list.add("云南艺术学院");
		list.add("云南警官学院");
		list.add("昆明学院");
		list.add("大理学院");
		list.add("玉溪师范学院");
		list.add("昭通师范高等专科学校");
		list.add("云南交通职业技术学院");
		list.add("昆明冶金高等专科学校");
		list.add("曲靖师范学院");
		list.add("思茅师范高等专科学校");
		list.add("昆明艺术职业学院");
		list.add("云南省医学高等专科学校");
		list.add("保山学院");
		list.add("云南农业职业技术学院");
		list.add("云南文化艺术职业学院");
		list.add("云南司法警官职业学院");
		list.add("西双版纳职业技术学院");
		list.add("云南爱因森软件职业学院");
		list.add("云南林业职业技术学院");
		list.add("云南国土资源职业学院");
		list.add("云南文山师范高等专科学校");
		list.add("昆明扬帆职业技术学院");
		list.add("云南热带作物职业学院");
		list.add("云南体育运动职业技术学院");
		list.add("云南科技信息职业学院");
		list.add("云南国防工业职业技术学院");
		list.add("曲靖医学高等专科学校");
		list.add("云南机电职业技术学院");
		list.add("云南经济管理职业学院");
		list.add("云南北美职业学院");
		list.add("西安交通大学");
		list.add("西北工业大学");
		list.add("西北大学");
		list.add("西安电子科技大学");
		list.add("西北农林科技大学");
		list.add("陕西师范大学");
		list.add("西安建筑科技大学");
		list.add("长安大学");
		list.add("西安理工大学");
		list.add("陕西中医学院");
		list.add("西北政法大学");
		list.add("西安科技大学");
		list.add("陕西科技大学");
		list.add("西安外国语大学");
		list.add("西安工业大学");
		list.add("西安石油大学");
		list.add("延安大学");
		list.add("西安财经学院");
		list.add("西安邮电学院");
		list.add("第四军医大学");
		list.add("西安文理学院");
		list.add("陕西理工学院");
		list.add("渭南师范学院");
		list.add("西安交通大学医学院");
		list.add("西安音乐学院");
		list.add("西安体育学院");
		list.add("西安美术学院");
		list.add("宝鸡文理学院");
		list.add("榆林学院");
		list.add("西京学院");
		list.add("西安欧亚学院");
		list.add("咸阳师范学院");
		list.add("西安外事学院");
		list.add("西安工程大学");
		list.add("西安电力高等专科学校");
		list.add("西安培华学院");
		list.add("安康学院");
		list.add("商洛学院");
		list.add("陕西服装艺术学院");
		list.add("西安翻译学院");
		list.add("西安汽车科技学院");
		list.add("西安思源学院");
		list.add("陕西交通职业技术学院");
		list.add("西安航空技术高等专科学校");
		list.add("陕西工业职业技术学院");
		list.add("陕西警官职业学院");
		list.add("西安航空职业技术学院");
		list.add("西安科技商贸学院");
		list.add("杨凌职业技术学院");
		list.add("陕西国际商贸学院");
		list.add("宝鸡职业技术学院");
		list.add("陕西国防工业职业技术学院");
		list.add("西安三资职业学院");
		list.add("陕西职业技术学院");
		list.add("陕西电子信息职业技术学院");
		list.add("陕西财经职业技术学院");
		list.add("陕西铁路工程职业技术学院");
		list.add("西安铁路职业技术学院");
		list.add("安康职业技术学院");
		list.add("延安职业技术学院");
		list.add("兰州大学");
		list.add("甘肃农业大学");
		list.add("西北师范大学");
		list.add("兰州理工大学");
		list.add("西北民族大学");
		list.add("兰州交通大学");
		list.add("甘肃中医学院");
		list.add("甘肃政法学院");
		list.add("兰州商学院");
		list.add("天水师范学院");
		list.add("河西学院");
		list.add("陇东学院");
		list.add("兰州工业高等专科学校");
		list.add("张掖医专");
		list.add("平凉医学高等专科学校");
		list.add("甘肃联合大学");
		list.add("兰州城市学院");
		list.add("兰州外语职业学院");
		list.add("甘肃林业职业技术学院");
		list.add("兰州职业技术学院");
		list.add("甘肃民族师范学院");
		list.add("兰州石化职业技术学院");
		list.add("酒泉职业技术学院");
		list.add("甘肃建筑职业技术学院");
		list.add("青海大学");
		list.add("青海师范大学");
		list.add("青海民族学院");
		list.add("青海大学医学院");
		list.add("青海交通职业技术学院");
		list.add("宁夏大学");
		list.add("宁夏医科大学");
		list.add("北方民族大学");
		list.add("宁夏理工学院");
		list.add("银川大学");
		list.add("宁夏师范学院");
		list.add("宁夏职业技术学院");
		list.add("宁夏广播电视大学");
		list.add("宁夏司法警官职业学院");
		list.add("宁夏工商职业技术学院");
		list.add("新疆大学");
		list.add("新疆医科大学");
		list.add("石河子大学");
		list.add("新疆农业大学");
		list.add("新疆师范大学");
		list.add("新疆财经大学");
		list.add("喀什师范学院");
		list.add("伊犁师范学院");
		list.add("塔里木大学");
		list.add("新疆广播电视大学");
		list.add("新疆艺术学院");
		list.add("新疆石油学院");
		list.add("乌鲁木齐职业大学");
		list.add("昌吉学院");
		list.add("新疆警官高等专科学校");
		list.add("新疆农业职业技术学院");
		list.add("新疆天山职业技术学院");
		list.add("新疆轻工职业技术学院");
		list.add("克拉玛依职业技术学院");
		list.add("昌吉职业技术学院");
		list.add("巴音郭楞职业技术学院");
		list.add("新疆交通职业技术学院");
		list.add("西藏大学");
		list.add("西藏民族学院");
		list.add("西藏藏医学院");
		list.add("清华大学（新竹）");
		list.add("台湾大学");
		list.add("国立中央大学");
		list.add("国立交通大学");
		list.add("成功大学");
		list.add("国立暨南国际大学");
		list.add("国立中山大学");
		list.add("国立台湾海洋大学");
		list.add("国立台湾科技大学");
		list.add("国立台湾师范大学");
		list.add("中华大学");
		list.add("国立政治大学");
		list.add("中正大学");
		list.add("中国文化大学");
		list.add("国立台北艺术大学");
		list.add("国立中兴大学");
		list.add("国立嘉义大学");
		list.add("元智大学");
		list.add("中原大学");
		list.add("香港大学");
		list.add("香港理工大学");
		list.add("香港科技大学");
		list.add("香港城市大学");
		list.add("香港中文大学");
		list.add("香港浸会大学");
		list.add("香港公开大学");
		list.add("香港树仁大学");
		list.add("香港岭南大学");
		list.add("香港伯克莱大学");
		list.add("香港歌德学院");
		list.add("香港国际工商管理学院");
		list.add("香港教育学院");
		list.add("香港东南理工学院");
		list.add("香港电影学院");
		list.add("澳门大学");
		list.add("澳门理工学院");
		list.add("澳门高等校际学院");
		list.add("IFT旅遊学院");
		list.add("澳门科技大学");
		list.add("澳门演艺学院");
		list.add("澳门保安部队高等学校");
		list.add("澳门鏡湖护理学院");
		list.add("澳门中西创新学院");
		list.add("亚洲（澳门）国际公开大学");
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回的业务逻辑处理
		switch (requestCode) {
		// REQUEST_CODE_MLOAN3_1 fills the apartment region (ssdz), and REQUEST_CODE_MLOAN3_2 fills
		// the home region (the first part of jtzz).
		case REQUEST_CODE_MLOAN3_1:
			// Only RESULT_OK is handled, so backing out of the picker keeps the earlier region in
			// both the text view and its field.
			if (resultCode == RESULT_OK) {
				// Both pickers return their text under the same "gaddress" key; the request code
				// alone decides which field receives it.
				String address = data.getStringExtra("gaddress");
				tv_gydz.setText(address);
				// address1 is uploaded as "ssdz" and cached under the same key.
				address1 = address;
			}
			break;
		case REQUEST_CODE_MLOAN3_2:
			if (resultCode == RESULT_OK) {
				String address = data.getStringExtra("gaddress");
				tv_mloan3_jtzz.setText(address);
				// addressjt1 is the region part of the home address; dopost joins it with the
				// detail text to build "jtzz".
				addressjt1 = address;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取用户的历史贷款信息
	 */
	public void getDataHistory() {
		myDialog = new MyDialog(this, "加载中", false);
		// This dialog stays until the history callback dismisses it in either onSuccess or
		// onFailure.
		myDialog.show();
		
		// 发送到服务器解析
		KJHttp kjh = new KJHttp();
		// A KJFileParams body with KJHttp.post is used here, while canBorrowPost sends a
		// KJStringParams body with urlPost; the two calls are not interchangeable without checking
		// what each endpoint expects.
		KJFileParams params = new KJFileParams();

		Gson gson = new Gson();
		History_loan hisloan = new History_loan();
		// Only the first page of history is asked for; any entry on it is enough to lock the name.
		hisloan.setPagenumber(1);

		// 获取到用户的zhid
		SharedPreferences sharedPreferences = getSharedPreferences("LOGGING",
				MODE_PRIVATE);
		// Read again here with 0 as the default, unlike hyzhid in onCreate, which falls back to
		// -1.
		int zhid = sharedPreferences.getInt("ZHID", 0);

		hisloan.setZhid(zhid);
		// The bean becomes one JSON string sent as the single "keyword" parameter, the same shape
		// canBorrowPost uses.
		String json = gson.toJson(hisloan);

		System.out.println(json);
		
		params.put("keyword", json);
		kjh.post(PublicStatic.QUERYLSJD, params, new StringCallBack() {

			@Override
			public void onSuccess(String t) {
				System.out.println(t);
				// 取消返回动画
				myDialog.dismiss();
				// The reply must be a JSON array of JKState. A non-empty list means earlier loans
				// exist, so the name stays fixed; an empty list unlocks it for editing.
				historyList = gson.fromJson(t, new TypeToken<List<JKState>>() {
				}.getType());
				if (historyList.size() != 0) {
					lock();
				} else {
					unlock();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the name keeps the lock applied in initView, so a user without
				// network cannot edit it.
				super.onFailure(t, errorNo, strMsg);
				// 取消返回动画
				myDialog.dismiss();

				System.out.println(strMsg);
				Toast.makeText(Mloan3Activity.this, "网络连接失败，请稍后再试",
						Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishing here sets no result, so the caller receives RESULT_CANCELED and no form
			// data.
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 上锁
	 */
	public void lock() {
		// The filter turns any insertion into xm and undoes any deletion by returning the removed
		// text. For example, typing "a" into a field showing 张三 while xm is 张三 replaces the "a"
		// with 张三, and pressing delete keeps 张三 intact.
		et_xm.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				return source.length() < 1 ? dest.subSequence(dstart, dend)
						: xm;
			}
		} });
		// Removing focusability also stops the field from taking focus, so MyFocusChanged does not
		// fire for the name while it is locked.
		et_xm.setFocusable(false);
		et_xm.setFocusableInTouchMode(false);
	}
	
	/**
	 * 解锁
	 */
	private void unlock() {
		// A filter that returns null accepts every edit as typed; it replaces the lock filter,
		// because setFilters swaps out the whole array.
		et_xm.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				return null;
			}
		} });
		// Restoring both focus flags lets the user tap into the name again; focus listeners then
		// resume for it.
		et_xm.setFocusable(true);
		et_xm.setFocusableInTouchMode(true);
	}
	
	/**
	 * Blocking HTTP call, run on the worker thread started in canBorrowPost; it reads the string
	 * fields that checkinfo set on the main thread before that thread started.
	 */
	private void dopost() {

		Map<String, Object> params = new HashMap<String, Object>();
		// Numbers are sent as text; with no stored login this is "-1".
		params.put("id", id + "");
		params.put("hyzhid", hyzhid + "");
		params.put("hyxm", xm);
		params.put("sex", sex);
		params.put("csrq", csrq);
		params.put("sfzh", sfzh);
		params.put("szdx", szdx);
		params.put("xl", xueli);
		params.put("szzy", szzy);
		params.put("szbj", szbj);
		params.put("hyxh", hyxh);
		params.put("xxwzh", xxwzh);
		params.put("xxwps", xxwps);
		params.put("address", address2);
		params.put("ssdz", address1);
		// The home address is the picked region followed directly by the detail text, with no
		// separator, so region "XX省XX市" and detail "YY路1号" are sent as "XX省XX市YY路1号".
		params.put("jtzz", addressjt1 + addressjt2);
		// Server names differ from the field names: gylh is sent as "sslh" and ssfjh as "fjh".
		params.put("sslh", gylh);
		params.put("fjh", ssfjh);
		// 创建httpClient
		DefaultHttpClient client = new DefaultHttpClient();

		// 创建httppost
		HttpPost httpPost = new HttpPost(
				PublicStatic.HYWSGRXX);

		// 创建参数队列
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

		if (params != null) {
			// HashMap iteration order is unspecified, so form fields are sent in no fixed order;
			// the url-encoded form identifies each value by its key.
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				nameValuePairs.add(new BasicNameValuePair(key, String
						.valueOf(params.get(key))));
			}
		}

		UrlEncodedFormEntity p_entity;

		try {
			// UTF-8 encoding keeps the Chinese text in the form intact.
			p_entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
			// 设置请求参数
			httpPost.setEntity(p_entity);

			// 执行post请求
			HttpResponse response = client.execute(httpPost);

			// 获得响应实体
			InputStream content = response.getEntity().getContent();

			// The whole body is read into one string before the message is sent, so the handler
			// never touches the stream.
			String returnConnection = convertStreamToString(content);
			System.out.println("---------" + returnConnection);
			
			// dopost runs on a worker thread, so the reply reaches the UI only through handler, as
			// what = 0 with the raw response string, or what = 1 when the request fails.
			Message msg = Message.obtain();
			// A what of 0 tells handleMessage to parse obj as JSON.
			msg.what = 0;
			msg.obj = returnConnection;
			handler.sendMessage(msg);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Both caught exception types end as a what of 1, which handleMessage shows as a
			// network failure.
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Reads the stream line by line with the platform default charset and joins the lines without
	 * separators, so a body of "{" and "}" on two lines becomes "{}", which JSON parsing still
	 * accepts.
	 */
	private String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine drops the line breaks, which is why the lines are appended directly.
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed in finally even after a read error; the text read up to
				// that point is still returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 根据身份证号设置性别与生日
	 */
	public void setSex(String IDnum) {
		// Works only on 15 or 18 character IDs; null, empty or other lengths leave sex, the radio
		// buttons, csrq and the date view unchanged.
		int x;
		if (IDnum != null && !IDnum.equals("")) {
			if (IDnum.length() == 15) {
				// 截取性别位的值并判断
				String lastNum = IDnum.substring(IDnum.length() - 1, IDnum.length());
				// The chosen character must be a digit; Integer.parseInt throws
				// NumberFormatException otherwise.
				x = Integer.parseInt(lastNum);
				if (x % 2 == 0) {
					rb_man.setChecked(false);
					rb_feman.setChecked(true);
					sex = "女";
				} else {
					rb_man.setChecked(true);
					rb_feman.setChecked(false);
					sex = "男";
				}

				// 出生日期的设置
				String year = IDnum.substring(6, 8);
				String month = IDnum.substring(8, 10);
				String day = IDnum.substring(10, 12);
				if (Integer.parseInt(year) < 30) {
					year = "20" + year;
				} else {
					year = "19" + year;
				}
				// csrq keeps the 年月日 form that is uploaded and cached, while the view shows a
				// dashed form; "850215" gives 1985年02月15日 and 1985-02-15.
				csrq = year + "年" + month + "月" + day + "日";
				tv_csrq.setText(year + "-" + month + "-" + day);
			}else if(IDnum.length() == 18){
				// 截取性别位的值并判断
				String lastNum = IDnum.substring(IDnum.length() - 2, IDnum.length() - 1);
				x = Integer.parseInt(lastNum);
				if (x % 2 == 0) {
					rb_man.setChecked(false);
					rb_feman.setChecked(true);
					sex = "女";
				} else {
					rb_man.setChecked(true);
					rb_feman.setChecked(false);
					sex = "男";
				}

				// 出生日期的设置
				String year = IDnum.substring(6, 10);
				String month = IDnum.substring(10, 12);
				String day = IDnum.substring(12, 14);
				csrq = year + "年" + month + "月" + day + "日";
				tv_csrq.setText(year + "-" + month + "-" + day);
			}
		}
	}
	
	/**
	 * Clears the string field behind a text field on focus changes and warns when the widget is
	 * empty. The name and both detail-address fields are cleared only on focus loss; the others
	 * are cleared on gain and loss alike. Either way checkinfo reloads them from the widgets.
	 */
	private class MyFocusChanged implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.et_mloan3_xm:
				if (!hasFocus) {
					// The name field is cleared here but only refilled in checkinfo after
					// CheckUtil.checkName accepts the text.
					xm = "";
					if (et_xm.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写姓名信息", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.et_mloan3_jtzzdetail:
				if (!hasFocus) {
					addressjt2 = "";
					if (et_mloan3_jtzzdetail.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写家庭的详细地址",Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.et_mloan3_szdx:
				// Cleared before the hasFocus test, so entering the school field also empties szdx
				// until submit.
				szdx = "";
				if (!hasFocus) {
					if (et_szdx.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写所在大学", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_szzy:
				szzy = "";
				if (!hasFocus) {
					if (et_szzy.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写所在专业",Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_szbj:
				szbj = "";
				if (!hasFocus) {
					if (et_szbj.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写所在班级", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_hyxh:
				hyxh = "";
				if (!hasFocus) {
					if (et_hyxh.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写学号", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_gydzdetail:
				if (!hasFocus) {
					address2 = "";
					if (et_gydzdetail.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写公寓的详细地址",Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_gylh:
				gylh = "";
				if (!hasFocus) {
					if (et_gylh.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写所在公寓楼号", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_ssfjh:
				ssfjh = "";
				if (!hasFocus) {
					if (et_ssfjh.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写所在宿舍房间号", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_xxwzh:
				xxwzh = "";
				if (!hasFocus) {
					if (et_xxwzh.getText().toString().equals("")) {
						// Empty-field warnings are shown on focus loss and do not block anything;
						// blocking happens in checkinfo.
						Toast.makeText(Mloan3Activity.this, "请填写学信网账号", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			case R.id.et_mloan3_xxwps:
				xxwps = "";
				if (!hasFocus) {
					if (et_xxwps.getText().toString().equals("")) {
						Toast.makeText(Mloan3Activity.this, "请填写学信网账号密码", Toast.LENGTH_SHORT).show();
					}
				} 
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Routes clicks by view id: the two address views open the region picker with their own
	 * request code, and the confirm button starts validation.
	 */
	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_mloan3_jtzz:
				intent.setClass(Mloan3Activity.this, ChoiseCityActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN3_2);
				break;
			case R.id.tv_mloan3_gydz:
				intent.setClass(Mloan3Activity.this, ChoiseCityActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN3_1);
				break;
			case R.id.bn_mloan3_ok:
				checkinfo();
				break;
			}
		}

		/**
		 * First checks that name, school, xxwzh and xxwps widgets are non-empty. It then clears
		 * focus, which fires MyFocusChanged on the focused field and wipes its string, and only
		 * afterwards copies every widget into the fields; reading the widgets before the
		 * clearFocus calls would let that listener erase a value just read.
		 */
		private void checkinfo() {
			// 检查是否所有信息都已经填写完毕
			if (et_xm.getText().toString().equals("")
					|| et_szdx.getText().toString().equals("")
					|| et_xxwzh.getText().toString().equals("")
					|| et_xxwps.getText().toString().equals("")) {
				Toast.makeText(Mloan3Activity.this, "请检查所填信息是否完整",Toast.LENGTH_SHORT).show();
			} else {
				// 清空所有的焦点
				et_xm.clearFocus();
				et_szdx.clearFocus();
				et_szzy.clearFocus();
				et_szbj.clearFocus();
				et_hyxh.clearFocus();
				et_gydzdetail.clearFocus();
				et_mloan3_jtzzdetail.clearFocus();
				et_xxwzh.clearFocus();
				et_ssfjh.clearFocus();
				et_gylh.clearFocus();
				et_xxwps.clearFocus();
				
				// 检查姓名，其他都为非null的String
				if(CheckUtil.checkName(et_xm.getText().toString())){
					xm = et_xm.getText().toString();
				}else {
					xm = "";
					Toast.makeText(Mloan3Activity.this, "您当前输入的姓名格式错误，请重新填写", Toast.LENGTH_SHORT).show();
				}
				address2 = et_gydzdetail.getText().toString();
				addressjt2 = et_mloan3_jtzzdetail.getText().toString();
				gylh = et_gylh.getText().toString();
				ssfjh = et_ssfjh.getText().toString();
				szdx = et_szdx.getText().toString();
				// The spinner position indexes list1 directly; position 2 gives "研究生".
				xueli = list1.get(sp_xueli.getSelectedItemPosition());
				szzy = et_szzy.getText().toString();
				szbj = et_szbj.getText().toString();
				hyxh = et_hyxh.getText().toString();
				xxwzh = et_xxwzh.getText().toString();
				xxwps = et_xxwps.getText().toString();

				// Also checks values that no widget supplies: sex, csrq and sfzh come from the
				// cache or setSex, so an ID number of a length other than 15 or 18 with no cached
				// date leaves csrq empty and blocks the submit here.
				if (xm.equals("") || sex.equals("") || csrq.equals("")
						|| sfzh.equals("") || szdx.equals("")
						|| xueli.equals("")
						|| xxwzh.equals("") || xxwps.equals("")) {
					Toast.makeText(Mloan3Activity.this, "请检查所填信息是否完整",Toast.LENGTH_SHORT).show();
				} else {
					// Validation passed, so the form is sent only after the server confirms that
					// another loan is allowed.
					canBorrowPost();
				}
			}
		}

		/**
		 * 申请借款之前先向服务器验证当前用户是否可以再次借款
		 */
		public void canBorrowPost(){
			// This dialog is dismissed in both callbacks below; on success a new upload dialog
			// takes its place in myDialog.
			myDialog = new MyDialog(Mloan3Activity.this, "加载中", false);
			myDialog.show();
			
			KJHttp kjHttp = new KJHttp();
			KJStringParams params = new KJStringParams();

			// 创建bean对象
			CanBorrowBean canBorrowBean = new CanBorrowBean();

			// 获取用户SharedPreferences
			SharedPreferences sharedPreferences = getSharedPreferences("LOGGING",
					MODE_PRIVATE);
			// Read with 0 as the default, as in getDataHistory.
			int zhid = sharedPreferences.getInt("ZHID", 0);

			canBorrowBean.setZhid(zhid);

			// 转化为json数据并post到服务器
			Gson gson = new Gson();
			String json = gson.toJson(canBorrowBean);
			params.put("keyword", json);
			kjHttp.urlPost(
					PublicStatic.CANBORROW,
					params, new StringCallBack() {

						@Override
						public void onSuccess(String t) {
							System.out.println("--------------" + t);
							myDialog.dismiss();

							// The reply is expected as a JSON array of JdXXResponse, of which only
							// the first element is read.
							List<JdXXResponse> list = gson.fromJson(t,
									new TypeToken<List<JdXXResponse>>() {
									}.getType());
							// An empty reply holds no unpaid loan, so it reads as flag 0.
							jdXXResponse = list == null || list.size() == 0 ? new JdXXResponse() : list.get(0);

							// A flag of 1 from this endpoint means an unpaid bill exists, so no
							// upload starts and the user sees the reason.
							if(jdXXResponse.getFlag() == 1){
								Toast.makeText(Mloan3Activity.this,
										"您当前有未还清账单，还不能再次申请借款！", Toast.LENGTH_SHORT).show();
							}else{
								// 开启线程上传信息；弹窗在主线程里显示
								myDialog = new MyDialog(Mloan3Activity.this, "正在上传，请稍后", false);
								myDialog.show();
								// dopost makes a blocking HTTP call, so it runs off the main
								// thread and reports only through handler messages.
								new Thread() {
									@Override
									public void run() {
										dopost();
									}
								}.start();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							System.out.println("============="+strMsg);
							
							// A failed loan check dismisses the dialog and shows a toast, and no
							// upload is attempted; the entered values stay in the widgets.
							myDialog.dismiss();

							Toast.makeText(Mloan3Activity.this, "网络连接失败，请稍后再试",
									Toast.LENGTH_LONG).show();
						}
					});
		}
	}
}
