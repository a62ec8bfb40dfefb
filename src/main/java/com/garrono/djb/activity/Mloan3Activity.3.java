package com.garrono.djb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.History_loan;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.util.CheckUtil;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rey.material.widget.Spinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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

public class Mloan3Activity extends ActionBarActivity {
	int id;
	private EditText et_xm;
	private TextView tv_csrq;
	private RadioButton rb_man;
	private RadioButton rb_feman;
	private AutoCompleteTextView et_szdx;
	private EditText et_szzy;
	private EditText et_szbj;
	private EditText et_gylh;
	private EditText et_ssfjh;
	private EditText et_xxwzh;
	private EditText et_xxwps;
	private EditText et_hyxh;
	private EditText et_mloan3_jtzzdetail;
	private EditText et_gydzdetail;
	private TextView tv_mloan3_jtzz;
	private TextView tv_gydz;
	private Spinner sp_xueli;
	Handler handler;
	MyDialog myDialog;

	int hyzhid;

	/** 判断是否可以借款 */
	JdXXResponse jdXXResponse;    

	public List<JKState> historyList;

	// 上传信息服务器请求信息
	String xm = "";
	String sex = "男";
	String csrq = "";
	String sfzh = "";
	String szdx = "";
	String xueli = "";
	String szzy = "";
	String gylh = "";
	String ssfjh = "";
	String addressjt1 = "";
	String addressjt2 = "";
	String address1 = "";
	String address2 = "";
	String xxwzh = "";
	String xxwps = "";
	String szbj = "";
	String hyxh = "";
	List<String> list;
	List<String> list1;
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回的业务逻辑处理
		switch (requestCode) {
		// 203 and 204 must match the request codes used in MyOnClick. 203 fills the apartment
		// region (ssdz), and 204 fills the home region (the first part of jtzz).
		case 203:
			if (resultCode == RESULT_OK) {
				String num = data.getStringExtra("gaddress");
				tv_gydz.setText(num);
				address1 = num;
			}
			break;
		case 204:
			if (resultCode == RESULT_OK) {
				String num = data.getStringExtra("gaddress");
				tv_mloan3_jtzz.setText(num);
				addressjt1 = num;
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
		myDialog.show();
		
		// 发送到服务器解析
		KJHttp kjh = new KJHttp();
		KJFileParams params = new KJFileParams();

		Gson gson = new Gson();
		History_loan hisloan = new History_loan();
		hisloan.setPagenumber(1);

		// 获取到用户的zhid
		SharedPreferences sharedPreferences = getSharedPreferences("LOGGING",
				MODE_PRIVATE);
		// Falls back to 0 when no login id has been stored under "LOGGING"/"ZHID".
		int zhid = sharedPreferences.getInt("ZHID", 0);

		hisloan.setZhid(zhid);
		String json = gson.toJson(hisloan);

		System.out.println(json);
		
		params.put("keyword", json);
		kjh.post("https://app.lender.example/androidIndexAction!querylsjd.action", params, new StringCallBack() {

			@Override
			public void onSuccess(String t) {
				System.out.println(t);
				// 取消返回动画
				myDialog.dismiss();
				historyList = gson.fromJson(t, new TypeToken<List<JKState>>() {
				}.getType());
				// A user with any earlier loan gets the name field locked. With no history it
				// stays editable. Only page 1 is requested.
				if (historyList.size() != 0) {
					lock();
				} else {
					unlock();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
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
		et_xm.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// While locked, a deletion (empty source) is undone by returning the text it would
				// remove, and any insertion is replaced by the current value of xm. The field can
				// therefore only show what xm already holds.
				return source.length() < 1 ? dest.subSequence(dstart, dend)
						: xm;
			}
		} });
		et_xm.setFocusable(false);
		et_xm.setFocusableInTouchMode(false);
	}
	
	/**
	 * 解锁
	 */
	private void unlock() {
		et_xm.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Returning null accepts the edit unchanged, so this filter lifts the lock without
				// removing the filter slot.
				return null;
			}
		} });
		et_xm.setFocusable(true);
		et_xm.setFocusableInTouchMode(true);
	}
	
	private void dopost() {
		myDialog = new MyDialog(this, "正在上传，请稍后", false);
		myDialog.show();

		Map<String, Object> params = new HashMap<String, Object>();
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
		// The picked region and the typed detail are joined with no separator.
		params.put("jtzz", addressjt1 + addressjt2);
		params.put("sslh", gylh);
		params.put("fjh", ssfjh);
		// 创建httpClient
		DefaultHttpClient client = new DefaultHttpClient();

		// 创建httppost
		HttpPost httpPost = new HttpPost(
				"https://app.lender.example/androidLogAction!wshygrxx.action");

		// 创建参数队列
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

		if (params != null) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				nameValuePairs.add(new BasicNameValuePair(key, String
						.valueOf(params.get(key))));
			}
		}

		UrlEncodedFormEntity p_entity;

		try {
			p_entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
			// 设置请求参数
			httpPost.setEntity(p_entity);

			// 执行post请求
			HttpResponse response = client.execute(httpPost);

			// 获得响应实体
			InputStream content = response.getEntity().getContent();

			String returnConnection = convertStreamToString(content);
			System.out.println("---------" + returnConnection);
			
			// dopost runs on a worker thread, so the reply reaches the UI only through handler, as
			// what = 0 with the raw response string. If an exception is thrown, it is only printed
			// and nothing is sent.
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = returnConnection;
			handler.sendMessage(msg);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine drops line breaks, so a multi-line reply is joined into a single line. The
			// stream is always closed in finally.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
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
		int x;
		if (IDnum != null && !IDnum.equals("")) {
			// A 15-digit number keeps its sex digit last, and an 18-digit one keeps it
			// second-to-last. Odd means 男 and even means 女. For example, a 15-digit number ending
			// in 4 sets 女. A non-digit in that position makes parseInt throw.
			if (IDnum.length() == 15) {
				// 截取性别位的值并判断
				String lastNum = IDnum.substring(IDnum.length() - 1, IDnum.length());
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
				// Two-digit years below 30 are read as 20xx and the rest as 19xx. For example,
				// "85" becomes 1985 and "12" becomes 2012.
				if (Integer.parseInt(year) < 30) {
					year = "20" + year;
				} else {
					year = "19" + year;
				}
				// The value sent to the server uses the form 1985年03月07日, while the screen shows
				// 1985-03-07.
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
	 * When a field loses focus, its cached value is reset and a toast appears if it is empty. The
	 * cached values are only filled in checkinfo. For university, major, class, student number,
	 * dorm building, room and the 学信网 fields, the reset also happens when the field gains focus.
	 */
	private class MyFocusChanged implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.et_mloan3_xm:
				if (!hasFocus) {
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

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_mloan3_jtzz:
				intent.setClass(Mloan3Activity.this, ChoiseCityActivity.class);
				startActivityForResult(intent, 204);
				break;
			case R.id.tv_mloan3_gydz:
				intent.setClass(Mloan3Activity.this, ChoiseCityActivity.class);
				startActivityForResult(intent, 203);
				break;
			case R.id.bn_mloan3_ok:
				checkinfo();
				break;
			}
		}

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
					Toast.makeText(Mloan3Activity.this, "您当前输入的姓名格式错误，请重新填写", Toast.LENGTH_SHORT).show();
				}
				address2 = et_gydzdetail.getText().toString();
				addressjt2 = et_mloan3_jtzzdetail.getText().toString();
				gylh = et_gylh.getText().toString();
				ssfjh = et_ssfjh.getText().toString();
				szdx = et_szdx.getText().toString();
				// list1 must hold the same entries, in the same order, as the spinner's items,
				// because the spinner position is used as its index.
				xueli = list1.get(sp_xueli.getSelectedItemPosition());
				szzy = et_szzy.getText().toString();
				szbj = et_szbj.getText().toString();
				hyxh = et_hyxh.getText().toString();
				xxwzh = et_xxwzh.getText().toString();
				xxwps = et_xxwps.getText().toString();

				// This second check covers values not taken from the fields here. csrq comes from
				// setSex, sfzh is set elsewhere, and xm stays "" when the name check above fails,
				// so a bad name stops the submission.
				if (xm.equals("") || sex.equals("") || csrq.equals("")
						|| sfzh.equals("") || szdx.equals("")
						|| xueli.equals("")
						|| xxwzh.equals("") || xxwps.equals("")) {
					Toast.makeText(Mloan3Activity.this, "请检查所填信息是否完整",Toast.LENGTH_SHORT).show();
				} else {
					canBorrowPost();
				}
			}
		}

		/**
		 * 申请借款之前先向服务器验证当前用户是否可以再次借款
		 */
		public void canBorrowPost(){
			myDialog = new MyDialog(Mloan3Activity.this, "加载中", false);
			myDialog.show();
			
			KJHttp kjHttp = new KJHttp();
			KJStringParams params = new KJStringParams();

			// 创建bean对象
			CanBorrowBean canBorrowBean = new CanBorrowBean();

			// 获取用户SharedPreferences
			SharedPreferences sharedPreferences = getSharedPreferences("LOGGING",
					MODE_PRIVATE);
			int zhid = sharedPreferences.getInt("ZHID", 0);

			canBorrowBean.setZhid(zhid);

			// 转化为json数据并post到服务器
			Gson gson = new Gson();
			String json = gson.toJson(canBorrowBean);
			params.put("keyword", json);
			kjHttp.urlPost(
					"https://app.lender.example/androidIndexAction!queryHydk_flag.action",
					params, new StringCallBack() {

						@Override
						public void onSuccess(String t) {
							System.out.println("--------------" + t);
							myDialog.dismiss();

							List<JdXXResponse> list = gson.fromJson(t,
									new TypeToken<List<JdXXResponse>>() {
									}.getType());
							// An empty reply leaves jdXXResponse at whatever it held before.
							if (list.size() != 0) {
								jdXXResponse = list.get(0);
							}

							// A flag of 1 means an unpaid bill, and submission stops there.
							if(jdXXResponse.getFlag() == 1){
								Toast.makeText(Mloan3Activity.this,
										"您当前有未还清账单，还不能再次申请借款！", Toast.LENGTH_SHORT).show();
							}else{
								// 开启线程上传信息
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
							
							myDialog.dismiss();

							Toast.makeText(Mloan3Activity.this, "网络连接失败，请稍后再试",
									Toast.LENGTH_LONG).show();
						}
					});
		}
	}
	
	private class MyRgclick implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The sex value is taken from the radio button's label text. The labels therefore have
			// to read 男 and 女 to agree with setSex and the default.
			RadioButton rb = (RadioButton) findViewById(checkedId);
			sex = rb.getText().toString();
		}
	}
}
