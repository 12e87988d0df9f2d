package com.melvanix.bluesea.adapter;

import android.view.View;

import com.melvanix.bluesea.parceableobject.TableInfo;

/**
 * Enters a table when its row is clicked by passing the captured TableInfo's tableId to enterTable
 * on the TablesAdapter's TablesActivity.
 */
class TableClickListener implements View.OnClickListener {
    final TablesAdapter adapter;
    private final TableInfo info;

    TableClickListener(TablesAdapter paramTablesAdapter, TableInfo paramTableInfo) {
        this.adapter = paramTablesAdapter;
        this.info = paramTableInfo;
    }

    public void onClick(View paramView) {
        this.adapter.activity.enterTable(this.info.tableId);
    }
}
