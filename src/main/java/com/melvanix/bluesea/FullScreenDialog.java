package com.melvanix.bluesea;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager.LayoutParams;

import com.melvanix.bluesea.activity.BaseActivity;

public class FullScreenDialog extends Dialog {
	Context context;

	public FullScreenDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void show() {
		// Set the dialog to not focusable.
		getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE,
				LayoutParams.FLAG_NOT_FOCUSABLE);

		// Maintain Immersive mode
		getWindow().getDecorView()
				.setSystemUiVisibility(
						((BaseActivity) context).getWindow().getDecorView()
								.getSystemUiVisibility());

		// Show the dialog with NavBar hidden.
		super.show();

		// Set the dialog to focusable again.
		getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE);
	}
}
