/*
 * Shows TableInfo entries as XocdiaTableItem rows with the table_item background. It builds a new
 * row on every call instead of reusing the offered one, and gives each row a TableClickListener
 * that enters that table.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.activity.TablesActivity;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.views.XocdiaTableItem;

import java.util.List;

public class TablesAdapter extends BaseAdapter {
	TablesActivity activity;
	public List<TableInfo> tables;

	public TablesAdapter(TablesActivity context) {
		this.activity = context;
	}

	public int getCount() {
		return this.tables == null ? 0 : this.tables.size();
	}

	public Object getItem(int paramInt) {
		return null;
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		TableInfo localTableInfo = (TableInfo) this.tables.get(paramInt);
		// For a null entry the offered view is returned as it is, and it may be null.
		if (localTableInfo != null) {
			paramView = new XocdiaTableItem(this.activity, localTableInfo,R.drawable.table_item);
			paramView.setOnClickListener(new TableClickListener(this, localTableInfo));
		}
		return paramView;
	}
}
