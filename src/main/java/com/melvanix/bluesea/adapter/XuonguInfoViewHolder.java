/*
 * Caches the name TextView of one xuongu_info row and is stored in that row's tag by
 * XuonguInfoAdapter.
 */
package com.melvanix.bluesea.adapter;

import android.widget.TextView;

class XuonguInfoViewHolder {
	final XuonguInfoAdapter adapter;
	TextView nameView;

	XuonguInfoViewHolder(XuonguInfoAdapter adapter2) {
		this.adapter = adapter2;
	}
}
