/*
 * Presents the top-up screen and reacts to the server's balance reply. initLayout fills two SMS
 * price labels from the first two seated entries of GameClient.state.tableSeats and hides the SMS
 * rows on devices without telephony. It then builds the rate and card dialogs and adds a bonus
 * badge to, or hides, each card button according to AppConfig. napTien stores the tapped button's
 * tag in cardType and opens the card dialog, and showTyGia rebuilds the rate list on each call. A
 * command 92 reply shows a popup and overwrites GameClient.state.money, and onDestroy sends code
 * 25 through the controller.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.SmsSender;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ExchangeRate;
import com.melvanix.bluesea.model.TableSeats;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ExchangeRateView;
import com.melvanix.bluesea.views.PromoBadge;

import java.util.Vector;

/**
 * Top-up screen. It offers SMS packages and scratch-card types, and shows an exchange-rate dialog
 * built from GameClient.state.tableSeats.
 */
public class NapTienActivity extends BaseActivity {
	/**
	 * Set from the tapped button's tag in napTien; it stays empty until a card button has been
	 * tapped.
	 */
	String cardType = "";

	/**
	 * Both dialogs are created in initLayout, so closeTyGia, napTien and showTyGia must only run
	 * after it.
	 */
	FullScreenDialog tyGiaDialog;
	FullScreenDialog napTheDialog;

