/*
 * Shows the player's profile and achievements in two tabs and lets the player replace their avatar
 * from the camera or the gallery. Switching to the profile tab sends sendCode10Name, shows the
 * loading indicator and starts the avatar download; the server's command 20 reply then fills in
 * the VIP rank, experience, balance and achievement list. A picked image is scaled, JPEG-encoded
 * and sent with sendCode3003Raw. The command 3003 text is forwarded with sendCode251Text, and the
 * command 251 result either commits the new avatar to GameClient.state or restores the old one.
 * Command 301 logs out to LoginActivity.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.model.PlayerStats;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarPickerView;
import com.melvanix.bluesea.views.CustomerButton;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class ProfileActivity extends BaseActivity{

	RelativeLayout profileLayout;
	ProgressBar expProgressBar;
	TextView expText;
	TextView benefitText;
	TextView usernameText;
	TextView userIdText;
	TextView balanceText;
	TextView nextLevelText;
	TextView currentLevelText;
	TextView rankText;
	ListView achievementList;
	AchievementAdapter achievementAdapter;
	ImageView avatarImage;
	ImageView vipCurrentImage;
	ImageView vipNextImage;
	AvatarPickerView avatarPicker;
	/**
	 * Last scaled image from onActivityResult; a successful command 251 wraps it as the shared
	 * GameClient.state.avatar drawable.
	 */
	Bitmap avatarBitmap;

	public Button cameraButton;
	public Button galleryButton;
	/**
	 * Text received with command 3003, held until command 251 reports success and then copied to
	 * GameClient.state.avatarUrl.
	 */
	String avatarUrl;


	/**
	 * Request codes that let onActivityResult tell gallery results from camera results.
	 */
	private static int galleryRequestCode = 1333;
	private static int cameraRequestCode = 1337;

	LinearLayout achievementLayout;

	CustomerButton profileTab;
	CustomerButton achievementTab;
	RelativeLayout expView;

	/**
	 * Assigned to the picker buttons at runtime; as final fields with constant values they can be
	 * used as case labels in onClick.
	 */
	public final int cameraButtonId = 0x44c;
	public final int galleryButtonId = 0x44d;
	public final int benefitButtonId = 0x44e;

	/**
	 * The loader thread gets this activity and a fresh handler, and it starts only when a shared
	 * avatar URL exists; with no URL the image view keeps whatever it already shows.
	 */
	private void loadAvatarAsync() {
		ProfileImageHandler imageHandler = new ProfileImageHandler(this);
		Thread imgDownloader = new ProfileAvatarLoaderThread(this, imageHandler);
		if (GameClient.state.avatarUrl != null) {
			imgDownloader.start();
		}
	}

	/**
	 * Left empty: all view lookup and wiring happens in onCreate.
	 */
	@Override
	protected void initLayout() {



	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		startLoadingThread();

		containerLayout = (RelativeLayout) findViewById(R.id.table);

		setupNoticeView();


		profileTab = (CustomerButton) findViewById(R.id.tab_profile);
		achievementTab = (CustomerButton) findViewById(R.id.tab_achievement);

		profileLayout = (RelativeLayout)findViewById(R.id.profile);
		achievementLayout = (LinearLayout)findViewById(R.id.achivement);
		expView= (RelativeLayout)findViewById(R.id.view_exp);
		expProgressBar= (ProgressBar) findViewById(R.id.progress_exp);
		vipNextImage= (ImageView)findViewById(R.id.profile_vips);
		vipCurrentImage= (ImageView)findViewById(R.id.profile_vips_cur);
		avatarImage = (ImageView)findViewById(R.id.profile_avatar);
		expText=(TextView)findViewById(R.id.text_exp);
		nextLevelText=(TextView)findViewById(R.id.next_lv);
		currentLevelText=(TextView)findViewById(R.id.current_lv);
		benefitText = (TextView) findViewById(R.id.user_benefit);
		
		
		usernameText = (TextView) findViewById(R.id.profile_username);
		userIdText = (TextView) findViewById(R.id.profile_user_id);
		balanceText = (TextView) findViewById(R.id.profile_balance);
		rankText = (TextView) findViewById(R.id.profile_rank);

		achievementList = (ListView) findViewById(R.id.profile_achievement);
		achievementAdapter = new AchievementAdapter(getApplicationContext());
		
		Button qlBtn=(Button)findViewById(R.id.btn_quyenloi);
		
		// This is the same view as vipCurrentImage (same id), so tapping the current VIP badge and
		// the benefit button reach the same terms screen.
		ImageView img =(ImageView) findViewById(R.id.profile_vips_cur);
		
		img.setOnClickListener(new ProfileTermsClickListener(this));
		qlBtn.setOnClickListener(new ProfileTermsButtonListener(this));
		
		// Must run after every findViewById above, because it touches profileLayout, both tabs and
		// avatarImage, and it creates avatarPicker.
		switchTab(0);

		
	}

	/**
	 * Dispatches on the view's tag; other tags do nothing, and the clicked view must carry a
	 * non-null tag or equals() is called on null.
	 */
	public void showTab(View v) {
		if (v.getTag().equals("profile")) {
			switchTab(0);
		} else if (v.getTag().equals("achievement")) {
			switchTab(1);
		}
	}

	/**
	 * Index 0 shows the profile and 1 shows achievements; the tab that is hidden is the one given
	 * setHighlighted(true). Other indexes are ignored.
	 */
	public void switchTab(int index) {

		switch (index) {
		case 0:
			profileLayout.setVisibility(View.VISIBLE);
			achievementLayout.setVisibility(View.GONE);
			achievementTab.setHighlighted(true);
			profileTab.setHighlighted(false);
			// Profile data is requested again on every switch to this tab; the reply arrives as
			// command 20, which dismisses the wait dialog.
			GameClient.state.controller
					.sendCode10Name(GameClient.state.username);
			startLoadingThread();

			// default avatar when no avatar is set and gender is not 1
			if( (GameClient.state.avatarUrl == null) && (GameClient.state.gender != 1) ){
				
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ava_mini_girl);
				avatarImage.setImageBitmap(bm);
				
			}
			
			// A finished download can replace the default image set just above.
			loadAvatarAsync();

			// A new picker view is created and added on every switch to tab 0, replacing the
			// previous one. avatarPicker always refers to the latest one.
			if (avatarPicker != null) {
				profileLayout.removeView(avatarPicker);
			}
			setupPickerButtons();
			profileLayout.addView(avatarPicker);
			profileLayout.setOnTouchListener(new ProfileTouchListener(this));
			break;
		case 1:
			achievementLayout.setVisibility(View.VISIBLE);
			profileLayout.setVisibility(View.GONE);
			achievementTab.setHighlighted(false);
			profileTab.setHighlighted(true);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a fresh picker and routes both buttons to onClick through their fixed ids; the caller
	 * must add avatarPicker to a layout.
	 */
	public void setupPickerButtons() {

		avatarPicker = new AvatarPickerView(getBaseContext());

		cameraButton = avatarPicker.cameraButton;

		cameraButton.setId(cameraButtonId);
		cameraButton.setOnClickListener(this);
		galleryButton = avatarPicker.galleryButton;
		galleryButton.setId(galleryButtonId);
		galleryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons hide the picker before launching, and the result returns to
		// onActivityResult under the matching request code.
		switch (v.getId()) {
		case cameraButtonId:
			avatarPicker.setShowing(false);
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, cameraRequestCode);
			break;

		case galleryButtonId:
			avatarPicker.setShowing(false);
			// Below API 19 ACTION_GET_CONTENT is used; from 19 on ACTION_OPEN_DOCUMENT with
			// CATEGORY_OPENABLE, so the returned URI can be read through openInputStream.
			if (Build.VERSION.SDK_INT < 19) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, galleryRequestCode);
			} else {
				// For Android 4.4
				Intent intent = new Intent(
						Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, galleryRequestCode);
			}
			break;

		default:
			break;
		}

	}


	@Override
	protected void initData() {

	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		System.out.println("dispath Profile");
		switch (message.getCommand()) {

		//get thong tin nguoi dung
		case 20:
		{
			System.out.println("dispath Profile User info");
			dismissWaitDialog();
			// Field mapping in the reply: maxCount is the VIP level, description is the benefit
			// text (kept globally in AppConfig.benefit), groupKey is the experience percentage as
			// a string, title is the rank, summary is the username, content is the ID and
			// timestamp is the coin balance.
			Item root = (Item) message.getArgs()[0];

			int vip = root.getMaxCount();
			AppConfig.benefit = root.getDescription();
			String benefit = AppConfig.benefit;
			String exp= root.getGroupKey();
			String rank = root.getTitle();

			
			showVipInfo(vip, exp, benefit);
			
			usernameText.setText(root.summary);
			userIdText.setText("ID : " + root.getContent());
			
			long coinVal = root.getTimestamp();
			String coinStr = MoneyFormatter.format(coinVal);
			
			balanceText.setText((coinStr) + "Xu");
			rankText.setText("Xếp hạng : " + rank);
			
			// Removes the Olympia, Caro and TLMB entries in place; i-- re-checks the slot the next
			// item shifted into. For example, with [Caro, TLMB, X], Caro is removed at index 0, i
			// goes back to 0, TLMB is then removed from index 0, and X is kept. Every child must
			// be a PlayerStats or the cast throws.
			for(int i=0;i<root.children.size();i++){
				
				if(((PlayerStats) root.children.get(i)).getLabel().equals("Olympia")||((PlayerStats) root.children.get(i)).getLabel().equals("Caro")||((PlayerStats) root.children.get(i)).getLabel().equals("TLMB")){
					root.children.remove(i);
					i--;
					
				}
				
			}

			// The adapter receives the filtered list itself; setting the adapter again on each
			// reply redraws the list.
			achievementAdapter.items = root.children;
			achievementList.setAdapter(achievementAdapter);

		}
			break;

		// need to logout!!!!
		case 301:
		{
			Logger.log("dang xuat");
			dismissWaitDialog();
			Intent intent = new Intent(this, LoginActivity.class);

			// The Facebook session is closed and its cached token cleared only when an access
			// token is stored and a session is active.
			if(!AppConfig.facebookAccessToken.equals("") && Session.getActiveSession() != null){
				Session session = Session.getActiveSession(); 
				session.closeAndClearTokenInformation(); 
				Session.setActiveSession(null); 
			}
			GameClient.state.loggedIn = false;

			finish();
			// CLEAR_TOP and NEW_TASK, plus CLEAR_TASK where it exists (API 11 and up), start login
			// in a fresh task so Back cannot return to this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

			}
			startActivity(intent);
			finish();
		}
			break;
		// avatar url sent by the server
		case 3003:
		{
			TextResponse response = (TextResponse) message
					.getPayload();
			// The text is echoed back with sendCode251Text(0, ...), and the server answers with
			// command 251.
			GameClient.state.controller.sendCode251Text(0, response.getText());
			avatarUrl = response.getText();
		}
		break;
		// result of the avatar upload
		case 251:{
			dismissWaitDialog();
			EventListResponse response = (EventListResponse) message.getPayload();
			Vector<String> messages= response.getStrings();
			Vector<Long> codes =response.getNumbers();
			// Both vectors must be non-empty; the first string is shown to the player and a first
			// number of 1 means the upload was accepted.
			showPopup(messages.elementAt(0));
			if(codes.elementAt(0).intValue()==1){
				// On success the avatar is reloaded from the confirmed URL and the shared drawable
				// becomes the uploaded bitmap; on failure the preview reverts to
				// GameClient.state.avatar, which must be a BitmapDrawable.
				GameClient.state.avatarUrl=avatarUrl;
				loadAvatarAsync();
				GameClient.state.avatar = new BitmapDrawable(getResources(), avatarBitmap);

			}else{
				avatarImage.setImageBitmap(((BitmapDrawable) GameClient.state.avatar).getBitmap());
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * exp must be a decimal integer string, or parseInt throws NumberFormatException. Levels 0 to
	 * 4 show the bar and the next rank, level 5 fills the bar and hides the next badge, and any
	 * other level leaves the views as they are. The badge order is not numeric: for example, level
	 * 2 with exp "40" shows vip2 then vip3, a 40% bar and "40%", while level 3 shows vip1 then
	 * vip2.
	 */
	public void showVipInfo(int level,String exp,String benefit){

		benefitText.setText("Quyền lợi: "+benefit);
		
		int expValue=Integer.parseInt(exp);

		
		switch (level) {
		case 0: {
			vipCurrentImage.setImageResource(R.drawable.vip_normal);
			
			expView.setVisibility(View.VISIBLE);
			vipNextImage.setVisibility(View.VISIBLE);
			vipNextImage.setImageResource(R.drawable.vip1);
			expProgressBar.setProgress(expValue);
			expText.setText(expValue+"%");
			currentLevelText.setText("Nông Dân");
			nextLevelText.setText("Hạng tiếp theo: Địa Chủ");
		}
			break;
		case 1: {
			vipCurrentImage.setVisibility(View.VISIBLE);
			expView.setVisibility(View.VISIBLE);
			vipNextImage.setVisibility(View.VISIBLE);
			vipCurrentImage.setImageResource(R.drawable.vip3);
			vipNextImage.setImageResource(R.drawable.vip4);
			expProgressBar.setProgress(expValue);
			expText.setText(expValue+"%");
			currentLevelText.setText("Đô Đốc");
			nextLevelText.setText("Hạng tiếp theo: Tể tướng");

		}
			break;
		case 2: {
			vipCurrentImage.setVisibility(View.VISIBLE);
			expView.setVisibility(View.VISIBLE);
			vipNextImage.setVisibility(View.VISIBLE);
			vipCurrentImage.setImageResource(R.drawable.vip2);
			vipNextImage.setImageResource(R.drawable.vip3);
			expProgressBar.setProgress(expValue);
			expText.setText(expValue+"%");
			currentLevelText.setText("Quan Huyện");
			nextLevelText.setText("Hạng tiếp theo: Đô Đốc");
		}
			break;
		case 3:
		{
			vipCurrentImage.setVisibility(View.VISIBLE);
			expView.setVisibility(View.VISIBLE);
			vipNextImage.setVisibility(View.VISIBLE);
			vipCurrentImage.setImageResource(R.drawable.vip1);
			vipNextImage.setImageResource(R.drawable.vip2);
			expProgressBar.setProgress(expValue);
			expText.setText(expValue+"%");
			currentLevelText.setText("Địa Chủ");
			nextLevelText.setText("Hạng tiếp theo: Quan Huyện");}
			break;
		case 4:
		{
			vipCurrentImage.setVisibility(View.VISIBLE);
			expView.setVisibility(View.VISIBLE);
			vipNextImage.setVisibility(View.VISIBLE);
			vipCurrentImage.setImageResource(R.drawable.vip4);
			vipNextImage.setImageResource(R.drawable.vip5);
			expProgressBar.setProgress(expValue);
			expText.setText(expValue+"%");
			currentLevelText.setText("Tể tướng");
			nextLevelText.setText("Hạng tiếp theo: Vương gia");}
			break;
		case 5:
		{
			vipCurrentImage.setVisibility(View.VISIBLE);
			vipNextImage.setVisibility(View.GONE);
			expProgressBar.setProgress(100);
			expText.setText("100%");
			currentLevelText.setText("Hạng Kim cương (Hạng cao nhất)");
			nextLevelText.setText("________");
			vipCurrentImage.setImageResource(R.drawable.vip5);}
			break;

		default:
			break;
		}
	}

	@Override
	protected boolean handleBackPress() {
		return false;

	}
	/**
	 * Same behaviour as changeAvatar. Usernames starting with "fb" are refused; otherwise the
	 * picker opens, which relies on avatarPicker having been created by switchTab(0).
	 */
	public void fixImage(View v){

		if(GameClient.state.username.startsWith("fb")){
			Toast.makeText(this, "Tài khoản Facebook không thể đổi được ảnh hiển thị.", Toast.LENGTH_SHORT).show();

		} else{
			avatarPicker.setShowing(true);

		}
	}
	public void changeAvatar(View v) {
		
		if(GameClient.state.username.startsWith("fb")){
			Toast.makeText(this, "Tài khoản Facebook không thể đổi được ảnh hiển thị.", Toast.LENGTH_SHORT).show();

		} else{
			avatarPicker.setShowing(true);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result that carries data is handled here; everything else goes to the
		// superclass. The loading indicator stays until the command 251 reply or an error.
		if (resultCode == RESULT_OK && data != null) {

			startLoadingThread();

			if (requestCode == galleryRequestCode) {

				try {
					InputStream inputStream = this
							.getContentResolver()
							.openInputStream(data.getData());
					this.avatarBitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					// The gallery image is stretched to exactly 500x500, unlike the camera image,
					// which keeps its aspect ratio. Any failure in this block is logged and the
					// loading indicator is dismissed.
					this.avatarBitmap = Bitmap.createScaledBitmap(
							this.avatarBitmap, 500, 500, true);

					ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();

					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							byteArrayOS);
					byte imageByteArray[] = byteArrayOS.toByteArray();

					// The preview updates before the server confirms; a failed command 251
					// restores the previous avatar.
					GameClient.state.controller.sendCode3003Raw(imageByteArray);

					avatarImage.setImageBitmap(this.avatarBitmap);
					

				} catch (Exception e) {
					dismissWaitDialog();
					Log.e("eror", e.getMessage());
				}
			} else if (requestCode == cameraRequestCode) {
				Bitmap bitmap;
				// With no EXTRA_OUTPUT, the camera returns only a small thumbnail in the "data"
				// extra.
				bitmap = (Bitmap) data.getExtras().get("data");

				if (bitmap != null) {

					// scale down to fit in 500x500, keeping the aspect ratio
					int targetWidth = 500;
					int targetHeight = 500;
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// Shrinks the image, never enlarges it, using integer division. For example,
					// 800x600 becomes 500x375, and 300x1000 becomes 150x500.
					if (width > targetWidth) {
						height = height * targetWidth / width; 
						width = targetWidth;
					}
					if (height > targetHeight) {
						width = width * targetHeight / height; 
						height = targetHeight;
					}

					avatarBitmap = Bitmap.createScaledBitmap(bitmap, width,
							height, true);

					ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();

					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							byteArrayOS);
					byte imageByteArray[] = byteArrayOS.toByteArray();
					GameClient.state.controller.sendCode3003Raw(imageByteArray);
					avatarImage.setImageBitmap(avatarBitmap);
				}
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Thông tin");
	}

	/**
	 * Facebook and guest accounts are turned away with a toast, and any exception thrown while
	 * checking is silently ignored.
	 */
	public void changePass(View v){
		
		try {
			
			if(MoneyFormatter.isFacebookAccount(GameClient.state.username)){
				Toast.makeText(this, "Tài khoản Facebook không thể đổi được mật khẩu.", Toast.LENGTH_LONG).show();

			} else if(MoneyFormatter.isGuestAccount(GameClient.state.username)){
				Toast.makeText(this, "Tài khoản khách không thể đổi được mật khẩu.", Toast.LENGTH_LONG).show();

			} else{
				
				startActivity(new Intent(this, ChangePassActivity.class));
				
			}

		} catch (Exception e) {
		}
		
	}

}
