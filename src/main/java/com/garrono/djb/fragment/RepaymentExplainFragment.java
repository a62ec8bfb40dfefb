/*
 * Shows a list of three expandable explanation items that fade in when they first appear. The
 * items are only the indexes 0 to 2, and the adapter gets them with the screen width.
 */
package com.garrono.djb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.garrono.djb.R;
import com.garrono.djb.view.AlphaInAnimationAdapter;
import com.garrono.djb.view.MyExpandableListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepaymentExplainFragment extends Fragment{
	
	private MyExpandableListItemAdapter mExpandableListItemAdapter;
	WindowManager windowManager;
	int pageWidth;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_repayment_explain, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView exlist = (ListView) view.findViewById(R.id.lva);
		List<Integer> list = new ArrayList<Integer>();
		list.add(0);
		list.add(1);
		list.add(2);
		windowManager = getActivity().getWindowManager();
		// Width in pixels of the default display, measured once when the view is created.
		pageWidth = windowManager.getDefaultDisplay().getWidth();
		
		mExpandableListItemAdapter = new MyExpandableListItemAdapter(getActivity(), list, pageWidth);
		mExpandableListItemAdapter.setLimit(1);
		// The fade wrapper needs the list view it animates, and its first item starts after a 200
		// ms delay.
		AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mExpandableListItemAdapter);
		alphaInAnimationAdapter.setAbsListView(exlist);
		alphaInAnimationAdapter.setInitialDelayMillis(200L);
		exlist.setAdapter(alphaInAnimationAdapter);
		
	}
}
