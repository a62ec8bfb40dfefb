/*
 * Collects four emergency contacts before a loan application and uploads them. onCreate loads
 * saved contacts from the "grxx" preferences and the account ids from "LOGGING", then initView
 * fills the form and attaches listeners. Pick buttons launch CotractInfoActivity and
 * onActivityResult copies the returned number into the matching phone field. The OK button runs
 * checkInfo, then canBorrowPost, then toHttp, each step only after the previous one succeeds. The
 * xm/sjhm/gx fields are shared by all listeners, so each step sees whatever values earlier steps
 * left there.
 */
package com.garrono.djb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.Grxx_lxr;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.util.CheckUtil;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class Mloan2Activity extends ActionBarActivity {
	private Toolbar toolbar;
	private RadioGroup rg;
	private RadioButton rb_father, rb_mother;
	private EditText et_xm1, et_sjhm1, et_xm2, et_sjhm2, et_xm3, et_sjhm3,
			et_xm4, et_sjhm4;
	private Button bn_fmhm1, bn_dyhm2, bn_txhm3, bn_txhm4, bn_ok;
	/**
	 * Each request code ties a pick result back to one contact slot; onActivityResult switches on
	 * these same values.
	 */
	private final int REQUEST_CODE_MLOAN2_1 = 101, REQUEST_CODE_MLOAN2_2 = 102,
			REQUEST_CODE_MLOAN2_3 = 103, REQUEST_CODE_MLOAN2_4 = 104;
	/**
	 * The gx values are relationship labels. Only gx1 changes, through the radio group; gx2 to gx4
	 * stay fixed but are still stored and returned.
	 */
	String gx1 = "父亲", xm1 = "", sjhm1 = "";
	String gx2 = "导员", xm2 = "", sjhm2 = "";
	String gx3 = "同学1", xm3 = "", sjhm3 = "";
	String gx4 = "同学2", xm4 = "", sjhm4 = "";
	int hyzhid, id;			// hyzhid为账户id，id为hyxxid
	KJHttp http;
	Gson gson;
	JdXXResponse jdXXResponse; // 借贷申请后返回对象
	MyDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mloan2);
		// -1 is what gets uploaded if no login was saved; canBorrowPost reads the same ZHID key
		// but with 0 as its default.
		hyzhid = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("ZHID", -1);
		id = getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("HYXXID", -1);
		// Saved contacts let the form reopen prefilled; initView decides which of them are shown.
		xm1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm1", "");
		xm2 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm2", "");
		xm3 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm3", "");
		xm4 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("xm4", "");
		sjhm1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sjhm1", "");
		sjhm2 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sjhm2", "");
		sjhm3 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sjhm3", "");
		sjhm4 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString("sjhm4", "");

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("联系人信息");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initView();
	}

	private void initView() {

		rg = (RadioGroup) findViewById(R.id.rg_mloan2_gx);
		rb_father = (RadioButton) findViewById(R.id.rb_mloan2_father);
		rb_mother = (RadioButton) findViewById(R.id.rb_mloan2_mother);
		et_xm1 = (EditText) findViewById(R.id.et_mloan2_xm1);
		et_sjhm1 = (EditText) findViewById(R.id.et_mloan2_sjhm1);
		et_xm2 = (EditText) findViewById(R.id.et_mloan2_xm2);
		et_sjhm2 = (EditText) findViewById(R.id.et_mloan2_sjhm2);
		et_xm3 = (EditText) findViewById(R.id.et_mloan2_xm3);
		et_sjhm3 = (EditText) findViewById(R.id.et_mloan2_sjhm3);
		et_xm4 = (EditText) findViewById(R.id.et_mloan2_xm4);
		et_sjhm4 = (EditText) findViewById(R.id.et_mloan2_sjhm4);
		bn_fmhm1 = (Button) findViewById(R.id.bn_mloan2_fmhm1);
		bn_dyhm2 = (Button) findViewById(R.id.bn_mloan2_dyhm2);
		bn_txhm3 = (Button) findViewById(R.id.bn_mloan2_txhm3);
		bn_txhm4 = (Button) findViewById(R.id.bn_mloan2_txhm4);
		bn_ok = (Button) findViewById(R.id.bn_mloan2_ok);

		// One listener is shared by all eight fields and tells them apart by view id.
		MyFocusChanged myFocusChanged = new MyFocusChanged();
		et_xm1.setOnFocusChangeListener(myFocusChanged);
		et_sjhm1.setOnFocusChangeListener(myFocusChanged);
		et_xm2.setOnFocusChangeListener(myFocusChanged);
		et_sjhm2.setOnFocusChangeListener(myFocusChanged);
		et_xm3.setOnFocusChangeListener(myFocusChanged);
		et_sjhm3.setOnFocusChangeListener(myFocusChanged);
		et_xm4.setOnFocusChangeListener(myFocusChanged);
		et_sjhm4.setOnFocusChangeListener(myFocusChanged);
		MyOnClick myOnClick = new MyOnClick();
		bn_ok.setOnClickListener(myOnClick);
		bn_fmhm1.setOnClickListener(myOnClick);
		bn_dyhm2.setOnClickListener(myOnClick);
		bn_txhm3.setOnClickListener(myOnClick);
		bn_txhm4.setOnClickListener(myOnClick);
		// The listener is attached before the setChecked calls below, so those calls also fire it;
		// the code then sets gx1 explicitly afterwards anyway.
		rg.setOnCheckedChangeListener(new MyRgClick());
		gx1 = getSharedPreferences("grxx", Context.MODE_PRIVATE).getString(
				"gx1", "");
		// A stored literal "null" counts as unset, and father is the default relation.
		if (gx1.equals("") || gx1.equals("null")) {
			rb_father.setChecked(true);
			rb_mother.setChecked(false);
			gx1 = "父亲";
		} else {
			if (gx1.equals("父亲")) {
				rb_father.setChecked(true);
				rb_mother.setChecked(false);
				gx1 = "父亲";
			} else {
				rb_mother.setChecked(true);
				rb_father.setChecked(false);
				gx1 = "母亲";
			}
		}
		// A slot is prefilled only when its name is set, and its phone number is shown along with
		// it.
		if (xm1.equals("") || xm1.equals("null")) {
		} else {
			et_xm1.setText(xm1);
			et_sjhm1.setText(sjhm1);
		}
		if (xm2.equals("") || xm2.equals("null")) {
		} else {
			et_xm2.setText(xm2);
			et_sjhm2.setText(sjhm2);
		}
		if (xm3.equals("") || xm3.equals("null")) {
		} else {
			et_xm3.setText(xm3);
			et_sjhm3.setText(sjhm3);
		}
		if (xm4.equals("") || xm4.equals("null")) {
		} else {
			et_xm4.setText(xm4);
			et_sjhm4.setText(sjhm4);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// 当获取页面返回信息时触发
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String num;
		// Only RESULT_OK updates a slot, so backing out of the picker leaves the field unchanged.
		// Both the visible field and the sjhm field are set.
		switch (requestCode) {
		case REQUEST_CODE_MLOAN2_1:
			if (resultCode == RESULT_OK) {
				num = data.getStringExtra("num");
				et_sjhm1.setText(num);
				sjhm1 = num;
			}
			break;
		case REQUEST_CODE_MLOAN2_2:
			if (resultCode == RESULT_OK) {
				num = data.getStringExtra("num");
				et_sjhm2.setText(num);
				sjhm2 = num;
			}
			break;
		case REQUEST_CODE_MLOAN2_3:
			if (resultCode == RESULT_OK) {
				num = data.getStringExtra("num");
				et_sjhm3.setText(num);
				sjhm3 = num;
			}
			break;
		case REQUEST_CODE_MLOAN2_4:
			if (resultCode == RESULT_OK) {
				num = data.getStringExtra("num");
				et_sjhm4.setText(num);
				sjhm4 = num;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 点击事件
	 */
	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The same intent is reused for all four pick buttons; only the request code tells the
			// results apart.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.bn_mloan2_fmhm1:
				intent.setClass(Mloan2Activity.this, CotractInfoActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN2_1);
				break;
			case R.id.bn_mloan2_dyhm2:
				intent.setClass(Mloan2Activity.this, CotractInfoActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN2_2);
				break;
			case R.id.bn_mloan2_txhm3:
				intent.setClass(Mloan2Activity.this, CotractInfoActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN2_3);
				break;
			case R.id.bn_mloan2_txhm4:
				intent.setClass(Mloan2Activity.this, CotractInfoActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN2_4);
				break;
			case R.id.bn_mloan2_ok:
				// Clearing focus fires MyFocusChanged on the field that was focused, which blanks
				// its cached value before checkInfo reads the fields again.
				et_sjhm1.clearFocus();
				et_sjhm2.clearFocus();
				et_sjhm3.clearFocus();
				et_sjhm4.clearFocus();
				et_xm1.clearFocus();
				et_xm2.clearFocus();
				et_xm3.clearFocus();
				et_xm4.clearFocus();
				checkInfo();
				break;
			default:
				break;
			}
		}

		/**
		 * Re-reads every field into the shared values, then checks that only contact one is
		 * complete. Contacts two to four may be empty.
		 */
		private void checkInfo() {
			sjhm4 = et_sjhm4.getText().toString();
			// If the name fails CheckUtil.checkName, xm1 is not updated and keeps its earlier
			// value: the stored name, or "" once the field has had focus. An empty xm1 then stops
			// submission at the check below.
			if (CheckUtil.checkName(et_xm1.getText().toString()))
				xm1 = et_xm1.getText().toString();
			else
				Toast.makeText(Mloan2Activity.this, "当前所填姓名字格式错误，请重新填写",
						Toast.LENGTH_SHORT).show();

			sjhm1 = et_sjhm1.getText().toString();
			sjhm2 = et_sjhm2.getText().toString();
			sjhm3 = et_sjhm3.getText().toString();
			xm2 = et_xm2.getText().toString();
			xm3 = et_xm3.getText().toString();
			xm4 = et_xm4.getText().toString();

			// Only slot one and gx1 are required, and a literal "null" counts as missing.
			if ("".equals(sjhm1) || "".equals(xm1) || "".equals(gx1)
					|| "null".equals(gx1) || "null".equals(xm1)
					|| "null".equals(sjhm1)) {
				Toast.makeText(Mloan2Activity.this, "请将相关信息填写完整",
						Toast.LENGTH_SHORT).show();
			} else {
				canBorrowPost(); // 1.先调用判断是否可以借款
									// 若可以借款则调用2方法，不可以借款将返回提示信息 2.再上传信息
			}
		}

		/**
		 * First request: asks the server whether this account may borrow again, sending a
		 * CanBorrowBean holding only zhid as JSON under "keyword".
		 */
		public void canBorrowPost() {
			dialog = new MyDialog(Mloan2Activity.this, "加载中", false);
			dialog.show();
			KJHttp kjHttp = new KJHttp();
			KJStringParams params = new KJStringParams();

			CanBorrowBean canBorrowBean = new CanBorrowBean();
			canBorrowBean
					.setZhid(getSharedPreferences("LOGGING", Context.MODE_PRIVATE)
							.getInt("ZHID", 0));
			final Gson gson = new Gson();

			// The Gson instance is final because the anonymous callback below uses it.
			params.put("keyword", gson.toJson(canBorrowBean));
			kjHttp.urlPost(PublicStatic.CANBORROW, params,
					new StringCallBack() {
						@Override
						public void onSuccess(String str) {
							System.out.println("--------------" + str);
							dialog.dismiss();
							// The reply is parsed as a JSON array even though only its first
							// element is used.
							List<JdXXResponse> jdXXResponseList = gson.fromJson(
									str,
									new TypeToken<List<JdXXResponse>>() {
									}.getType());

							// A null or empty list falls back to a new JdXXResponse, so getFlag is
							// never called on null.
							jdXXResponse = jdXXResponseList == null || jdXXResponseList.size() == 0 ? new JdXXResponse() : jdXXResponseList.get(0);
							// Here flag 1 blocks the loan (an unpaid bill). Any other flag moves
							// on to the upload, so the second request starts only from this
							// success path.
							if (jdXXResponse.getFlag() == 1) {
								Toast.makeText(
										Mloan2Activity.this,
										"您当前有未还清账单，还不能再次申请借款！",
										Toast.LENGTH_SHORT).show();
							} else {
								toHttp();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// On network failure the dialog is dismissed and nothing is uploaded.
							super.onFailure(t, errorNo, strMsg);
							System.out.println("=============" + strMsg);
							dialog.dismiss();
							Toast.makeText(Mloan2Activity.this, "网络连接失败，请稍后再试",
									Toast.LENGTH_LONG).show();
						}

					});
		}

		/**
		 * Second request: sends all four contacts as a Grxx_lxr JSON under "grxx_lxr" to WSLXRXX.
		 * It uses the values checkInfo left in the shared fields.
		 */
		private void toHttp() {
			dialog = new MyDialog(Mloan2Activity.this, "正在上传，请稍后", false);
			dialog.show();
			Grxx_lxr grxx_lxr = new Grxx_lxr();
			// id comes from HYXXID and is -1 when no login was stored.
			grxx_lxr.setId(id);
			grxx_lxr.setLxrgx(gx1);
			grxx_lxr.setLxrxm(xm1);
			grxx_lxr.setLxrdh(sjhm1);
			grxx_lxr.setJjlxr_dy(xm2);
			grxx_lxr.setJjlxr_dysjh(sjhm2);
			grxx_lxr.setJjlxr_tx1(xm3);
			grxx_lxr.setJjlxr_tx1sjh(sjhm3);
			grxx_lxr.setJjlxr_tx2(xm4);
			grxx_lxr.setJjlxr_tx2sjh(sjhm4);

			// http and gson are kept in fields rather than locals, so the callback can use gson.
			http = new KJHttp();
			KJStringParams params = new KJStringParams();
			gson = new Gson();
			String grexx_lxr = gson.toJson(grxx_lxr);
			params.put("grxx_lxr", grexx_lxr);
			System.out.println("grexx_lxr:----------------------" + grexx_lxr);
			http.urlPost(PublicStatic.WSLXRXX, params,
					new StringCallBack() {
						@Override
						public void onSuccess(String str) {
							dialog.dismiss();
							JdXXResponse response = gson.fromJson(str,
									JdXXResponse.class);
							// Here flag 1 means the upload was accepted. Only then are contacts
							// saved locally and the screen closed; on any other flag the form
							// stays open with the server message.
							if (response.getFlag() == 1) {
								SharedPreferences.Editor editor = getSharedPreferences(
										"grxx", Context.MODE_PRIVATE).edit();
								editor.putString("gx1", gx1);
								editor.putString("xm1", xm1);
								editor.putString("sjhm1", sjhm1);
								editor.putString("gx2", gx2);
								editor.putString("xm2", xm2);
								editor.putString("sjhm2", sjhm2);
								editor.putString("gx3", gx3);
								editor.putString("xm3", xm3);
								editor.putString("sjhm3", sjhm3);
								editor.putString("gx4", gx4);
								editor.putString("xm4", xm4);
								editor.putString("sjhm4", sjhm4);
								// commit writes synchronously, so the next opening of this screen
								// prefills the saved values.
								editor.commit();

								Intent intent = new Intent();
								// Both branches finish with RESULT_OK. With isMloan2flag set, all
								// twelve contact values go back to the caller; otherwise only the
								// mloan2coflag marker is returned.
								if (PublicStatic.isMloan2flag) {
									intent.putExtra("gx1", gx1);
									intent.putExtra("xm1", xm1);
									intent.putExtra("sjhm1", sjhm1);
									intent.putExtra("gx2", gx2);
									intent.putExtra("xm2", xm2);
									intent.putExtra("sjhm2", sjhm2);
									intent.putExtra("gx3", gx3);
									intent.putExtra("xm3", xm3);
									intent.putExtra("sjhm3", sjhm3);
									intent.putExtra("gx4", gx4);
									intent.putExtra("xm4", xm4);
									intent.putExtra("sjhm4", sjhm4);
									setResult(RESULT_OK, intent);
									finish();
								} else {
									// setClass only names a target inside the result intent;
									// nothing is started, because the intent goes to setResult.
									intent.setClass(Mloan2Activity.this,
											Mloan1Activity.class);
									intent.putExtra("mloan2coflag", true);
									setResult(RESULT_OK, intent);
									finish();
								}
								// The toast is created after finish but still shows, since toasts
								// are not bound to the activity window.
								Toast.makeText(Mloan2Activity.this,
										response.getMassages(), Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(Mloan2Activity.this,
										response.getMassages(), Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							dialog.dismiss();
							// The failure message from KJHttp is shown as-is to the user.
							Toast.makeText(Mloan2Activity.this, strMsg,
									Toast.LENGTH_SHORT).show();
						}
					});
		}

	}

	/**
	 * 焦点变化事件
	 */
	private class MyFocusChanged implements View.OnFocusChangeListener {

		/**
		 * Any focus change clears the matching cached value, whether the field gains or loses
		 * focus. The field text is the source of truth until checkInfo copies it back.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.et_mloan2_xm1:
				xm1 = "";
				// The reminder appears only when focus leaves an empty field, not when it enters
				// one.
				if (!hasFocus && et_xm1.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写姓名信息",
							Toast.LENGTH_SHORT).show();
				break;
			case R.id.et_mloan2_sjhm1:
				sjhm1 = "";
				if (!hasFocus && et_sjhm1.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写手机号信息",
							Toast.LENGTH_SHORT).show();
				break;

			case R.id.et_mloan2_xm2:
				xm2 = "";
				if (!hasFocus && et_xm2.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写姓名信息",
							Toast.LENGTH_SHORT).show();
				break;
			case R.id.et_mloan2_sjhm2:
				sjhm2 = "";
				if (!hasFocus && et_sjhm2.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写手机号信息",
							Toast.LENGTH_SHORT).show();
				break;

			case R.id.et_mloan2_xm3:
				xm3 = "";
				if (!hasFocus && et_xm3.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写姓名信息",
							Toast.LENGTH_SHORT).show();
				break;
			case R.id.et_mloan2_sjhm3:
				sjhm3 = "";
				if (!hasFocus && et_sjhm3.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写手机号信息",
							Toast.LENGTH_SHORT).show();
				break;

			case R.id.et_mloan2_xm4:
				xm4 = "";
				if (!hasFocus && et_xm4.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写姓名信息",
							Toast.LENGTH_SHORT).show();
				break;
			case R.id.et_mloan2_sjhm4:
				sjhm4 = "";
				if (!hasFocus && et_sjhm4.getText().toString().equals(""))
					Toast.makeText(Mloan2Activity.this, "请填写手机号信息",
							Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 点击选中事件
	 */
	public class MyRgClick implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// gx1 takes the label text of the checked button, so the label strings in the layout
			// are what gets uploaded.
			RadioButton rb = (RadioButton) findViewById(checkedId);
			gx1 = rb.getText().toString();
		}

	}

}
