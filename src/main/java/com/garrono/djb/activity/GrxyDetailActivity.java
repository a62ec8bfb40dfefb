/*
 * Shows the user's cached credit value and loads the credit-level rules from the server to show as
 * text. onCreate sets up the toolbar, then initView finds the two text views and initData fills in
 * the cached value and starts the request. The request's callback either writes the formatted
 * rules into tv or, when the reply can't be parsed, falls back to the failure toast.
 */
package com.garrono.djb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.XinYongTiXiBean;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class GrxyDetailActivity extends ActionBarActivity {
	private Toolbar toolbar;
	TextView tv_jifen, tv;
	MyDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grxy_detail);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("个人信誉");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initView();
		// Must run after initView, because initData writes into tv_jifen right away.
		initData();
	}

	private void initView() {
		tv = (TextView) findViewById(R.id.tv);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
	}

	public void initData() {
		// The credit value saved in the "LOGGING" store at login; 0 when it is absent.
		int cx_store = getSharedPreferences("LOGGING", MODE_PRIVATE).getInt(
				"CXZ", 0);// 读取SharedPreferences中的信誉值
		System.out.println(cx_store);
		tv_jifen.setText(cx_store + "");
		getXYTX();
	}

	public void getXYTX() {
		dialog = new MyDialog(GrxyDetailActivity.this, "正在加载", false);
		dialog.show();
		KJHttp kjh = new KJHttp();
		// 定义post请求参数类
		KJStringParams params = new KJStringParams();
		// 发起post请求
		kjh.urlPost(PublicStatic.GET_XXTX,
				params, new StringCallBack() {
					@Override
					public void onSuccess(String json) {
						dialog.dismiss();
						Gson gson = new Gson();
						XinYongTiXiBean bean = null;
						try {
							bean = gson.fromJson(json, XinYongTiXiBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						System.out.println(json);
						// A malformed reply leaves bean null and is shown as a network failure, so
						// the text below never reads a null bean.
						if (bean == null) {// 回复无法解析时按网络失败处理
							onFailure(null, 0, json);
							return;
						}
						// Lists the five credit-level values, then the two ratios of yuan per
						// credit point for normal repayment and for defaults.
						tv.setText("信用一级：" + bean.getXyyj() + "\n信用二级："
								+ bean.getXyej() + "\n信用三级：" + bean.getXysaj()
								+ "\n信用四级：" + bean.getXysij() + "\n信用五级："
								+ bean.getXywj() + "\n正常还款金额信用比："
								+ bean.getHkxyb() + "元/信用值" + "\n违约扣款信用比："
								+ bean.getWyxyb() + "元/信用值");
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						Toast.makeText(GrxyDetailActivity.this, "网络连接失败，请稍后再试",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();

		// The toolbar's up arrow simply closes this screen.
		if (id == android.R.id.home) {
			finish();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
