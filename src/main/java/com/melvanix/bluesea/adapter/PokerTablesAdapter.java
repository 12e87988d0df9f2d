/*
 * Shows TableInfo entries as PokerTableItem rows whose backgrounds alternate: even positions use
 * table_item1 and odd positions use table_item. A new row is built when no view is offered, and an
 * offered PokerTableItem is rebound with bindTable. In both cases the row gets a click listener
 * that asks TablesPokerActivity to enter that table.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.activity.TablesPokerActivity;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.views.PokerTableItem;

import java.util.List;

public class PokerTablesAdapter extends BaseAdapter {
    TablesPokerActivity activity;
    /**
     * tables is assigned from outside and read by index in getView; getCount reports 0 while it is
     * null.
     */
    public List<TableInfo> tables;

    public PokerTablesAdapter(TablesPokerActivity paramTablesPokerActivity) {
        this.activity = paramTablesPokerActivity;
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

        int i = R.drawable.table_item1;
        int j = R.drawable.table_item;
        if (paramView == null) {

            TableInfo localTableInfo = (TableInfo) this.tables.get(paramInt);
            if (localTableInfo != null) {
                // Row 0 gets table_item1, row 1 gets table_item, and row 2 gets table_item1 again.
                if (paramInt % 2 == 0)
                    i = R.drawable.table_item1;
                else i = R.drawable.table_item;

                paramView = new PokerTableItem(this.activity, localTableInfo,
                        i, true);
                paramView.setOnClickListener(new PokerTableClickListener(this,
                        localTableInfo));
            }

        } else {

            TableInfo localTableInfo = (TableInfo) this.tables.get(paramInt);
            if (localTableInfo != null) {
                if (paramInt % 2 == 0)
                    i = R.drawable.table_item1;
                else
                    i = j;
                // A recycled view of another type, or a null table entry, is returned unchanged.
                if ((paramView instanceof PokerTableItem)) {
                    ((PokerTableItem) paramView).bindTable(localTableInfo, i);
                    paramView.setOnClickListener(new PokerTableRebindClickListener(
                            this, localTableInfo));
                }
            }

        }
        return paramView;
    }
}
