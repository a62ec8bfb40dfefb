/*
 * Adds a tappable text footer to a ListView and guards load-more requests with two flags:
 * pullLoadEnable decides whether the footer shows, and loading blocks repeat taps until the caller
 * calls stopLoadMore.
 */
package com.garrono.djb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a "load more" footer: a tap on the footer asks the listener for the next page.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView footer;
	private boolean pullLoadEnable;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// loading stays set until stopLoadMore, so taps during a load are ignored.
				if (pullLoadEnable && !loading && listener != null) {
					loading = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		// Added as not selectable, so the footer fires no item click, yet it still counts in the
		// list's adapter, which is why the item count is one higher than the data.
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setText(enable ? "查看更多" : "");
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** The refresh gesture belongs to the SwipeRefreshLayout around this list. */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Callers must call this after each onLoadMore, success or not, for the footer to accept taps
	 * again; the label is restored only while loading stays enabled.
	 */
	public void stopLoadMore() {
		loading = false;
		if (pullLoadEnable) {
			footer.setText("查看更多");
		}
	}

}
