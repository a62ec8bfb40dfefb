package com.garrono.djb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.bean.PresentBean;
import com.garrono.djb.util.PublicStatic;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分礼品列表的适配器
 */
public class PresentAdapter extends BaseAdapter {
	private List<PresentBean> list;
	private LayoutInflater inflate;
	/** 礼品图片宽为屏宽的三分之一 */
	private int imageWidth;

	public PresentAdapter(Context context, List<PresentBean> list, int screenWidth) {
		this.list = list;
		this.imageWidth = screenWidth / 3;
		inflate = LayoutInflater.from(context);
	}

	/** 追加一页；调用者负责 notifyDataSetChanged */
	public void addList(List<PresentBean> list) {
		this.list.addAll(list);
	}

	public void replaceList(List<PresentBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.present_item, parent, false);
			convertView.findViewById(R.id.iv_present).getLayoutParams().width = imageWidth;
		}
		PresentBean pb = list.get(position);
		ImageLoader.getInstance().displayImage(PublicStatic.APPURL + pb.getSptp(),
				(ImageView) convertView.findViewById(R.id.iv_present));
		((TextView) convertView.findViewById(R.id.tv_present_name)).setText(pb.getSpmc());
		((TextView) convertView.findViewById(R.id.tv_present_jf)).setText(pb.getDhjfe() + "积分");
		return convertView;
	}
}
