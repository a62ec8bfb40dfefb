/*
 * Loan amount and term picker that shows a live fee estimate and starts a loan application.
 * onCreate reads rates and limits from the cached home JSON, plus the login state and loan type
 * from preferences; initView then configures both seek bars from those limits. MySbclick writes
 * the chosen amount and days into progressmoney and progresstime, which the fee text and the
 * bubble transformers both read. MyOnClick sends a logged-out user to login for a result, which
 * onActivityResult folds back into islogging. Otherwise canBorrowPost asks the server whether
 * another loan is allowed and routes the user on.
 */
package com.garrono.djb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.bean.CanBorrowBean;
import com.garrono.djb.bean.JdXXResponse;
import com.garrono.djb.bean.Shouye;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class MainloanActivity extends ActionBarActivity{

	
	private Toolbar toolbar;
	public static final int PUBLIC_ISLOG = 1990;

	private String shouyegson;
	private float pt_jblv;
	private float js_jblv;	
	private int moneymin;
	private int moneymax;
	private int timemin;
	private int timemax;
	private String lvsm;
	TextView tv_sfsm;
	TextView tv_zgyh;
	private Button bn_next;
	MainLoanSeekBar sb_money;
	MainLoanSeekBar sb_time;
	//加载中弹框
	MyDialog myDialog;
	JdXXResponse jdXXResponse;
	TextView tv_jksm;
	TextView tv_money;
	TextView tv_time;
	private int loantype;
	private boolean m2cflag;
	private boolean m3cflag;
	private boolean m4cflag;
	private boolean m5cflag;
	

	private int progressmoney;
	private int progresstime;
	private boolean islogging;
	private String telphone;
	private int zhid;
	

	private float wylv1;
	private float wylv2;
	private float wylv3;
	private float wylv4;
	private String zjz1s;
	private String xms;
	private String sjhm1s;
	private String khrs;
	DecimalFormat d=new DecimalFormat("0.00");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainloan);
		// Stays empty when nothing is cached, so every limit and progress stays 0 and the labels
		// read "0元" and "0天". The next button checks for exactly that case.
		shouyegson=getSharedPreferences("SHOUYE", MODE_PRIVATE).getString("shouye", "");
		if(!shouyegson.equals("")){
			Gson gson=new Gson();
			// Rates are cached as integers scaled by 1000, e.g. 5 becomes 0.005, and the fee is
			// amount × rate × days.
			pt_jblv=gson.fromJson(shouyegson, Shouye.class).getJdlv().getPt_jblv()/1000.0F;
			js_jblv=gson.fromJson(shouyegson, Shouye.class).getJdlv().getJs_jblv()/1000.0F;
			
			System.out.println("pt:-------------"+pt_jblv+"                      ======js  "+js_jblv);
			// Dividing by 100 makes the amount bar count in hundreds; for example 500 and 3000
			// give moneymin 5 and moneymax 30.
			moneymin=gson.fromJson(shouyegson, Shouye.class).getJdlv().getJkjemin()/100;
			moneymax=gson.fromJson(shouyegson, Shouye.class).getJdlv().getJkjemax()/100;
			timemin=gson.fromJson(shouyegson, Shouye.class).getJdlv().getJkqxmin();
			timemax=gson.fromJson(shouyegson, Shouye.class).getJdlv().getJkqxmax();
			lvsm=gson.fromJson(shouyegson, Shouye.class).getJdlv().getLvsm();
			// Start values: the amount is (max − min) hundreds, e.g. (30 − 5) × 100 = 2500, and
			// the term is 8 days above the minimum, e.g. 7 → 15.
			progressmoney=(moneymax-moneymin)*100;
			progresstime=timemin+8;
		}
//		指从登录界面获取的登录状态以及已登录的用户手机号码,用户id
		islogging=getSharedPreferences("LOGGING", MODE_PRIVATE).getBoolean("ISLOGIN", false);
		telphone=getSharedPreferences("LOGGING", MODE_PRIVATE).getString("TELNUMBER","");
		zhid=getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID", -1);
//		获取贷款类型
		loantype=getSharedPreferences("daikuan", MODE_PRIVATE).getInt("loantype", -1);
