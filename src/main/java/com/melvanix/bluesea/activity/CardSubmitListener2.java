/*
 * Submits a card entered in the activity's shared card dialog. It reads the number and serial
 * fields and shows a toast if either is empty. Otherwise it blocks input, sends the card type,
 * number and serial to the controller, closes the dialog and unbinds the layout's drawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class CardSubmitListener2 implements View.OnClickListener {
	final BaseActivity activity;
	private final String cardType;
	private final LinearLayout cardDialogLayout;

	CardSubmitListener2(BaseActivity activity, String cardType, LinearLayout cardDialogLayout) {
		this.activity = activity;
		this.cardType = cardType;
		this.cardDialogLayout = cardDialogLayout;
	}

	@Override
	public void onClick(View v) {
		EditText editText = (EditText) activity.cardDialog
				.findViewById(R.id.dialog_nap_the_number);
		String cardNumber = editText.getText().toString();

		EditText editText2 = (EditText) activity.cardDialog
				.findViewById(R.id.dialog_nap_the_seri);
		String cardSeri = editText2.getText().toString();

		// Only an exactly empty string is rejected, so input made only of spaces is still sent.
		if (cardNumber.equals("") || cardSeri.equals("")) {
			Toast.makeText(activity,
					"Số thẻ và số seri không được trống!", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.startBlockingLoad();
			GameClient.state.controller.sendCode38Triple(cardType, cardNumber,
					cardSeri);
			activity.cardDialog.dismiss();
			activity.unbindDrawables(cardDialogLayout);
		}
	}
}
