/*
 * XocdiaTablesAdapter attaches this listener when it rebinds a recycled row. Like the fresh-row
 * listener, it calls enterTable on the adapter's activity with the captured TableInfo's tableId.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

import com.melvanix.bluesea.parceableobject.TableInfo;

class XocdiaTableRebindClickListener implements View.OnClickListener {
    final XocdiaTablesAdapter adapter;
    private final TableInfo info;

    XocdiaTableRebindClickListener(XocdiaTablesAdapter paramXocdiaTablesAdapter,
                                   TableInfo paramTableInfo) {
        this.adapter = paramXocdiaTablesAdapter;
        this.info = paramTableInfo;
    }

    public void onClick(View paramView) {
        this.adapter.activity.enterTable(this.info.tableId);
    }
}
