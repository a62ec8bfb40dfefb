package com.garrono.djb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**
 * 修改密码：原密码、新密码、确认新密码，校验同重置密码页，提交到 XGMM。
 */
public class SlidebarSetModifyActivity extends ActionBarActivity {
	EditText et_oldpassword, et_newpassword, et_renewpassword;
	String pasRegex = "^[a-zA-Z0-9]{6,14}$";// 密码正则表达式
	MyDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_modify);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("修改密码");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		et_oldpassword = (EditText) findViewById(R.id.old_password);
		et_newpassword = (EditText) findViewById(R.id.new_password);
		et_renewpassword = (EditText) findViewById(R.id.renew_password);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPassword = et_oldpassword.getText().toString();
				String newPassword = et_newpassword.getText().toString();
				if (oldPassword.equals("") || newPassword.equals("") || et_renewpassword.getText().toString().equals("")) {
					Toast.makeText(SlidebarSetModifyActivity.this, "请将信息填写完整！", Toast.LENGTH_SHORT).show();
				} else if (!newPassword.matches(pasRegex)) {
					Toast.makeText(SlidebarSetModifyActivity.this, "密码格式不正确！", Toast.LENGTH_SHORT).show();
				} else if (newPassword.length() < 6 || newPassword.length() > 14) {
					Toast.makeText(SlidebarSetModifyActivity.this, "密码位数不正确！", Toast.LENGTH_SHORT).show();
				} else if (!et_renewpassword.getText().toString().equals(newPassword)) {
					Toast.makeText(SlidebarSetModifyActivity.this, "两次输入密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
				} else {
					modifyPassword(oldPassword, newPassword);
				}
			}
		});
	}

	private void modifyPassword(String oldPassword, final String newPassword) {
		myDialog = new MyDialog(this, "正在修改", false);
		myDialog.show();
		Map<String, String> editpassword = new LinkedHashMap<String, String>();
		editpassword.put("sjhm", getSharedPreferences("LOGGING", MODE_PRIVATE).getString("TELNUMBER", ""));
		editpassword.put("oldpassword", oldPassword);
		editpassword.put("password", newPassword);
		final Gson gson = new Gson();
		KJStringParams params = new KJStringParams();
		params.put("editpassword", gson.toJson(editpassword));
		new KJHttp().urlPost(PublicStatic.XGMM, params, new StringCallBack() {
			@Override
			public void onSuccess(String json) {
				myDialog.dismiss();
				Logging_json backjson = gson.fromJson(json, Logging_json.class);
				if (backjson.getFlag() == 1) {
					// 记住的密码随之更新，自动登录用新密码
					if (getSharedPreferences("LOGGING", MODE_PRIVATE).getBoolean("REMEMBER_PASSWORD", false)) {
						getSharedPreferences("LOGGING", MODE_PRIVATE).edit().putString("PASSWORD", newPassword).commit();
					}
					Toast.makeText(SlidebarSetModifyActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(SlidebarSetModifyActivity.this, backjson.getMassage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				myDialog.dismiss();
				Toast.makeText(SlidebarSetModifyActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
