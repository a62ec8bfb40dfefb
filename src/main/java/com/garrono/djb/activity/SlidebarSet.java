/*
 * Settings menu screen: most rows just open another activity, but the update row runs a
 * check-and-install flow. That flow registers a download-complete receiver once, then fetches a
 * version file on a background thread and parses it into AutoUpdate.map. A Handler on the main
 * thread then decides whether to offer the update. Accepting queues a DownloadManager request and
 * keeps its id. The receiver matches that id and opens the installer, and it is unregistered in
 * onDestroy.
 */
package com.garrono.djb.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.view.MyDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class SlidebarSet extends ActionBarActivity {
	LinearLayout ll_modify, ll_update, ll_about, ll_lx, ll_sharedownload,ll_problem;
	private Handler handler;
	AlertDialog dlg;
	MyDialog mdialog;
	DownloadCompleteReceiver receiver;
	/**
	 * -1 means no update download is queued; the receiver compares against this, so completions of
	 * other downloads are ignored.
	 */
	private long updateDownloadId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidebar_set);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // editText禁止默认弹键盘
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("设置");		
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);						// 配置兼容库时，需要将setActionBar换成setSupportActionBar
		viewInit();
	}

	private void viewInit() {
		ll_modify = (LinearLayout) findViewById(R.id.ll_modify);
		ll_update = (LinearLayout) findViewById(R.id.ll_update);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_lx = (LinearLayout) findViewById(R.id.ll_lx);
		ll_sharedownload=(LinearLayout) findViewById(R.id.ll_sharedownload);
		ll_problem=(LinearLayout) findViewById(R.id.ll_problem);
		// A single listener serves all six rows and dispatches on the clicked view's id.
		Myonclick myonclick = new Myonclick();
		ll_modify.setOnClickListener(myonclick);
		ll_update.setOnClickListener(myonclick);
		ll_lx.setOnClickListener(myonclick);
		ll_about.setOnClickListener(myonclick);
		ll_sharedownload.setOnClickListener(myonclick);
		ll_problem.setOnClickListener(myonclick);
	}

	public class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.ll_modify:
				intent.setClass(SlidebarSet.this, SlidebarSetModifyActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_update:
				// 只注册一次下载完成的接收者
				if (receiver == null) {
					receiver = new DownloadCompleteReceiver();
					SlidebarSet.this.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
				}
				try {
					// The receiver is registered even when this check skips the fetch.
					if (AutoUpdate.IS_AUTO_UPDATE) {
						getHttpContent(AutoUpdate.versionFileUrl);
					}
				} catch (Exception e1) {
					// Exceptions are only printed, and the click then has no visible effect.
					e1.printStackTrace();
				}
				break;
			case R.id.ll_sharedownload:
				intent.setClass(SlidebarSet.this, SlidebarSet_ShareDownload.class);
				startActivity(intent);
				break;	
			case R.id.ll_problem:
				intent.setClass(SlidebarSet.this, SlidebarSet_Problem.class);
				startActivity(intent);
				break;
			case R.id.ll_lx:
				intent.setClass(SlidebarSet.this, SettingContactUs.class);
				startActivity(intent);
				break;
			case R.id.ll_about:
				intent.setClass(SlidebarSet.this, SlidebarSet_about.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 访问网络获得服务器apk的版本号以及下载路径
	 * 
	 * @throws Exception
	 */
	public void getHttpContent(final String url) throws Exception {
		mdialog = new MyDialog(this, "获取新版本", true);
		mdialog.show();
		// Created here on the main thread, so handleMessage runs there and can close the progress
		// dialog and show toasts; a new handler replaces the old one on each check.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mdialog.dismiss();
				// A "false" result from the fetch thread only closes the progress dialog.
				if ("true".equals(msg.obj.toString())) {
					// releaseVersionInfo always returns true; it sits in this chain to copy the
					// fetched values into AutoUpdate before isAutoUpdate() is evaluated.
					if (AutoUpdate.IS_AUTO_UPDATE && releaseVersionInfo() && AutoUpdate.isAutoUpdate()) {
						updateDialog();
					} else {
						Toast.makeText(SlidebarSet.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					// Both limits are in milliseconds, giving 10 seconds to connect and 10 seconds
					// per read.
					httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000); // 设置超时时间
					httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
					HttpGet httpget = new HttpGet(url); // 生成一个Get方法
					HttpResponse httpResponse = httpclient.execute(httpget); // 发出
					HttpEntity entityOut = httpResponse.getEntity();
					if (entityOut != null) {
						InputStream is = entityOut.getContent();
						InputStreamReader inReader = new InputStreamReader(is);
						BufferedReader buffReader = new BufferedReader(inReader);
						String data = null;
						// The map is replaced on every fetch, so values from an earlier check do
						// not carry over.
						AutoUpdate.map = new HashMap<String, String>();
						while ((data = buffReader.readLine()) != null) {
							if (data != null && !"".equals(data)) {
								// "[$]" splits on a literal dollar sign, so "a.apk$1.2" gives
								// apkName "a.apk" and version "1.2". Each non-empty line
								// overwrites the map, so the last one wins. A line without "$"
								// throws on strs[1], and the catch below reports "false".
								String[] strs = data.split("[$]");
								AutoUpdate.map.put("apkName", strs[0]);
								AutoUpdate.map.put("version", strs[1]);
							}
						}
						buffReader.close();
						inReader.close();
						is.close();
						// Only the obj "true" is read by the handler; the what and arg values are
						// not used.
						handler.sendMessage(handler.obtainMessage(1, 1, 1, "true"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(1, 1, 1, "false"));// 关掉进度框
				}
			};

		}.start();
	}

	/**
	 * 提醒用户进行更新，确定按钮及其监听者，取消按钮及其监听者等。
	 */
	private void updateDialog() {
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		TextView t = (TextView) window.findViewById(R.id.textView1);
		t.setText("更新提示");
		TextView txt = (TextView) window.findViewById(R.id.textView_dialog_1);
		txt.setText("您正在使用 短借宝" + AutoUpdate.nowVersionNumber + "版本，发现新版本 " + AutoUpdate.newVersionNumber + " ，是否进行更新？");
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		button_ok.setText("更新");
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				downloadApk();
			}
		});
		Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
		button_qx.setText("略过");
		button_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	public void downloadApk() {
		DownloadManager downloadManager;
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// fileName may have just been replaced by releaseVersionInfo, so the URL follows the
		// server's apk name.
		String apkUrl = AutoUpdate.httpUrl + AutoUpdate.fileName;
		Uri uri = Uri.parse(apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// Download target and install source (see update) share the same path plus fileName.
		request.setDestinationUri(Uri.fromFile(new File(AutoUpdate.path + AutoUpdate.fileName))); // uri为上面的下载连接,此方法指定下载目录
		request.setTitle("短借宝"); // 设置下载的题目
		request.setDescription("短借宝更新中..."); // 设置下载的描述
		request.setMimeType("application/com.garrono.djb");
		// The returned id is what DownloadCompleteReceiver matches to start installation.
		updateDownloadId = downloadManager.enqueue(request);
	}

	/**
	 * 安装APK文件
	 */
	private void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because the intent may be started from a receiver callback rather than a direct
		// user action.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(AutoUpdate.path + AutoUpdate.fileName)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 实现BroadCastReceiver，广播接收者监听的内容时，我们需要把下载完成作为我们的标准
	 *
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// -1 is the fallback when the broadcast has no id, and it never matches a queued
				// download.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (downloadId != -1 && downloadId == updateDownloadId) {
					update();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Unregistering a receiver that was never registered throws, so this only runs after
			// the update row created one.
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 从服务器返回的信息中读取apk名称和版本号
	 */
	private boolean releaseVersionInfo() {
		System.out.println(AutoUpdate.map.get("apkName"));
		System.out.println(AutoUpdate.map.get("version"));
		// The apk name is appended to both a local path and a URL, so only a bare file name
		// replaces the current one; "../x.apk" is rejected and the old fileName stays.
		if (filterString(AutoUpdate.map.get("apkName")) && isPlainFileName(AutoUpdate.map.get("apkName"))) {
			AutoUpdate.fileName = AutoUpdate.map.get("apkName");
		}
		if (filterString(AutoUpdate.map.get("version"))) {
			AutoUpdate.newVersionNumber = AutoUpdate.map.get("version");
		}
		return true;
	}

	/**
	 * 文件名不得包含目录部分
	 */
	private boolean isPlainFileName(String name) {
		// File.getName keeps only the last path segment, so "dir/b.apk" yields "b.apk" and fails
		// the equality; the explicit checks also reject "." and ".." and backslashes.
		return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	/**
	 * 字符串非空过滤器
	 */
	private boolean filterString(String text) {
		// Returns false for null or empty text, so missing map entries leave the AutoUpdate fields
		// unchanged.
		if (text != null && !"".equals(text)) {
			return true;
		} else {
			return false;
		}
	}

}
