package com.garrono.djb.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrono.djb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：列出手机联系人，点击一项把其号码作为附加值 num 返回。
 */
public class CotractInfoActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("通讯录");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final List<String> names = new ArrayList<String>();
		final List<String> numbers = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0) + "\n" + cursor.getString(1));
				numbers.add(cursor.getString(1).replace(" ", "").replace("-", ""));
			}
			cursor.close();
		}
		ListView listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("num", numbers.get(position)));
				finish();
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
