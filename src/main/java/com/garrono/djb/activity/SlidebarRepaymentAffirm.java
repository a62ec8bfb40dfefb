/*
 * Repayment-confirmation screen with two tabs, confirm and explanation, that swap fragments in one
 * container. On create it asks the server for the account's current loan (page 1) and uses the
 * first record to choose the opening tab. The confirm tab opens only when getCwfkbs() is 1. Any
 * other value, an empty or unparseable reply, or a network failure opens the explanation tab. Two
 * TextViews act as tab buttons, and changeFragmentTitle both swaps the fragment and restyles the
 * buttons to mark the selected one.
 */
package com.garrono.djb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.JKRequestBean;
import com.garrono.djb.bean.JKState;
import com.garrono.djb.fragment.RepaymentAffirmFragment;
import com.garrono.djb.fragment.RepaymentExplainFragment;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

@SuppressWarnings("unused")
public class SlidebarRepaymentAffirm extends ActionBarActivity {
	TextView bt_repaymentAffirm;
	TextView bt_repaymentexplain;
	
	RepaymentAffirmFragment repaymentAffirmFragment;
	RepaymentExplainFragment repaymentExplainFragment;
	
	/**
	 * Static, so it outlives this activity; onDestroy empties it so a later instance starts
	 * without a leftover path.
	 */
	public static String picturePath = "";
	
	AlertDialog dlg ;
	
	MyDialog mdialog;
	/**
	 * First record from the loan query; stays null until a successful, non-empty reply.
	 */
	JKState state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slidebar_repayment_affirm);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar); 
		toolbar.setTitle("还款确认");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor); 
		setSupportActionBar(toolbar); 
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		viewInit();
		getJKXX();
	}
	
	
	@Override
	protected void onDestroy() {
		picturePath = "";
		super.onDestroy();
	}


	private void viewInit(){
		bt_repaymentAffirm = (TextView) this.findViewById(R.id.button_affirmrepayment);
		bt_repaymentexplain = (TextView) this.findViewById(R.id.button_repaymentexplain);
		
		MyClick myClick = new MyClick();
		bt_repaymentAffirm.setOnClickListener(myClick);
		bt_repaymentexplain.setOnClickListener(myClick);
	}
	
	/**
	 * 0 selects the confirm tab and any other value the explanation tab. The selected button gets
	 * white text and the teshuyuanjiao (left) or teshuyuanjiao2 (right) background, while the
	 * other gets coloured text on a transparent background.
	 */
	public void changeFragmentTitle(int titleId){
		if(titleId == 0){
			replaceFragment(0);
			bt_repaymentAffirm.setTextColor(Color.rgb(250, 250, 250));
			bt_repaymentAffirm.setBackgroundResource(R.drawable.teshuyuanjiao);
			bt_repaymentexplain.setTextColor(Color.rgb(0, 204, 176));
			bt_repaymentexplain.setBackgroundColor(Color.TRANSPARENT);
		}else{
			replaceFragment(1);
			
			bt_repaymentexplain.setTextColor(Color.rgb(250, 250, 250));
			bt_repaymentexplain.setBackgroundResource(R.drawable.teshuyuanjiao2);
			bt_repaymentAffirm.setTextColor(Color.rgb(0, 204, 176));
			bt_repaymentAffirm.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	public void replaceFragment(int flag){
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		switch(flag){
		// Each fragment is built once and reused, so the confirm fragment keeps the state it was
		// constructed with. If that tab is opened before a record arrives, it is created with
		// null.
		case 0:
			if(repaymentAffirmFragment == null){
				repaymentAffirmFragment = new RepaymentAffirmFragment(state);
			}
			transaction.replace(R.id.container, repaymentAffirmFragment);
			break;
		case 1:
			if(repaymentExplainFragment == null){
				repaymentExplainFragment = new RepaymentExplainFragment();
			}
			transaction.replace(R.id.container, repaymentExplainFragment);
			break;
		}
		transaction.commit();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			this.finish();
			break;		
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	public void getJKXX(){
		mdialog = new MyDialog(this, "同步数据", false);
		mdialog.show();
		KJHttp kjh = new KJHttp();
		KJStringParams params = new KJStringParams();
		JKRequestBean jkb = new JKRequestBean();
		// The account id defaults to -1 when none is stored; only the first page is requested.
		jkb.setZhid(	this.getSharedPreferences("LOGGING", Activity.MODE_PRIVATE).getInt("ZHID", -1));
		jkb.setPagenumber(1);
		final Gson gson  = new Gson();
		final String sendStr = gson.toJson(jkb);
		params.put("keyword", sendStr);
		System.out.println(sendStr);
		kjh.urlPost(PublicStatic.SELECTDQJK, params, new StringCallBack() {
			
			@Override
			public void onSuccess(String t) {
				System.out.println("++++++++++++++++++++++++"+t);
				mdialog.dismiss();
				List<JKState> list = null;
				// A malformed body is caught and leaves list null, which falls through to the
				// explanation tab just like an empty reply.
				try {
					list = gson.fromJson(t, new TypeToken<List<JKState>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(list!=null&&list.size()!=0){
					state = list.get(0);
					// Example: a first record with cwfkbs 1 opens the confirm tab; 0 or 2 opens
					// the explanation tab.
					if(state.getCwfkbs() == 1){
						changeFragmentTitle(0);
					}else{
						changeFragmentTitle(1);
					}
				}else{
					changeFragmentTitle(1);
				}
			}
			

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mdialog.dismiss();
				// With no loan record the explanation tab is shown, so the container still gets a
				// fragment after a failed request.
				changeFragmentTitle(1);
			}
		});
	
	}
	
	/**
	 * Shared by both tab buttons; routes by view id to the same tab switch that is used after
	 * loading.
	 */
	public class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_affirmrepayment:
				changeFragmentTitle(0);
				break;
			case R.id.button_repaymentexplain:
				changeFragmentTitle(1);
				break;
			}
			
		}
		
	}
}
