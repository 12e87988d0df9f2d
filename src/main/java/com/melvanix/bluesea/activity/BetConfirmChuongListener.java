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
		// Integer.valueOf throws if the amount text is not an int. The dialog then stays open and
		// the layout stays bound.
		String betString = new StringBuilder().append(sliderView.amount).toString();

		if (!betString.equals("")) {
			int betChuong = Integer.valueOf(betString);
			// The bet is sent before the screen updates. Each player whose chuongPosition equals
			// seatIndex shows a thinking message. The seat avatar swaps its bet button for the bet
			// text and a clock.
			GameClient.instance.service.betChuong(seatIndex,
					betChuong);
			for (int i = 0; i < activity.players.list.size(); i++) {
				if (activity.players.list.get(i).position == seatIndex) {
					AvatarViewChuong avt2 = activity.getAvatarBySeat(activity.players.list
							.get(i).seat);
					// getAvatarBySeat may return null, and then nothing on screen changes.
					if (avt2 != null) {
						for (int j = 0; j < activity.players.list.size(); j++) {
							if (activity.players.list.get(j).chuongPosition == seatIndex)
								activity.showMessage(
										activity.players.list
												.get(j).seat, "Mình đang suy nghĩ");
						}
						avt2.betInfo.betButton.setVisibility(View.INVISIBLE);
						avt2.betInfo.betText.setText(MoneyFormatter
								.format(betChuong));
						avt2.betInfo.clockIcon.setVisibility(View.VISIBLE);
						avt2.betInfo.clockIcon
								.setBackgroundResource(R.drawable.icon_clock);

						avt2.betInfo.betLayout.setVisibility(View.VISIBLE);
						avt2.betInfo.betText.setText(MoneyFormatter
								.format(betChuong));
					}
				}
			}
		}
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}
}
