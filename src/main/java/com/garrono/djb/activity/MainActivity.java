/*
 * Runs the home screen of a loan app: a navigation drawer, an auto-rotating banner of news posters
 * fetched from the server, and shortcuts into loan, repayment and account screens. onCreate reads
 * login and profile values from SharedPreferences and wires the toolbar and drawer. It also starts
 * a background timer that advances the banner every three seconds and posts a request whose JSON
 * reply fills the poster list and builds the pager. Most drawer entries and the quick loan
 * shortcut check login first and send a logged-out user to the login screen instead. A broadcast
 * receiver and onStart both rebuild the options menu so the message icon follows the "hasNews"
 * flag, and onStart re-reads login and profile values each time the screen becomes visible.
 */
package com.garrono.djb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.Shouye;
import com.garrono.djb.bean.SlidebarListViewItemBean;
import com.garrono.djb.bean.Zxxx;
import com.garrono.djb.service.UpdateService;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

/**
 * The handlers in this class are anonymous inner classes that hold the activity; the annotation
 * silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends ActionBarActivity {
	private ViewPager mViewPager;
	private MyPagerAdapter adapter;
	/**
	 * One ImageView per poster, built in initView; the pager adapter takes its count and pages
	 * from this list, so the list is null until the first successful reply.
	 */
	private ArrayList<ImageView> images;
	/**
	 * Single background thread that runs ViewPagerTask; it is created in onCreate and shut down in
	 * onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutor;
	/**
	 * Index of the banner page being shown; it is written by the timer thread in ViewPagerTask and
	 * by onPageSelected on the main thread.
	 */
	public int currentItem = 0;
	UnderlinePageIndicator mIndicator;
	private TextView title;
	private Toolbar toolbar;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle actionBarDrawerToggle;
	/**
	 * Replaced as a whole by the server reply in mainActivityHttpData and empty until then, which
	 * keeps the timer from rotating.
	 */
	public List<Zxxx> poster = new ArrayList<Zxxx>();// viewpager图片
	/**
	 * Filled with six fixed entries by initData; positions 0 to 5 in this list are the positions
	 * the drawer click handler switches on.
	 */
	public List<SlidebarListViewItemBean> slidebarListViewList = new ArrayList<SlidebarListViewItemBean>();// slidebar的listview列表
	private ListView lv_slidebar;
	private SlidebarListViewAdapter slidebarListViewAdapter;
	// 登录标识等
	private boolean islogin;
	private TextView tv_logging;
	/**
	 * Profile values from "grxx" plus the logged-in phone number, read in onCreate and again in
	 * onStart; the quick loan shortcut uses the four profile values to choose its target.
	 */
	private String zjz1s, xms, sjhm1s, khrs, telnumber;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 读取个人信息
		SharedPreferences share_grxx = getSharedPreferences("grxx",
				Activity.MODE_PRIVATE);
		// These are read with empty defaults, so a missing key and a never-filled profile look the
		// same to the checks in MyOnClick.
		zjz1s = share_grxx.getString("zlscxx_zjz1", "");
		xms = share_grxx.getString("xm", "");
		sjhm1s = share_grxx.getString("sjhm1", "");
		khrs = share_grxx.getString("khr", "");
		SharedPreferences isLogin = getSharedPreferences("LOGGING",
				Activity.MODE_PRIVATE);// 获取是否登录
		telnumber = getSharedPreferences("LOGGING", Activity.MODE_PRIVATE)
				.getString("TELNUMBER", "");// 获取已经登录用户的手机号
		islogin = isLogin.getBoolean("ISLOGIN", false);
		tv_logging = (TextView) findViewById(R.id.textView_logging);
		// The label text doubles as the login state: other handlers compare it with "立即登录/注册" to
		// decide whether the user is logged in. The number is shown only when a stored phone
		// number and the ISLOGIN flag are both present.
		if (!telnumber.equals("") && islogin) {
			tv_logging.setText(telnumber);
		} else {
			tv_logging.setText("立即登录/注册");

		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				toolbar, R.string.open, R.string.close);
		// syncState aligns the toolbar's drawer icon with the drawer's current open or closed
		// state.
		actionBarDrawerToggle.syncState();
		drawerLayout.setDrawerListener(actionBarDrawerToggle);
		// 开启轮询
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// The first run comes after 3 seconds, then each later run starts 3 seconds after the
		// previous one ends. The task only computes the index and hands the page change to the
		// main thread.
		scheduledExecutor.scheduleWithFixedDelay(new ViewPagerTask(), 3, 3,
				TimeUnit.SECONDS);
		// The request is asynchronous and the pager is only built when the reply arrives, so until
		// then mViewPager and images stay unset.
		mainActivityHttpData();
		imageLoader=ImageLoader.getInstance();
		// listview数据
		initData();
		// 控件
		viewInit();
		// listview短点击调用的方法
		slidebarShortClick();

		// 消息通知相关
		myNewsReceiver = new MyNewsReceiver();
		// Each "TuiSongNews" broadcast makes the menu rebuild so the message icon can change; the
		// receiver is unregistered in onDestroy.
		registerReceiver(myNewsReceiver, new IntentFilter("TuiSongNews"));
		Intent intent = new Intent();// 创建启动自启动的服务的Intent
		intent.setClass(MainActivity.this, UpdateService.class);// 与要启动的Service绑定
		// UpdateService is started on every creation of this activity; calling startService for a
		// service that is already running delivers another start request rather than creating a
		// second instance.
		startService(intent);// 启动自启动的服务
	}

	/**
	 * 初始化viewpager
	 */
	private void initView() {

		// Builds one full-width image per poster and loads its picture from PublicStatic.APPURL
		// plus the poster's path; each view gets a click listener bound to its index.
		images = new ArrayList<ImageView>();
		for (int i = 0; i < poster.size(); i++) {
			ImageView image = new ImageView(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			image.setLayoutParams(lp);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(PublicStatic.APPURL+poster.get(i).getZxfm(), image);

			image.setOnClickListener(new MyPargerOnClick(i));
			images.add(image);
		}

		mViewPager = (ViewPager) findViewById(R.id.vp);

		title = (TextView) findViewById(R.id.title);
		// After this loop the title shows the last poster's title, or stays unchanged when the
		// list is empty, until onPageSelected sets it for the page being shown.
		for (int i = 0; i < poster.size(); i++) {

			title.setText(poster.get(i).getZxbt());
		}
		// The adapter is created after images is filled, since getCount and instantiateItem read
		// that list directly.
		adapter = new MyPagerAdapter();
		mViewPager.setAdapter(adapter);
		mIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		mIndicator.setSelectedColor(Color.parseColor("#00ccb0"));
		mIndicator.setFadeDelay(1000);
		mIndicator.setFadeLength(2000);
		// The listener is set on the indicator, which was bound to the pager by setViewPager.
		// Selecting page 2 sets the title to poster 2 and currentItem to 2, so the next timer tick
		// moves on to page 3.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				title.setText(poster.get(position).getZxbt());
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * toolbaractivity中各控件实例化和点击事件的实现
	 */
	private void viewInit() {
		RelativeLayout rl_rapidLoan = (RelativeLayout) findViewById(R.id.relativeLayout_rapidLoan);
		RelativeLayout rl_normalLoan = (RelativeLayout) findViewById(R.id.relativeLayout_normalLoan);
		RelativeLayout rl_brandReputation = (RelativeLayout) findViewById(R.id.relativeLayout_brandReputation);
		RelativeLayout rl_repaymentConfirmation = (RelativeLayout) findViewById(R.id.relativeLayout_repaymentConfirmation);
		RelativeLayout rl_login = (RelativeLayout) findViewById(R.id.rl_slidebar_login);
		RelativeLayout rl_slidebar = (RelativeLayout) findViewById(R.id.rl_slidebar);
		Button bt_cancel = (Button) findViewById(R.id.button_cancellation);
		// One MyOnClick instance serves all six views and switches on the clicked view's id.
		MyOnClick myOnClick = new MyOnClick();
		rl_rapidLoan.setOnClickListener(myOnClick);
		rl_normalLoan.setOnClickListener(myOnClick);
		rl_brandReputation.setOnClickListener(myOnClick);
		rl_repaymentConfirmation.setOnClickListener(myOnClick);
		rl_login.setOnClickListener(myOnClick);
		bt_cancel.setOnClickListener(myOnClick);
		// 拦截侧滑栏空白处的点击
		rl_slidebar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		lv_slidebar = (ListView) findViewById(R.id.slidebar_listview);
		slidebarListViewAdapter = new SlidebarListViewAdapter();
		lv_slidebar.setAdapter(slidebarListViewAdapter);
	}

	/**
	 * 清除所有数据
	 */
	public void getSharedPreferencesClear() {
		// Clears thirteen preference files with commit, which writes synchronously, so the login
		// screen opened afterwards sees the cleared state; the cached home reply in "SHOUYE" is
		// not among them.
		getSharedPreferences("ShenQing",Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("LOGGING",Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("grxx", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("daikuan", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("TuiSong", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan2commflag", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan3commflag", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan4commflag", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Mloan5commflag", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("zjz", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("txlflag", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Remind", Activity.MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("Spanner", Activity.MODE_PRIVATE).edit().clear().commit();

	}

	/**
	 * 销毁自动轮播线程
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further banner ticks; a tick that is already running can still finish.
		scheduledExecutor.shutdown();
		unregisterReceiver(myNewsReceiver);
	}

	/**
	 * 初始化listview数据
	 */
	private void initData() {
		// The order here fixes the positions handled in slidebarShortClick: 0 current loan, 1 loan
		// history, 2 repayment reminder, 3 personal credit, 4 personal points, 5 settings.
		SlidebarListViewItemBean slidebarListViewItemBean1 = new SlidebarListViewItemBean();
		slidebarListViewItemBean1.setFunctionName("当前借款");
		slidebarListViewItemBean1.setImage_icon(R.drawable.cehua_07);
		slidebarListViewList.add(slidebarListViewItemBean1);
		SlidebarListViewItemBean slidebarListViewItemBean2 = new SlidebarListViewItemBean();
		slidebarListViewItemBean2.setFunctionName("历史借款");
		slidebarListViewItemBean2.setImage_icon(R.drawable.cehua_14);
		slidebarListViewList.add(slidebarListViewItemBean2);
		SlidebarListViewItemBean slidebarListViewItemBean3 = new SlidebarListViewItemBean();
		slidebarListViewItemBean3.setFunctionName("还款提醒");
		slidebarListViewItemBean3.setImage_icon(R.drawable.cehua_20);
		slidebarListViewList.add(slidebarListViewItemBean3);
		SlidebarListViewItemBean slidebarListViewItemBean4 = new SlidebarListViewItemBean();
		slidebarListViewItemBean4.setFunctionName("个人信誉");
		slidebarListViewItemBean4.setImage_icon(R.drawable.xinyu);
		slidebarListViewList.add(slidebarListViewItemBean4);
		SlidebarListViewItemBean slidebarListViewItemBean5 = new SlidebarListViewItemBean();
		slidebarListViewItemBean5.setFunctionName("个人积分");
		slidebarListViewItemBean5.setImage_icon(R.drawable.jifen);
		slidebarListViewList.add(slidebarListViewItemBean5);
		SlidebarListViewItemBean slidebarListViewItemBean6 = new SlidebarListViewItemBean();
		slidebarListViewItemBean6.setFunctionName("设置");
		slidebarListViewItemBean6.setImage_icon(R.drawable.cehua_28);
		slidebarListViewList.add(slidebarListViewItemBean6);
	}

	/**
	 * listview短点击事件的实现
	 */
	public void slidebarShortClick() {
		// The listener keeps one Intent for all clicks and only changes its target class before
		// each startActivity. For every position from 0 to 5, a logged-out user (the label still
		// shows "立即登录/注册") goes to the login screen with a toast instead of the chosen page.
		lv_slidebar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 指定一个Intent
			Intent intent = new Intent();

			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Positions follow the order in initData; for example, a logged-in tap on position
				// 1 opens SlidebarHistoryBorrowLend.
				switch (position) {
				case 0:
					if (tv_logging.getText().toString()
							.equals("立即登录/注册")) {
						intent.setClass(MainActivity.this,
								LoggingMainActivity.class);
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
								.show();
					} else
						intent.setClass(MainActivity.this,
								SlidebarBorrowMoneyState.class);
					break;
				case 1:
					if (tv_logging.getText().toString()
							.equals("立即登录/注册")) {
						intent.setClass(MainActivity.this,
								LoggingMainActivity.class);
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
								.show();
					} else
						// 历史借款
						intent.setClass(MainActivity.this,
								SlidebarHistoryBorrowLend.class);
					break;
				case 2:
					if (tv_logging.getText().toString()
							.equals("立即登录/注册")) {
						intent.setClass(MainActivity.this,
								LoggingMainActivity.class);
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
								.show();
					} else

						// 还款提醒
						intent.setClass(MainActivity.this,
								SlidebarRepaymentRemind.class);
					break;
				case 3:
					if (tv_logging.getText().toString()
							.equals("立即登录/注册")) {
						intent.setClass(MainActivity.this,
								LoggingMainActivity.class);
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
								.show();
					} else
						// 个人信誉
						intent.setClass(MainActivity.this,
								GrxyDetailActivity.class);
					break;

				case 4:
					if (tv_logging.getText().toString()
							.equals("立即登录/注册")) {
						intent.setClass(MainActivity.this,
								LoggingMainActivity.class);
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
								.show();
					} else
						// 个人积分
						intent.setClass(MainActivity.this,
								GrjfDetailActivity.class);
					break;

				case 5:
					if (tv_logging.getText().toString()
							.equals("立即登录/注册")) {
						intent.setClass(MainActivity.this,
								LoggingMainActivity.class);
						Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
								.show();
					} else
						// 设置
						intent.setClass(MainActivity.this, SlidebarSet.class);
					break;
				default:
					break;
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 点击菜单选项实现的方法
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 100 is the id given to the message center item in onCreateOptionsMenu.
		case 100:
			// 消息中心
			SharedPreferences sp = getSharedPreferences("TuiSong",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("hasNews", false);// 取消小红点和手机右上角小红点
			e.commit();
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification id is whatever was stored under "m_notifactionId", or 0 when
			// nothing was stored.
			nm.cancel(sp.getInt("m_notifactionId", 0));// 取消桌面右上角通知栏消息
			Intent intent = new Intent(MainActivity.this,
					SlidebarInformationCenter.class);
			startActivity(intent);

			JPushInterface.clearAllNotifications(MainActivity.this);// 清除所有通知
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 创建菜单选项
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// This runs again after each invalidateOptionsMenu, so the icon follows the flag's current
		// value: true gives cehua_242, false gives cehua_24.
		boolean hasNews = getSharedPreferences("TuiSong",
				Context.MODE_PRIVATE).getBoolean("hasNews", false);// 得到tuisong文件中hasNews标识
		if (hasNews) {
			menu.add(Menu.NONE, 100, Menu.NONE, "消息中心")
					.setIcon(R.drawable.cehua_242)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			menu.add(Menu.NONE, 100, Menu.NONE, "消息中心")
					.setIcon(R.drawable.cehua_24)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 网络请求到json的解析
	 */
	private void mainActivityHttpData() {
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		// Posts an empty parameter set to PublicStatic.INDEXINIT.
		kjh.urlPost(PublicStatic.INDEXINIT,
				params, new StringCallBack() {
					@Override
					public void onSuccess(String t) {

						System.out.println("++++++++++++++++++++++++" + t);
						// The reply is parsed with Gson into Shouye and its Zxxx list replaces
						// poster. The pager is rebuilt from it, and the raw text is cached under
						// "shouye" in "SHOUYE".
						Shouye shouye = new Gson().fromJson(t, Shouye.class);
						// poster is assigned before initView because initView builds one image per
						// entry of this list.
						poster = shouye.getZxxx();
						System.out.println("----" + shouye.getJdlv());
						initView();
						adapter.notifyDataSetChanged();
						SharedPreferences.Editor share_shouye = MainActivity.this.getSharedPreferences(
								"SHOUYE", Activity.MODE_PRIVATE).edit();
						share_shouye.putString("shouye", t);
						share_shouye.commit();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// A failure only goes to the base callback; the banner then stays empty
						// and the timer keeps skipping.
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	/**
	 * 返回键的点击事件实现
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super here, so the default back handling that would finish
		// the activity is skipped and exit decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 捕获返回键按下的事件
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private boolean isExit;
	/**
	 * Created on the main thread while the activity is being built, so the delayed message from
	 * exit is handled there and clears isExit.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * 确认退出APP
	 */
	public void exit() {
		// Two back presses within two seconds leave the app. A press at 0 s shows the toast and
		// sets isExit, and a second press at 1.5 s goes home and ends the process. A press at 2.5
		// s finds the flag already reset and shows the toast again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出短借宝",
					Toast.LENGTH_SHORT).show();
			// 2秒后发送handler消息，重置退出标识
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			// Launching the home screen first moves the user off the app before System.exit ends
			// the whole process.
			System.exit(0);
		}
	}

	/**
	 * viewpager适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is the ImageView itself, so instantiateItem returns the view it adds and
			// the identity check matches it.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			return images.get(position);
		}
	}

	/**
	 * viewpager图片点击
	 */
	private class MyPargerOnClick implements View.OnClickListener {
		/**
		 * Index into poster, fixed when initView creates the listener.
		 */
		int pageIndex;

		public MyPargerOnClick(int pagerIndex) {
			this.pageIndex = pagerIndex;
		}

		@Override
		public void onClick(View v) {
			// 当点击时
			Zxxx m_zxxx = poster.get(pageIndex);

			Intent intent = new Intent();
			// The clicked poster reaches NewsDetailActivity as a JSON string under "zxxx".
			intent.putExtra("zxxx", new Gson().toJson(m_zxxx));// 把当前点击的新闻信息传递到详情页面
			intent.setClass(MainActivity.this, NewsDetailActivity.class);// 使用intent指向新的activity
			MainActivity.this.startActivity(intent);
		}

	}

	/**
	 * 切换图片
	 */
	private class ViewPagerTask implements Runnable {

		/**
		 * Runs on the executor thread. It only advances the index and messages the handler,
		 * because the pager must be changed on the main thread.
		 */
		public void run() {

			// 数据未加载时不轮播
			if (poster.size() == 0) {
				return;
			}
			// The index wraps around: with 3 posters, index 2 becomes (2 + 1) % 3 = 0, back to the
			// first page.
			currentItem = (currentItem + 1) % (poster.size());
			handler.sendEmptyMessage(0);

		}

		/**
		 * Built when ViewPagerTask is constructed in onCreate on the main thread, so it is bound
		 * to the main looper and setCurrentItem runs there.
		 */
		private Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				mViewPager.setCurrentItem(currentItem);
			}
		};
	}

	/**
	 * 侧滑栏listview的适配器
	 */
	private class SlidebarListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return slidebarListViewList.size();
		}

		@Override
		public Object getItem(int position) {

			return slidebarListViewList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is inflated only when no recycled view is given. A recycled row brings its
			// ViewHolder back through the tag, so the three findViewById lookups happen once per
			// row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.slidebar_listview_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.iv_functionIcon = (ImageView) convertView
						.findViewById(R.id.imageView_icon);
				viewHolder.tv_functionName = (TextView) convertView
						.findViewById(R.id.textView_slidebarlistview_item);
				viewHolder.iv_arrowRight = (ImageView) convertView
						.findViewById(R.id.imageView_arrowright);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.iv_functionIcon.setImageResource(slidebarListViewList
					.get(position).getImage_icon());
			viewHolder.tv_functionName.setText(slidebarListViewList.get(
					position).getFunctionName());
			viewHolder.iv_arrowRight.setImageResource(slidebarListViewList.get(
					position).getArrowright());

			// The tag is set on every call, new views included, so later reuse can find the
			// holder.
			convertView.setTag(viewHolder);
			return convertView;
		}

	}

	/**
	 * 侧滑栏listview的ViewHolder
	 */
	public class ViewHolder {
		ImageView iv_functionIcon;
		TextView tv_functionName;
		ImageView iv_arrowRight;

	}

	/**
	 * 基本的点击事件实现
	 */
	private class MyOnClick implements View.OnClickListener {
		/**
		 * Shared by all clicks on this listener; each case sets its target class before starting
		 * it.
		 */
		Intent intent = new Intent();
		// 指定一个SharedPreferences用来存储借款类型
		SharedPreferences preferences = getSharedPreferences("daikuan",
				Activity.MODE_PRIVATE);
		/**
		 * The editor stores "loantype" in "daikuan": 1 for quick loan, 0 for normal loan.
		 */
		SharedPreferences.Editor editor = preferences.edit();

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_rapidLoan:
				// 在用户点击快速借款的时候存储借款的类型为1
				editor.putInt("loantype", 1);
				editor.commit();
				// Login is read fresh from preferences here, not from the label. The profile check
				// treats both an empty value and the text "null" as unfilled. Only when all four
				// values are filled does quick loan open SlidebarPersonalInformation; otherwise it
				// opens Mloan1Activity.
				SharedPreferences isDengluClick = getSharedPreferences(
						"LOGGING", Activity.MODE_PRIVATE);
				boolean isDengluClicks = isDengluClick.getBoolean("ISLOGIN",
						false);
				if (isDengluClicks) {
					if (!zjz1s.equals("") && !zjz1s.equals("null")
							&& !xms.equals("") && !xms.equals("null")
							&& !sjhm1s.equals("") && !sjhm1s.equals("null")
							&& !khrs.equals("") && !khrs.equals("null")) {
						intent.setClass(MainActivity.this,
								SlidebarPersonalInformation.class);
					} else {
						intent.setClass(MainActivity.this, Mloan1Activity.class);
					}
				} else {
					intent.setClass(MainActivity.this, LoggingMainActivity.class);
					Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
				}
				startActivity(intent);

				break;

			case R.id.relativeLayout_normalLoan:
				intent.setClass(MainActivity.this, MainloanActivity.class);
				editor.putInt("loantype", 0);
				editor.commit();
				startActivity(intent);
				break;
			case R.id.relativeLayout_brandReputation:
				intent.setClass(MainActivity.this, AppinfoActivity.class);
				startActivity(intent);
				break;
			case R.id.relativeLayout_repaymentConfirmation:
				intent.setClass(MainActivity.this,
						SlidebarRepaymentAffirm.class);
				startActivity(intent);
				break;
			case R.id.rl_slidebar_login:
				// 若未登录提示登录，若已登录则跳入个人信息页面
				if (tv_logging.getText().toString()
						.equals("立即登录/注册")) {
					intent.setClass(MainActivity.this,
							LoggingMainActivity.class);
				} else {
					getSharedPreferences("LOGGING", Activity.MODE_PRIVATE)
							.edit().putBoolean("fromloginIn", true).commit();
					intent.setClass(MainActivity.this,
							SlidebarPersonalInformation.class);
				}
				startActivity(intent);
				break;
			case R.id.button_cancellation:
				// Logout is offered only while the label shows a phone number.
				if (tv_logging.getText().toString()
						.equals("立即登录/注册")) {
					Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
				} else {
					cancelDialog();
				}
				break;
			default:
				break;
			}
		}

		/**
		 * 注销账号弹窗
		 */
		private void cancelDialog() {
			// Kept in the activity's dialog field so both button handlers can dismiss it. The
			// custom layout is set on the window after show, and the buttons are found through
			// that window.
			dialog = new AlertDialog.Builder(MainActivity.this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog);
			dialog.setCanceledOnTouchOutside(false);
			Button button_ok = (Button) window
					.findViewById(R.id.button_dialog_1);
			TextView textView_dialog_tt = (TextView) window
					.findViewById(R.id.textView_dialog_1);
			textView_dialog_tt.setText("确定要注销此账号吗？");
			button_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Setting an empty alias clears this device's JPush alias; the callback only
					// logs the result, treating code 0 as success.
					JPushInterface.setAlias(MainActivity.this, "",
							new TagAliasCallback() {
								@Override
								public void gotResult(int responseCode, String s,
													  Set<String> ts) {
									System.out.println(s + "-----极光推送-----"
											+ responseCode);
									if (responseCode == 0) {
										System.out.println(("注销别名   ok    " + s));
									} else {
										System.out.println(("注销别名   no—ok    " + s));
									}
								}
							});// 注销当前账号对应的极光推送别名
					JPushInterface.stopPush(MainActivity.this);// 注销极光推送推送服务
					// Push is stopped and local data wiped before the login screen opens; this
					// activity is not finished here.
					getSharedPreferencesClear();
					intent.setClass(MainActivity.this,
							LoggingMainActivity.class);
					startActivity(intent);
				}
			});
			Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
			button_qx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	private MyNewsReceiver myNewsReceiver;// 广播接收者，接收推送新闻
	AlertDialog dialog;// 注销账号弹窗

	@Override
	public void onStart() {
		super.onStart();
		// Rebuilds the menu so the message icon reflects hasNews whenever the screen is shown.
		isNewsShow();
		// 获取登录情况
		String telnumber = getSharedPreferences("LOGGING", Activity.MODE_PRIVATE)
				.getString("TELNUMBER", "");// 获取已经登陆账户的手机号
		boolean islogin = getSharedPreferences("LOGGING", Activity.MODE_PRIVATE)
				.getBoolean("ISLOGIN", false);
		if (!telnumber.equals("") && islogin) {
			tv_logging.setText(telnumber);
		} else {
			tv_logging.setText("立即登录/注册");

		}
		SharedPreferences share_grxx = getSharedPreferences("grxx",
				Activity.MODE_PRIVATE);
		zjz1s = share_grxx.getString("zlscxx_zjz1", "");
		xms = share_grxx.getString("xm", "");
		sjhm1s = share_grxx.getString("sjhm1", "");
		khrs = share_grxx.getString("khr", "");
	}

	/**
	 * 决定mainactivity中的"消息中心"选项是否显示小红点的标志(文件中hasNews)
	 */
	public void isNewsShow() {
		// Makes onCreateOptionsMenu run again, which picks the icon from the current hasNews
		// value.
		invalidateOptionsMenu();// 重新创建菜单
	}

	/**
	 * 接收推送消息的广播接收者
	 */
	class MyNewsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Nothing in the broadcast is read here; it only triggers the menu rebuild.
			isNewsShow();
		}
	}

}
