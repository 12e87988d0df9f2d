/*
 * Shows ActionData entries as MessageView rows labelled with the entry's type plus " :" and
 * showing its value; a recycled MessageView is refilled with setValues rather than rebuilt.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.views.MessageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts as an empty list, so getCount is 0 until entries are added.
	 */
	public List<ActionData> items = new ArrayList<ActionData>();

	public MessageAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v  = arg1;
		ActionData data = items.get(arg0);
		if (v==null){
			if(data!=null){
				v = new MessageView(context,data.type+" :",data.value);
			}
		}else {
			if(v instanceof MessageView){
				((MessageView) v).setValues(data.type+" :",data.value);
			}
		}
		return v;
	}

}
