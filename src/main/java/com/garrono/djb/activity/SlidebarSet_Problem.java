package com.garrono.djb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.garrono.djb.R;
import com.garrono.djb.adapter.QAAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题：QAAdapter 的九个问题，点击展开答案。
 */
public class SlidebarSet_Problem extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("常见问题");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < 9; i++) {
			items.add(i);
		}
		ListView listView = (ListView) findViewById(R.id.lv_list);
		QAAdapter adapter = new QAAdapter(this, items);
		adapter.setAbsListView(listView);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
