/*
 * Plays sound effects and randomly chosen voice lines for a card game, and keeps app-wide switches
 * for sound, voice and vibration. Every clip goes through playSound, which checks soundOn, starts
 * a new MediaPlayer and hands its release to ReleaseOnCompletionListener. Voice methods first
 * return when voiceOn is false. They then pick one clip at random from a set chosen either by
 * their direction argument (1 versus any other value) or by GameClient.state.gender, which must be
 * set before those calls. saveSettings and loadSettings persist soundOn and vibrateOn through
 * Prefs2, so loadSettings should run before playback for stored choices to take effect.
 */
package com.melvanix.bluesea.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.Prefs2;
import com.melvanix.bluesea.util.Logger;

import java.util.Random;

public class SoundEffects {

	/**
	 * Master switch checked inside playSound, so clearing it silences voice lines and plain
	 * effects alike; it starts true and is persisted by saveSettings.
	 */
	public static boolean soundOn = true;
	/**
	 * Checked only by vibrate; it starts true, so vibration stays enabled until loadSettings reads
	 * a stored "off" or the field is cleared directly.
	 */
	public static boolean vibrateOn = true;
	/**
	 * Checked at the top of each voice-line method but not by playSound or the plain effect
	 * methods; saveSettings and loadSettings neither write nor read it.
	 */
	public static boolean voiceOn = true;



	/**
	 * Picks one of two clips with equal odds: direction 1 chooses between the _n and _v clips, and
	 * any other value chooses between _m and _y.
	 */
	public static void playDoiBenCaiCan(int direction, Context context){
		if(!voiceOn)
			return;


		Random rand = new Random();
		// A fresh Random is made on each call; nextInt(2) yields 0 or 1, so each branch below is
		// taken about half the time.
		int value = rand.nextInt(2);




			if(direction == 1){

				if(value == 0){
					playSound(context,R.raw.o_doi_ben_cai_can_n);
				}
				else {
					playSound(context,R.raw.o_doi_ben_cai_can_v);
				}

			}
			else{
				if(value == 0){
					playSound(context,R.raw.o_doi_ben_cai_can_m);
				}
				else {
					playSound(context,R.raw.o_doi_ben_cai_can_y);
				}

			}


	}

