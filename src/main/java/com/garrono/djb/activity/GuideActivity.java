package com.garrono.djb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrono.djb.R;

/**
 * 首次运行的引导页：逐页滑动，最后一页的按钮进入主页。
 */
public class GuideActivity extends Activity {

	private static final String[] PAGES = { "大学生的借款助手", "额度与天数，滑动即选", "按时还款，积累信用与积分" };
	private static final int[] COLORS = { Color.rgb(0, 160, 138), Color.rgb(41, 121, 255), Color.rgb(255, 143, 0) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = createPage(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	private View createPage(int position) {
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		page.setBackgroundColor(COLORS[position]);
		TextView text = new TextView(this);
		text.setText(PAGES[position]);
		text.setTextColor(Color.WHITE);
		text.setTextSize(22);
		page.addView(text);
		if (position == PAGES.length - 1) {
			Button start = new Button(this);
			start.setId(R.id.bt_guide_start);
			start.setText("立即体验");
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(GuideActivity.this, MainActivity.class));
					finish();
				}
			});
			page.addView(start);
		}
		return page;
	}
}
