/*
 * Shows the account's messages in a paged list, loaded from the server and displayed through
 * MsgAdapter wrapped in a slide-in animation adapter. pageNum is the paging cursor.
 * Swipe-to-refresh reloads page 1 and replaces the list, load-more raises pageNum and appends, and
 * a failed load-more lowers it back. The request body is a MsgBean serialised to JSON, and a reply
 * that parses to null is handled like a network failure.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.adapter.MsgAdapter;
import com.garrono.djb.bean.TSMsg;
import com.garrono.djb.view.MyDialog;
import com.garrono.djb.view.SwingBottomInAnimationAdapter;
import com.garrono.djb.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class SlidebarInformationCenter extends ActionBarActivity {
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private int pageNum = 1;
	XListView listView ;
	MsgAdapter adapter;
	List<TSMsg> list = new ArrayList<TSMsg>() ;
	MyDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidebar_information_center);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar); 
		toolbar.setTitle("消息中心");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor); 
		setSupportActionBar(toolbar); 
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initView();
		
		// list starts as an empty ArrayList, so a fresh activity takes this branch: page 1 is
		// requested and the spinner is shown at once.
		if(list.size() ==0){
			pageNum = 1;
			getPresent(false);
			mSwipeRefreshWidget.setRefreshing(true);
		}else{
			mSwipeRefreshWidget.setRefreshing(false);
			listView.setPullLoadEnable(true);
		}
	}

	private void initView() {
		mSwipeRefreshWidget = (SwipeRefreshLayout) this.findViewById(R.id.item_sw);
	       
        	mSwipeRefreshWidget.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        	mSwipeRefreshWidget.setOnRefreshListener(new mOnRefreshListrner());
        //listView相关
		listView = (XListView) this.findViewById(R.id.lv_infor);
		adapter = new MsgAdapter(this, list);
		
		//动画加载部分
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);
		swingBottomInAnimationAdapter.setInitialDelayMillis(300);
		swingBottomInAnimationAdapter.setAbsListView(listView);
		listView.setAdapter(swingBottomInAnimationAdapter);
		
		listView.setPullLoadEnable(false);
		// XListView's own pull-to-refresh is off; the SwipeRefreshLayout provides refresh instead.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new mXListViewListener());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
	}

	public class mOnRefreshListrner implements SwipeRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh() {
	 		// Resetting to page 1 before a replace-load makes the following load-more request page
	 		// 2.
	 		pageNum = 1;
	 		getPresent(false);
		}
		
	}
	
	public class mXListViewListener implements XListView.IXListViewListener{

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
	  	 	// Clears the swipe spinner so only the list footer shows progress during the append.
	  	 	mSwipeRefreshWidget.setRefreshing(false);
	  	 	pageNum++;
	  	 	getPresent(true);
		}
		
	}
	
	
	/**
	 * isAdd selects append (load-more) or replace (first load and refresh). The account id is
	 * re-read from the "LOGGING" preferences on every call, with 0 when none is stored.
	 */
	public void getPresent(final boolean isAdd){
		dialog = new MyDialog(this, "正在加载", false);
		dialog.show();
		final KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		MsgBean mb = new MsgBean();
		// MsgBean's fields are private but reachable from this outer class; Gson writes them under
		// the keys "zhid" and "pagenumber".
		mb.pagenumber = pageNum;
		SharedPreferences sh = getSharedPreferences("LOGGING", Activity.MODE_PRIVATE);
		mb.zhid =  sh.getInt("ZHID", 0);
		final Gson gson  = new Gson();
		
		params.put("keyword", gson.toJson(mb));
		kjh.urlPost(PublicStatic.GET_MSG, params, new StringCallBack() {

			@Override
			public void onSuccess(String json) {
				dialog.dismiss();
				System.out.println(json);
				// Gson returns null for an empty body, which the next check catches.
				list = gson.fromJson(json, new TypeToken<List<TSMsg>>(){}.getType());
				if (list == null) {// 空回复按网络失败处理
					// Routing through onFailure also rolls pageNum back on load-more, so an empty
					// body for page 5 leaves pageNum at 4.
					onFailure(null, 0, json);
					return;
				}
		   		// Load-more is switched on after every non-null reply and off again when the page
		   		// is empty, which marks the end of the messages.
		   		listView.setPullLoadEnable(true);
				if(list.size()!=0&&!list.equals(null)){
					Toast.makeText(SlidebarInformationCenter.this, "加载成功", Toast.LENGTH_LONG).show();
				}else{
			   		listView.setPullLoadEnable(false);
			   		Toast.makeText(SlidebarInformationCenter.this, "已经是最后一页", Toast.LENGTH_LONG).show();

				}
				if(isAdd){
					adapter.addList(list);
				}else{
					adapter.replaceList(list);
				}
				adapter.notifyDataSetChanged();
				mSwipeRefreshWidget.setRefreshing(false);
				listView.stopLoadMore();
				listView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Both spinners stop. A failed load-more steps pageNum back, for example from 3 to
				// 2, so the next attempt requests the same page again.
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				System.out.println(strMsg);
				Toast.makeText(SlidebarInformationCenter.this,"网络连接失败，请稍后再试",Toast.LENGTH_LONG).show();
				mSwipeRefreshWidget.setRefreshing(false);
				listView.stopLoadMore();
				if (isAdd) {// 这一页没有取到，下次仍取这一页
					pageNum--;
				}
			}
			
		});
		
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
	
	/**
	 * Request body for the message query. Only the two fields matter here, because Gson serialises
	 * fields and ignores the accessors.
	 */
	public class MsgBean{
		private int zhid;
		private int pagenumber;
		public int getZhid() {
			return zhid;
		}
		public void setZhid(int zhid) {
			this.zhid = zhid;
		}
		public int getPagenumber() {
			return pagenumber;
		}
		public void setPagenumber(int pagenumber) {
			this.pagenumber = pagenumber;
		}
		
	}
}
