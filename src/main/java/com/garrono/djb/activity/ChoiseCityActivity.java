package com.garrono.djb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrono.djb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地区：省 → 市 → 区县，数据来自 assets/city.txt；选完后把拼好的地名作为附加值 gaddress 返回，
 * 例如 黑龙江省哈尔滨市南岗区。
 */
public class ChoiseCityActivity extends ActionBarActivity {

	/** 省 → (市 → 区县) */
	private final Map<String, Map<String, List<String>>> data = new LinkedHashMap<String, Map<String, List<String>>>();
	private final List<String> shown = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private Toolbar toolbar;
	private String province, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		readData();
		ListView listView = (ListView) findViewById(R.id.lv_list);
		adapter = new ArrayAdapter<String>(this, R.layout.list_item, shown);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String picked = shown.get(position);
				if (province == null) {
					province = picked;
				} else if (city == null) {
					city = picked;
				} else {
					setResult(RESULT_OK, new Intent().putExtra("gaddress", joined(picked)));
					finish();
					return;
				}
				show();
			}
		});
		show();
	}

	/** 直辖市与"其他"的省名和市名相同，只写一次 */
	private String joined(String district) {
		return (province.equals(city) ? province : province + city) + (district.equals(city) ? "" : district);
	}

	private void readData() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("city.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] parts = line.split("\\|");
				if (line.startsWith("#") || parts.length != 3) {
					continue;
				}
				if (!data.containsKey(parts[0])) {
					data.put(parts[0], new LinkedHashMap<String, List<String>>());
				}
				data.get(parts[0]).put(parts[1], Arrays.asList(parts[2].split(",")));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void show() {
		shown.clear();
		if (province == null) {
			toolbar.setTitle("选择省份");
			shown.addAll(data.keySet());
		} else if (city == null) {
			toolbar.setTitle(province);
			shown.addAll(data.get(province).keySet());
		} else {
			toolbar.setTitle(city);
			shown.addAll(data.get(province).get(city));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
