/*
 * Runs in the background to check a remote version file, offer an update and install the
 * downloaded APK. onCreate registers a receiver for finished downloads and, when
 * AutoUpdate.IS_AUTO_UPDATE is set, calls getHttpContent, which fetches the file on a worker
 * thread, fills AutoUpdate.map and posts to a Handler on the creating thread. That handler copies
 * the values into AutoUpdate through releaseVersionInfo and, if AutoUpdate.isAutoUpdate() returns
 * true, shows a system-level dialog. Choosing update enqueues a DownloadManager request; its
 * completion broadcast reaches the receiver, which checks the file's package and signatures before
 * starting the installer. All of these steps share state through static fields of AutoUpdate.
 */
package com.garrono.djb.service;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.activity.AutoUpdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

	/**
	 * Created and registered in onCreate and unregistered in onDestroy; the null check there
	 * covers a destroy that happens before onCreate has set it.
	 */
	DownloadCompleteReceiver receiver;

	/**
	 * 接收下载完成后的intent
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {
		/**
		 * Every ACTION_DOWNLOAD_COMPLETE broadcast leads to update(), which inspects the file at
		 * AutoUpdate.path + fileName and installs it only if it passes isSignedLikeThisApp.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			//判断是否下载完成的广播
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				//获取下载的文件id
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				//自动安装apk
				update();
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so it offers no binder.
		return null;
	}
	
	public void onCreate(){
		super.onCreate();
		receiver = new DownloadCompleteReceiver();
		// Registering before the version check means the receiver already exists when any download
		// enqueued from the dialog finishes.
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		try {
			if (AutoUpdate.IS_AUTO_UPDATE) {
				// Returns at once; the network request goes on in a separate thread.
				this.getHttpContent(AutoUpdate.versionFileUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return super.onStartCommand(intent, flags, startId);
	}

	//实现AlertDialog的初始化  
    AlertDialog dlg;
    /**
     * Created inside getHttpContent on the calling thread, so handleMessage runs on that thread's
     * looper, which is the main thread when the call comes from onCreate.
     */
    private Handler handler;
	
    public void getHttpContent(final String url) throws Exception {

        //Android4.0后强制访问新起一个线程实现,否则报错
        //Handler，因为HttpGet是一个耗时的方法，如果拿到主线程中去运行，那整个主线就会阻塞并导致程序无响应，所以新开一个线程
        handler=new Handler()
        {
            // The worker thread sends obj "true" only after it has read the whole response, so the
            // dialog path starts only when AutoUpdate.map holds fresh values.
            @Override
            public void handleMessage(Message msg) {
                //如果得到的版本文件不为空
                if("true".equals(msg.obj.toString())){
                	//如果允许自动更新
                	if(AutoUpdate.IS_AUTO_UPDATE){
                		//从版本文件读取apk名和版本号
    					if(releaseVersionInfo()){
							//如果不匹配则证明需要更新版本了
							if( AutoUpdate.isAutoUpdate()){
								updateDialog();
							}
						}
                	}
                }
            }
            
        };
        new Thread()
        {
            @Override
            public void run(){
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    // Both timeouts are in milliseconds, so connecting and each socket read give
                    // up after 10 seconds; a timeout throws into the catch below, so no message is
                    // sent and no dialog appears.
                    httpclient.getParams().setParameter("http.connection.timeout",10000);
                    httpclient.getParams().setParameter("http.socket.timeout",10000); // 设置请求超时10秒
                    
                    HttpGet httpget = new HttpGet(url);
                    HttpResponse response = httpclient.execute(httpget);
                    HttpEntity entityOut = response.getEntity();
                    if (entityOut != null) {
                        InputStream is =  entityOut.getContent();
                        InputStreamReader inReader = new InputStreamReader(is);
                        BufferedReader buffReader = new BufferedReader(inReader);
                        String line = null;
                        // A new map replaces any earlier one before reading starts; each non-empty
                        // line overwrites both keys, so only the last non-empty line counts.
                        AutoUpdate.map=new HashMap<String,String>();
                        while (true) {
                            line = buffReader.readLine();
                            // 读到文件末尾时结束
                            if (line == null) {
                                break;
                            }
                            if(line!=null&&!"".equals(line)){
                            	// "[$]" matches a literal dollar sign, e.g. "djb-2.1.apk$2.1"
                            	// gives apkName "djb-2.1.apk" and version "2.1"; a line without
                            	// "$" makes strs[1] throw, the catch below swallows it and no
                            	// message is sent.
                            	String[] strs = line.split("[$]");//多个符号
                            	AutoUpdate.map.put("apkName", strs[0]);
                            	AutoUpdate.map.put("version", strs[1]);
                            }
                        }
                        buffReader.close();
                        inReader.close();
                        is.close(); // 关闭输入流，释放连接
                        // handleMessage reads only obj; the what and arg values play no part.
                        handler.sendMessage(handler.obtainMessage(1, 1, 1,"true"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void updateDialog(){
    	// Built with the service context, which has no activity window; this is why the window
    	// type is changed below.
    	dlg = new AlertDialog.Builder(this).create();  
    	Handler dialogHandler=new Handler();
     	dialogHandler.post(new Runnable() {
			public void run() {
			  //构造对话框 
			  Window window = dlg.getWindow();
			  // TYPE_SYSTEM_ALERT lets a window from a Service appear over other apps; Android
			  // grants it only with the SYSTEM_ALERT_WINDOW permission.
			  window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			  dlg.show();
		    	// The content view is set after show() so that it replaces the default dialog
		    	// layout once the window exists; the findViewById calls below look up views in
		    	// this layout.
		    	window.setContentView(R.layout.dialog);
			 dlg.setCanceledOnTouchOutside(false); 
			 
				
			 TextView textView1=(TextView)window.findViewById(R.id.textView1);  
			 textView1.setText("更新提示");
			 TextView textView2=(TextView)window.findViewById(R.id.textView_dialog_1);  
			 textView2.setText("您正在使用 示例钱包"
						+ AutoUpdate.nowVersionNumber
						+ "版本，发现新版本 "
						+ AutoUpdate.newVersionNumber
						 + " ，是否进行更新？");
			   //这里是设置对话框的提示文字 
			Button  button_ok = (Button) window.findViewById(R.id.button_dialog_1);
			  button_ok.setText("更新"); 
			  button_ok.setOnClickListener(new View.OnClickListener() {   //需要实现监听，否则没有触发事件
				   @Override    
				   public void onClick(View v) {    
					   dlg.dismiss();
					   // Dismiss first, then enqueue; the service keeps running so its receiver
					   // can catch the finished download.
					   downloadApk();
				   }   
			  });
			  Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
			  button_qx.setText("略过"); 
			  button_qx.setOnClickListener(new View.OnClickListener() {   //需要实现监听，否则没有触发事件
				   @Override    
				   public void onClick(View v) {    
					   dlg.dismiss();
					   // Stopping the service runs onDestroy, which unregisters the receiver.
					   stopSelf();
				   }   
			  });

		  } 
		 
	    });
		 
    }
    
	/**
	 * 执行下载任务的操作
	 */
	public void downloadApk() {
		DownloadManager downloadManager = (DownloadManager)this.getSystemService(DOWNLOAD_SERVICE);
		// The URL and the destination below share AutoUpdate.fileName, so the file that update()
		// checks is the same one requested here.
		String  apkUrl = AutoUpdate.httpUrl+AutoUpdate.fileName;
		Uri uri = Uri.parse(apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		//设置文件存放到外部存储的某一个自定义目录
		request.setDestinationUri(Uri.fromFile(new File(AutoUpdate.path + AutoUpdate.fileName)));
		//设置一些基本显示信息
		request.setTitle("示例钱包");
		request.setDescription("示例钱包更新中...");
		// This MIME type only labels the download; update() sets the installer's type itself.
		request.setMimeType("application/com.garrono.djb");
		//加入下载队列
		downloadManager.enqueue(request);
	}

	/**
	 * 安装apk
	 */
	private void update() {
		// Same path that downloadApk gives as the download destination.
		File apkFile = new File((AutoUpdate.path + AutoUpdate.fileName));
		if (!isSignedLikeThisApp(apkFile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because a Service has no activity task to start an activity into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(
				Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	  }

	/**
	 * 校验apk的包名和签名与当前应用一致
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Returns false when the archive can't be parsed, carries no signatures, or declares a
			// package name other than this app's.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the signature arrays must match in
			// count and in order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
    
    /**
     * 从versionInfo里读取apk名和版本号，存入AutoUpdate
     */
    private boolean  releaseVersionInfo() {
    	System.out.println(AutoUpdate.map.get("apkName")); 
    	System.out.println(AutoUpdate.map.get("version"));
    	// A missing or empty value leaves the matching AutoUpdate field as it was; the method
    	// returns true in every case.
    	if(filterString(AutoUpdate.map.get("apkName"))){
    		AutoUpdate.fileName=AutoUpdate.map.get("apkName");
    	}
    	if(filterString(AutoUpdate.map.get("version"))){
    		AutoUpdate.newVersionNumber=AutoUpdate.map.get("version");
    	}
    	return true;
    }
    private boolean filterString(String str){
        if(str!=null&&!"".equals(str)){
            return true;
        }
        return false;
    }
}
