package com.garrono.djb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.Grxx_yhk;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.bean.TongXunLu;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**
 * 收款银行卡信息：开户人、银行卡号、收款银行、开户行名称，连同手机通讯录一起上传。
 */
public class Mloan5Activity extends ActionBarActivity {
	private static final List<String> BANKS = Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行",
			"交通银行", "中国邮政储蓄银行", "招商银行", "哈尔滨银行");
	EditText et_khr, et_yhkh, et_khhmc;
	Spinner sp_skyh;
	String khr = "", yhkh = "", skyh = "", khhmc = "";
	MyDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mloan5);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("银行卡信息");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		et_khr = (EditText) findViewById(R.id.et_mloan5_khr);
		et_yhkh = (EditText) findViewById(R.id.et_mloan5_yhkh);
		et_khhmc = (EditText) findViewById(R.id.et_mloan5_khhmc);
		sp_skyh = (Spinner) findViewById(R.id.sp_mloan5_skyh);
		sp_skyh.setAdapter(new ArrayAdapter<String>(this, R.layout.adapter_mloan5, BANKS));
		SharedPreferences grxx = getSharedPreferences("grxx", Context.MODE_PRIVATE);
		if (!grxx.getString("khr", "null").equals("null")) {
			et_khr.setText(grxx.getString("khr", ""));
			et_yhkh.setText(grxx.getString("yhkh", ""));
			et_khhmc.setText(grxx.getString("khhmc", ""));
			if (BANKS.contains(grxx.getString("skyh", ""))) {
				sp_skyh.setSelection(BANKS.indexOf(grxx.getString("skyh", "")));
			}
		}
		findViewById(R.id.bn_mloan5_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				khr = et_khr.getText().toString();
				yhkh = et_yhkh.getText().toString();
				skyh = BANKS.get(sp_skyh.getSelectedItemPosition());
				khhmc = et_khhmc.getText().toString();
				if (khr.equals("") || yhkh.equals("") || khhmc.equals("")) {
					Toast.makeText(Mloan5Activity.this, "请将相关信息填写完整", Toast.LENGTH_SHORT).show();
				} else {
					canBorrowPost();
				}
			}
		});
	}

	/** 先判断是否可以借款，可以再上传 */
	public void canBorrowPost() {
		dialog = new MyDialog(this, "加载中", false);
		dialog.show();
		CanBorrowBean canBorrowBean = new CanBorrowBean();
		canBorrowBean.setZhid(getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("ZHID", 0));
		final Gson gson = new Gson();
		KJStringParams params = new KJStringParams();
		params.put("keyword", gson.toJson(canBorrowBean));
		new KJHttp().urlPost(PublicStatic.CANBORROW, params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				dialog.dismiss();
				List<JdXXResponse> list = gson.fromJson(str, new TypeToken<List<JdXXResponse>>() {
				}.getType());
				if (list != null && list.size() != 0 && list.get(0).getFlag() == 1) {
					Toast.makeText(Mloan5Activity.this, "您当前有未还清账单，还不能再次申请借款！", Toast.LENGTH_SHORT).show();
				} else {
					toHttp();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				dialog.dismiss();
				Toast.makeText(Mloan5Activity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void toHttp() {
		dialog = new MyDialog(this, "正在上传，请稍后", false);
		dialog.show();
		Grxx_yhk grxx_yhk = new Grxx_yhk();
		grxx_yhk.setId(getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("HYXXID", -1));
		grxx_yhk.setZhid(getSharedPreferences("LOGGING", Context.MODE_PRIVATE).getInt("ZHID", -1));
		grxx_yhk.setSkrxm(khr);
		grxx_yhk.setSkyh(skyh);
		grxx_yhk.setSkyhkh(yhkh);
		grxx_yhk.setKhhmc(khhmc);
		grxx_yhk.setHytxl(contacts());
		final Gson gson = new Gson();
		KJStringParams params = new KJStringParams();
		params.put("grxx_yhk", gson.toJson(grxx_yhk));
		new KJHttp().urlPost(PublicStatic.WSCYYHK, params, new StringCallBack() {
			@Override
			public void onSuccess(String str) {
				dialog.dismiss();
				JdXXResponse response = gson.fromJson(str, JdXXResponse.class);
				Toast.makeText(Mloan5Activity.this, response.getMassages(), Toast.LENGTH_SHORT).show();
				if (response.getFlag() == 1) {
					getSharedPreferences("grxx", Context.MODE_PRIVATE).edit().putString("khr", khr)
							.putString("yhkh", yhkh).putString("skyh", skyh).putString("khhmc", khhmc).commit();
					Intent intent = new Intent();
					if (PublicStatic.isMloan5flag) {
						intent.putExtra("khr", khr).putExtra("yhkh", yhkh).putExtra("skyh", skyh).putExtra("khhmc", khhmc);
					} else {
						intent.putExtra("mloan5coflag", true);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				dialog.dismiss();
				Toast.makeText(Mloan5Activity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 手机通讯录 */
	private List<TongXunLu> contacts() {
		List<TongXunLu> list = new ArrayList<TongXunLu>();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				TongXunLu txl = new TongXunLu();
				txl.setLxrxm(cursor.getString(0));
				txl.setLxrdh(cursor.getString(1));
				list.add(txl);
			}
			cursor.close();
		}
		return list;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
