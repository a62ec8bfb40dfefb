/*
 * Lets the user turn the repayment reminder on or off and pick how many days ahead it fires,
 * keeping both in the private "Spanner" preferences. datainit must run before viewInit, because
 * viewInit sets up the switch and spinner from the values it reads. Turning the switch on stores
 * the day index and broadcasts "kaiqitixing". Turning it off opens a confirmation dialog.
 * Confirming stores the switch as off, resets the index to 4 and broadcasts "stop_service".
 * Cancelling re-checks the switch, which runs the turn-on path again. The static isSwitchOn is the
 * state all these paths read and update.
 */
package com.garrono.djb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garrono.djb.R;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

/**
 * 还款提醒界面
 * 
 */
public class SlidebarRepaymentRemind extends ActionBarActivity {

	private TextView tv_onOffRemind; // 提醒功能开启或关闭
	private Spinner s_repaymentRemindTime ; // 还款前N天提醒
	Switch switch_onoff;  // 推送开关按钮
	/**
	 * Zero-based index into the seven spinner labels, so index i means i+1 days before repayment;
	 * the default 4 selects the fifth label.
	 */
	int spinner_show ;  //spinner 控件上次选中的天数 
	/**
	 * Static, so the value outlives this activity and is shared by every instance; it stays true
	 * while the close dialog is open and only becomes false on confirm.
	 */
	public  static  boolean isSwitchOn ; // 推送开关状态，true表示开启推送
	/**
	 * One editor serves every write on this screen, and each write path ends with commit so the
	 * values are on disk before a broadcast goes out.
	 */
	SharedPreferences.Editor myEditor;
	AlertDialog dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidebar_repayment_remind);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);		
		toolbar.setTitle("还款提醒");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);														// 配置兼容库时，需要将setActionBar换成setSupportActionBar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		datainit();											//数据初始化
		viewInit();
	}

	private void datainit() {		
		myEditor =  SlidebarRepaymentRemind.this.getSharedPreferences("Spanner", MODE_PRIVATE).edit();//创建私有文件及实例
		// 初始化读取switch和spinner的值
		isSwitchOn = SlidebarRepaymentRemind.this.getSharedPreferences("Spanner", MODE_PRIVATE).getBoolean("switch", false);
		// Falls back to 4 when nothing has been stored yet.
		spinner_show = SlidebarRepaymentRemind.this.getSharedPreferences("Spanner", MODE_PRIVATE).getInt("spinner_item", 4);
	}

	private void viewInit() {
		tv_onOffRemind = (TextView) findViewById(R.id.textView_onoff_remind);
		s_repaymentRemindTime = (Spinner) findViewById(R.id.spinner_repayment_remind_time);
		switch_onoff = (Switch) findViewById(R.id.switch_onoff);
		// This runs before the change listener is attached, so restoring the saved state neither
		// writes preferences nor sends a broadcast.
		switch_onoff.setChecked(isSwitchOn);  //使switch按钮在初次进去时显示真实状态
		
		// 根据开关的状态显示spinner
		if (isSwitchOn) {
			s_repaymentRemindTime.setVisibility(View.VISIBLE);
			s_repaymentRemindTime.setSelection(spinner_show);
		} else {
			s_repaymentRemindTime.setVisibility(View.GONE);
		}

		// switch开关控制spinner的显示或隐藏
		switch_onoff.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch view, boolean checked) {
				if (checked ) { //checked表示开启推送
					// 取消关闭时提醒仍开着，保留原来选的天数；重新开启时默认选中还款前5天提醒
					int day = isSwitchOn ? SlidebarRepaymentRemind.this.getSharedPreferences("Spanner", MODE_PRIVATE).getInt("spinner_item", 4) : 4;
					isSwitchOn = true;
					tv_onOffRemind.setText("开启提醒");
					s_repaymentRemindTime.setVisibility(View.VISIBLE);  //设置spinner
					myEditor.putBoolean("switch",true);
					myEditor.putInt("spinner_item", day);
					// 0 marks the enabled state, against the 1 written when closing is confirmed.
					myEditor.putInt("teshubiaoshi", 0);
					myEditor.commit(); // 把数据写进sharedpreferences里面			
					s_repaymentRemindTime.setSelection(day);
					
					Intent intent_s = new Intent(); // itent就是我们要发送的内容
					intent_s.setAction("kaiqitixing"); // 设置你这个广播的action，只有和这个action一样的接受者才能接收广播
					SlidebarRepaymentRemind.this.sendBroadcast(intent_s); // 这个方法是发送广播
				} else {
					// The switch already shows unchecked here, but nothing is stored until the
					// dialog's confirm button is pressed.
					dialog();
				}
			}
		});

		// spinner选中状态
		s_repaymentRemindTime.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(Spinner parent, View view, int position, long id) {
				// Position is the zero-based label index. For example, position 2 stores 2, which
				// is the "3 days before" label.
				switch (position) {
				case 0: // 仅在提醒已开启时保存第一项
					if(isSwitchOn){
						shezhi(position);
						System.out.println("0000--0000");
					}
					break;
				default:  //position分别从1-6
					shezhi(position);
					System.out.println("1111--1111");
				    break;
				}
			}
             /* 保存选中的提醒天数，并发送开启提醒的广播
			 */
			private void shezhi(int position) {
				// The broadcast carries no extras, so receivers can only learn the chosen day from
				// the preferences; that is why commit runs before sendBroadcast.
				myEditor.putBoolean("switch", true);
				myEditor.putInt("spinner_item", position);
				myEditor.putInt("teshubiaoshi", 0);
				myEditor.commit(); // 把数据写进sharedpreferences里面
				
				Intent intent_s = new Intent(); // itent就是我们要发送的内容
				intent_s.setAction("kaiqitixing"); // 设置你这个广播的action，只有和这个action一样的接受者才能接收广播
				SlidebarRepaymentRemind.this.sendBroadcast(intent_s); // 这个方法是发送广播	
			}
		});
		
		// Label order must match the stored index: entry i reads i+1 days before repayment.
		String[] huankuan = { "  还款前1天提醒", "  还款前2天提醒", "  还款前3天提醒", "  还款前4天提醒", "  还款前5天提醒",
				"  还款前6天提醒", "  还款前7天提醒" };
		ArrayAdapter<String> mySpinnerAdapter = new ArrayAdapter<String>(this, R.layout.txt, huankuan);
		s_repaymentRemindTime.setAdapter(mySpinnerAdapter);
	}
	
	
	/**
	 * 对话框提示用户是否关闭提醒，确定按钮及其监听者，取消按钮及其监听者等。
	 */
	protected void dialog() {
		// The dialog is shown before its window content is replaced, and the buttons are then
		// looked up in the custom layout.
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog);
		// Touching outside the dialog does not close it.
		dlg.setCanceledOnTouchOutside(false);
		Button button_ok = (Button) window.findViewById(R.id.button_dialog_1);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				isSwitchOn = false;
				tv_onOffRemind.setText("关闭提醒");
				s_repaymentRemindTime.setVisibility(View.GONE);
				myEditor.putBoolean("switch",false);
				myEditor.putInt("spinner_item", 4);   //关闭时把spinner存值恢复为默认的4
				myEditor.putInt("teshubiaoshi", 1);  //flag标志点击的是确定按钮。
				myEditor.commit(); // 把数据写进sharedpreferences里面
				
				Intent intent_stop = new Intent(); // itent就是我们要发送的内容
				intent_stop.setAction("stop_service"); // 设置你这个广播的action，只有和这个action一样的接受者才能接收广播
				SlidebarRepaymentRemind.this.sendBroadcast(intent_stop); // 这个方法是发送广播
				dlg.dismiss();
			}
		});
		Button button_qx = (Button) window.findViewById(R.id.button_dialog_2);
		button_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-checking fires onCheckedChanged(true) while isSwitchOn is still true, which
				// keeps the previously stored day and re-broadcasts "kaiqitixing".
				switch_onoff.setChecked(true);
				dlg.dismiss();
			}
		});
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
}
