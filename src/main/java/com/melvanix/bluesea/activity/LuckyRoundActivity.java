/*
 * Runs a ten-slot prize wheel driven by server replies. initLayout requests the wheel data, and
 * the 4004 reply fills prizes, the turn count and the coin balance. Pressing play sends 4003 once,
 * guarded by spinning. Its reply either shows an error or maps the prize id to a slot and animates
 * the wheel's parent there. currentAngle carries the resting angle from one spin into the next,
 * and onShare sends a screenshot to an installed Facebook share activity.
 */
package com.melvanix.bluesea.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.luckyround.CustomerWheel;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.util.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class LuckyRoundActivity extends BaseActivity {
	public LuckyRoundActivity() {

	}

	Button playButton;
	Button numberPlayButton;
	TextView msTextView;
	/**
	 * turns and coins come from 4004. 4003 only updates turns, so the coin label it shows reuses
	 * the last 4004 balance.
	 */
	long turns = 0;
	long coins = 0;

	CustomerWheel wheel;
	/**
	 * Set when a spin request is sent. A second press while it is set only shows a toast.
	 */
	boolean spinning = false;

	/**
	 * Each row holds a prize id and a second field split from one "a;b" server string. The row
	 * index is the wheel slot.
	 */
	String[][] prizes = new String[10][2];
	long currentAngle = 0;

	/**
	 * Inserts the bitmap into the device media store and returns the URI string it reports, parsed
	 * to a Uri.
	 */
	public Uri saveImageToUri(Context context, Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
				bitmap, "Title", null);
		return Uri.parse(path);
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		case 4004:
			EventListResponse data = (EventListResponse) message.getArgs()[0];
			turns = (Long) data.getNumbers().get(0);
			coins = (Long) data.getNumbers().get(1);
			// prizes has exactly 10 rows: strings past the tenth are left out. Fewer leave the
			// trailing rows null.
			for (int i = 0; i < data.getStrings().size() && i < prizes.length; i++) {
				String[] temp = ((String) data.getStrings().get(i)).split(";");
				prizes[i][0] = temp[0];
				prizes[i][1] = temp[1];
			}
			numberPlayButton.setText(turns + "");

			// With no turns left the button shows the coin amount. If abbreviateNumber throws, the
			// raw number is shown instead.
			if (turns <= 0) {
				try {
					playButton.setText(MiscUtils.abbreviateNumber(coins
							+ "")
							+ " XU");
				} catch (Exception e) {
					playButton.setText(coins + "/1 lượt quay");
				}
			} else
				playButton.setText("Quay");

			wheel.setValue(prizes);

			break;
		case 4003:
			TextResponse rs = (TextResponse) message.getArgs()[0];
			// Reply fields: result[0] is the prize id, or "-1" on failure; result[1] is the
			// message shown on failure; result[2] is the turns left.
			String[] result = rs.getText().split(";");
			turns = Integer.parseInt(result[2]);

			if (turns <= 0) {
				try {
					playButton.setText(MiscUtils.abbreviateNumber(coins
							+ "")
							+ " XU");
				} catch (Exception e) {
					playButton.setText(coins + "/1 lượt quay");
				}
			} else
				playButton.setText("Quay");

			if (result[0].equals("-1")) {
				showPopup("" + result[1]);
				// Cleared here so the player can press play again after a refused spin.
				spinning = false;
			} else {
				// Maps the server's prize id to its slot index on the wheel. There is no break, so
				// the last matching row wins. Rows left empty by 4004 match nothing.
				for (int i = 0; i < prizes.length; i++) {
					if (result[0].equals(prizes[i][0])) {
						result[0] = i + "";
					}
				}
				startSpin(result);
			}

			break;
		}
	}

	void startSpin(String[] result) {
		// position is the slot index set in handleGameMessage. result[0] stays the raw server id
		// if no row matched.
		long position = Integer.parseInt(result[0]);

		AnimationSet anim_set = new AnimationSet(false);

		long animationDuration = 6000;
		// Each of the 10 slots spans 36 degrees, and 18 aims at a slot's middle. Slot 3 gives 18 +
		// 3*36 = 126, so the wheel turns to 5*360 + 126 = 1926 degrees.
		long delta = (long) Math.abs(18 + (position * 36));
		RotateAnimation r = new RotateAnimation(currentAngle, 5 * 360 + delta,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		r.setDuration(animationDuration);
		r.setStartOffset(0);
		r.setInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator);

		anim_set.setFillAfter(true);

		anim_set.addAnimation(r);

		// 1926 and 126 are the same position modulo 360, so starting the next spin from delta
		// keeps the wheel from jumping.
		currentAngle = delta;

		// the wheel's parent wrapper view is animated, not the wheel itself
		View vg = (View) wheel.getParent();

		vg.startAnimation(anim_set);

		anim_set.setAnimationListener(new NotificationAnimationListener(this,
				result));
	}

	@Override
	public void backActivity(View v) {
		GameClient.state.controller.sendCode4010();
		super.backActivity(v);

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_lucky_round);

		wheel = (CustomerWheel) this.findViewById(R.id.rlContentLuckyRound);

		numberPlayButton = (Button) findViewById(R.id.btnNumberPlay);
		playButton = (Button) findViewById(R.id.btnPlay);
		msTextView = (TextView) findViewById(R.id.tvMs);

		View vg = (View) wheel.getParent();

		vg.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutSizeListener(LuckyRoundActivity.this));

		// Requests the wheel data. handleGameMessage fills the screen when command 4004 arrives.
		GameClient.state.controller.sendCode4004();

	}

	public void doRotation(final View v) {
		if (!spinning) {
			spinning = true;
			GameClient.state.controller.sendCode4003();
		} else {
			if (spinning)
				showToast("Bạn đang quay , vui lòng đợi !");
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean handleBackPress() {

		return false;
	}

	public void onShare(View view) {
		try {

			View rootView = this.getWindow().getDecorView().getRootView();

			rootView.setDrawingCacheEnabled(true);

			// The cache bitmap is copied first because turning the cache off releases it.
			Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
			rootView.setDrawingCacheEnabled(false);

			Uri bmpUri = saveImageToUri(this, bitmap);

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("image/jpeg");
			i.putExtra(Intent.EXTRA_SUBJECT,
					(String) rootView.getTag(R.string.app_name));
			i.putExtra(
					Intent.EXTRA_TEXT,
					"Tải game ngay và nhận ưu đãi vô cùng hấp dẫn nhé ! \nhttps://play.google.com/store/apps/details?id="
							+ this.getApplicationContext().getPackageName());
			i.putExtra(Intent.EXTRA_STREAM, bmpUri);

			PackageManager pm = rootView.getContext().getPackageManager();
			// Lists every activity that can take this ACTION_SEND intent. The first whose class
			// name contains "facebook" is made the explicit target and started.
			List<ResolveInfo> resInfoList = pm.queryIntentActivities(i, 0);
			boolean facebookAppFound = false;
			for (ResolveInfo resolveInfo : resInfoList) {
				if (resolveInfo.activityInfo.name.contains("facebook")) {
					ActivityInfo activity = resolveInfo.activityInfo;
					ComponentName name = new ComponentName(
							activity.applicationInfo.packageName, activity.name);

					i.addCategory(Intent.CATEGORY_LAUNCHER);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					i.setComponent(name);

					rootView.getContext().startActivity(i);

					facebookAppFound = true;
					break;
				}
			}

			if (!facebookAppFound) {
				showToast("Vui lòng kiểm tra trình cài đặt ứng dụng facebook trong máy !");
			}
		} catch (Exception e) {
			showToast("Không thể chia sẻ, vui lòng thử lại !");

		}
	}
}
