/*
 * Fills a three-card expandable list of repayment methods, one card per position: titles come from
 * a fixed array, and the content comes from a layout whose text and image are set for each
 * position. Both views are inflated anew on each call, ignoring convertView, so no state carries
 * over between positions. The payment image is sized to the pageWidth given at construction and
 * decoded from a drawable by readBitMap.
 */
package com.garrono.djb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrono.djb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.List;

public class MyExpandableListItemAdapter extends ExpandableListItemAdapter<Integer>{
	private Context context;
	/**
	 * Index equals position; any position above 2 would run past this array.
	 */
	String[] titles =  { "支付宝还款","微信还款", "柜台还款"};
	LayoutInflater myInflater;
    int pageWidth;
    ImageLoader imageLoader;
	public MyExpandableListItemAdapter(Context context,List<Integer> items,int pageWidth) {
		super(context,  
			R.layout.kind_kuozhanka_item,
			R.id.activity_expandablelistitem_card_title,
			R.id.activity_expandablelistitem_card_content,
			items);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		myInflater = LayoutInflater.from(context);
		this.pageWidth = pageWidth;
	}

	@Override
	public View getTitleView(int position, View convertView, ViewGroup parent) {
		View v=myInflater.inflate(R.layout.ex_title_item, null);
		TextView tv=(TextView) v.findViewById(R.id.tv);
		if(tv==null){
			tv=new TextView(context);
		}
		tv.setText(titles[position]);
		return v;
	}

	@Override
	public View getContentView( int position, View convertView, ViewGroup parent) {
		View v=myInflater.inflate(R.layout.second_expond_1, null);
		TextView t1=(TextView)v.findViewById(R.id.textView1_expand);
		TextView t2=(TextView)v.findViewById(R.id.textView2_expand);
		TextView t3=(TextView)v.findViewById(R.id.textView3_expand);
		TextView t4=(TextView)v.findViewById(R.id.textView5_expand);
		TextView t5=(TextView)v.findViewById(R.id.textView6_expand);
		TextView t6=(TextView)v.findViewById(R.id.textView7_expand);
		TextView t7=(TextView)v.findViewById(R.id.textView8_expand);
		ImageView img = (ImageView) v.findViewById(R.id.zfll);
		// Width is fixed to pageWidth and height wraps; the max height of eight widths caps tall
		// images, e.g. 720 px wide allows up to 5760 px.
		int screenWidth = this.pageWidth;
	    ViewGroup.LayoutParams lp = img.getLayoutParams();
	    lp.width = screenWidth;
	    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    img.setLayoutParams(lp);
	    img.setMaxWidth(screenWidth);
	    img.setMaxHeight(screenWidth*8);
	    // Reset to visible first; the branches below then hide what their card doesn't use:
	    // position 1 hides t5 to t7, and position 2 hides t7 and the image.
	    t5.setVisibility(View.VISIBLE);
	    t6.setVisibility(View.VISIBLE);
	    t7.setVisibility(View.VISIBLE);
		if(position==2){
			t1.setText("柜台还款注意事项");
			t2.setText("示例钱包账号：");
			t3.setText("0000000000000000");
			t4.setText("示例科技有限公司");
			t5.setText("开户行：");
			t6.setText("哈尔滨宣化支行");
			t7.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
		}else{img.setVisibility(View.VISIBLE);}
		if(position==0){
			t1.setText("支付宝还款注意事项");
			t2.setText("示例钱包支付账号：");
			t3.setText("payee@example.com");
			t4.setText("示例科技有限公司");
			img.setImageBitmap(readBitMap(R.drawable.zfb));
		}
		if(position==1){
			t1.setText("微信还款注意事项");
			t2.setText("示例钱包微信账号：");
			t3.setText("暂未开通");
			t4.setText("暂未开通");
			t5.setVisibility(View.GONE);
			t6.setVisibility(View.GONE);
			t7.setVisibility(View.GONE);
			img.setImageBitmap(readBitMap(R.drawable.weixinzf));
		}
		return v;
		
	}
	
	public Bitmap readBitMap(int resId){  
        BitmapFactory.Options opt = new BitmapFactory.Options();  
        // RGB_565 stores two bytes per pixel instead of four and drops alpha, which halves the
        // bitmap's memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
         //获取资源图片  
        InputStream is = context.getResources().openRawResource(resId);  
        return BitmapFactory.decodeStream(is,null,opt);  
    } 

}
