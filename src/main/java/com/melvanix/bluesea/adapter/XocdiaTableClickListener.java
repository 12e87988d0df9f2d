/*
 * Click action for a newly built xocdia table row: it calls enterTable on the
 * XocdiaTablesAdapter's TablesXocdiaActivity with the tableId of the TableInfo captured at
 * construction.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

import com.melvanix.bluesea.parceableobject.TableInfo;

class XocdiaTableClickListener implements View.OnClickListener {
    final XocdiaTablesAdapter adapter;
    private final TableInfo info;

    XocdiaTableClickListener(XocdiaTablesAdapter paramXocdiaTablesAdapter,
                             TableInfo paramTableInfo) {
        this.adapter = paramXocdiaTablesAdapter;
        this.info = paramTableInfo;
    }

    public void onClick(View paramView) {
        this.adapter.activity.enterTable(this.info.tableId);
    }
}
