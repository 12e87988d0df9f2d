/*
 * Opens a poker table when its row is clicked by calling enterTable on the adapter's
 * TablesPokerActivity with the tableId of the TableInfo captured at construction.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

import com.melvanix.bluesea.parceableobject.TableInfo;

class PokerTableClickListener implements View.OnClickListener {
    final PokerTablesAdapter adapter;
    private final TableInfo info;

    PokerTableClickListener(PokerTablesAdapter paramTablesAdapter,
                            TableInfo paramTableInfo) {
        this.adapter = paramTablesAdapter;
        this.info = paramTableInfo;
    }

    public void onClick(View paramView) {
        this.adapter.activity.enterTable(this.info.tableId);
    }
}
