package com.garrono.djb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.bean.TSMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息中心的适配器
 */
public class MsgAdapter extends BaseAdapter {
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
	private List<TSMsg> list;
	private LayoutInflater inflate;

	public MsgAdapter(Context context, List<TSMsg> list) {
		this.list = list;
		inflate = LayoutInflater.from(context);
	}

	/** 追加一页；调用者负责 notifyDataSetChanged */
	public void addList(List<TSMsg> list) {
		this.list.addAll(list);
	}

	public void replaceList(List<TSMsg> list) {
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
			convertView = inflate.inflate(R.layout.msg_item, parent, false);
		}
		TSMsg msg = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_msg_bt)).setText(msg.getBt());
		((TextView) convertView.findViewById(R.id.tv_msg_nr)).setText(msg.getNr());
		((TextView) convertView.findViewById(R.id.tv_msg_sj)).setText(sdf.format(new Date(msg.getFssj())));
		return convertView;
	}
}
