package com.garrono.djb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.bean.Zxxx;
import com.garrono.djb.util.PublicStatic;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 资讯详情：附加值 zxxx 是一条资讯的 JSON，显示标题、封面和正文。
 */
public class NewsDetailActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		Zxxx zxxx = new Gson().fromJson(getIntent().getStringExtra("zxxx"), Zxxx.class);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(zxxx.getZxbt());
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ImageLoader.getInstance().displayImage(PublicStatic.APPURL + zxxx.getZxfm(), (ImageView) findViewById(R.id.iv_text));
		((TextView) findViewById(R.id.tv_text)).setText(zxxx.getZxnr());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
