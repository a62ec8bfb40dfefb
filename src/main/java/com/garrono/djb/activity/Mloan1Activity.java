/*
 * Shows a four-section profile checklist and its completion percentage, and only moves on to
 * SlidebarPersonalInformation once every section is done. Each section counts 25 points. initView
 * sets the starting points from values saved in the "grxx" SharedPreferences, and onActivityResult
 * adds points when a child activity reports success. MyOnClick opens the child screens in a fixed
 * chain: Mloan3 has no precondition, Mloan5 needs "xm", Mloan2 needs "khr" and Mloan4 needs
 * "sjhm1".
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;

public class Mloan1Activity extends ActionBarActivity {
	private Toolbar toolbar;
	/**
	 * Each icon stands for one section and switches to the zhuye01_03 drawable once that section
	 * is complete.
	 */
	private ImageView iv_lxrxx, iv_zlsc, iv_grxx, iv_yhkxx;
	private Button bn_next;
	/**
	 * Each code pairs a startActivityForResult call in MyOnClick with its case in
	 * onActivityResult.
	 */
	private final int REQUEST_CODE_MLOAN01_LXRXX = 11002;
	private final int REQUEST_CODE_MLOAN01_GRXX = 11003;
	private final int REQUEST_CODE_MLOAN01_YHKXX = 11005;
	private final int REQUEST_CODE_MLOAN01_ZLSC = 11004;
	private boolean m2flag, m3flag, m4flag,m5flag;
	private TextView tv_wzd;
	/**
	 * Each field is 0 or 25, and their sum is shown as the percentage. For example, two finished
	 * sections give 25+25 = 50%, and the next button needs exactly 100.
	 */
	private int wzd3 = 0, wzd2 = 0,wzd4=0,wzd5=0;
	private String xm="",zjz1="",xm1="",khr="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mloan1);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("完善信息");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initView();
	}

	/**
	 * Binds the views, attaches one shared listener and scores each section from the saved
	 * preferences.
	 */
	private void initView() {
		tv_wzd = (TextView) findViewById(R.id.tv_mloan1_wzd);
		bn_next = (Button) findViewById(R.id.bn_mloan1_next);

		iv_lxrxx = (ImageView) findViewById(R.id.img_mloan1_lxrxx);
		iv_zlsc = (ImageView) findViewById(R.id.img_mloan1_zlsc);
		iv_grxx = (ImageView) findViewById(R.id.img_mloan1_grxx);
		iv_yhkxx = (ImageView) findViewById(R.id.img_mloan1_yhkxx);
		MyOnClick mocl = new MyOnClick();
		iv_lxrxx.setOnClickListener(mocl);
		iv_zlsc.setOnClickListener(mocl);
		iv_yhkxx.setOnClickListener(mocl);
		iv_grxx.setOnClickListener(mocl);
		bn_next.setOnClickListener(mocl);
		xm=getSharedPreferences("grxx", Activity.MODE_PRIVATE).getString("xm", "");
		zjz1=getSharedPreferences("grxx", Activity.MODE_PRIVATE).getString("zlscxx_zjz1", "");
		xm1=getSharedPreferences("grxx", Activity.MODE_PRIVATE).getString("xm1", "");
		khr=getSharedPreferences("grxx", Activity.MODE_PRIVATE).getString("khr", "");
		// A stored value counts as filled only when it is neither empty nor the literal text
		// "null". Both cases leave the score at 0.
		if (!khr.equals("")&&!khr.equals("null")) {
			iv_yhkxx.setImageResource(R.drawable.zhuye01_03);
			wzd5 = 25;
		}
		if (!zjz1.equals("")&&!zjz1.equals("null")) {
			iv_zlsc.setImageResource(R.drawable.zhuye01_03);
			wzd4 = 25;
		}
		if (!xm.equals("")&&!xm.equals("null")) {
			iv_grxx.setImageResource(R.drawable.zhuye01_03);
			wzd3 = 25;
		}
		if (!xm1.equals("")&&!xm1.equals("null")) {
			iv_lxrxx.setImageResource(R.drawable.zhuye01_03);
			wzd2 = 25;
		}
		// The sum is built from the four scores just set, so an empty preference file shows 0%.
		tv_wzd.setText(new StringBuilder().append(wzd2 + wzd3 + wzd4+wzd5).append("%")
				.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with its section's flag set to true raises a score. A cancelled or
		// unknown result leaves every score unchanged.
		switch (requestCode) {
		case REQUEST_CODE_MLOAN01_LXRXX:
			if (resultCode == Activity.RESULT_OK) {
				// The flag defaults to false when the extra is absent, so the score stays at its
				// old value.
				m2flag = data.getBooleanExtra("mloan2coflag", false);
				if (m2flag) {
					iv_lxrxx.setImageResource(R.drawable.zhuye01_03);
					wzd2 = 25;
				}
			}
			break;
		case REQUEST_CODE_MLOAN01_GRXX:
			if (resultCode == Activity.RESULT_OK) {
				m3flag = data.getBooleanExtra("mloan3coflag", false);
				if (m3flag) {
					iv_grxx.setImageResource(R.drawable.zhuye01_03);
					wzd3 = 25;
				}
			}
			break;
		case REQUEST_CODE_MLOAN01_ZLSC:
			if (resultCode == Activity.RESULT_OK) {
				m4flag = data.getBooleanExtra("mloan4coflag", false);
				if (m4flag) {
					iv_zlsc.setImageResource(R.drawable.zhuye01_03);
					wzd4 = 25;
				}
			}
			break;
		case REQUEST_CODE_MLOAN01_YHKXX:
			if (resultCode == Activity.RESULT_OK) {
				m5flag = data.getBooleanExtra("mloan5coflag", false);
				if (m5flag) {
					iv_yhkxx.setImageResource(R.drawable.zhuye01_03);
					wzd5 = 25;
				}
			}
			break;
		default:
			break;
		}
		// Recomputed after every result. Scores are never reset to 0 here, so the shown percentage
		// can rise but never fall while this activity lives.
		tv_wzd.setText(new StringBuilder().append(wzd2 + wzd3 + wzd4+wzd5).append("%")
				.toString());
	}

	/**
	 * Handles clicks for all four icons and the next button, telling them apart by view id.
	 */
	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_mloan1_lxrxx:
				// Rereads the preference on each click rather than using the khr field, so a value
				// saved by another screen after initView still opens this section.
				if (getSharedPreferences("grxx", Activity.MODE_PRIVATE)
						.getString("khr", "").equals("null")
						||getSharedPreferences("grxx", Activity.MODE_PRIVATE)
						.getString("khr", "").equals("")) {
					Toast.makeText(Mloan1Activity.this, "请先完善银行卡信息",
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(Mloan1Activity.this, Mloan2Activity.class);
					startActivityForResult(intent, REQUEST_CODE_MLOAN01_LXRXX);
				}
				break;
			case R.id.img_mloan1_zlsc:
				if (getSharedPreferences("grxx", Activity.MODE_PRIVATE)
						.getString("sjhm1", "").equals("null")
						||getSharedPreferences("grxx", Activity.MODE_PRIVATE)
						.getString("sjhm1", "").equals("")) {
					Toast.makeText(Mloan1Activity.this, "请先完善联系人信息",
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(Mloan1Activity.this, Mloan4Activity.class);
					startActivityForResult(intent, REQUEST_CODE_MLOAN01_ZLSC);
				}
				break;
			// This section is the start of the chain and opens without a check.
			case R.id.img_mloan1_grxx:
				intent.setClass(Mloan1Activity.this, Mloan3Activity.class);
				startActivityForResult(intent, REQUEST_CODE_MLOAN01_GRXX);
				break;
			case R.id.img_mloan1_yhkxx:
				if (getSharedPreferences("grxx", Activity.MODE_PRIVATE)
						.getString("xm", "").equals("null")
						||getSharedPreferences("grxx", Activity.MODE_PRIVATE)
						.getString("xm", "").equals("")) {
					Toast.makeText(Mloan1Activity.this, "请先完善个人信息",
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(Mloan1Activity.this, Mloan5Activity.class);
					startActivityForResult(intent, REQUEST_CODE_MLOAN01_YHKXX);
				}
				break;
			case R.id.bn_mloan1_next:
				// The button proceeds only when all four scores are 25. Any missing section shows
				// a toast and keeps the user here.
				if ((wzd2+wzd3+wzd4+wzd5)==100) {
					intent.setClass(Mloan1Activity.this,
							SlidebarPersonalInformation.class);
					startActivity(intent);
					// Finishing after the launch removes this screen, so pressing back does not
					// return to the checklist.
					finish();
				} else {
					Toast.makeText(Mloan1Activity.this,
							"完整度不足100%，请检查当前信息是否填写完整", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The toolbar's up arrow closes the activity, which is the same as pressing back.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
