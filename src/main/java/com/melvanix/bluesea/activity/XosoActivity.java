/*
 * Lottery betting screen with result, betting, history and guide panels. initLayout builds the
 * views and requests payout rates (25004), bet history (25003) and today's draw (25005);
 * handleGameMessage stores each reply and redraws. betType sets betCount and the rate, and the
 * seek bar or text field sets the stake. Picks made in the popup stay in tempNumbers until
 * confirmed into selectedNumbers. Betting and claiming both re-request history so the list
 * refreshes.
 */
package com.melvanix.bluesea.activity;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.google.gson.Gson;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.object.BetHistoryObject;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.views.CustomerButton;
import com.melvanix.bluesea.views.CustomerTextView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class XosoActivity extends BaseGameActivity implements SeekBar.OnSeekBarChangeListener{
	ViewGroup tabLayout,historyLayout,resultLayout,setGamebleLayout,blindHistoryLayout,guideLayout;
	Button betNumberButton;
	TextView canWinText,guideText;
	EditText balanceEdit;
	SeekBar balanceSeekBar;
	/**
	 * Count of numbers a bet needs: 1 for de and lo, 2 for xien. switchTypeSet sets it.
	 */
	int betCount = 1;
	// bet types: 1 = de, 2 = lo, 3 = xien
	int betType = 2;
	/**
	 * Stake step per seek bar notch, and the default stake that resetBet restores.
	 */
	long unitKoin = 10000;
	/**
	 * Payout multipliers for bet types 1, 2 and 3, filled from the 25004 reply. They stay 0 until
	 * it arrives, so every shown win is 0 before then.
	 */
	float rate1,rate2,rate3;
	/**
	 * selectedNumbers is the committed pick used for betting; tempNumbers is the working copy
	 * edited while the choose-number popup is open.
	 */
	Vector<String> selectedNumbers = new Vector<String>();
	Vector<String> tempNumbers = new Vector<String>();
	List<BetHistoryObject> betHistory;
	CustomerTextView resultTitleText;
	FullScreenDialog chooseNumberPopup;
	/**
	 * Joins with commas and no spaces, e.g. ["12","34"] gives "12,34"; an empty vector gives "".
	 */
	private String joinNumbers(Vector<String> numbers){
		String result = "";
		for(int i=0;i<numbers.size();i++){
			if(i==0){
				result += numbers.get(i);
			}else{
				result += "," + numbers.get(i);
			}
		}
		return result;
	}
	/**
	 * Resets the stake to one unit and shows its payout, cast to long so fractions drop: with rate
	 * 3.5 the shown win is 10000 × 3.5 = 35000. It also clears the pick.
	 */
	void resetBet(){
		balanceEdit.setText(""+unitKoin);
		canWinText.setText(MoneyFormatter.format((long) (unitKoin*getCardPair(betType)),false));
		selectedNumbers.clear();
		tempNumbers.clear();
		betNumberButton.setText("");
	}
	public void showResult(PrizeResult r){
		String dateInput = null;
		try{
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat formatterOut = new SimpleDateFormat("dd-MM-yyyy");
			Date date = null;
			try {
				// The server's "yyyy-MM-dd HH:mm:ss" date is reshown as "dd-MM-yyyy". If parsing
				// fails, or a null drawDate reaches the outer catch, dateInput stays null and the
				// title shows no date.
				date = formatDate.parse(r.drawDate);
				dateInput = formatterOut.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		resultTitleText.setText(dateInput !=null?"Kết quả xổ số ( ngày:"+dateInput+" )":"Kết quả xổ số");
		for(int i=0;i<8;i++){
			ViewGroup prize = (ViewGroup) resultLayout.findViewWithTag("prize"+i);
			String prizeValue = r.getPrize("prize"+i);
			// Each container tagged "prize0" to "prize7" gets its numbers, which arrive joined by
			// "-". The parts go in order to views tagged "ok", so there must be at least as many
			// parts as such views or the indexing throws.
			String[] prizeValues = prizeValue.split("-");
			// Prizes 3 and 5 are laid out as rows of views, so their value views sit two levels
			// down; the other prizes keep them as direct children.
			if(i == 3 || i == 5){
				int index = 0;
				for(int j=0;j<prize.getChildCount();j++){
					ViewGroup prizeRow = (ViewGroup) prize.getChildAt(j);
					for(int k=0;k<prizeRow.getChildCount();k++){
						View child = prizeRow.getChildAt(k);
						if("ok".equals(""+child.getTag())){
							((TextView)child).setText(prizeValues[index]);
							index ++;
						}
							
					}
				}
			}
			else{
				int index = 0;
				for(int j=0;j<prize.getChildCount();j++){
					View prizeRow = prize.getChildAt(j);
					if("ok".equals(""+prizeRow.getTag())){
						((TextView)prizeRow).setText(prizeValues[index]);
						index ++;
					}
					
				}
			}
		}
	}
	@Override
	public void handleGameMessage(ServerMessage m) {
		super.handleGameMessage(m);
		
		switch(m.getCommand()){
		case 25003:
			String betHistoryJson = ((TextResponse)m.getArgs()[0]).getText();
			// Gson parses the list using the type from XosoBetHistoryTypeToken. The old rows are
			// removed first, because showBlindHistory only appends.
			Type t = new XosoBetHistoryTypeToken(this).getType();
			betHistory = new Gson().fromJson(betHistoryJson, t);
			blindHistoryLayout.removeAllViews();
			showBlindHistory(betHistory);
			break;
		case 25004:
			EventListResponse eventListResponse = (EventListResponse) (m.getArgs()[0]);
			// Index 0 sets rate1 (type 1), index 1 sets rate2 and index 2 sets rate3. Each string
			// is split on commas and its second part is parsed as a float, e.g. "x,80" gives 80.0.
			// resetBet then redraws the payout.
			Vector events = eventListResponse.getStrings();
			String t1 = (String) events.get(1);
			String d = (String) events.get(0);
			String l = (String) events.get(2);
			rate1 = Float.parseFloat(d.split(",")[1]);
			rate2 = Float.parseFloat(t1.split(",")[1]);
			rate3 = Float.parseFloat(l.split(",")[1]);
			resetBet();
			break;
		case 25005:
			String json = ((TextResponse)m.getArgs()[0]).getText();
			
			try {
				// Fields are read from the "ketqua" object, and "prize7" is stored in
				// prizeDefault. A missing field throws a JSONException that is only logged, so the
				// panel keeps its earlier content.
				JSONObject jsonResult = (new JSONObject(json)).getJSONObject("ketqua");
				PrizeResult r = new PrizeResult(this);
				r.drawDate = jsonResult.getString("dateOpen");
				r.prize0 = jsonResult.getString("prize0");
				r.prize1 = jsonResult.getString("prize1");
				r.prize2 = jsonResult.getString("prize2");
				r.prize3 = jsonResult.getString("prize3");
				r.prize4 = jsonResult.getString("prize4");
				r.prize5 = jsonResult.getString("prize5");
				r.prize6 = jsonResult.getString("prize6");
				r.prizeDefault = jsonResult.getString("prize7");
				showResult(r);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}
	
	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_xoso);
		tabLayout = (ViewGroup) findViewById(R.id.vgTab);
		historyLayout = (ViewGroup) findViewById(R.id.vgHistory);
		resultLayout = (ViewGroup) findViewById(R.id.vgResult);
		setGamebleLayout = (ViewGroup) findViewById(R.id.vgSetGameble);
		guideLayout = (ViewGroup) findViewById(R.id.vgGuide);
		guideText = (TextView) findViewById(R.id.tvGuide);
		String guideTextHtml = readAssetText("xoso.txt");
		guideText.setText(Html.fromHtml(guideTextHtml));
		
		blindHistoryLayout = (ViewGroup) findViewById(R.id.vgBlindHistory);
		canWinText = (TextView) findViewById(R.id.textCanWin);
		balanceEdit = (EditText) findViewById(R.id.textBalance);
		resultTitleText = (CustomerTextView) findViewById(R.id.dialog_nap_the_title);
		balanceEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
		balanceEdit.addTextChangedListener(new XosoAmountWatcher(this));
		balanceSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		// The seek bar range is the player's money in whole units, capped at 100: 350000 koin
		// gives 35 notches, and 5000000 gives 100.
		int maxKoin = (int) (GameClient.state.money / unitKoin);
		maxKoin = maxKoin > 100 ? 100:maxKoin;
		balanceSeekBar.setMax(maxKoin);
		balanceSeekBar.setOnSeekBarChangeListener(this);
		betNumberButton = (Button) findViewById(R.id.edtNumb1);
		
		GameClient.state.controller.sendCode25004();
		GameClient.state.controller.sendCode25003();
		Calendar c = Calendar.getInstance();
		// The date is built as year-month-day, with Calendar's 0-based month shifted by one and no
		// zero padding, so month 3, day 5 ends in "-3-5".
		String currDate= c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE);
		GameClient.state.controller.sendCode25005Text(currDate);
	}
	/**
	 * A view tagged "result" confirms the pick only when exactly betCount numbers are chosen;
	 * otherwise a toast shows and the popup stays open. Any other tag closes the popup without
	 * copying. The number button is refreshed from selectedNumbers either way, so a cancelled edit
	 * shows the previous pick.
	 */
	public void dismissPopup(View v){
		if(chooseNumberPopup != null){
			if((v.getTag()+"").equals("result")){
				if(tempNumbers.size() != betCount){
					showToast("chỉ được chọn "+betCount+" số.");
				}else{
					selectedNumbers.clear();
					selectedNumbers.addAll(tempNumbers);
					chooseNumberPopup.dismiss();
				}
			}else{
				chooseNumberPopup.dismiss();
			}
			betNumberButton.setText(joinNumbers(selectedNumbers));
		}
		
	}
	/**
	 * Appends one row per bet. Each claim button carries its BetHistoryObject as its tag. Bets
	 * whose status is not 1 get btn_red_hover, while status-1 bets keep the layout's default
	 * background.
	 */
	public void showBlindHistory(List<BetHistoryObject> betHistoryList){
		LayoutInflater inflater = LayoutInflater.from(appContext);
		for(int i=0;i<betHistoryList.size();i++){
			View newRow = inflater.inflate(R.layout.view_table_history_lottery, null,false);
			TextView date = (TextView) newRow.findViewById(R.id.textDate);
			TextView number = (TextView) newRow.findViewById(R.id.textNumber);
			TextView type = (TextView) newRow.findViewById(R.id.textType);
			TextView koinBet = (TextView) newRow.findViewById(R.id.textKoinBet);
			TextView koinWin = (TextView) newRow.findViewById(R.id.textKoinWin);
			CustomerButton btnGetAwards = (CustomerButton) newRow.findViewById(R.id.btnGetKoin);
			// set tag,text...
			btnGetAwards.setTag(betHistoryList.get(i));
			if (betHistoryList.get(i).getStatus() != 1){
				btnGetAwards.setBackgroundResource(R.drawable.btn_red_hover);
			}
			try {
				// "hh" is the 12-hour clock; if formatting fails, the date cell keeps its layout
				// text.
				date.setText(new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date(betHistoryList.get(i).getCreatedDate())));
			} catch (Exception e) {
				
			}
				
			number.setText("" + betHistoryList.get(i).getNumbers());
			int typeNum = betHistoryList.get(i).getType();
			type.setText(typeNum == 1 ? "Đề":typeNum == 2 ? "Lô":"Xiên" );
			koinBet.setText("" + MoneyFormatter.format(betHistoryList.get(i).getKoin(), false));
			koinWin.setText("" + MoneyFormatter.format(betHistoryList.get(i).getWinKoin(), false));
			btnGetAwards.setOnClickListener(new BetHistoryClickListener(this));
			blindHistoryLayout.addView(newRow);
			
		}
	}
	
	/**
	 * Claims every status-1 bet in one request. For example, ids 7 and 12 at status 1 produce
	 * "7,12" for 25002, and then 25003 is sent so the history redraws. With no history or no
	 * status-1 bet, a toast is shown instead.
	 */
	public void getAllKoinWin(View v){
		if(betHistory==null || betHistory.size()==0){
			showToast("Không có giải thưởng nào để nhận.");
			return;
		}
		String betIdStr = "";
		for(int i=0;i<betHistory.size();i++){
			if(betHistory.get(i).getStatus() == 1){
				if(betIdStr.isEmpty()){
					betIdStr += betHistory.get(i).getId();
				}else{
					betIdStr += ","+betHistory.get(i).getId();
				}
			}
		}
		if(betIdStr == null || betIdStr.equals("")){
			showToast("Không có giải thưởng nào để nhận.");
		}else{
			GameClient.state.controller.sendCode25002Text(betIdStr);
			GameClient.state.controller.sendCode25003();
		}
		
		
	}
	
	
	/**
	 * Maps bet types 1, 2 and 3 to rate1, rate2 and rate3; any other type yields 1.
	 */
	public float getCardPair(int type){
		float rate=1;
		switch(type){
		case 1:
			rate = rate1;
			break;
		case 2:
			rate = rate2;
			break;
		case 3:
			rate = rate3;
			break;
		}
					
		return rate;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Position 0 counts as one unit so the stake never shows 0. For example, progress 5 sets
		// 50000 and a win of 50000 × rate. Setting the field also triggers the text watcher added
		// in initLayout.
		if(progress ==0){
			progress=1;
		}
		balanceEdit.setText(""+(progress*unitKoin));
		canWinText.setText(MoneyFormatter.format((long) ((progress*unitKoin)*getCardPair(betType)),false));	
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	/**
	 * The dialog is created once and reused, but its content view is set again on each call, so
	 * the buttons and pager are bound to the fresh layout. tempNumbers starts as a copy of the
	 * committed pick, so edits stay provisional until confirmed.
	 */
	public void showPopupChooseNumber(View v){
		if(chooseNumberPopup == null){
			chooseNumberPopup = new FullScreenDialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		chooseNumberPopup.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		chooseNumberPopup.setContentView(R.layout.popup_choose_numble);
		tempNumbers.clear();
		tempNumbers.addAll(selectedNumbers);
		
		View btnCancel = chooseNumberPopup.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new DismissPopupListener3(this));
		
		View btnDone = chooseNumberPopup.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new DismissPopupClickListener2(this));
		
		ViewPager vp = (ViewPager) chooseNumberPopup.findViewById(R.id.viewPager);
		vp.setAdapter(new NumberPagerAdapter(this));
		chooseNumberPopup.show();
	}
	/**
	 * The tag picks which of the four panels is visible, and an unknown tag leaves the panels as
	 * they are. Tab children that are CustomerButton are then recoloured: the one whose tag
	 * matches gets btn_red, and the rest get btn_red_hover.
	 */
	public void switchTab(View v){
		String tag = v.getTag()+"";
		if("result".equals(tag)){
			historyLayout.setVisibility(View.GONE);
			setGamebleLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			guideLayout.setVisibility(View.GONE);
		}
		if("setGameble".equals(tag)){
			setGamebleLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			guideLayout.setVisibility(View.GONE);
		}
		if("history".equals(tag)){
			historyLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			setGamebleLayout.setVisibility(View.GONE);
			guideLayout.setVisibility(View.GONE);
		}
		if("guide".equals(tag)){
			historyLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			setGamebleLayout.setVisibility(View.GONE);
			guideLayout.setVisibility(View.VISIBLE);
		}
		for(int i=0;i<tabLayout.getChildCount();i++){
			
			View j = tabLayout.getChildAt(i);
			if(j instanceof CustomerButton){
				if(tag.equals(""+j.getTag()))
					j.setBackgroundResource(R.drawable.btn_red);
				else
					j.setBackgroundResource(R.drawable.btn_red_hover);
			}
		}
	}
	/**
	 * Switches bet type from the tapped option's tag and clears the pick, because the required
	 * count can change. Sibling ImageButtons show chx_check when their tag matches and chx_uncheck
	 * otherwise.
	 */
	public void switchTypeSet(View v){
		String tag = v.getTag()+"";
		// clear playing setting
		selectedNumbers.clear();
		tempNumbers.clear();
		betNumberButton.setText("");
		//end clear
		for(int i=0;i<((ViewGroup)v.getParent()).getChildCount();i++){
			View j = ((ViewGroup)v.getParent()).getChildAt(i);
			String tag_j = j.getTag()+"";
			if(j instanceof ImageButton){
				if(tag_j.equals(""+tag))
					j.setBackgroundResource(R.drawable.chx_check);
				else
					j.setBackgroundResource(R.drawable.chx_uncheck);
			}
		}
		// "lo" gives type 2 and "de" gives type 1. Any other tag means xien, type 3, which needs
		// two numbers.
		betType = tag.equals("lo")?2:tag.equals("de")?1:3;
		betCount = betType==3?2:1;
		int progress = balanceSeekBar.getProgress() == 0?1:balanceSeekBar.getProgress();
		long amount;
		// The payout uses the typed stake. If that is not a number, progress × unit is used
		// instead, with progress 0 counted as 1. For example, a stake of 20000 at rate 80 shows
		// 1600000.
		try{
			amount = Long.parseLong(balanceEdit.getText().toString());
		}catch(NumberFormatException e){
			amount = progress*unitKoin;
		}
		float rate = getCardPair(betType);
		canWinText.setText(MoneyFormatter.format((long) (amount*rate),false));	
	}
	/**
	 * Checks run in order: an exact number count, a positive stake, then a stake no larger than
	 * the player's money. Too little money opens confirm popup 696966, which offers a top-up. A
	 * non-numeric stake throws into the catch, which shows the same message as a non-positive
	 * stake.
	 */
	public void userBetLottery(View v){	
		try{
			if(selectedNumbers.size() != betCount){
				showToast("Phải chọn "+betCount+" số.");
				return;
			}
			long koinBet = Long.parseLong(balanceEdit.getText().toString());
			if(koinBet <= 0){
				showToast("Số tiền nhập không đúng");
				return;
			}
			if(GameClient.state.money < koinBet){
				showConfirmPopup(696966, "Nạp Xu", "Bạn không đủ xu để cược , bạn muốn nạp thêm xu ?");
				return;
			}
			BetHistoryObject betHis = new BetHistoryObject();
			betHis.setType(betType);
			int percentBet = balanceSeekBar.getProgress()==0?1:balanceSeekBar.getProgress();
			float rateBet = getCardPair(betType);
			
			betHis.setKoin(koinBet);
			betHis.setNumbers(joinNumbers(selectedNumbers));
			// The bet is sent as Gson JSON holding the type, the stake and the comma-joined
			// numbers. History is then re-requested and the form reset to one unit.
			String betHisJson = new Gson().toJson(betHis);
			GameClient.state.controller.userBetLottery(betHisJson);
			GameClient.state.controller.sendCode25003();
			resetBet();
		}catch(Exception e){
			showToast("Số tiền nhập không đúng");
		}
	}

}
