/*
 * Shows a paged list of the signed-in account's past loans, fetched from the server one page at a
 * time and displayed through InforAdapter in an XListView. onCreate reads the account id, builds
 * the views, then requests page 1. Swipe-to-refresh resets to page 1 and replaces the list, while
 * the list's load-more appends the next page. pagenumber is the shared cursor: load-more raises it
 * before the request and a failed load-more lowers it back, so each request must stay paired with
 * its own callback.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.adapter.InforAdapter;
import com.garrono.djb.bean.History_loan;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.view.MyDialog;
import com.garrono.djb.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJFileParams;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.StringCallBack;

public class SlidebarHistoryBorrowLend extends ActionBarActivity {
	SwipeRefreshLayout mSwipeRefreshWidget;
	InforAdapter adapter;
	XListView listView;
	public List<JKState> historyList = new ArrayList<JKState>();
	Gson gson;
	int pagenumber = 1;
	int zhid;
	MyDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidebar_history_borrow_lend);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar); 
		toolbar.setTitle("历史借款");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor); 
		setSupportActionBar(toolbar); 
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		SharedPreferences sh = getSharedPreferences("LOGGING", Activity.MODE_PRIVATE);
		// The account id comes from the "LOGGING" preferences; 0 is sent when no id was stored.
		zhid = sh.getInt("ZHID", 0);
		// Views must exist before getData runs, because its callbacks touch the adapter, the list
		// and the refresh widget.
		viewInit();
		getData(false);
	}
	
	public void viewInit(){
		mSwipeRefreshWidget = (SwipeRefreshLayout)this.findViewById(R.id.item_sw);
		mSwipeRefreshWidget.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
		mSwipeRefreshWidget.setOnRefreshListener(new mOnRefreshListrner());
		listView = (XListView) this.findViewById(R.id.lv_infor);
		adapter = new InforAdapter(this, historyList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		// The list's own pull-to-refresh is off; refreshing comes from the surrounding
		// SwipeRefreshLayout instead.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new mXListViewListener());
	}
	
	/**
	 * Posts the page number and account id as JSON under "keyword". isAdd chooses between
	 * appending the returned page (load-more) and replacing the whole list (first load or
	 * refresh).
	 */
	public void getData(final boolean isAdd){
		myDialog = new MyDialog(this, "加载中", false);
		myDialog.show();
		KJHttp kjh = new KJHttp();
		KJFileParams params = new KJFileParams();
		final Gson gson = new Gson();
		History_loan hisloan = new History_loan();
		hisloan.setPagenumber(pagenumber);
		hisloan.setZhid(zhid);
		System.out.println(gson.toJson(hisloan));
		params.put("keyword", gson.toJson(hisloan));
		kjh.post(PublicStatic.QUERYLSJD, params, new StringCallBack(){

			@Override
			public void onSuccess(String json) {
				System.out.println(json);
				myDialog.dismiss();
				historyList = gson.fromJson(json, new TypeToken<List<JKState>>(){}.getType());
		   		// Load-more is switched on after any reply and off again below when the page comes
		   		// back empty, which marks the last page; for example, if page 4 is empty,
		   		// load-more stays off until a later non-empty reply.
		   		listView.setPullLoadEnable(true);
				if(historyList.size()!=0&&!historyList.equals(null)){
					Toast.makeText(SlidebarHistoryBorrowLend.this, "加载成功", Toast.LENGTH_LONG).show();
				}else{
			   		listView.setPullLoadEnable(false);
			   		Toast.makeText(SlidebarHistoryBorrowLend.this, "已经是最后一页", Toast.LENGTH_LONG).show();
				}
				if(isAdd){
					adapter.addList(historyList);
				}else{
					adapter.replaceList(historyList);
				}
				adapter.notifyDataSetChanged();
				mSwipeRefreshWidget.setRefreshing(false);
				listView.stopLoadMore();
				listView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Failure closes the dialog and stops both progress indicators. On load-more the
				// cursor is stepped back, so a failed fetch of page 3 leaves pagenumber at 2 and
				// the next load-more asks for 3 again.
				myDialog.dismiss();
				System.out.println(strMsg);
				Toast.makeText(SlidebarHistoryBorrowLend.this,"网络连接失败，请稍后再试",Toast.LENGTH_LONG).show();
				mSwipeRefreshWidget.setRefreshing(false);
				listView.stopLoadMore();
				if (isAdd) {// 这一页没有取到，下次仍取这一页
					pagenumber--;
				}
			}
			
		});
		
		
	}
	
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Any returned result triggers a reload that replaces the whole list.
		historyList.clear();
		getData(false);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			this.finish();
			break;		
		}
		return super.onOptionsItemSelected(item);
	}
		
		public class mOnRefreshListrner implements SwipeRefreshLayout.OnRefreshListener{

			@Override
			public void onRefresh() {
		 		// Resetting to 1 before the replace-load means the next load-more asks for page 2.
		 		pagenumber = 1;
				getData(false);
			}
			
		}

		public class mXListViewListener implements XListView.IXListViewListener{

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
		  	 	// The swipe spinner is cleared so only the list footer shows progress while the
		  	 	// next page loads.
		  	 	mSwipeRefreshWidget.setRefreshing(false);
		  	 	pagenumber++;
		  	 	getData(true);
			}
			
		}
}
