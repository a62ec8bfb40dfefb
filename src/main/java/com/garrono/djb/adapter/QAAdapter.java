/*
 * Supplies the title and answer views for a list of nine fixed questions, built on the card layout
 * and view ids passed to ExpandableListItemAdapter.
 */
package com.garrono.djb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrono.djb.R;
import com.garrono.djb.view.ExpandableListItemAdapter;

import java.util.List;

public class QAAdapter extends ExpandableListItemAdapter<Integer> {

	/**
	 * titles and content are parallel arrays indexed by position. The item list must not hold more
	 * than nine entries, or the lookup runs past the end.
	 */
	String [] titles = {"1Q:什么是信用积分？","2Q:借款是否需要支付费用？","3Q:如何还款？",
			"4Q:可以提前还款吗？","5Q:没有及时还款怎么样？","6Q:为什么审核通过了，借款还没有到账？",
			"7Q:为什么审核不通过？","8Q:创业项目提交后，什么时候能够知道申请是否通过？",
			"9Q:我提交的信息会泄露给第三方吗？"
			}; 

	String [] content = {"A:信用积分是根据示例公司开发的风险评估模型，每笔借款会有相应的信用积分。信用积分越高，违约风险越低，借款成功率越高。信用积分也可以兑换相应的奖品。",
			"A:在您借款成功前，示例应用不收取任何费用。借款成功后，收取相应手续费，具体手续费情况详见我要借款页面下借款说明处。",
			"A:您可以在还款确认界面选择还款方式，进行还款。在还款提醒界面选择还款提醒时间，以免出现逾期情况。",
			"A:可以的，可以提前偿还部分或全部借款。",
			"A:当您逾期还款时，您的逾期记录将被提交至个人征信机构，会影响您今后的信用记录，敬请您珍惜个人信用记录。另外在逾期过程中将收取滞纳金。",
			"A:由于银行接口不同，可能存在到账时间稍缓。具体到账时间，应以银行到账时间为准。",
			"A:首先，确保您的信息真实有效，所传图片清晰符合要求。其次，您的身份暂时达不到系统评估要求，也会导致审核不通过。",
			"A:我们会尽快处理您提交的申请，在两个工作日左右项目评审委员会会给您答复，请您填写真实、有效的联系方式，方便客服与您联系。",
			"A:示例应用严格遵守国家相关法律法规，对用户的隐私信息进行严格的保护。"	
			};
	LayoutInflater myInflater;
	
	
	private Context context;

	/**
	 * The Integer items are handed to the base class; this class reads only their position.
	 */
	public QAAdapter(Context context, List<Integer> items) {
		super(context, R.layout.kind_kuozhanka_item, R.id.activity_expandablelistitem_card_title,
				R.id.activity_expandablelistitem_card_content, items);
		this.context = context;
		myInflater = LayoutInflater.from(context);
	}

	@Override
	public View getTitleView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, and convertView is never reused.
		View myView = myInflater.inflate(R.layout.ex_title_item, null);
		TextView tv = (TextView) myView.findViewById(R.id.tv);
		
		if (null == tv) {
			 tv = new TextView(context);
		}
		tv.setText(titles[position]);
		return myView;
	}
	

	@Override
	public View getContentView(int position,View convertView, ViewGroup parent) {
		View myView = myInflater.inflate(R.layout.qa_item, null);
		
		TextView t1 = (TextView) myView.findViewById(R.id.tv);
		t1.setText(content[position]);
		return myView;
	}

}
