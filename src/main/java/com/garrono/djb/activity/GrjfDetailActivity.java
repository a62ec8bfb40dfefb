/*
 * Shows the user's stored points total, loads a paged list of gifts that can be bought with
 * points, and lets the user redeem one. Pages are fetched from PublicStatic.JFLPCX by getPresent,
 * either replacing the list (swipe refresh, first load) or appending to it (load-more), with
 * pageNum shared between the listeners and the callback. Tapping a gift checks the stored balance
 * and the gift's kybs flag, then payForDialog asks for confirmation and compareKey checks the
 * saved login key before opening BookPresent with the chosen gift. A rejected key clears every
 * local preference store and offers a new login.
 */
package com.garrono.djb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.adapter.PresentAdapter;
import com.garrono.djb.bean.CompareBean;
import com.garrono.djb.bean.JiFenTiXiBean;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.bean.PresentBean;
import com.garrono.djb.view.MyDialog;
import com.garrono.djb.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**
 * 个人积分界面
 * 
 * */
public class GrjfDetailActivity extends ActionBarActivity{
	private Toolbar toolbar;
	/**
	 * Holds the gift list fed by getPresent; setPullLoadEnable and stopLoadMore on listView are
	 * tied to its results.
	 */
	PresentAdapter adapter;
	/**
	 * Set on every item tap and read later in compareKey's success callback, so it is the gift
	 * passed to BookPresent.
	 */
	PresentBean pb;
	XListView listView;
	/**
	 * The 1-based page sent to the server; load-more bumps it before the request and a failed
	 * load-more rolls it back.
	 */
	private int pageNum = 1;
	/**
	 * Shared progress dialog: each request replaces it, and its callbacks dismiss whatever dialog
	 * the field holds at that moment.
	 */
	MyDialog dialog;
	AlertDialog dlg,alertDialog;
	/**
	 * Replaced by the parsed page in getPresent's callback, so after a load it holds only the
	 * latest page, not everything the adapter shows.
	 */
	List<PresentBean> list = new ArrayList<PresentBean>();
	TextView tv_jifen;
	RelativeLayout jf_info;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grjf_detail);
		// The header shows the points cached in the "LOGGING" store at login; 0 when nothing is
		// stored.
		int jf_store = getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("JF", 0);//读取SharedPreferences中的积分信息
		tv_jifen=(TextView)findViewById(R.id.tv_jifen);
		tv_jifen.setText(""+jf_store);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("个人积分");	
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		WindowManager wm = this.getWindowManager();
	    // Passed down to PresentAdapter in initView.
	    int screenWidth = wm.getDefaultDisplay().getWidth();
	    jf_info=(RelativeLayout)findViewById(R.id.jf_info);
	    jf_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getJFRuler();//获取积分说明
			}
		});
		initView(screenWidth);
		// When nothing is loaded yet, fetch page 1 in replace mode and show the swipe spinner
		// until the callback stops it.
		if (list.size()==0) {
			pageNum = 1;
			getPresent(false);
			mSwipeRefreshWidget.setRefreshing(true);
		} else {
			mSwipeRefreshWidget.setRefreshing(false);
			listView.setPullLoadEnable(true);
		}
	}
	private void initView(int screenWidth) {
		mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.item_sw);
		mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
		mSwipeRefreshWidget.setOnRefreshListener(new mOnRefreshListrner());// 设置监听
		listView = (XListView) findViewById(R.id.lv_infor);
		
		adapter = new PresentAdapter(GrjfDetailActivity.this, list,screenWidth);//初始化适配器
		listView.setAdapter(adapter);
		// Load-more starts disabled and is only turned on once a page has arrived; pull-to-refresh
		// stays off here because the SwipeRefreshLayout handles refreshing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new mXListViewListener());//设置XListView监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pb= (PresentBean) arg0.getItemAtPosition(arg2);
				// The balance is read again at tap time, not taken from the header. For example, a
				// gift with dhjfe 500 passes with a balance of 600 but shows the not-enough-points
				// toast with 400.
				int grjf = getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("JF", 0);//读取SharedPreferences中的积分信息
				if(pb.getDhjfe()<=grjf){//判断当前可用积分是否足以兑换该商品
					// Only a kybs value of exactly 1 lets the gift be booked; any other value
					// shows the cannot-book toast.
					if(pb.getKybs()==1){
						payForDialog(pb);
					}else{
						Toast.makeText(GrjfDetailActivity.this, "无法预定该礼品，请选择其他礼品", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(GrjfDetailActivity.this, "积分不足，请选择其他礼品", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 下拉刷新监听
	 */

	public class mOnRefreshListrner implements SwipeRefreshLayout.OnRefreshListener {


		@Override
		public void onRefresh() {
			// A refresh always restarts from page 1 and replaces the adapter contents.
			pageNum = 1;
			getPresent(false);
		}
	}
	/**
	 * XListView监听 实现响应方法
	 * 
	 */
	public class mXListViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadMore() {
			// Hides the swipe spinner so only the list footer signals loading. The page counter
			// moves forward before the request, so getPresent sends the next page.
			mSwipeRefreshWidget.setRefreshing(false);
				pageNum++;
				getPresent(true);
		}
		
	}
	/**
	 * 从网络获取积分礼品列表
	 * */
	public void getPresent(final boolean isAdd){
		//初始化滚动条提示框
		dialog = new MyDialog(GrjfDetailActivity.this, "正在加载",false);
		dialog.show();
		KJHttp kjh = new KJHttp();  
		//定义post请求参数类  
		KJStringParams params = new KJStringParams();  
		//请求的参数  
		Pager pager = new Pager();
		// Gson writes this as {"pagenumber":N}, for example {"pagenumber":3} when pageNum is 3,
		// sent under the "keyword" parameter.
		pager.pagenumber = pageNum;//当前页码,默认为1
		final Gson gson = new Gson();
		params.put("keyword", gson.toJson(pager));
		//发起post请求  
		kjh.urlPost(PublicStatic.JFLPCX, params, new StringCallBack() {  
		    @Override  
		    public void onSuccess(String json) {  
		    	dialog.dismiss();
		        list = gson.fromJson(json, new TypeToken<List<PresentBean>>() {
				}.getType());
		        // Load-more is re-enabled on every success and turned off again below when the
		        // page comes back empty, which marks the last page.
		        listView.setPullLoadEnable(true);
				if(list.size()==0||list.equals(null)){
					listView.setPullLoadEnable(false);
					Toast.makeText(GrjfDetailActivity.this, "已经是最后一页", Toast.LENGTH_LONG).show();	
				}else{
					Toast.makeText(GrjfDetailActivity.this, "加载成功", Toast.LENGTH_LONG).show();	
				}
				// isAdd decides append versus replace. For example, load-more on page 2 appends,
				// while a refresh resets to page 1 and replaces.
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
		        super.onFailure(t, errorNo, strMsg);  
		        dialog.dismiss();
		        System.out.println(strMsg);
		    	Toast.makeText(GrjfDetailActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();	
		    	// Undoing the increment makes the next load-more ask for the same page again. For
		    	// example, going from page 1, the request for page 2 fails, pageNum drops back to
		    	// 1, and the next pull asks for 2 again.
		    	if (isAdd) {// 这一页没有取到，下次仍取这一页
		    		pageNum--;
		    	}
		    }  
		});  
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	public void bookPresent(){
		
	}
	@Override
	protected void onResume() {
		// Re-reads the cached points every time the screen comes back to the foreground.
		tv_jifen.setText(getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("JF", 0)+"");//读取SharedPreferences中的积分信息
		super.onResume();
	}
	/**
	 * 兑换确认Dialog
	 * 
	 * */
	private void payForDialog(PresentBean pb) {
		// Stored in dlg so compareKey's callback can close this confirmation once the key check
		// ends.
		dlg = new AlertDialog.Builder(GrjfDetailActivity.this).create();
		dlg.show();
		// 注意：下面的语句一定要放在show()的后面
		Window window = dlg.getWindow();
		// AlertDialog builds its own content when it is first shown, so replacing it earlier would
		// be overwritten.
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		// 为确认按钮添加事件
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		TextView txt = (TextView) window.findViewById(R.id.textView_dialog_1);
		txt.setText("确定要消耗"+pb.getDhjfe()+"积分换取"+pb.getSpmc()+"商品吗？");
		button_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//预约领取部分
				compareKey();
			}
		});
		Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
		button_qx.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	public void getJFRuler() {
		// Requests the points rules with no parameters. On success the parsed JiFenTiXiBean is
		// shown through jfInfoDialog.
		dialog = new MyDialog(GrjfDetailActivity.this, "正在加载",true);
		dialog.show();
		KJHttp kjh = new KJHttp();  
		//定义post请求参数类  
		KJStringParams params = new KJStringParams();  
		//发起post请求  
		kjh.urlPost(PublicStatic.GET_JF_RULER, params, new StringCallBack() {  
		    @Override  
		    public void onSuccess(String arg0) {  
		        dialog.dismiss();
		        Gson gson = new Gson();
		        JiFenTiXiBean bean = gson.fromJson(arg0, JiFenTiXiBean.class);
		        jfInfoDialog(bean);
		    }  
		  
		    @Override  
		    public void onFailure(Throwable t, int errorNo, String strMsg) {  
		        super.onFailure(t, errorNo, strMsg);
		        dialog.dismiss();
		        Toast.makeText(GrjfDetailActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();	
		    }  
		});  
	}
	/**
	 * Reuses the two-button confirmation layout as a one-button information box: it retitles it,
	 * puts in the rules text, and hides the second button and the divider.
	 */
	private void jfInfoDialog(JiFenTiXiBean bean) {
		dlg = new AlertDialog.Builder(GrjfDetailActivity.this).create();
		dlg.show();
		// 注意：下面的语句一定要放在show()的后面
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		// 为确认按钮添加事件
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		TextView tv = (TextView) window.findViewById(R.id.textView1);
		tv.setText("积分说明");
		TextView txt = (TextView) window.findViewById(R.id.textView_dialog_1);
		txt.setText(bean.getJfsm());
		button_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		//隐藏Dialog中的分隔线和第二个按钮
		ImageView xian = (ImageView)window.findViewById(R.id.xian);
		xian.setVisibility(View.GONE);
		LinearLayout btn2_ll = (LinearLayout)window.findViewById(R.id.btn2_ll);
		btn2_ll.setVisibility(View.GONE);
	}
	/**
	 * 校验登录key，通过后进入礼品预定界面
	 * */
	public void compareKey(){
		dialog = new MyDialog(GrjfDetailActivity.this, "提交申请",false);
		dialog.show();
		KJHttp kjh = new KJHttp();  
		//定义post请求参数类  
		KJStringParams params = new KJStringParams(); 
		CompareBean cb = new CompareBean();
		// The account id and key saved at login; 0 and an empty key are sent when they are
		// missing.
		cb.setHyzhid(getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID", 0));
		cb.setKey(getSharedPreferences("LOGGING", MODE_PRIVATE).getString("KEY", ""));
		final Gson gson = new Gson();
		params.put("compare", gson.toJson(cb));
		try {
			kjh.urlPost(PublicStatic.COMPARE, params, new StringCallBack() {  
			    @Override  
			    public void onSuccess(String arg0) {  
			        Logging_json backjson = null;
			        try {
			        	backjson = gson.fromJson(arg0, Logging_json.class);
			        } catch (JsonSyntaxException e) {
			        	e.printStackTrace();
			        }
			        if (backjson == null) {// 回复无法解析时按网络失败处理
			        	// Sends an unparsable reply down the same path as a network error, using
			        	// the raw reply as the message.
			        	onFailure(null, 0, arg0);
			        } else if (backjson.getFlag() == 1) {
				        Intent intent = new Intent(GrjfDetailActivity.this, BookPresent.class);
				        intent.putExtra("pb", new Gson().toJson(pb));
						startActivity(intent);
						dlg.dismiss();
						dialog.dismiss();
			        }else{
			        	dlg.dismiss();
			        	dialog.dismiss();
			        	// Any other flag is treated as an expired session: push is stopped, stored
			        	// data is wiped and a re-login prompt is shown.
			        	JPushInterface.stopPush(GrjfDetailActivity.this);//停止极光推送
			        	getSharedPreferencesClear();
			        	reLoginDialog();
			        }
			    }  
			  
			    @Override  
			    public void onFailure(Throwable t, int errorNo, String strMsg) {
			    	System.out.println(strMsg);
			        dialog.dismiss();
			        Toast.makeText(GrjfDetailActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			    }  
			});
		} catch (Exception e) {
			e.printStackTrace();  
		} 
	}
	class Pager {
		int pagenumber;

	}
	/**
	 * 清除sharedPreference
	 * */
	public void getSharedPreferencesClear(){
		getSharedPreferences("ShenQing",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款申请信息
		getSharedPreferences("LOGGING",
				Context.MODE_PRIVATE).edit().clear().commit();//登陆用户信息
		getSharedPreferences("grxx",
				Context.MODE_PRIVATE).edit().clear().commit();//个人信息
		getSharedPreferences("daikuan",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款信息
		getSharedPreferences("TuiSong",
				Context.MODE_PRIVATE).edit().clear().commit();//推送信息
		getSharedPreferences("Mloan2commflag",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款申请信息
		getSharedPreferences("Mloan3commflag",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款申请信息
		getSharedPreferences("Mloan4commflag",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款申请信息
		getSharedPreferences("Mloan5commflag",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款申请信息
		getSharedPreferences("zjz",
				Context.MODE_PRIVATE).edit().clear().commit();//申请贷款主键
		getSharedPreferences("txlflag",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款申请标志
		getSharedPreferences("Remind",
				Context.MODE_PRIVATE).edit().clear().commit();//贷款提醒信息
		getSharedPreferences("Spanner",
				Context.MODE_PRIVATE).edit().clear().commit();//扳手
	}
	/**
	 * OK opens LoggingMainActivity and closes this screen; Cancel only closes this screen. Either
	 * way the cleared session is not restored here.
	 */
	private void reLoginDialog() {
		alertDialog = new AlertDialog.Builder(GrjfDetailActivity.this).create();
		alertDialog.show();
		// 注意：下面的语句一定要放在show()的后面
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog);
		alertDialog.setCanceledOnTouchOutside(false);
		// 为确认按钮添加事件
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		TextView txt = (TextView) window.findViewById(R.id.textView_dialog_1);
		txt.setText("当前账号登录已失效，您的账号可能已在其他设备上登录，请妥善保管好您的密码！\n\n是否要重新登录？");
		button_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(GrjfDetailActivity.this, LoggingMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
		button_qx.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				alertDialog.dismiss();
				finish();
			}
		});
	}
}