//		获取MLOAN2,MLOAN3,MLOAN4,MALON5中的标志
		m2cflag=getSharedPreferences("Mloan2commflag", MODE_PRIVATE).getBoolean("Mloan2cflag", false);
		m3cflag=getSharedPreferences("Mloan3commflag", MODE_PRIVATE).getBoolean("Mloan3cflag", false);
		m4cflag=getSharedPreferences("Mloan4commflag", MODE_PRIVATE).getBoolean("Mloan4cflag", false);
		m5cflag=getSharedPreferences("Mloan5commflag", MODE_PRIVATE).getBoolean("Mloan5cflag", false);
		toolbar=(Toolbar)findViewById(R.id.toolbar);
		// Only types 0 and 1 get a title and, in initView and MySbclick, a fee text; any other
		// value leaves both at their layout defaults.
		if(loantype==0){
			toolbar.setTitle("我要借款");
		}
		else if (loantype==1) {
			toolbar.setTitle("极速借款");
		}
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
        initView();
	}

	/**
	 * 初始化view的方法
	 */
	private void initView() {
		bn_next=(Button)findViewById(R.id.bn_mloan_next);
		tv_money=(TextView)findViewById(R.id.tv_mloan_qs);
		tv_time=(TextView)findViewById(R.id.tv_mloan_qx);
		sb_money=(MainLoanSeekBar)findViewById(R.id.sb_mloan_qs);
		sb_time=(MainLoanSeekBar)findViewById(R.id.sb_mloan_qx);
		tv_sfsm=(TextView)findViewById(R.id.tv_mloan_sfsm);
		tv_zgyh=(TextView)findViewById(R.id.tv_mloan_zgyh);
		tv_jksm=(TextView)findViewById(R.id.tv_mloan_jksm);
		if (loantype==0) {
			// For example, 2500 × 0.005 × 15 shows "187.50元".
			tv_zgyh.setText(d.format((double)progressmoney*pt_jblv*progresstime)+"元");	
		}
		else if (loantype==1) {
			tv_zgyh.setText(d.format((double)progressmoney*js_jblv*progresstime)+"元");
		}
		tv_jksm.setText(lvsm);
		tv_money.setText(progressmoney+"元");	
		tv_time.setText(progresstime+"天");
		// Each bar's minimum is set before its maximum and progress, so the progress is applied
		// against the server's range.
		sb_money.setMin(moneymin);	
		sb_time.setMin(timemin);
		sb_money.setMax(moneymax);	
		sb_time.setMax(timemax);
		sb_money.setProgress(moneymax-moneymin);	
		sb_time.setProgress(progresstime);
		sb_money.setThumbColor(Color.rgb(41, 182, 246), Color.rgb(41, 182, 246));
		sb_time.setThumbColor(Color.rgb(104, 159, 56), Color.rgb(104, 159, 56));
		sb_money.setScrubberColor(Color.rgb(41, 182, 246));
		sb_time.setScrubberColor(Color.rgb(104, 159, 56));
		
		// Both transformers ignore the raw value and return the field MySbclick last stored, so
		// the bubble shows the full amount (progress × 100) and the days.
		sb_money.setNumericTransformer(new MainLoanSeekBar.NumericTransformer() {
			
			@Override
			public int transform(int value) {
				return progressmoney;
				
			}
		});
		sb_time.setNumericTransformer(new MainLoanSeekBar.NumericTransformer() {
			
			@Override
			public int transform(int value) {
				return progresstime;
				
			}
		});
		bn_next.setOnClickListener(new MyOnClick());
		// One listener serves both bars and tells them apart by view id.
		MySbclick mySbclick=new MySbclick();
		sb_money.setOnProgressChangeListener(mySbclick);
		sb_time.setOnProgressChangeListener(mySbclick);
		
		TextView tv_100=(TextView) findViewById(R.id.textView_100);
		// Edge labels multiply the amount back out of hundreds; 5 and 30 display as 500 and 3000.
		tv_100.setText(String.valueOf(moneymin*100));
		TextView tv_1000=(TextView) findViewById(R.id.textView_1000);
		tv_1000.setText(String.valueOf(moneymax*100));
		TextView tv_7=(TextView) findViewById(R.id.textView_7);
		tv_7.setText(String.valueOf(timemin));	
		TextView tv_45=(TextView) findViewById(R.id.textView_45);
		tv_45.setText(String.valueOf(timemax));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request is handled; refreshing islogging here lets the next tap go
		// straight on to the server check.
		switch (requestCode) {
		case PUBLIC_ISLOG:
			if (resultCode==RESULT_OK) {
				islogging=data.getBooleanExtra("islog", false);				
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 申请借款时判断用户能否再次借款
	 */
	public void canBorrowPost() {
		// The loading dialog stays up until one of the two callbacks dismisses it.
		myDialog=new MyDialog(this, "加载中", false);
		myDialog.show();
		KJHttp kjHttp=new KJHttp();
		KJStringParams params=new KJStringParams();
		CanBorrowBean canBorrowBean=new CanBorrowBean();
		int userid= getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID", 0);
		canBorrowBean.setZhid(userid);
		final Gson gson=new Gson();
		params.put("keyword", gson.toJson(canBorrowBean));
		kjHttp.urlPost(PublicStatic.CANBORROW, params, new StringCallBack(){
			@Override
			public void onSuccess(String t) {
				System.out.println("--------------"+t);
				myDialog.dismiss();
				// The reply is a JSON array; a null or empty list falls back to a new
				// JdXXResponse, and a flag of 1 blocks a new loan.
				List<JdXXResponse> list=gson.fromJson(t, new TypeToken<List<JdXXResponse>>(){}.getType());
				jdXXResponse=list==null||list.size()==0?new JdXXResponse():list.get(0);
				if (jdXXResponse.getFlag()==1) {
					Toast.makeText(MainloanActivity.this, "您当前有未还清账单，还不能再次申请借款！", Toast.LENGTH_SHORT).show();
				}
				else {
					
					//将获取的信息传递到个人信息的界面;
					SharedPreferences.Editor editor = getSharedPreferences("grxx", MODE_PRIVATE).edit();
					editor.putInt("jkloantype", loantype);
					editor.putString("jkmoney", tv_money.getText().toString());
					editor.putString("jktime", tv_time.getText().toString());
					editor.putString("jksxf", tv_zgyh.getText().toString());
					editor.commit();
					// Routing works as follows: with PublicStatic.isMainloanflag set, the choice
					// goes back to the caller as a result. Otherwise, if any of the four personal
					// fields is empty or the text "null", the user goes to Mloan1Activity; if all
					// are filled, to SlidebarPersonalInformation. The four fields are set only in
					// MyOnClick, so this method must follow that click.
					if (PublicStatic.isMainloanflag||zjz1s.equals("")||zjz1s.equals("null")||xms.equals("")||xms.equals("null")||sjhm1s.equals("")||sjhm1s.equals("null")||khrs.equals("")||khrs.equals("null")) {
						Intent intent=new Intent();
						if (PublicStatic.isMainloanflag) {
							intent.putExtra("jkmoney", tv_money.getText().toString());
							intent.putExtra("jktime", tv_time.getText().toString());
							intent.putExtra("jksxf", tv_zgyh.getText().toString());
							setResult(RESULT_OK, intent);
							finish();
						}
						else {
							Intent mloan1=new Intent(MainloanActivity.this,Mloan1Activity.class);
							startActivity(mloan1);
							finish();
						}
					}
					else {
						Intent personalInformation=new Intent(MainloanActivity.this,SlidebarPersonalInformation.class);
						startActivity(personalInformation);
						finish();
					}		
				}		
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				System.out.println("============="+strMsg);
				myDialog.dismiss();
				Toast.makeText(MainloanActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}});

	}
	
	public class MyOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			//个人信息里的字段,个人信息-- mloan
			zjz1s=getSharedPreferences("grxx", MODE_PRIVATE).getString("zlscxx_zjz1", "");
			xms=getSharedPreferences("grxx", MODE_PRIVATE).getString("xm", "");
			sjhm1s=getSharedPreferences("grxx", MODE_PRIVATE).getString("sjhm1", "");
			khrs=getSharedPreferences("grxx", MODE_PRIVATE).getString("khr", "");
			
			switch (v.getId()) {
			case R.id.bn_mloan_next:
				if (!islogging) {
					startActivityForResult(new Intent(MainloanActivity.this,LoggingMainActivity.class), PUBLIC_ISLOG);
				}
				else {
					// Both labels are zero only when no home data was cached, and then no request
					// is sent.
					if (tv_money.getText().toString().equals("0元")&&tv_time.getText().toString().equals("0天")) {
						Toast.makeText(MainloanActivity.this, "当前没有数据", Toast.LENGTH_SHORT).show();
					}
					else {
						canBorrowPost();
					}									
				}			
				break;

			default:
				break;
			}
			
		}
		
	}
	
	
	public class MySbclick implements MainLoanSeekBar.OnProgressChangeListener{

		@Override
		public void onProgressChanged(MainLoanSeekBar seekbar, int progress, boolean fromUser) {
			switch (seekbar.getId()) {
			case R.id.sb_mloan_qs:
				// Progress is in hundreds; at or below the minimum, the label and the bar snap
				// back to the minimum, so 4 with moneymin 5 shows "500元".
				progressmoney=progress*100;
				if (fromUser) {
					if (progressmoney<=moneymin*100) {
						tv_money.setText(moneymin*100+"元");
						sb_money.setProgress(moneymin);
					}
					else {
						tv_money.setText(progress*100+"元");
					}
				}			
				break;
			case R.id.sb_mloan_qx:
				// Progress here is already in days; the same snap-to-minimum applies.
				progresstime=progress;	
				if (fromUser) {
					if (progresstime<=timemin) {
						tv_time.setText(timemin+"天");
						sb_time.setProgress(timemin);
					}
					else {
						tv_time.setText(progress+"天");
					}
				}	
				break;

			default:
				break;
			}
			// The fee is recomputed on every change, user-made or not, from both stored fields.
			if (loantype==0) {
				tv_zgyh.setText(d.format((double)progressmoney*pt_jblv*progresstime)+"元");	
			}	
			else if (loantype==1) {
				tv_zgyh.setText(d.format((double)progressmoney*js_jblv*progresstime)+"元");	

			}
		}

		/**
		 * Touch start and stop need no handling; all updates happen in onProgressChanged.
		 */
		@Override
		public void onStartTrackingTouch(MainLoanSeekBar seekbar) {
			
		}

		@Override
		public void onStopTrackingTouch(MainLoanSeekBar seekbar) {
		
			
		}
		
	}


	

	
}
