/*
 * Shows one gift passed in as JSON, prefills the recipient form from saved preferences and submits
 * a booking. onCreate parses the "pb" extra into a PresentBean after dataInit has bound the views.
 * The button checks that the three fields are non-empty before bookPresent posts the booking. On
 * success it lowers the locally stored JF points by the gift's getDhjfe value and closes the
 * screen.
 */
package com.garrono.djb.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrono.djb.R;
import com.garrono.djb.util.PublicStatic;
import com.garrono.djb.bean.BookPresentBean;
import com.garrono.djb.bean.PresentBean;
import com.garrono.djb.view.MyDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;

public class BookPresent extends ActionBarActivity {
	TextView tv_name ;
	TextView tv_jifen;
	TextView tv_price;
	TextView tv_factory;
	ImageView iv;
	EditText et_name;
	EditText et_address;
	EditText et_phone;
	Toolbar toolbar;
	Button btn_ok;
	MyDialog mdialog;
	/**
	 * Written only in the success callback, to store the reduced points.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Set in onCreate before the button listener is attached, so bookPresent always has it.
	 */
	PresentBean pb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_present);
		// 支持ToolBar，并进行设置
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("礼品预定");
		toolbar.setTitleTextColor(Color.rgb(250, 250, 250));
		toolbar.setBackgroundResource(R.color.toolbarcolor);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must run before the setText calls below, because it assigns every view field they use.
		dataInit();
		//加载数据
		String data = this.getIntent().getStringExtra("pb");
		pb = new Gson().fromJson(data, PresentBean.class);
		//显示商品的照片
		ImageLoader myImageLoader = ImageLoader.getInstance();
		myImageLoader.displayImage(PublicStatic.APPURL+pb.getSptp(),iv);
		//显示商品的各种参数
		tv_name.setText(pb.getSpmc());
		tv_factory.setText(pb.getSccj());
		tv_jifen.setText(String.valueOf(pb.getDhjfe()));
		tv_price.setText(String.valueOf(pb.getScjg()));
		//添加预定商品逻辑
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only exact empty strings are rejected; a field holding just spaces passes.
				if(et_address.getText().toString().equals("") || et_name.getText().toString().equals("") ||et_phone.getText().toString().equals("")){
					Toast.makeText(BookPresent.this, "请填写完整收货信息", Toast.LENGTH_SHORT).show();

				}else{
					bookPresent();
				}
			}
		});
	}
	public void dataInit(){
		tv_name=(TextView) findViewById(R.id.name);
		tv_jifen=(TextView) findViewById(R.id.jifen);
		tv_price = (TextView) findViewById(R.id.price);
		tv_factory=(TextView) findViewById(R.id.factory);
		iv=(ImageView) findViewById(R.id.iv);
		et_name=(EditText) findViewById(R.id.p_name);
		et_address=(EditText) findViewById(R.id.p_address);
		et_phone=(EditText) findViewById(R.id.p_phone);
		SharedPreferences  readTelNumber= getSharedPreferences("LOGGING", MODE_PRIVATE);
		et_phone.setText(readTelNumber.getString("TELNUMBER", ""));//初始化手机号
		// Missing keys read as empty strings; a stored literal "null" counts as no value and
		// blanks the name.
		if(!getSharedPreferences("grxx", MODE_PRIVATE).getString("xm", "").equals("null")){//初始化收货人
			et_name.setText(getSharedPreferences("grxx", MODE_PRIVATE).getString("xm", ""));
		}else{
			et_name.setText("");
		}
		// The address is filled only if none of the four grxx parts is the literal "null". The
		// parts are joined with no separator, so "A", "B", "3" and "101" give "AB3101".
		if(!getSharedPreferences("grxx", MODE_PRIVATE).getString("ssdz", "").equals("null") && 
		!getSharedPreferences("grxx", MODE_PRIVATE).getString("address", "").equals("null") &&
		!getSharedPreferences("grxx", MODE_PRIVATE).getString("gylh", "").equals("null") &&
		!getSharedPreferences("grxx", MODE_PRIVATE).getString("fjh", "").equals("null") 
				){//初始化收获地址
		et_address.setText(getSharedPreferences("grxx", MODE_PRIVATE).getString("ssdz", "")
				+ getSharedPreferences("grxx", MODE_PRIVATE).getString("address", "")
				+ getSharedPreferences("grxx", MODE_PRIVATE).getString("gylh", "")
				+ getSharedPreferences("grxx", MODE_PRIVATE).getString("fjh", ""));
		}else{
			et_address.setText("");
		}
	}
 public void bookPresent(){
		mdialog = new MyDialog(BookPresent.this,"正在提交",false);
		mdialog.show();                                                     
		KJHttp kjh = new KJHttp();  // 提交参数
		KJStringParams params = new KJStringParams();
		BookPresentBean bpb = new BookPresentBean();
		// ZHID defaults to 0 when no login has been saved.
		bpb.setZhid(getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("ZHID", 0));
		bpb.setJflpid(pb.getId());
		bpb.setXfjf(pb.getDhjfe());
		bpb.setShrxm(et_name.getText().toString());
		bpb.setShrdz(et_address.getText().toString());
		bpb.setShrsjh(et_phone.getText().toString());
		// The whole bean is sent as one JSON string under the keyword parameter.
		params.put("keyword", new Gson().toJson(bpb));
		try {
			kjh.urlPost(PublicStatic.HUYDJFLP, params,new StringCallBack()  {
				@Override
				public void onSuccess(String arg0) {
					mdialog.dismiss();
					// Deducts locally rather than reloading: with JF 500 and getDhjfe 120 the
					// stored value becomes 380, and an absent JF starts at 0 and goes negative.
					int shop_after_jf=getSharedPreferences("LOGGING", MODE_PRIVATE).getInt("JF", 0)-pb.getDhjfe();//更新剩余积分
					editor =getSharedPreferences("LOGGING", MODE_PRIVATE).edit();
					editor.putInt("JF", shop_after_jf);
					editor.commit();
					Toast.makeText(BookPresent.this, "预定成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) { // 请求出错时
					// Failure only logs the message and closes the progress dialog, leaving the
					// form open for another try.
					System.out.println(strMsg);
					mdialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
 }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		// Home finishes the activity and reports the item handled without calling the superclass.
		if(item.getItemId()==android.R.id.home){
			finish();
			flag=true;
		}else{
			flag= super.onOptionsItemSelected(item);
		}
		return flag;
	}
}
