/*
 * Lets the user pick a gallery image or take a photo as a repayment receipt, shows it, and after
 * confirmation uploads it with a note to the server. The chosen image path lives in the static
 * SlidebarRepaymentAffirm.picturePath, which is shared with the host activity and read by showImg,
 * save and upload. Submitting runs in a fixed order: promptDialog checks the JKState flags,
 * compareKey posts the stored account id and key to check the session, and only a reply flag of 1
 * leads on to toHttp and upload. The multipart upload result comes back through a Handler as a
 * message. Any other flag stops push, clears the stored preferences and offers a new login.
 */
package com.garrono.djb.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.activity.LoggingMainActivity;
import com.garrono.djb.activity.SlidebarRepaymentAffirm;
import com.garrono.djb.bean.CompareBean;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.bean.Logging_json;
import com.garrono.djb.util.PictureUtil;
import com.garrono.djb.util.form_upload.MultiUpload;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class RepaymentAffirmFragment extends Fragment {
	ImageLoader imageLoader;
	ImageView iv_certificate;
	Button bt_repaymentcertificate;
	AlertDialog dlg;
	MyDialog mdialog;
	/**
	 * CAMERA and PICTURE tell the two kinds of picker result apart in onActivityResult; RESULT_OK
	 * has the same value, -1, as Activity.RESULT_OK.
	 */
	public final static int CAMERA = 1001;
	public final static int RESULT_OK = -1;
	public final static int PICTURE  = 1002;
	EditText txt_hkbz;
	Button bt_queren;
	/**
	 * Loan status given through the constructor; it stays null with the no-argument constructor,
	 * and then promptDialog refuses to submit.
	 */
	JKState state;
	AlertDialog dialog;
	String lastPicturePath; // 拍照前的图片路径，取消拍照时恢复
	public RepaymentAffirmFragment() {
		super();
	}
	public RepaymentAffirmFragment(JKState state) {
		this.state=state;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_repayment_affirm, container,false);
	}

	int  bsf = 1;
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		iv_certificate = (ImageView) view.findViewById(R.id.imageView_certificate);
		bt_repaymentcertificate = (Button) view.findViewById(R.id.button_repaymentcertificate);
		iv_certificate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChooseRepaymentCertificateDialog();
			}
		});
		
		bt_repaymentcertificate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChooseRepaymentCertificateDialog();
			}
		});
		
		// Shows an image chosen earlier, whose path outlives this view in the static field, and
		// hides the add button. Submitting below also rejects the literal string "null" as a path.
		if(!SlidebarRepaymentAffirm.picturePath.equals("")){
			showImg();
		}
		
		txt_hkbz = (EditText) view.findViewById(R.id.et_hkbz);
			
		bt_queren = (Button) view.findViewById(R.id.button_affirmRepayment);
		bt_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!SlidebarRepaymentAffirm.picturePath.equals("")&&!SlidebarRepaymentAffirm.picturePath.equals("null")){
					promptDialog();
				}else{
					Toast.makeText(getActivity(), "请在手机中选择一张图片作为还款凭证", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Confirmation dialog held in dlg. On OK it shows a toast and keeps the dialog open when state
	 * is null or a repayment application is already pending (hksq 1). Otherwise it starts
	 * compareKey only if the loan was paid out (cwfkbs 1) and then closes the dialog.
	 */
	private void promptDialog(){
		dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog);
		dlg.setCanceledOnTouchOutside(false);
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		TextView tv_content = (TextView) window.findViewById(R.id.textView_dialog_1);
		tv_content.setText("确定要提交还款凭证吗？");
		button_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(state==null){
					Toast.makeText(getActivity(), "没有查询到借款状态，无法进行还款操作", Toast.LENGTH_SHORT).show();
				}else{
					if(state.getHksq()==1){
						Toast.makeText(getActivity(), "您已经提交了还款申请，请等待审核", Toast.LENGTH_SHORT).show();
					}else{
						if(state.getCwfkbs() == 1){
							compareKey();
						}else{
							Toast.makeText(getActivity(), "借款还没有下放，当前无法进行还款操作", Toast.LENGTH_SHORT).show();
						}
						dlg.dismiss();
					}
				}
			}
		});
		
		Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
		button_qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				
			}
		});
	}
	
	
	/**
	 * Reuses the dlg field for a two-choice dialog: the gallery picker under request code PICTURE,
	 * or the camera through takePhoto under CAMERA.
	 */
	private void ChooseRepaymentCertificateDialog(){
		dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.chooserepaymentcertificatedialog);
		dlg.setCanceledOnTouchOutside(false);
		Button button_1 = (Button) window.findViewById(R.id.button1_ChooseRepaymentCertificateDialog);
		button_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent picture = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, PICTURE);
				dlg.dismiss();
			}
		});
		
		Button button_2 = (Button) window.findViewById(R.id.button2_ChooseRepaymentCertificateDialog);
		button_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takePhoto();
				dlg.dismiss();
			}
		});
	}
	private void showImg(){
		imageLoader.displayImage("file://" + SlidebarRepaymentAffirm.picturePath, iv_certificate);
		bt_repaymentcertificate.setVisibility(View.INVISIBLE);
	}
	/**
	 * For CAMERA, createImageFile has already pointed picturePath at the capture target. On
	 * success the photo is added to the gallery, compressed and shown. For PICTURE, the path is
	 * first resolved from the returned content URI.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CAMERA){
			if(resultCode == RESULT_OK){
				PictureUtil.galleryAddPic(getActivity(), SlidebarRepaymentAffirm.picturePath);
				save();
				showImg();
			}else{
				// A cancelled or failed capture drops the target path and restores the one in use
				// before the camera opened, so any earlier receipt stays selected.
				PictureUtil.deleteTempFile(SlidebarRepaymentAffirm.picturePath);
				SlidebarRepaymentAffirm.picturePath = lastPicturePath;
			}
		}else if(requestCode == PICTURE){
			if(resultCode == RESULT_OK){
				if(data != null){
					try{
						Uri uri = data.getData();
						if(uri != null){
							SlidebarRepaymentAffirm.picturePath = getRealPathFromURI(uri);
							try{
								// save catches its own errors, so showImg runs even when
								// compression failed, and then it shows the uncompressed original.
								save();
								showImg();
							}catch(Exception e){
								e.printStackTrace();
							}
						}else{
							Toast.makeText(getActivity(), "从相册获取图片失败", Toast.LENGTH_SHORT).show();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Checks the login session before uploading: posts a CompareBean with the stored ZHID (default
	 * 0) and KEY (default "") as JSON in the "compare" field. The progress dialog stays open until
	 * an outcome is known.
	 */
	public void compareKey(){
		mdialog = new MyDialog(getActivity(), "正在上传", false);
		mdialog.show();
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		CompareBean cb = new CompareBean();
		cb.setHyzhid(getActivity().getSharedPreferences("LOGGING", Activity.MODE_PRIVATE).getInt("ZHID", 0));
		cb.setKey(getActivity().getSharedPreferences("LOGGING", Activity.MODE_PRIVATE).getString("KEY", ""));
		final Gson gson = new Gson();
		params.put("compare", gson.toJson(cb));
		try {
			kjh.urlPost(PublicStatic.COMPARE, params,
					new StringCallBack() {

						@Override
						public void onSuccess(String t) {
							Logging_json backjson = null;
							try {
								backjson = gson.fromJson(t, Logging_json.class);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}
							if (backjson == null) {// 回复无法解析时按网络失败处理
								onFailure(null, 0, t);
							} else if (backjson.getFlag() == 1) {
								// A flag of 1 means the session is valid; mdialog stays shown and
								// is closed later by the upload Handler.
								toHttp();
							} else {
								// Any other flag is treated as an expired login: push is stopped
								// and every stored preference is cleared before the re-login
								// prompt.
								mdialog.dismiss();
								JPushInterface.stopPush(getActivity());
								getSharedPreferencesClear();
								reLoginDialog();
							}

						}

						// Also called straight from onSuccess with a null throwable and 0 when the
						// reply cannot be parsed.
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							System.out.println(strMsg);
							mdialog.dismiss();
							Toast.makeText(getActivity(),
									"网络连接失败，请稍后再试",
									Toast.LENGTH_LONG).show();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The Handler is bound to the thread that calls toHttp, and upload callbacks reach it as
	 * messages. Message 1 carries the server text, and a reply equal to "失败" counts as a failure.
	 * Any other text finishes the activity. Message 0 comes from a connection timeout.
	 */
	public void toHttp() {
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mdialog.dismiss();
				if (msg.what == 1) {
					String result = msg.obj.toString();
					if (result.equals("失败")) {
						Toast.makeText(getActivity(), "提交失败，请重新上传凭证",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "上传成功,请等待审核",
								Toast.LENGTH_SHORT).show();
						getActivity().finish();
					}
					System.out.println(result);
				} else {
					Toast.makeText(getActivity(), "凭证上传失败，请重新尝试",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		upload(mHandler);
	}
	
	/**
	 * Builds a multipart request with the text fields zhid (default 111 here), hyxm, dkxxid and
	 * hkbz, plus one file under "hkpz". After save, that file is the compressed small_ copy. state
	 * must be non-null, which promptDialog ensures before this path is reached.
	 */
	public void upload(final Handler mHandler) {
		MultiUpload.IuploadProgress iuploadProgress = new MultiUpload.IuploadProgress() {

			@Override
			public void uploadProgress(int progress) {
				System.out.println("-----" + progress);
			}

			@Override
			public void connectTimeOut() {
				// A timeout gives no text, so it is sent as message 0 and the Handler shows the
				// retry toast.
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void uploadSuccess(String result) {
				System.out.println(result);
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}

		};
		List<BasicNameValuePair> texts = new ArrayList<BasicNameValuePair>();
		texts.add(new BasicNameValuePair("zhid", getActivity()
				.getSharedPreferences("LOGGING", Activity.MODE_PRIVATE).getInt("ZHID", 111)
				+ ""));
		texts.add(new BasicNameValuePair("hyxm", getActivity()
				.getSharedPreferences("grxx", Activity.MODE_PRIVATE).getString("xm", "")));
		texts.add(new BasicNameValuePair("dkxxid", state.getId()+""));
		texts.add(new BasicNameValuePair("hkbz", txt_hkbz
				.getText().toString()));
		
		HashMap<File, String> files = new HashMap<File, String>();
		files.put(new File(SlidebarRepaymentAffirm.picturePath), "hkpz");
		
		MultiUpload upload = new MultiUpload(PublicStatic.UPPINGZHENG, iuploadProgress);
		upload.upload(texts, files);
	}
	
	/**
	 * 调用照相机并且获取图片
	 */
	private void takePhoto(){
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// createImageFile changes picturePath before the camera starts, which is why
			// onActivityResult can use that path directly.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, CAMERA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建图片文件
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
	    // Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    // Names have one-second resolution, so two captures in the same second map to the same
	    // file.
	    String imageFileName = "djb_" + timeStamp + ".jpg";
	    File image = new File(PictureUtil.getAlbumDir(),imageFileName);
	    // The previous path is kept so that a cancelled capture can restore it.
	    lastPicturePath = SlidebarRepaymentAffirm.picturePath;
	    SlidebarRepaymentAffirm.picturePath = image.getAbsolutePath();
	    return image;
	}
	
	/**
	 * 保存图片
	 */
	private void save(){
		   
	    // Shrinks the picked or captured image with PictureUtil.getSmallBitmap and writes it as a
	    // JPEG at quality 100 into the album directory as small_ plus the original name, for
	    // example djb_x.jpg becomes small_djb_x.jpg. picturePath is then moved to that copy. On
	    // any error the path keeps pointing at the original.
	    if(SlidebarRepaymentAffirm.picturePath != null){
	    	try{
	            //compress
	            	File f = new File(SlidebarRepaymentAffirm.picturePath);
	            	Bitmap bm = PictureUtil.getSmallBitmap(SlidebarRepaymentAffirm.picturePath);
		          	File file = new File(PictureUtil.getAlbumDir(), "small_"+f.getName());
		            FileOutputStream fos = new FileOutputStream(file);
	            	bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	            	fos.close();
		            SlidebarRepaymentAffirm.picturePath = file.getAbsolutePath();
	            }catch(Exception e){
					e.printStackTrace();
					Toast.makeText(getActivity(), "图片压缩失败，请重新选择图片", Toast.LENGTH_SHORT).show();
		        }
	    }else{
	    	// Reached when getRealPathFromURI returned null, for example when the media row has no
	    	// DATA value.
	    	Toast.makeText(getActivity(), "请重新选择图片", Toast.LENGTH_SHORT).show();
	    }
	    
	}
	/**
	 * 获取照片路径，查询失败时退回到Uri的路径
	 * @param contentUri
	 * @return
	 */
	public String getRealPathFromURI(Uri contentUri){
		String result;
		try{
			String[] pic = { MediaStore.Images.Media.DATA };
			Cursor cursor = this.getActivity().getContentResolver().query(contentUri,pic,null,null,null);
			int column_index = cursor.getColumnIndexOrThrow(
					MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			cursor.close();
		}catch(Exception e){
			result = contentUri.getPath();
		}
		return result;
	}
	
	 /**
	  * Uses its own dialog field, apart from dlg. Both buttons finish the activity, and OK first
	  * opens LoggingMainActivity.
	  */
	 private void reLoginDialog() {
			dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog);
			dialog.setCanceledOnTouchOutside(false);
			Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
			TextView tv_content = (TextView) window
					.findViewById(R.id.textView_dialog_1);
			tv_content
					.setText("当前账号登录已失效，您的账号可能已在其他设备上登录，请妥善保管好您的密码！\n\n是否要重新登录？");
			button_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoggingMainActivity.class);
					startActivity(intent);
					getActivity().finish();

				}
			});

			Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
			button_qx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					getActivity().finish();
				}
			});
		}

	/**
	 * Wipes every listed preference file, including LOGGING, which holds ZHID and KEY, so nothing
	 * of the old session stays. commit writes each change synchronously before the next line runs.
	 */
	public void getSharedPreferencesClear() {
		getActivity().getSharedPreferences("ShenQing", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("LOGGING", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("grxx", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("daikuan", Activity.MODE_PRIVATE).edit().clear().commit();

		getActivity().getSharedPreferences("TuiSong", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("Mloan2commflag", Activity.MODE_PRIVATE).edit().clear()
				.commit();
		getActivity().getSharedPreferences("Mloan3commflag", Activity.MODE_PRIVATE).edit().clear()
				.commit();
		getActivity().getSharedPreferences("Mloan4commflag", Activity.MODE_PRIVATE).edit().clear()
				.commit();
		getActivity().getSharedPreferences("Mloan5commflag", Activity.MODE_PRIVATE).edit().clear()
				.commit();
		getActivity().getSharedPreferences("zjz", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("txlflag", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("Remind", Activity.MODE_PRIVATE).edit().clear().commit();
		getActivity().getSharedPreferences("Spanner", Activity.MODE_PRIVATE).edit().clear().commit();
	}
}