	/**
	 * Unlike the methods that take a direction, this one picks the clip set from
	 * GameClient.state.gender. That state must be set before the call.
	 */
	public static void play3Sanh(Context context){
		if(!voiceOn)
			return;


		Random rand = new Random();
		int value = rand.nextInt(2);



		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_3_sanh_n);
			}
			else {
				playSound(context,R.raw.o_3_sanh_v);
			}

		}
		else{
			// Gender other than 1 has a single clip here, so the value drawn above does not change
			// the outcome on this branch.
			playSound(context,R.raw.o_3_sanh_m);

		}


	}

	/**
	 * Creates a new MediaPlayer on each call, so overlapping calls play their clips at the same
	 * time rather than in a queue. MediaPlayer.create returns null when the resource cannot be
	 * prepared, and in that case nothing plays and nothing is thrown.
	 */
	public static void playSound(Context context, int ref){
		if(soundOn){
			MediaPlayer mediaPlayer= MediaPlayer.create(context, ref);
			if(mediaPlayer != null){
				mediaPlayer.start();
				// Release is deferred until playback completes, so the player stays alive while
				// the clip plays; without this listener no code here would ever release the
				// player.
				mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener());
			}

		}
	}

	public static void playGreeting(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		// nextInt(4) gives 0 to 3. For direction 1 only 0 selects the _n clip, so it plays 1 time
		// in 4 and the _v clip 3 times in 4; the other branch maps the four values onto four clips
		// with equal odds.
		int value = rand.nextInt(4);



			if(direction == 1){

				if(value == 0){
					playSound(context,R.raw.o_cho_xin_1chan_nao_n);
				}
				else {
					playSound(context,R.raw.o_cho_xin_1chan_nao_v);
				}

			}
			else{
				if(value == 0){
					playSound(context,R.raw.o_chao_cac_anh_m);
				}
				else if(value == 1)
				{
					playSound(context,R.raw.o_chao_cac_anh_y);
				}
				else if(value == 2){
					playSound(context,R.raw.o_cho_em_danh_voi_m);
				}
				else {
					playSound(context,R.raw.o_cho_em_danh_voi_y);
				}
			}


	}

	public static void play3Thung(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// The clip set follows GameClient.state.gender; both branches split evenly between two
		// clips.
		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_3_thung_n);
			}
			else {
				playSound(context,R.raw.o_3_thung_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_3_thung_m);
			}
			else {
				playSound(context,R.raw.o_3_thung_y);
			}

		}


	}

	public static void playBanSachMatChan(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		// For direction 1 the four values map to four distinct clips at 1 in 4 each; on the other
		// branch 0 picks the _m clip and 1 to 3 pick the _y clip, a 1-in-4 versus 3-in-4 split.
		int value = rand.nextInt(4);

			if(direction == 1){

				if(value == 0){
					playSound(context,R.raw.o_sach_mat_chan_n);
				}
				else if(value == 1) {
					playSound(context,R.raw.o_sach_mat_chan_v);
				}
				else  if(value == 2) {
					playSound(context,R.raw.o_ban_chan_n);
				}
				else {
					playSound(context,R.raw.o_ban_chan_v);
				}

			}
			else{
				if(value == 0){
					playSound(context,R.raw.o_ban_sach_mat_chan_m);
				}
				else
				{
					playSound(context,R.raw.o_ban_sach_mat_chan_y);
				}

			}


	}

	public static void playLucPheBon(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// Gender 1 chooses between the _n and _v clips, any other gender between _m and _y, each
		// with even odds.
		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_luc_phe_bon_n);
			}
			else {
				playSound(context,R.raw.o_luc_fe_bon_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_luc_phe_bon_m);
			}
			else {
				playSound(context,R.raw.o_luc_phe_bon_y);
			}

		}


	}

	public static void playBanSachMatLe(int direction, Context context){
		if(!voiceOn)
			return;

			if(direction == 1){

				Random rand = new Random();
				// Each direction branch draws its own value; for direction 1 the four values pick
				// four clips at 1 in 4 each.
				int value = rand.nextInt(4);
				if(value == 0){
					playSound(context,R.raw.o_sach_mat_le_n);
				}
				else if(value == 1) {
					playSound(context,R.raw.o_sach_mat_le_v);
				}
				else if(value ==2){
					playSound(context,R.raw.o_ban_le_n);
				}
				else playSound(context,R.raw.o_ban_le_v);

			}
			else{
				Random rand = new Random();
				// Only 0 of the four values picks _m here, so the _y clip plays three times out of
				// four.
				int value = rand.nextInt(4);
				if(value == 0){
					playSound(context,R.raw.o_ban_sach_mat_le_m);
				}
				else
				{
					playSound(context,R.raw.o_ban_sach_mat_le_y);
				}

			}


	}

	public static void playLungRoi(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// Gender 1 has one clip, so the value drawn above only matters on the other branch.
		if(GameClient.state.gender == 1){

				playSound(context,R.raw.o_lung_roi_n);


		}
		else{

			if(value == 0){
				playSound(context,R.raw.o_lung_roi_m);
			}
			else {
				playSound(context,R.raw.o_lung_roi_y);
			}

		}


	}


/**
 * Always plays the same clip whatever direction is passed, still gated first by voiceOn and then
 * by soundOn inside playSound.
 */
