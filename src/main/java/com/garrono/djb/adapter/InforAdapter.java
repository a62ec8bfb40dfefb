/*
 * Binds a list of JKState loan records to rows of the historyloan_listview_item layout. Each row's
 * views are looked up once and cached in a ViewHolder stored as the view tag. All times are epoch
 * milliseconds and are formatted with one shared SimpleDateFormat.
 */
package com.garrono.djb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.bean.JKState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息提醒的适配器
 */
public class InforAdapter extends BaseAdapter {
	private  SimpleDateFormat sdf;
	private Context context;
	private List<JKState> list;
	private LayoutInflater inflate;

	public InforAdapter(Context context, List<JKState> list) {
		this.context = context;
		this.list = list;
		inflate = LayoutInflater.from(context);
		sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
	}

	/**
	 * Appends into whichever list the adapter holds, so the caller's list object grows too.
	 * Neither this nor replaceList notifies the view, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void addList(List<JKState> list) {
		this.list.addAll(list);
	}

	public void replaceList(List<JKState> list) {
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder viewholder;

		// A row is inflated only when no recycled view is offered; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.historyloan_listview_item,
					null);
			viewholder = new ViewHolder();
			viewholder.textView_true_time = (TextView) convertView
					.findViewById(R.id.textView_true_time);
			viewholder.tv_time = (TextView) convertView
					.findViewById(R.id.textView_time);
			viewholder.jklx = (TextView) convertView.findViewById(R.id.jklx);
			viewholder.jkje = (TextView) convertView.findViewById(R.id.jkje);
			viewholder.jkqx = (TextView) convertView.findViewById(R.id.jkqx);
			viewholder.hkje = (TextView) convertView.findViewById(R.id.hkje);
			viewholder.textView_date = (TextView) convertView
					.findViewById(R.id.textView_date);
			viewholder.yh = (TextView) convertView.findViewById(R.id.textView_yh);
			viewholder.yhkh = (TextView) convertView.findViewById(R.id.textView_yhkh);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		JKState history = list.get(position);

		// A repayment time of 0 means the loan has not been repaid.
		if (history.getCwshsj() ==0) {
			viewholder.textView_true_time.setText("未还款");
		} else {
			String time = sdf.format(new Date(history.getCwshsj()));
			// The pattern has fixed widths for a four-digit year: characters 0 to 4 are the year
			// and its character, 5 to 10 are the month and day, and 11 onward are HH:mm. This
			// gives three lines.
			viewholder.textView_true_time.setText(time.substring(0, 5) + "\n"
					+ time.substring(5, 11) + "\n"
					+ time.substring(11, time.length()));
		}
		// Type 0 is an ordinary loan; any other value is shown as an express loan.
		if (history.getJklx() == 0) {
			viewholder.jklx.setText("普通借款");
		} else {
			viewholder.jklx.setText("极速借款");
		}
		viewholder.jkje.setText("借款金额：" + history.getJkje() + "元");
		viewholder.jkqx.setText("借款期限：" + history.getJkqx() + "天");
		viewholder.hkje.setText("还款金额：" + history.getHkje() + "元");
		
		viewholder.textView_date.setText("借款时间：\n"
				+ sdf.format(new Date(history.getFksj())));
		viewholder.tv_time.setText("应还时间：\n"
				+ sdf.format(new Date(history.getYhksj())));
		viewholder.yh.setText("收款银行："+history.getSkyh());
		viewholder.yhkh.setText("银行卡号："+history.getSkyhkh());

		return convertView;
	}

	private static class ViewHolder {
		TextView textView_true_time; // 真实还款时间
		TextView tv_time; // 应还款时间
		TextView jklx; // 借款类型
		TextView jkje; // 借款金额
		TextView jkqx; // 借款期限
		TextView hkje; // 还款金额
		TextView textView_date;// 借款时间
		TextView yh; //收款银行
		TextView yhkh;//银行卡号
	}
}