	@Override
	public void handleGameMessage(ServerMessage message) {
		// Runs before the superclass handler, so any server message, not just command 92, clears
		// the wait dialog.
		dismissWaitDialog();
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		// server reply carrying a message and the new account balance
		case 92:
			Vector messages;

			EventListResponse eventList = (EventListResponse) message.getPayload();
			messages = eventList.getStrings();
			// Reads only the first string and the first number, so the reply must carry at least
			// one of each or get throws.
			showPopup((String) messages.get(0) + ". Tài khoản hiện tại là "
					+ eventList.getNumbers().get(0));

			// The cast requires the number list to hold Long values; the balance shown in the
			// popup and the stored money come from the same element.
			GameClient.state.money = (Long) eventList.getNumbers().get(0);
			break;
		}
	}

	public void closeTyGia(View v) {
		tyGiaDialog.dismiss();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_nap_tien);
		containerLayout = (RelativeLayout) findViewById(R.id.table);

		PackageManager manager = getPackageManager();
		boolean hasTelep = manager
				.hasSystemFeature("android.hardware.telephony");
		TableSeats tableSeats = GameClient.state.tableSeats;

		if (tableSeats != null && tableSeats.getSeated().size() > 0) {
			TextView sms12 = (TextView) findViewById(R.id.nap_tien_sms12);

			// The local named rate holds the amount, and the label shows getRate() times that
			// amount; for example, amount 10000 with rate 2 formats 20000 and appends " Xu".
			int rate = ((ExchangeRate) tableSeats.getSeated().get(0)).getAmount();
			String moneyDisplay = (String) MoneyFormatter
					.format(((ExchangeRate) tableSeats.getSeated().get(0)).getRate() * rate);
			sms12.setText(moneyDisplay + " Xu");
		}

		// A separate size check means one entry fills only the first label, and the second keeps
		// its layout text.
		if (tableSeats != null && tableSeats.getSeated().size() > 1) {
			TextView sms22 = (TextView) findViewById(R.id.nap_tien_sms22);

			int rate = ((ExchangeRate) tableSeats.getSeated().get(1)).getAmount();
			String moneyDisplay = (String) MoneyFormatter
					.format(((ExchangeRate) tableSeats.getSeated().get(1)).getRate() * rate);
			sms22.setText(moneyDisplay + " Xu");
		}

		System.out.println("HAS TELEP=" + hasTelep);

		// SMS top-up needs telephony
		if (!hasTelep) {
			// Only the sms10 and sms15 rows are hidden; the price labels above are still filled
			// whether or not telephony exists.
			View view = findViewById(R.id.sms10);
			view.setVisibility(View.GONE);
			view = findViewById(R.id.sms15);
			view.setVisibility(View.GONE);
		}

		tyGiaDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		tyGiaDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

		tyGiaDialog.setContentView(R.layout.dialog_ty_gia);
		tyGiaDialog.findViewById(R.id.close).setOnClickListener(
				new DismissPrimaryDialogListener(this));

		napTheDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		napTheDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

		napTheDialog.setContentView(R.layout.dialog_nap_the);

		napTheDialog.findViewById(R.id.close).setOnClickListener(
				new DismissSecondaryDialogListener(this));

		napTheDialog.findViewById(R.id.dialog_nap_the_btn_nap)
				.setOnClickListener(new CardSubmitListener(this));

		// Badges are added before the visibility checks below, so a button that is then hidden
		// still carries its badge; a cardBonus of 10 gives the text "Tặng 10%".
		if (AppConfig.cardBonus > 0) {
			RelativeLayout item = (RelativeLayout) findViewById(R.id.btn_nap_fpt);
			item.addView(new PromoBadge(this, "Tặng " + AppConfig.cardBonus + "%"));

			item = (RelativeLayout) findViewById(R.id.btn_nap_mega);
			item.addView(new PromoBadge(this, "Tặng " + AppConfig.cardBonus + "%"));

			item = (RelativeLayout) findViewById(R.id.btn_nap_mobi);
			item.addView(new PromoBadge(this, "Tặng " + AppConfig.cardBonus + "%"));

			item = (RelativeLayout) findViewById(R.id.btn_nap_viettel);
			item.addView(new PromoBadge(this, "Tặng " + AppConfig.cardBonus + "%"));

			item = (RelativeLayout) findViewById(R.id.btn_nap_vina);
			item.addView(new PromoBadge(this, "Tặng " + AppConfig.cardBonus + "%"));

			item = (RelativeLayout) findViewById(R.id.btn_nap_vtc);
			item.addView(new PromoBadge(this, "Tặng " + AppConfig.cardBonus + "%"));
		}

		// Each card button is hidden separately, so any mix of the six flags can leave any subset
		// visible.
		if (!AppConfig.hasCardFpt) {
			View item = (View) findViewById(R.id.btn_nap_fpt);
			item.setVisibility(View.GONE);
		}
		if (!AppConfig.hasCardMega) {
			View item = (View) findViewById(R.id.btn_nap_mega);
			item.setVisibility(View.GONE);
		}
		if (!AppConfig.hasCardMobi) {
			View item = (View) findViewById(R.id.btn_nap_mobi);
			item.setVisibility(View.GONE);
		}
		if (!AppConfig.hasCardViettel) {
			View item = (View) findViewById(R.id.btn_nap_viettel);
			item.setVisibility(View.GONE);
		}
		if (!AppConfig.hasCardVina) {
			View item = (View) findViewById(R.id.btn_nap_vina);
			item.setVisibility(View.GONE);
		}
		if (!AppConfig.hasCardVtc) {
			View item = (View) findViewById(R.id.btn_nap_vtc);
			item.setVisibility(View.GONE);
		}

		setupNoticeView();

	}

	@Override
	protected void initData() {

	}

	public void getMission(View v) {
		Intent intent = new Intent(this, MissionActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleBackPress() {
		// Returns true once leaveGame has finished the activity.
		leaveGame();
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs after super.onDestroy on every destroy, including finish() from leaveGame.
		GameClient.state.controller.sendCode25();
	}

	@Override
	public void leaveGame() {
		finish();
	}

	@Override
	public void napTien(View v) {
		cardType = v.getTag().toString();
		// The tag "VTT" is shown as "Thẻ Viettel", while any other tag is shown as "Thẻ " followed
		// by the tag itself.
		if (!cardType.equals("VTT"))
			((TextView) napTheDialog.findViewById(R.id.dialog_nap_the_title))
					.setText("Thẻ " + v.getTag().toString());
		else
			((TextView) napTheDialog.findViewById(R.id.dialog_nap_the_title))
					.setText("Thẻ Viettel");

		napTheDialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Nạp tiền");
	}

	@Override
	public void showTyGia(View v) {
		// tableSeats stays null until the server sends rate data; the dialog then shows no rows.
		TableSeats tableSeats = GameClient.state.tableSeats;
		LinearLayout list = ((LinearLayout) tyGiaDialog
				.findViewById(R.id.dialog_ty_gia_layout_scroll_view));
		// Clearing first stops rows from doubling up when the dialog is opened again.
		list.removeAllViews();

		for (int i = 0; tableSeats != null && i < tableSeats.getSeated().size(); i++) {
			// Seated entries become SMS rows ("Nhắn tin"), and spectator entries below become card
			// rows ("Thẻ"). Each row shows the formatted amount and then amount times rate; for
			// example, amount 20000 with rate 1 shows 20000 on both sides.
			String money = (String) MoneyFormatter.format(((ExchangeRate) tableSeats.getSeated()
					.get(i)).getAmount());
			int rate = ((ExchangeRate) tableSeats.getSeated().get(i)).getAmount();
			String message = "Nhắn tin "+ money+ " - "
					+ MoneyFormatter.format(((ExchangeRate) tableSeats.getSeated().get(i)).getRate()
							* rate) + " Xu";
			list.addView(new ExchangeRateView(this, message));
		}
		for (int i = 0; tableSeats != null && i < tableSeats.getSpectators().size(); i++) {
			String money = (String) MoneyFormatter.format(((ExchangeRate) tableSeats.getSpectators()
					.get(i)).getAmount());
			int rate = ((ExchangeRate) tableSeats.getSpectators().get(i)).getAmount();
			String message = "Thẻ "	+ money+ " - "
					+ MoneyFormatter.format(((ExchangeRate) tableSeats.getSpectators().get(i)).getRate()
							* rate) + " Xu";

			list.addView(new ExchangeRateView(this, message));
		}

		tyGiaDialog.show();
	}
}
