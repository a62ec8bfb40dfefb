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
		private RadioButton rb_feman, rb_man;
		// 认证
		private Button bn_ok;
		private final int REQUEST_CODE_MLOAN3_1 = 203, REQUEST_CODE_MLOAN3_2 = 204;
		// ----------请求参数----------
		String xm = "", sex = "男", csrq = "", sfzh = "", szdx = "", xueli = "", szzy = "", gylh = "", ssfjh = "",
				addressjt1 = "", addressjt2 = "", address1 = "", address2 = "", xxwzh = "", xxwps = "", szbj = "",
				hyxh = "";
		JdXXResponse jdXXResponse;
		int hyzhid;
		int id;
		/** 所在大学列表 */
		List<String> list = new ArrayList<String>();
		List<String> list1 = new ArrayList<String>();
		MyDialog myDialog;
		public List<JKState> historyList = new ArrayList<JKState>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mloan3);
			// 从登录信息获取账号id
			hyzhid = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("ZHID", -1);
			id = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("HYXXID", -1);
			// 获取此页面缓存的数据
			xm = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm", "");
			sfzh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sfzh", "");
			szdx = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("szdx", "");
			xueli = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xueli", "");
			szzy = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("szzy", "");
			szbj = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("szbj", "");
			hyxh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("hyxh", "");
			// Key "address" holds address2, the detailed contact address; address1 comes from
			// "ssdz" further down.
			address2 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("address", "");
			addressjt2 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("addressjt2", "");
			gylh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("gylh", "");
			ssfjh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("fjh", "");
			xxwzh = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xxwzh", "");
			xxwps = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xxwps", "");
			csrq = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("csrq", "");
			address1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("ssdz", "");
			addressjt1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("jtzz", "");
			// 设置toolbar属性
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle("个人信息");
			toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
			toolbar.setBackgroundResource(R.color.toolbarcolor);
			// 支持ActionBar(3.0以上)
			setSupportActionBar(toolbar);
			// Non-null because the toolbar was installed as the action bar just above.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			initView();
		}

		private void initView() {
			// 姓名
			et_xm = (EditText) findViewById(R.id.et_mloan3_xm);
			// 姓名可编辑性
			lock();
			getDataHistory();
			// 出生日期
			tv_csrq = (TextView) findViewById(R.id.tv_mloan3_csrq);
			// 身份证号
			tv_sfzh = (TextView) findViewById(R.id.et_mloan3_sfzh);
			// 所在大学
			et_szdx = (AutoCompleteTextView) findViewById(R.id.et_mloan3_szdx);
			data_szdx();
			// ArrayAdapter keeps a reference to list itself. Entries added to it later appear only
			// after the adapter is notified.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item, list);
			et_szdx.setAdapter(arrayAdapter);
			// 学历
			sp_xueli = (Spinner) findViewById(R.id.sp_mloan3_xueli);
			// Insertion order fixes spinner positions, which the prefill loop matches by text.
			list1.add("专科");
			list1.add("本科");
			list1.add("研究生");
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
			rb_feman = (RadioButton) findViewById(R.id.rb_mloan3_feman);
			rb_man = (RadioButton) findViewById(R.id.rb_mloan3_man);
			// 认证
			bn_ok = (Button) findViewById(R.id.bn_mloan3_ok);
			// 给用户展示
			tv_sfzh.setText(sfzh);
			setSex(sfzh);
			// 设置监听器
			MyOnClick myOnClick = new MyOnClick();
			bn_ok.setOnClickListener(myOnClick);
			tv_gydz.setOnClickListener(myOnClick);
			tv_mloan3_jtzz.setOnClickListener(myOnClick);
			rg.setOnCheckedChangeListener(new MyRgclick());
			// 设置EditText焦点监听器
			MyFocusChanged myFocusChanged = new MyFocusChanged();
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
				// Prefill runs only when the cached name is neither empty nor the literal text
				// "null". Otherwise every field keeps its layout default, even if other keys are
				// cached.
				et_xm.setText(xm);
				et_szdx.setText(szdx);
				// Selects the entry equal to the cached education. If none matches, for example an
				// empty value, the spinner keeps its default position.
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
				tv_csrq.setText(csrq);
				tv_gydz.setText(address1);
				tv_mloan3_jtzz.setText(addressjt1);
			}
		}

		/**
		 * 定义一个RadioGroup1的选中事件
		 */
		private class MyRgclick implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton rb = (RadioButton) Mloan3Activity.this.findViewById(checkedId);
			// The stored and returned sex is the button's visible label. It starts as "男" until
			// the user changes the selection.
			sex = rb.getText().toString();
		}
	}

		/** 处理上传结果的Handler */
		Handler handler = new Handler() {
			// The Handler is created with the Activity on the main thread, so toasts and finish()
			// can be called directly here.
			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed before any branch, so it closes on every message. It
				// must already exist when a message is sent.
				myDialog.dismiss();
				switch (msg.what) {
					// what 0 carries the response body in obj, and what 1 means the request
					// failed. Any other value only closes the dialog.
					case 0 :
						try {
							Gson gson = new Gson();
							// This local shadows the field of the same name, which is left
							// unchanged.
							JdXXResponse jdXXResponse = gson.fromJson(msg.obj.toString(), JdXXResponse.class);
							// 校验
							if (jdXXResponse.getFlag() == 1) {
								Intent intent = new Intent();
								// The cache is written only when flag is 1, under the same keys
								// onCreate reads back. Several keys differ from the field names
								// ("address", "ssdz", "jtzz", "fjh"), so a rename must change both
								// places.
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
								// commit() writes synchronously, so the screen reading the cache
								// after finish() sees the new values.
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
									setResult(RESULT_OK, intent);
									Mloan3Activity.this.finish();
								} 
								else {
									Toast.makeText(Mloan3Activity.this, jdXXResponse.getMassages(), Toast.LENGTH_SHORT).show();
									// setClass starts nothing here; this intent is only the result
									// handed back to the caller.
									intent.setClass(Mloan3Activity.this, Mloan1Activity.class);
									intent.putExtra("mloan3coflag", true);
									setResult(RESULT_OK, intent);
									Mloan3Activity.this.finish();
								}
							} else {
								Toast.makeText(Mloan3Activity.this, jdXXResponse.getMassages(), Toast.LENGTH_SHORT).show();
							}
						} catch (JsonSyntaxException e) {
							Toast.makeText(Mloan3Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						break;
					case 1 :
						Toast.makeText(Mloan3Activity.this, "上传失败,请检查网络", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};
	
}
