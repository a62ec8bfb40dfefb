/*
 * Lets the user pick or shoot one picture, shrinks it to a small_ copy, previews it and hands its
 * path back to the calling screen. The caller passes an existing server-relative path in the zjzph
 * extra and a slot number in mloan4_key. The shared picturePath field carries the current file
 * through the flow: createImageFile points it at a new camera file, onActivityResult and save
 * repoint it to the compressed copy, showImg displays it, and the confirm button returns it
 * through toReturnPath.
 */
package com.garrono.djb.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.util.PictureUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoActivity extends ActionBarActivity {

	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
	 */
	public static final int CAMERA = 1001;
	public static final int PICTURE = 1002;

	String picturePath = ""; // 图片路径
	String lastPicturePath; // 拍照前的图片路径，取消拍照时恢复

	Gson gson = new Gson();

	private ImageView iv;
	private Button bn;

	ImageLoader imageLoader;
	AlertDialog dlg;
	/**
	 * Slot number from the mloan4_key extra, or -1 when it is absent; it selects the result keys
	 * in toReturnPath and decides whether the gallery is offered.
	 */
	int tak;

	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);

		picturePath = this.getIntent().getStringExtra("zjzph");
		tak = this.getIntent().getIntExtra("mloan4_key", -1);

		// actionbar
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("图片预览");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		imageLoader = ImageLoader.getInstance();

		initView();
	}

	// 初始化
	private void initView() {

		bn = (Button) this.findViewById(R.id.bn_tphoto);
		iv = (ImageView) this.findViewById(R.id.iv_tphoto);
		iv.setOnClickListener(new MyClick());
		bn.setOnClickListener(new MyClick());

		// An empty path, or the text "null", means there is no earlier image, so nothing is
		// loaded; otherwise the path is relative and is prefixed with PublicStatic.APPURL.
		if (!picturePath.equals("") && !picturePath.equals("null")) {
			imageLoader.displayImage(PublicStatic.APPURL + picturePath, iv);
		}
	}

	// 将结果返回给调用页面
	public void toReturnPath() {
		// Slots 1 to 4 set RESULT_OK with matching keys, so tak 2 gives zjz2flag true and
		// zjz2path; any other slot finishes without setting a result.
		Intent intent = new Intent();
		if (tak == 1) {
			intent.putExtra("zjz1flag", true);
			intent.putExtra("zjz1path", picturePath);
			this.setResult(RESULT_OK, intent);
		} else if (tak == 2) {
			intent.putExtra("zjz2flag", true);
			intent.putExtra("zjz2path", picturePath);
			this.setResult(RESULT_OK, intent);
		} else if (tak == 3) {
			intent.putExtra("zjz3flag", true);
			intent.putExtra("zjz3path", picturePath);
			this.setResult(RESULT_OK, intent);
		} else if (tak == 4) {
			intent.putExtra("zjz4flag", true);
			intent.putExtra("zjz4path", picturePath);
			this.setResult(RESULT_OK, intent);
		}
		this.finish();
	}

	public void picDialog() {
		// Builds the source chooser: the first button opens the gallery under PICTURE and the
		// second starts the camera. Each dismisses the dialog after launching, and touching
		// outside does not close it.
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,chooserepaymentcertificatedialog.xml文件中定义view内容
		window.setContentView(R.layout.chooserepaymentcertificatedialog);
		dlg.setCanceledOnTouchOutside(false);
		Button button_1 = (Button) window
				.findViewById(R.id.button1_ChooseRepaymentCertificateDialog);
		button_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, PICTURE);
				dlg.dismiss();
			}
		});
		Button button_2 = (Button) window
				.findViewById(R.id.button2_ChooseRepaymentCertificateDialog);
		button_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
				dlg.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA) {
			if (resultCode == RESULT_OK) {
				// The camera wrote straight to picturePath through EXTRA_OUTPUT, so the field
				// already names the full-size file. It is added to the gallery before save swaps
				// the field to the small_ copy.
				PictureUtil.galleryAddPic(this, picturePath);
				save();
				showImg();
			} else {
				// 失败时删除临时文件，仍用拍照前的图片
				PictureUtil.deleteTempFile(picturePath);
				picturePath = lastPicturePath;
			}
		} else if (requestCode == PICTURE) {
			// A cancelled pick leaves picturePath untouched, because nothing is assigned before
			// the picker starts.
			if (resultCode == RESULT_OK && data != null) {
				try {
					//从相册获取图片
					Uri uri = data.getData();
					if (null != uri) {
						// The content URI is turned into a file path, because save and showImg
						// work on paths.
						picturePath = getRealPathFromURI(uri);
						try {
							save();
							showImg();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(this, "从相册获取图片失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		if (item.getItemId() == android.R.id.home) {
			finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			// If createImageFile throws, the camera is not started and picturePath keeps its old
			// value.
			takePictureIntent
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, CAMERA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建保存原图和截图用的文件
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Files are named djb_ plus the date and time to the second, with a .jpg suffix.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = dateFormat.format(new Date());
		String imageFileName = "djb_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(),imageFileName);
		// Set before the camera starts because onActivityResult reads the path from this field,
		// not from the returned intent. The earlier path is kept in case the shot is cancelled.
		lastPicturePath=picturePath;
		picturePath=image.getAbsolutePath();
		return image;
	}

	/**
	 * Writes a scaled-down JPEG named small_ plus the source file name into the album directory,
	 * so djb_x.jpg becomes small_djb_x.jpg. The same applies to gallery picks, whose copy also
	 * lands in the album directory.
	 */
	private void save() {
		if (picturePath != null) {
			try {
				File f = new File(picturePath);
				Bitmap bm = PictureUtil.getSmallBitmap(picturePath);
				File file = new File(PictureUtil.getAlbumDir(), "small_"+f.getName());
				FileOutputStream fos = new FileOutputStream(file);
				// Quality 100 keeps JPEG loss low; the size drop comes from the smaller bitmap
				// that getSmallBitmap returns.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				// Repointed only once the small_ file is written; a failed write keeps the original.
				picturePath=file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "图片压缩失败，请重新选择图片", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// This is reached when getRealPathFromURI returned null for a gallery pick.
			Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
		}
	}

	private void showImg() {
		// The prefix marks a local absolute path, unlike the APPURL-based path used for the
		// starting image.
		imageLoader.displayImage("file://" + picturePath, iv);
	}

	// 获取图片路径
	public String getRealPathFromURI(Uri contentUri) {
		String result;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			cursor.close();
		} catch (Exception e) {
			result = contentUri.getPath();
		}
		return result;
	}

	/**
	 * One listener serves both the preview image and the confirm button, dispatching by view id.
	 */
	private class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_tphoto:
				// Slot 3 goes straight to the camera; every other slot first gets the
				// gallery-or-camera dialog.
				if (TakePhotoActivity.this.getIntent().getIntExtra(
						"mloan4_key", -1) == 3) {
					TakePhotoActivity.this.takePhoto();
				} else {
					TakePhotoActivity.this.picDialog();
				}
				break;
			case R.id.bn_tphoto:
				System.out.println(picturePath);
				// The path is returned only when an image has been chosen; the check is the same
				// as the one at start-up.
				if (!picturePath.equals("") && !picturePath.equals("null")) {
					TakePhotoActivity.this.toReturnPath();
				} else {
					Toast.makeText(TakePhotoActivity.this, "图片选择失败，请重新选择",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}
}
