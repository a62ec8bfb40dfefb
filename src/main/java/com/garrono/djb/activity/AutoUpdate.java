/*
 * Holds static update settings and the fetched version string, and decides whether that string is
 * newer than the current version.
 */
package com.garrono.djb.activity;

import android.os.Environment;

import java.util.Map;

public class AutoUpdate {
    public static String httpUrl="http://app.example/download/";
    public static boolean IS_AUTO_UPDATE=true;
    public static String newVersionNumber;                        //新版本号
    public static String nowVersionNumber="1.4";                 //当前版本号
    public static String fileName;                               //下载的新版本文件名
    public static Map<String, String> map;
    public static String versionFileUrl="http://app.example/download/download.txt";
    public static String path=Environment.getExternalStorageDirectory()+"/djb/";

    public static boolean isAutoUpdate(){
        // Null, empty or equal versions never trigger an update. Otherwise the strings are
        // compared character by character, so "1.4" against "1.5" gives a negative result and
        // true.
        if(newVersionNumber==null || "".equals(newVersionNumber) || nowVersionNumber.equals(newVersionNumber)){
             return  false;
        }else{
            if (nowVersionNumber.compareTo(newVersionNumber)<0)
                return true;
            else
                return false;
        }

    }
}
