/*
 * PokerTablesAdapter sets this listener when it rebinds a recycled row. It calls enterTable on the
 * adapter's activity with the captured TableInfo's tableId, the same action as the fresh-row
 * listener.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

import com.melvanix.bluesea.parceableobject.TableInfo;

class PokerTableRebindClickListener implements View.OnClickListener {
    final PokerTablesAdapter adapter;
    private final TableInfo info;

    PokerTableRebindClickListener(PokerTablesAdapter paramTablesAdapter,
                                  TableInfo paramTableInfo) {
        this.adapter = paramTablesAdapter;
        this.info = paramTableInfo;
    }

    public void onClick(View paramView) {
        this.adapter.activity.enterTable(this.info.tableId);
    }
}