public static void playQuayLen(int direction, Context context){

	if(!voiceOn)
		return;

	playSound(context,R.raw.o_quay_len_v);

}

	public static void playSanhRong(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// Chosen by GameClient.state.gender rather than by an argument; each branch has two
		// equally likely clips.
		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_sanh_rong_n);
			}
			else {
				playSound(context,R.raw.o_sanh_rong_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_sanh_rong_m);
			}
			else {
				playSound(context,R.raw.o_sanh_rong_y);
			}

		}


	}

	public static void playTheo(int direction, Context context){

		if(!voiceOn)
			return;


		Random rand = new Random();
		int value = rand.nextInt(2);

		// Unlike the gender-based methods, the clip set here comes from the direction argument.
		if(direction == 1){

			if(value == 0){
				playSound(context,R.raw.o_theo_n);
			}
			else {
				playSound(context,R.raw.o_theo_v);
			}

		}
		else{

			if(value == 0){
				playSound(context,R.raw.o_theo_m);
			}
			else {
				playSound(context,R.raw.o_theo_y);
			}

		}


	}

	public static void playThungPhaSanh(Context context){
		if(!voiceOn)
			return;


		Random rand = new Random();
		int value = rand.nextInt(2);


		// Gender 1 gets the _n or _v clip and any other gender the _m or _y clip, each half the
		// time.
		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_thung_pha_sanh_n);
			}
			else {
				playSound(context,R.raw.o_thung_pha_sanh_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_thung_pha_sanh_m);
			}
			else {
				playSound(context,R.raw.o_thung_pha_sanh_y);
			}

		}


	}

	public static void playTo(int direction, Context context){

		if(!voiceOn)
			return;


		Random rand = new Random();
		int value = rand.nextInt(2);

		// Direction 1 selects the _n and _v clips; any other value, including 0 or negatives,
		// selects _m and _y.
		if(direction == 1){

			if(value == 0){
				playSound(context,R.raw.o_to_n);
			}
			else {
				playSound(context,R.raw.o_to_v);
			}

		}
		else{

			if(value == 0){
				playSound(context,R.raw.o_to_m);
			}
			else {
				playSound(context,R.raw.o_to_y);
			}

		}


	}

	public static void playTuQuy(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// Same two-by-two layout as the other gender-based methods: gender picks the set, value
		// picks the clip.
		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_tu_quy_n);
			}
			else {
				playSound(context,R.raw.o_tu_quy_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_tu_quy_m);
			}
			else {
				playSound(context,R.raw.o_tu_quy_y);
			}

		}


	}

	public static void playBo(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// Direction 1 picks from the _n and _v clips, any other value from _m and _y, with equal
		// odds.
		if(direction == 1){
			if(value == 0){
				playSound(context,R.raw.o_bo_n);
			}
			else {
				playSound(context,R.raw.o_bo_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_bo_m);
			}
			else {
				playSound(context,R.raw.o_bo_y);
			}

		}


	}

	public static void playCaLang(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		// Each branch maps the four values onto four clips, so every clip has a 1-in-4 chance.
		int value = rand.nextInt(4);


		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_ca_lang_sang_tien_n);
			}
			else if(value == 1) {
				playSound(context,R.raw.o_ca_lang_sang_tien_v);
			}
			else if(value == 2) {
				playSound(context,R.raw.o_lai_thang_roi_n);
			}
			else {
				playSound(context,R.raw.o_lai_thang_roi_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_lai_thang_roi_m);
			}
			else if(value == 1) {
				playSound(context,R.raw.o_lai_thang_roi_y);
			}
			else if(value == 2) {
				playSound(context,R.raw.o_cam_on_ca_lang_m);
			}
			else {
				playSound(context,R.raw.o_cam_on_ca_lang_y);
			}

		}


	}

	public static void playAnswer(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		// nextInt(8) gives 0 to 7. With direction 1, values 0 to 4 each pick their own clip and 5,
		// 6 and 7 all fall to the last else, so o_minh_xin_v plays 3 times in 8; the other branch
		// has eight clips at 1 in 8 each.
		int value = rand.nextInt(8);



		if(direction == 1){
			if(value == 0){
				playSound(context,R.raw.o_ga_qua_n);
			}
			else if(value == 1) {
				playSound(context,R.raw.o_ga_the_n);
			}
			else if(value == 2){
				playSound(context,R.raw.o_khong_an_hoi_nphi_n);
			}
			else if(value == 3){
				playSound(context,R.raw.o_khong_an_hoi_phi_v);
			}
			else if(value == 4){
				playSound(context,R.raw.o_minh_xin_n);
			}
			else {
				playSound(context,R.raw.o_minh_xin_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_cam_on_anh_m);
			}
			else if(value == 1) {
				playSound(context,R.raw.o_cam_on_anh_y);
			}
			else if(value == 2){
				playSound(context,R.raw.o_ngon_m);
			}
			else if(value == 3){
				playSound(context,R.raw.o_ngon_y);
			}
			else if(value == 4){
				playSound(context,R.raw.o_yeu_a_nhat_y);
			}
			else if(value == 5){
				playSound(context,R.raw.o_yeu_anh_nhat_m);
			}
			else if(value == 6){
				playSound(context,R.raw.o_em_xin_m);
			}
			else {
				playSound(context,R.raw.o_em_xin_y);

			}

		}


	}

	public static void playMomRoi(Context context){
		if(!voiceOn)
			return;


		Random rand = new Random();
		int value = rand.nextInt(2);


		// Gender selects the clip set and the value picks one of its two clips evenly.
		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_mom_roi_n);
			}
			else {
				playSound(context,R.raw.o_mom_roi_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_mom_roi_m);
			}
			else {
				playSound(context,R.raw.o_mom_roi_y);
			}

		}


	}

	public static void playAnDe(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		// Both branches map 0 to 3 onto four different clips with equal odds.
		int value = rand.nextInt(4);

			if(direction == 1){

				if(value == 0){
					playSound(context,R.raw.o_an_de_n);
				}
				else if(value == 1){
					playSound(context,R.raw.o_an_di_v);
				}
				else if(value == 2){
					playSound(context,R.raw.o_moi_chu_n);
				}
				else {
					playSound(context,R.raw.o_day_moi_chu_v);
				}

			}
			else{
				if(value == 0){
					playSound(context,R.raw.o_an_di_anh_m);
				}
				else if(value == 1){
					playSound(context,R.raw.o_an_di_anh_y);
				}
				else if(value == 2){
					playSound(context,R.raw.o_moi_anh_m);
				}
				else {
					playSound(context,R.raw.o_moi_anh_y);
				}

			}


	}

	public static void playThuaRoi(Context context){

		if(!voiceOn)
			return;
		// The value is drawn even when gender is 1, in which case the method returns without
		// playing anything.
		Random rand = new Random();
		int value = rand.nextInt(2);


		// only the non-mode-1 voices have a clip for this
		if(GameClient.state.gender != 1){
			if(value == 0){
				playSound(context,R.raw.o_thua_roi_m);
			}
			else {
				playSound(context,R.raw.o_thua_roi_y);
			}

		}


	}

	public static void playThanhNho(int direction, Context context){
		if(!voiceOn)
			return;

			if(direction == 1){

				Random rand = new Random();
				// nextInt(3) gives 0 to 2; for direction 1 each of the three clips plays 1 time in
				// 3.
				int value = rand.nextInt(3);
				if(value == 0){
					playSound(context,R.raw.o_a_du_n);
				}
				else if(value == 1) {
					playSound(context,R.raw.o_thanh_nho_n);
				}
				else playSound(context,R.raw.o_thanh_nho_v);

			}
			else{
				Random rand = new Random();
				// Only 0 of the three values picks _m, so the _y clip plays 2 times in 3.
				int value = rand.nextInt(3);
				if(value == 0){
					playSound(context,R.raw.o_thanh_nho_m);
				}
				else
				{
					playSound(context,R.raw.o_thanh_nho_y);

				}

			}


	}

	public static void playURoi(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_u_roi_n);
			}
			else {
				playSound(context,R.raw.o_u_roi_v);
			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_u_roi_m);
			}
			else {
				playSound(context,R.raw.o_u_roi_y);
			}

		}


	}

	/**
	 * The clip set follows GameClient.state.gender; the direction argument does not affect which
	 * clip plays.
	 */
	public static void playBoTay(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(4);


		if(GameClient.state.gender == 1){

			if(value == 0){
				playSound(context,R.raw.o_bo_tay_n);
			}
			else {
				// For gender 1, values 1 to 3 all reach this branch, so o_thoi_n plays 3 times in
				// 4 and o_bo_tay_n once in 4.
				playSound(context,R.raw.o_thoi_n);
			}

		}
		else{

			if(value == 0){
				playSound(context,R.raw.o_thoi_moi_anh_m);
			}
			else if(value == 1) {
				playSound(context,R.raw.o_thoi_moi_anh_y);
			}
			else if(value == 2){
				playSound(context,R.raw.o_em_chiu_m);
			}
			else {
				playSound(context,R.raw.o_em_chiu_y);
			}


		}


	}

	public static void playBuonThe(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		if(GameClient.state.gender == 1){

			// Gender 1 plays the o_thua_roi_n clip here, with no random choice on this branch.
			playSound(context,R.raw.o_thua_roi_n);

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_buon_the_m);
			}
			else {
				playSound(context,R.raw.o_bun_thoi_ruot_y);
			}
		}


	}

	/**
	 * Gender 1 always gets the single _n clip; other genders split evenly between _m and _y, and
	 * direction plays no part in the choice.
	 */
	public static void playChetNe(int direction, Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		if(GameClient.state.gender == 1){

			playSound(context,R.raw.o_chet_ne_n);

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_chet_ne_m);
			}
			else {
				playSound(context,R.raw.o_chet_ne_y);
			}
		}


	}

	public static void playThangRoi(Context context){
		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(2);


		// Gender 1 has one fixed clip; the random value only picks between the two clips of the
		// other branch.
		if(GameClient.state.gender == 1){

			playSound(context,R.raw.o_thang_roi_n);

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_em_thang_roi_m);
			}
			else {
				playSound(context,R.raw.o_em_thang_roi_y);
			}
		}


	}

	public static void playCuTuTu(int direction, Context context){

		if(!voiceOn)
			return;

		Random rand = new Random();
		int value = rand.nextInt(4);


		// The clip set is chosen by GameClient.state.gender, not by direction.
		if(GameClient.state.gender == 1){
			if(value == 0){
				playSound(context,R.raw.o_cu_tu_tu_n);
			}
			else if(value == 1){
				playSound(context,R.raw.o_dung_day_n);
			}
			else {
				// Values 2 and 3 both land here, so for gender 1 o_chet_ne_n plays half the time
				// and each of the other two clips a quarter of the time.
				playSound(context,R.raw.o_chet_ne_n);

			}

		}
		else{
			if(value == 0){
				playSound(context,R.raw.o_day_anh_oi_m);
			}
			else if(value == 1) {
				playSound(context,R.raw.o_day_anh_oi_y);
			}
			else if(value == 2) {
				playSound(context,R.raw.o_chet_ne_m);
			}
			else {
				playSound(context,R.raw.o_chet_ne_y);

			}

		}


	}

	/**
	 * The plain effect methods from here on skip the voiceOn check and depend only on soundOn
	 * inside playSound.
	 */
	public static void playDeal3(Context context){
		playSound(context,R.raw.sound_deal_3);
	}
	public static void playDeal10(Context context){
		playSound(context,R.raw.sound_deal_10);
	}
	public static void playDeal13(Context context){
		playSound(context,R.raw.sound_deal_13);
	}

	public static void playPhomRutBai(Context context){
		playSound(context,R.raw.phom_rut_bai);

	}

	public static void playAnQuan(Context context){
		playSound(context,R.raw.an_quan);
	}

	public static void playCardDeal2(Context context){
		playSound(context,R.raw.card_deal_2);
	}

	public static void playPhomHaBai(Context context){
		playSound(context,R.raw.phom_ha_bai);
	}

	public static void playWiner(Context context){
		playSound(context,R.raw.winer);
	}

	public static void playBlindChanged(Context context){
		playSound(context,R.raw.blind_changed);
	}

	/**
	 * Stores each flag as the string "on" or "off" under k2Sound and k2Vibrate, the same keys and
	 * values loadSettings compares against.
	 */
	public static void saveSettings(Context context){
		System.out.println("SAVE="+soundOn);
		if (soundOn){
			Prefs2.putString("k2Sound", "on", context);
		}
		else {
			Prefs2.putString("k2Sound", "off", context);
		}
		if (vibrateOn) {
			Prefs2.putString("k2Vibrate", "on", context);
		}
		else {
			Prefs2.putString("k2Vibrate", "off", context);
		}
		Logger.log("save : sound - "+soundOn + " vibrate - "+vibrateOn);
	}

	/**
	 * Only an exact "off" changes a flag, and only to false; any other stored string leaves the
	 * current value, so a flag already cleared in this session stays cleared after a reload.
	 */
	public static void loadSettings(Context context){
		String soundValue = Prefs2.getString2("k2Sound",context,"on");
		String vibrateValue = Prefs2.getString2("k2Vibrate",context,"off");

		if (soundValue.equals("off")){
			soundOn = false;
		}

		if(vibrateValue.equals("off")){
			vibrateOn = false;
		}
		Logger.log("load : sound - "+soundOn + " vibrate - "+vibrateOn);
	}

	/**
	 * Vibrates for 300 milliseconds when vibrateOn is set; the Android platform requires the
	 * VIBRATE permission for this call.
	 */
	public static void vibrate(Context context) {

		if(vibrateOn){
			Vibrator vibrator  = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(300L);
		}
	}

}
