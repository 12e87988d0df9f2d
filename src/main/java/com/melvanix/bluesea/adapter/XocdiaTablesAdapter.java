/*
 * Shows TableInfo entries as XocdiaTableNumberItem rows, all with the table_item background. A new
 * row is built when no view is offered, and an offered XocdiaTableNumberItem is rebound with
 * bindTable. Each time, the row gets a fresh click listener that enters the table through
 * TablesXocdiaActivity.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.activity.TablesXocdiaActivity;
import com.melvanix.bluesea.parceableobject.TableInfo;
import com.melvanix.bluesea.views.XocdiaTableNumberItem;

import java.util.List;

public class XocdiaTablesAdapter extends BaseAdapter {
    TablesXocdiaActivity activity;
    public List<TableInfo> tables;

    public XocdiaTablesAdapter(TablesXocdiaActivity paramTablesPokerActivity) {
        this.activity = paramTablesPokerActivity;
    }

    public int getCount() {
        // A null tables list counts as empty. Otherwise the count is printed each time the list
        // asks for it.
        if (tables == null) return 0;
        System.out.println("---------- Tổng bàn: "+ tables.size());
        return tables.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

        int i = R.drawable.table_item;
        int j = R.drawable.table_item;

        if (paramView == null) {
            TableInfo localTableInfo = (TableInfo) this.tables.get(paramInt);
            if (localTableInfo != null) {

                paramView = new XocdiaTableNumberItem(this.activity, localTableInfo,
                        i, true);
                paramView.setOnClickListener(new XocdiaTableClickListener(this,
                        localTableInfo));
            }
        } else {

            TableInfo localTableInfo = (TableInfo) this.tables.get(paramInt);
            if (localTableInfo != null) {
                // Views of another type and null entries are returned unchanged.
                if ((paramView instanceof XocdiaTableNumberItem)) {
                    ((XocdiaTableNumberItem) paramView).bindTable(localTableInfo, j);
                    paramView.setOnClickListener(new XocdiaTableRebindClickListener(
                            this, localTableInfo));
                }
            }

        }
        return paramView;
    }
}
