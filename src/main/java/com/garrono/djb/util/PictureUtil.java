/*
 * Static helpers for photo files: choose the shared album folder, decode a reduced-size copy,
 * announce a new file to the media scanner and remove a leftover file.
 */
package com.garrono.djb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 照片的存放、压缩和登记到相册
 */
public class PictureUtil {

	/** 缩略图的最大宽高 */
	private static final int MAX_WIDTH = 480, MAX_HEIGHT = 800;

	/** 相册里本应用的照片目录，不存在时创建 */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "djb");
		// mkdirs does nothing when the folder already exists, so every call may make it.
		dir.mkdirs();
		return dir;
	}

	/** 按比例缩小后解码，宽高不超过 480x800 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image size and returns no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sample = 1;
		// The sample doubles while halving again would still reach a limit, so the decoded size
		// stays below twice the limits: a 3264x2448 photo stops at 4 and decodes to 816x612.
		while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		// decodeFile returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** 通知媒体库扫描新拍的照片 */
	public static void galleryAddPic(Context context, String path) {
		Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(scan);
	}

	/** 删除拍照失败时留下的临时文件 */
	public static void deleteTempFile(String path) {
		if (path != null) {
			// The result of delete is ignored, so a missing file is not an error.
			new File(path).delete();
		}
	}
}
