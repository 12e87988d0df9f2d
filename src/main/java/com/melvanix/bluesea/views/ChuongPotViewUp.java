/*
 * Pot board variant whose initLayout, called from the ChuongPotView constructor, inflates
 * view_3caychuong_board_koin_up into itself and then binds the shared fields.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.gamebai.ongamex.R;

public class ChuongPotViewUp extends ChuongPotView {

	public ChuongPotViewUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ChuongPotViewUp(Context context) {
		super(context);
		
	}

	@Override
	protected void initLayout() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated children become part of this view, which bindViews then searches.
		li.inflate(R.layout.view_3caychuong_board_koin_up, this, true);
		this.bindViews();
	}

}
