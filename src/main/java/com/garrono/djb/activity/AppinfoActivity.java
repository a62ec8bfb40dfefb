/*
 * Shows a screen about student startup funding with a toolbar, a styled title and fixed text
 * blocks, plus a button that copies a bundled .doc asset to external storage. A successful copy
 * opens downloadCompleteDialog, whose buttons either close it or pass the saved file to a viewer
 * app through an ACTION_VIEW intent. A failed copy shows a toast instead. The toolbar's up arrow
 * closes the activity through onOptionsItemSelected.
 */
package com.garrono.djb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppinfoActivity extends ActionBarActivity {

	/**
	 * Built by downloadCompleteDialog and dismissed by its button listeners through this field, so
	 * each new dialog replaces the reference.
	 */
	AlertDialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appinfo);
		
		//设置Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("创业说明");
        toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
        toolbar.setBackgroundResource(R.color.toolbarcolor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示home图标
		
		
		//设置界面显示
		this.initView();
	}
	
	/**
	 * 界面初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView()
	{
		TextView tv_title = (TextView) findViewById(R.id.textView_solgan1);
		
		//设置textView字体特殊样式
		SpannableStringBuilder ssb_title = new SpannableStringBuilder(
				tv_title.getText().toString());
		// The spans index the text already in the layout, so that text must be at least 13
		// characters or setSpan throws. The ranges are end-exclusive: 0..2 covers the first two
		// characters and 11..13 the twelfth and thirteenth, each in its own colour at 30
		// density-independent pixels.
		ForegroundColorSpan fcs = new ForegroundColorSpan(
				Color.rgb(255, 119, 119));
		ForegroundColorSpan fcs1 = new ForegroundColorSpan(
				Color.rgb(0, 204, 176));
		
		//设置样式开始结束位置
		ssb_title.setSpan(fcs, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb_title.setSpan(new AbsoluteSizeSpan(30, true), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb_title.setSpan(fcs1, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb_title.setSpan(new AbsoluteSizeSpan(30, true), 11, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Replaces the plain text with the styled copy; until this call the spans are not shown.
		tv_title.setText(ssb_title);
		
		//设置创业告诉大家显示内容
		TextView tv_solgan = (TextView) findViewById(R.id.textView_text);
		tv_solgan.setText("\t\t2014年我国高、校毕业生高达727万人，大学生就业的难度不断提高，创业还是择业成为了很多毕业生面临的一个难题。"
				+"随着高效毕业生的逐年增加，就业压力逐渐增大，刚刚步入大学校门的学生也逐渐感受到就业的压力。"
				+ "面对这样的困境，身为大学生的你还要坐以待毙吗？还要等到毕业时到处碰壁却难以找到合适的工作吗？还要浪费青春将梦想埋葬在内心深处吗？"
				+ "\n\t\t怀揣梦想的你一定想让梦想变成现实，创业便是改变命运的最好途径，从而成就你的职场梦想。可是大学生创业还面临个巨大的现实问题，资金问题。"
				+ "同学，当你看到这里的时候，资金已经不是问题，只要你有创业的想法，有创业项目，示例公司可以提供资金支持，携手共创美好未来！");
		
		//请支持创业项目！
		TextView tv_solgan2 = (TextView) findViewById(R.id.textView_solgan2);
		tv_solgan2.setText("\t\t同学，还在等什么，还不快点申请加入我们创业的资金扶持项目，成就你的创业梦想！");
		
		
		//公司介绍
		TextView tv_2 = (TextView) findViewById(R.id.textView2);
		tv_2.setText("2015年全国高校毕业生达到749万居多，大学生就业形势日渐严峻，创业将成为大学生就业的主流。示例公司致力于为大学生提供金融服务，助你一“币”之力。让大学生的创业梦想得以实现。");
		
		//符合条件的人群
		TextView tv_s1 = (TextView) findViewById(R.id.textView4);
		tv_s1.setText("在校大学生或应届毕业生。");
		
		//如何申请
		TextView tv_s2 = (TextView) findViewById(R.id.textView6);
		tv_s2.setText("在线提交项目相关资料，我们会尽快与你取得联系，洽谈项目的具体问题。（详见扶持资金申请书）");
		
		//备注信息
		TextView tv_s3 = (TextView) findViewById(R.id.textView8);
		tv_s3.setText("本项目计划书内容涉及商业秘密，仅做项目扶持资金使用。");
		
		//note
		TextView tv_care = (TextView) findViewById(R.id.textView_care);
		tv_care.setText("\t\t注意：需要创业扶持资金的大学生需将以上内容用附件的形式发送到公司邮箱。contact@mail.example  以便项目审核。您将会在1-2个工作日收到扶持资金项目组给与的答复。");
		
		//申请下载按钮
		Button bt_download = (Button) findViewById(R.id.button_download);
		
		//设置下载按钮按下事件
		bt_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Copies the bundled asset in 1024-byte chunks to a fixed path; the dialog's open
				// button later reads the file from that same path.
				AssetManager am = getApplicationContext().getAssets();
				
				try {
					//读入和输出的Stream
					InputStream is = am.open("shenqingshu.doc");
					OutputStream os = new FileOutputStream("sdcard/扶持基金申请书.doc");
					
					//文件读写
					byte[] buffer = new byte[1024];
					int count = 0;
					
					// read returns -1 at end of stream, which ends the loop; only the count
					// actually read is written, so a short last chunk is written at its true
					// length.
					while((count = is.read(buffer))>0)
					{
						os.write(buffer, 0, count);
					}
					
					os.flush();
					//释放资源
					os.close();
					is.close();
					
					//显示加载完成提示框
					AppinfoActivity.this.downloadCompleteDialog();
				} catch (IOException e) {
					// Any IOException from opening, reading or writing ends up here, so the
					// success dialog appears only after the whole copy has finished.
					e.printStackTrace();
					Toast.makeText(AppinfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	
	public void downloadCompleteDialog()
	{
		
		//声明提示框
		alertDialog = new AlertDialog.Builder(AppinfoActivity.this)
				.create();
		// The dialog is shown first and its window content is then replaced by R.layout.dialog, so
		// the views below are looked up in that layout through the window.
		alertDialog.show();
		//获取窗口
		Window window = alertDialog.getWindow();
		//设置窗口内容
		window.setContentView(R.layout.dialog);
		//点击窗口外部时不关闭
		alertDialog.setCanceledOnTouchOutside(false);
		
		//设置标题
		TextView tv_title = (TextView) window.findViewById(R.id.textView1);
		tv_title.setText("保存成功");
		
		TextView tv_info = (TextView) window.findViewById(R.id.textView_dialog_1);
		tv_info.setText("请在SDcard根目录下查找《扶持基金申请书.doc》");
		
		//设置打开按钮
		Button b_ok = (Button) window.findViewById(R.id.button_dialog_1);
		b_ok.setText("打开");
		// Open closes the dialog, then asks the system for an app that can view the saved file as
		// application/msword, started in a new task.
		b_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//取消弹出窗口
				alertDialog.dismiss();
				
				//跳转到系统文档应用
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Uses the same relative path the copy wrote to.
				Uri uri = Uri.fromFile(new File("sdcard/扶持基金申请书.doc"));
				i.setDataAndType(uri , "application/msword");
				
				startActivity(i);
			}
		});
		
		
		//设置确定按钮
		Button b_cancel = (Button) window.findViewById(R.id.button_dialog_2);	
		b_cancel.setText("确定");
		// Confirm only closes the dialog.
		b_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				alertDialog.dismiss();
				
			}
		});
		
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes the activity, but every item, home included, is still passed to
		// the superclass and its result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
