/*
 * Initialises process-wide services when Android creates the application object, before its other
 * components start: JPush push messaging, with its logging switched off before init, then the
 * Universal Image Loader singleton with its default configuration.
 */
package com.garrono.djb.application;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	
	private static final String TAG = "DJB";
	
	@Override
	public void onCreate() {
		Log.d(TAG, "[MyApplication] onCreate");
		super.onCreate();
		JPushInterface.setDebugMode(false); 	// 关闭 JPush 日志
        JPushInterface.init(this);            	// 初始化 JPush
        
		//设置下图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));  
	}
}
