/*
 * Confirm button of a bet dialog: reads the slider amount and sends it with the seat index through
 * sendCode86Pair. It then finds the player whose chips field equals seatIndex, looks up that
 * player's avatar through their wins field, and updates the avatar's bet panel and a chat bubble.
 * The dialog is dismissed and its layout unbound whether or not a bet was sent.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.views.AvatarViewChuong;
import com.melvanix.bluesea.views.SliderDatTienView;

class BetConfirmChuongListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;
	private final SliderDatTienView sliderView;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	private final int seatIndex;

	BetConfirmChuongListener(GameBacayCuopChuongActivity activity, SliderDatTienView sliderView, int seatIndex, FullScreenDialog dialog, LinearLayout layout) {
		this.activity = activity;
		this.sliderView = sliderView;
		this.seatIndex = seatIndex;
		this.dialog = dialog;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		String betString = new StringBuilder().append(sliderView.amount).toString();

		if (!betString.equals("")) {
			// Integer.valueOf throws NumberFormatException for text that is not a plain int, and
			// the dialog then stays open.
			int betChuong = Integer.valueOf(betString);
			GameClient.state.controller.sendCode86Pair(seatIndex,
					betChuong);
			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).chips == seatIndex) {
					AvatarViewChuong avt2 = activity.getCardPair(activity.players.players
							.get(i).wins);
					// getCardPair may return null, and then nothing on screen changes.
					if (avt2 != null) {
						for (int j = 0; j < activity.players.players.size(); j++) {
							// The bubble goes to every player whose chuongPosition equals
							// seatIndex, placed by that player's wins field.
							if (activity.players.players.get(j).chuongPosition == seatIndex)
								activity.showChatBubble(
										activity.players.players
												.get(j).wins, "Mình đang suy nghĩ");
						}
						// The bet button gives way to a clock icon and the formatted amount.
						avt2.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
						avt2.betPanel.roundKoinText.setText(MoneyFormatter
								.format(betChuong));
						avt2.betPanel.roundBetImage.setVisibility(View.VISIBLE);
						avt2.betPanel.roundBetImage
								.setBackgroundResource(R.drawable.icon_clock);

						avt2.betPanel.secondLayout.setVisibility(View.VISIBLE);
						avt2.betPanel.roundKoinText.setText(MoneyFormatter
								.format(betChuong));
					}
				}
			}
		}
		// Runs even when no avatar matched, so the dialog closes after any successful parse.
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}
}
