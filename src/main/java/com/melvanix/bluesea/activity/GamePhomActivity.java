/*
 * Runs one card-table screen: server messages arrive in handleGameMessage, which switches on the
 * command number and updates the player list in players, the seat avatars, the table layout
 * cardLayout, the local hand layout cardLayout6h and the action bar's active action. Seats are 0,
 * 3, 6 and 9, and seat 6 is always the local player, so most handlers branch on seat 6 to animate
 * from or into the hand. The turn state (currentTurnPlayer, activeAvatar2, gameStarted, isPlaying)
 * is shared by the handlers and kept in step through setCurrentTurn. initLayout must build
 * actionView before initData uses it. On the first window focus change, onWindowFocusChanged draws
 * the other seats' cards and, when resuming, sends code 222, whose reply (command 222) is rebuilt
 * by resumeTable.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.gambling.CatchCardEvent;
import com.melvanix.bluesea.gambling.PhomPlayer;
import com.melvanix.bluesea.gambling.PhomPlayerWrapper;
import com.melvanix.bluesea.gambling.GameResult;
import com.melvanix.bluesea.gambling.SendCardEvent;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionBarView;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardPhom6hLayout;
import com.melvanix.bluesea.views.CardView3;
import com.melvanix.bluesea.views.MyAvatarView;
import com.melvanix.bluesea.views.PhomCardLayout;
import com.melvanix.bluesea.views.StickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class GamePhomActivity extends BaseGameActivity {
	/**
	 * Every seat, name and money lookup in this class walks players.players, so it is the single
	 * record of who sits where; it stays null when the intent lacks the extra, and initData then
	 * returns early.
	 */
	PhomPlayerWrapper players; // populated from intent extras
	private long deposit;
	PhomCardLayout cardLayout;
	CardPhom6hLayout cardLayout6h;
	/**
	 * Makes the setup in onWindowFocusChanged run on the first focus change only.
	 */
	private boolean focusHandled = false;
	/**
	 * Set on command 8 and cleared on command 14 and in resetRoundState; when the turn is not
	 * local, setCurrentTurn uses it to choose action 9 before a round and 11 during one.
	 */
	private boolean gameStarted = false;
	private PhomPlayer myPlayer;
	/**
	 * Id of the most recent card thrown (command 9), or -1 after resetRoundState.
	 */
	int lastCardValue = -1;
	public ActionBarView actionView;
	public RelativeLayout effectLayout;
	/**
	 * Passed to replaceCardWithPlaced when the local player catches a card; resetRoundState sets
	 * it back to null.
	 */
	List<Integer> pendingCards = null;

	/**
	 * bindActionButtons attaches this one instance to every action bar button.
	 */
	private View.OnClickListener actionClickListener = new PhomClickListener(this);
	/**
	 * Posts the delayed end-of-round replay for command 14.
	 */
	private Handler handler = new Handler();
	// not used
	private void setupDealtHand() {
		actionView.setActiveAction(111);
		lastCardValue = 3;
		List<Integer> cards = Arrays.asList(0, 1, 2, 3, 5, 6, 7, 33, 9, 10);
		cardLayout6h.setCards(cards, true);
		cardLayout6h.setCardCatch(9);
		if (cardLayout != null) {
			cardLayout.showTestSeatCards();
			cardLayout.showTestMeldCards();
		}
	}

	/**
	 * Throws the single card the local player has lifted, or asks to lift exactly one.
	 */
	final void throwSelectedCard() {
		List<CardView3> upCards = cardLayout6h.getListUpCard();
		if (upCards.size() == 1) {
			int cardId = upCards.get(0).getCardId();
			// The card is not removed from the hand here; the command 9 handler later finds it by
			// this id, takes its position and removes it.
			GameClient.state.controller.sendCode57(cardId);
		} else {
			Toast.makeText(this, "Hãy nhấc một quân bài để đánh", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void handleGameMessage(ServerMessage msg) {
		// The base class sees every message first, and the wait dialog is closed for any command,
		// known or not.
		super.handleGameMessage(msg);
		Object[] content = msg.getArgs();
		dismissWaitDialog();
		switch (msg.getCommand()) {
		case 5: { // player joined
			// The first array entry is treated as the joining player, and the whole array goes to
			// rotateSeats together with the current list.
			PhomPlayer[] playerList = (PhomPlayer[]) msg.getArgs()[0];
			PhomPlayer p = playerList[0];
			Logger.log("----------- Table join:" + p.displayName);
			rotateSeats(playerList, (List) players.players);
			refreshTable(false);
			loadAvatar(p.seat, p.token, p.gender);
			// play the join sound for the new player
			SoundEffects.playGreeting(playerList[0].gender, this);
			break;
		}
		case 17: { // player left
			// Argument layout: [0] the leaving user, [1] the new chairperson, [2] a username used
			// for the turn below, [3] the leave code, where 1 or 2 marks a kick.
			boolean kicked = false;
			String userLeave = (String) content[0]; // username
			// name of new chairperson
			String newChairperson = (String) content[1];
			// content[3] values 1 and 2 both mean kicked. Only 2 also sets AppConfig.kicked.
			if((Integer)content[3] ==1 || (Integer)content[3] ==2){
				kicked = true;
			}
			String username = (String) content[2];			
			Logger.log("----------- User leave:" +userLeave);
			// When the local player is the one leaving, the screen is exited (leaveGame, or
			// backToLobby on a resumed table), code 52 is sent and the method returns before the
			// player list is touched.
			if(isLocalPlayer(userLeave)){
				if (kicked) {
					Toast.makeText(this, "Bạn bị kick khỏi bàn", Toast.LENGTH_LONG).show();
				}
				if ((Integer) content[3] == 2) {
					AppConfig.kicked = true;
				}
				if (!resumeFlag) {
					leaveGame();
				} else {
					backToLobby();
				}
				GameClient.state.controller.sendCode52();
				
				return;
			} else if(kicked){
				// One toast is shown per matching entry, so a duplicated username would show it
				// twice.
				for (int i = 0; i < players.players.size(); i++) {
					if(players.players.get(i).userName.equals(userLeave)){
						Toast.makeText(this, players.players.get(i).displayName+" bị kick khỏi bàn", Toast.LENGTH_LONG).show();
					}
				}
			}
			// Stays -1 when the leaving name is not in the list, and clearPlayerSlot is then
			// called with -1.
			int leaveSeat = -1;
			//remove player from list
			List<PhomPlayer> list = players.players;
			int n = list.size();
			for (int i = 0; i < n; i++) {
				if (list.get(i).userName.equals(userLeave)) {
					// player found: remove
					leaveSeat = list.get(i).seat;
					// Breaking right after remove keeps the loop index valid; only the first entry
					// with that name is removed.
					list.remove(i);
					break;
				}
			}
			clearPlayerSlot(leaveSeat);
			n = list.size();
			// mark the new chairperson
			for (int i = 0; i < n; i++) {
				if (list.get(i).userName.equals(newChairperson)) {
					if (list.get(i).userName.equals(this.username) && !list.get(i).owner) {
						Toast.makeText(this, "Bạn đã trở thành chủ phòng", Toast.LENGTH_SHORT).show();
					}
					list.get(i).owner = true;
				} else {
					list.get(i).owner = false;
				}
			}
			refreshTable(false);
			// During a round, if the turn is not local but content[2] names the local player, the
			// turn passes to them with event 17, which setCurrentTurn maps to action 5.
			if (isPlaying) {
				// cập nhật currentTurnPlayer
				if (!isLocalPlayer(currentTurnPlayer)
						&& isLocalPlayer(username)) {
					setCurrentTurn(username, msg.getCommand());
				}
			} else {
				// Outside a round a local new chairperson gets action 1, unless the bar is already
				// on action 8.
				if (isLocalPlayer(newChairperson)) {
					if (actionView.activeAction != 8) {
						actionView.setActiveAction(1);
					}
				}
			}
			break;
		}
		case 6: { // chat message
			// chat.type carries the sender's username and chat.value the text; the log entry uses
			// the display name, while showChatBubble still runs with seat -1 if the sender is not
			// at the table.
			ActionData chat = (ActionData) msg.getArgs()[0];
			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).userName.equals(chat.type)) {
					networkManager.items.add(new ActionData(players.players.get(i).displayName, chat.value));
					networkManager.notifyDataSetChanged();
				}
			}
			showChatBubble(getSeatOf(chat.type), chat.value);
			break;
		}
		case 7: { // ready list, with each player's money
			dismissWaitDialog();
			content = msg.getArgs();
			for (int i = 0; i < content.length; i++) {
				// Each argument is one player: name is the username, enabled the ready flag and
				// value the money.
				NamedFlag money = (NamedFlag) content[i];
				setPlayerReady(money.name, money.enabled);
				setPlayerMoney(money.name, money.value);
			}
			break;
		}
		case 8: { // game started
			// Argument [0] is the player who starts and [1] the local hand as a Vector of card
			// ids, copied into a list below.
			if (buttonPanel.isShowing()) {
				buttonPanel.setShowing(false);
			}
			// reset game resources
			cardLayout.reset();
			cardLayout6h.resetCounter();
			
			gameStarted = true;
			isPlaying = true;
			content = msg.getArgs();
			String cardOwner = (String) content[0] ;
			@SuppressWarnings("unchecked")
			Vector<Integer> cards = (Vector<Integer>) content[1];		
			List<Integer> listCards = new ArrayList<>(cards);
			cardLayout6h.setCards(listCards, true);			
			// Ready flags are cleared so that refreshAllPlayers swaps the ready labels back to
			// display names.
			for(PhomPlayer p1 : players.players){
				p1.ready = false;
			}
			// refresh table to show players not ready
			refreshAllPlayers();
			// setCurrentTurn only starts a timer when the avatar differs from activeAvatar2, so
			// clearing it makes the starter's timer run even if the same avatar held the last turn
			// of the previous round.
			activeAvatar2 = null;
			setCurrentTurn(cardOwner, msg.getCommand());
			break;
		}
		case 9: { // card thrown
			content = msg.getArgs();
			// Arguments: [0] the thrower, [1] the card id as a Long, [2] the next player.
			String username = (String) content[0];
			int cardId = ((Long) content[1]).intValue();
			String nextTurn = (String) content[2];
			lastCardValue = cardId;
			// When the local player threw and also holds the next turn, only action 9 is set and
			// the turn does not change; otherwise setCurrentTurn gets event 9, which gives action
			// 5 when the next player is local.
			if (isLocalPlayer(username) && isLocalPlayer(nextTurn)) {
				actionView.setActiveAction(9);
			} else {
				setCurrentTurn(nextTurn, msg.getCommand());
			}
			// animate the thrown card from its owner's seat
			int localSeat = getSeatOf(username);
			Point startPos = null;
			// For the local thrower the animation starts where the card sat in the hand; if no
			// card has that id, startPos stays null and dealCard gets null.
			if (localSeat == 6) {
				// use location of selected card.
				CardView3 selectedCard = cardLayout6h.findCardById(cardId);
				if (selectedCard != null) {
					startPos = new Point(selectedCard.getLeft(), selectedCard.getTop());
					cardLayout6h.removeCardAndRelayout(selectedCard);
				}
			}
			cardLayout.dealCard(localSeat, cardId, startPos);
			SoundEffects.playAnDe(getPlayerBySeat(getSeatOf(username)).gender, this);
			break;
		}
		case 10: { // card drawn
			content = msg.getArgs();
			// An empty message is ignored; two arguments carry the drawn card's id, which is
			// placed into the hand only when the local player drew it.
			if (content.length == 0) {
				break;
			}
			String username = (String) content[0];
			if (content.length == 2) {
				int cardId = ((Long) content[1]).intValue();
				if (isLocalPlayer(username)) {
					cardLayout6h.placeCardsAtSeat(cardId);
				}
			}
			// Other players get a card dealt to their seat; then setCurrentTurn gets event 10,
			// which for a local turn picks action 10 when isAllDone is true and 4 otherwise.
			if (!isLocalPlayer(username)) {
				cardLayout.dealToSeat(getSeatOf(username));
			}
			setCurrentTurn(username, msg.getCommand());
			break;
		}
		case 11: { // opponent catch card
			CatchCardEvent result = (CatchCardEvent) msg.getArgs()[0];
			String catchUser = result.catcher;
			int catchCard = result.card;
			Logger.log("------ User catch card :" + catchUser + "-- card:" + catchCard);
			// play effects
			int catchSeat = getSeatOf(catchUser);
			int throwSeat = cardLayout.getSeatOfCard(catchCard);
			if (catchSeat == -1 || throwSeat == -1) {
				break;
			}
			// update cash value
			setPlayerMoney(result.catcher, result.catcherMoney);
			// The catcher's money is set by name and the thrower's by seat, since only the seat of
			// the thrower is known here.
			setPlayerMoney(throwSeat, result.throwerMoney);
			if (catchSeat == 6) {//Me
				// For a local catcher the card leaves the thrower's pile and its old position
				// becomes the start of the move into the hand.
				Point startPoint = cardLayout.removeCardAt(throwSeat, catchCard);
				Log.e("", "point card catcher 6h:" + startPoint.x );
				cardLayout6h.replaceCardWithPlaced(pendingCards, catchCard, startPoint);
			} else {
				cardLayout.moveCardOut(catchSeat, throwSeat, catchCard);
			}
			// When shiftFrom is not empty, shiftedCard is moved with returnCardToSeat between the
			// seats of shiftFrom and shiftTo, and skipped if either name is not at the table.
			if (!result.shiftFrom.equals("")) {
				int meldUser = getSeatOf(result.shiftFrom);
				int meldSource = getSeatOf(result.shiftTo);
				if (meldUser != -1 && meldSource != -1) {
					cardLayout.returnCardToSeat(meldUser, meldSource, result.shiftedCard);
				}
			}
			// The thrower's change is negated for display, so a throwerChange of 500 is passed as
			// -500 at the thrower's seat.
			cardLayout6h.drawEffectAtSeat(effectLayout, -result.throwerChange, throwSeat);
			cardLayout6h.drawEffectAtSeat(effectLayout, result.catcherChange, catchSeat);
			setCurrentTurn(catchUser, msg.getCommand());
			// nextInt(2) picks one of the two sounds with even odds.
			if(new Random().nextInt(2)==0){
				SoundEffects.playAnswer(getPlayerBySeat(catchSeat).gender, this);
			}
			else{
				SoundEffects.playChetNe(getPlayerBySeat(throwSeat).gender, this);
			}
			
			break;
		}
		case 12: {
			// With a phom or a caught card in hand, the hand is sorted and PhomDelayedAction runs
			// after 1400 ms, longer than the 500 passed to scheduleSort; otherwise action 6 is set
			// at once.
			if (cardLayout6h.isPhom() || cardLayout6h.hasCatchedCard()) {				
				cardLayout6h.scheduleSort(true, 500, false);
				new Handler().postDelayed(new PhomDelayedAction(this), 1400L);
			} else {
				actionView.setActiveAction(6);
			}
			break;
		}
		case 14: { // game ended
			// Clearing currentTurnPlayer and stopping the running timer ends the turn display
			// before the results are shown.
			isPlaying = false;
			currentTurnPlayer = "";
			gameStarted = false;
			// stop the turn timer
			if (activeAvatar2 != null) {
				activeAvatar2.timer.stop();
			}
			@SuppressWarnings("unchecked")
			Vector<GameResult> resultList = (Vector<GameResult>) msg.getArgs()[0];
			// The labelled block ends at the first result for seat 6, so at most one sound plays
			// and none if the local player has no result.
			loopFindResult: {
				for (int i = 0; i < resultList.size(); i++) {
					GameResult result = resultList.elementAt(i);
					if (getSeatOf(result.username)!= 6) {
						// continue searching if not local player result
						continue;
					}
					// Checks run in order: resultType 2, resultType 3, score 1000, positive
					// amount, else; for example resultType 1, score 0 and amount 200 plays
					// playThangRoi.
					if (result.resultType == 2) {
						SoundEffects.playMomRoi(this);
					} else if (result.resultType == 3) {
						SoundEffects.playThuaRoi(this);
					} else if (result.score == 1000) {
						SoundEffects.playURoi(this);
					} else if (result.amount > 0L) {
						SoundEffects.playThangRoi(this);
					} else { 
						SoundEffects.playThuaRoi(this);
					}
					break loopFindResult;
				}
			}
			// pause for a moment
			handler.postDelayed(new PhomEventReplayer(this, resultList), 2000);
			break;
		}
		case 15:
			// The hand is grouped by the card ids held in cardLayout.phom6hSlotCardIds before
			// action 7 is set.
			cardLayout6h.arrangePhoms(cardLayout.phom6hSlotCardIds);
			actionView.setActiveAction(7);
			break;
		case 16: {
			content = msg.getArgs();
			// Argument [0] is a Vector of SendCardEvent and [1] the next player, where an empty
			// name means action 9 with no turn change.
			Vector sendList = (Vector) content[0];
			for (int i = 0; i < sendList.size(); i++) {
				SendCardEvent sendEvent = (SendCardEvent) sendList.elementAt(i);
				int playerLocalSeat = getSeatOf(sendEvent.fromUser);
				int meldSeat = getSeatOf(sendEvent.toUser);
				if (playerLocalSeat == 6) {
					// start positions of the sent cards in the local hand
					List<CardView3> meldCards = cardLayout6h.removeCardsByIdList(sendEvent.cards);
					List<Point> targetPos = new ArrayList<Point>();
					for (CardView3 card : meldCards) {
						targetPos.add(new Point(card.getLeft(), card.getTop()));
					}
					cardLayout.addCardsToMeld(playerLocalSeat, meldSeat, sendEvent.cards, targetPos);
				} else {
					cardLayout.addCardsToMeld(playerLocalSeat, meldSeat, sendEvent.cards, null);
				}
			}
			// update local turn
			String nextTurn = (String) content[1];
			if (nextTurn.equals("")) {
				actionView.setActiveAction(9);
			} else {
				setCurrentTurn(nextTurn, msg.getCommand());
			}
			break;
		}
		case 13: {
			content = msg.getArgs();
			// Arguments: [0] the player laying down, [1] the next player (empty for none), [2] the
			// melds as a Vector of Vectors of card ids.
			String username = (String) content[0];
			String oldUsername = (String) content[1];
			@SuppressWarnings("unchecked")
			Vector<Vector<Integer>> meldList = (Vector<Vector<Integer>>) content[2];
			int localSeat = getSeatOf(username);
			List<List<Integer>> meldCards = new ArrayList<List<Integer>>();
			for (Vector<Integer> meld : meldList) {
				meldCards.add(new ArrayList<Integer>(meld));
			}
			// update cards of other players
			if (localSeat != 6) {
				cardLayout.setMelds(localSeat, meldCards, true);
			} else {
				List<List<CardView3>> meldCards6h = cardLayout6h.removeCardGroups(meldCards);
				cardLayout.moveHandCardsToPhom6h(meldCards6h);
			}
			if (oldUsername.equals("")) {
				actionView.setActiveAction(9);
				break;
			}
			setCurrentTurn(oldUsername, msg.getCommand());
			break;
		}
		case 96: { // sticker
			EventListResponse eventListResponse = (EventListResponse) msg.getPayload();
			// Payload numbers are [source position, sticker id, destination position].
			long sourcePos=(Long) eventListResponse.getNumbers().get(0);
			long stickerId=(Long) eventListResponse.getNumbers().get(1);
			System.out.println("StickerID: " + stickerId);
			long desPos =(Long) eventListResponse.getNumbers().get(2);
			// This if has no braces and governs the whole if/else below, so ids above 300 do
			// nothing; a destination of 0 or more shows card effect stickerId-200 (215 gives 15),
			// and -1 or less shows avatar sticker stickerId-100 (150 gives 50).
			if(stickerId <= 300)
			if(desPos > -1){
				showCardEffect((int)stickerId-200, (int) sourcePos, (int) desPos);
			}
			else{
				showAvatarSticker((int)(stickerId-100),(int) sourcePos, (List) players.players);
			}
			break;
		}
		case 161: { // bet changed
			// The new bet from argument [0] is shown in the header, in a toast and with a sound.
			long betText =(long) msg.getArgs()[0];
			setBetText(betText);
				Toast.makeText(
						this,
						"Tiền cược thay đổi. Mức cược mới " + betText,
							Toast.LENGTH_SHORT).show();
				SoundEffects.playBlindChanged(this);
			break;
		}
		case 222:
			content = msg.getArgs();
			// The resume payload from the code 222 request is rebuilt by resumeTable.
			resumeTable(content[0]);
		break;
		default:
			break;
		}
	}

	/**
	 * Restores the table from a resume snapshot: the turn position first, then card groups
	 * separated by -1 markers, then meld groups separated by -2 markers.
	 */
	protected void resumeTable(Object obj) {
		Logger.log("--------- Run Resume table");
		EventListResponse eventListResponse = (EventListResponse) obj;
		Vector vector = eventListResponse.getNumbers();

		// Maps the server turn position to a seat: 1 to 9, 2 to 6, 3 to 3, and 0 to the default 0;
		// only values up to 3 index the array, and a negative value leaves vitriD at -1 so no turn
		// is restored.
		int[] array = new int[4];
		array[1]= 9;
		array[2]= 6;
		array[3]= 3;

		int vitritiepTheoServer = (int)(long)(Long) vector.get(0);
		
		int vitriD = -1;
		if(vitritiepTheoServer >=0){
			vitriD = array[vitritiepTheoServer];
		}
		
		// One index i runs through all the loops below; each loop stops after its marker, and the
		// i++ before break skips the marker itself, because break skips the for update.
		int i=1;
		// For example, numbers [2, 57, -1, 4, 5, -1, 8, -1, 9, -2, 1, 2, 3, -2, 7, 8] give vitriD
		// 6, cocMien [57], banTay [4, 5], banToi [8], nipBaiBinhThuong [9] and nipBai [[1, 2, 3],
		// [7, 8]]; if a marker is missing, that loop runs to the end and the later lists stay
		// empty.
		List<Integer> cocMien = new ArrayList<Integer>();
		for(;i<vector.size();i++){
			int long1 = (int)(long)(Long) vector.get(i);
			if( long1== -1){
				i++;
				break;
			}else{
				cocMien.add(long1);
			}
		}
		List<Integer> banTay = new ArrayList<Integer>();
		for(;i<vector.size();i++){
			int long1 = (int)(long)(Long) vector.get(i);
			if( long1== -1){
				i++;
				break;
			}else{
				banTay.add(long1);
			}
		}
		List<Integer> banToi = new ArrayList<Integer>();
		for(;i<vector.size();i++){
			int long1 = (int)(long)(Long) vector.get(i);
			if( long1== -1){
				i++;
				break;
			}else{
				banToi.add(long1);
			}
		}
		List<Integer> nipBaiBinhThuong = new ArrayList<Integer>();
		for(;i<vector.size();i++){
			int long1 = (int)(long)(Long) vector.get(i);
			if( long1== -2){
				i++;
				break;
			}else{
				nipBaiBinhThuong.add(long1);
			}
		}
		
		 List<List<Integer>> nipBai = new ArrayList<List<Integer>>();
		 List<Integer> baitrenNip = new ArrayList<Integer>();
		 // Each -2 closes a group, and the end check adds a last group with no trailing marker;
		 // after a trailing -2 the open list is empty, so no empty group is added.
		 for(;i<vector.size();i++){
			int long1 = (int)(long)(Long) vector.get(i);
			if (long1 == -2) {
				nipBai.add(baitrenNip);
				baitrenNip = new ArrayList<Integer>();
			} else {
				baitrenNip.add(long1);
			}
			if (i == vector.size() - 1) {
				if (baitrenNip.size() > 0) {
					nipBai.add(baitrenNip);
				}
			}
			}
		// The turn avatar is highlighted with selectAvatar, which leaves the action bar alone; for
		// a local turn the action comes from the first of 55, 57, 58, 61 that cocMien contains,
		// checked in that order.
		if(vitriD >=0){
			String turnUser = getUsernameById(players.players, (long) vitriD);
			selectAvatar(turnUser);
			if(isLocalPlayer(turnUser) ){
				if(cocMien.contains(55)){
					actionView.setActiveAction(5);
				}else if(cocMien.contains(57)){
					actionView.setActiveAction(4);
				}else if(cocMien.contains(58)){
					actionView.setActiveAction(61);
				}
				else if(cocMien.contains(61)){
					actionView.setActiveAction(7);
				}
			}
		}
		// With melds, the 6h meld area shows nipBai and nipBaiBinhThuong is not used; without
		// melds, each nipBaiBinhThuong card is marked as caught in the hand.
		if(nipBai.size()>0){
			cardLayout.setPhom6h(nipBai);
			cardLayout6h.setCards(banTay, false);
		}else{
			cardLayout6h.setCards(banTay, false);
			for (Integer integer : nipBaiBinhThuong) {
				cardLayout6h.setCardCatch(integer);
			}
		}
		cardLayout.setSeatCards(6, banToi);
	}

	protected void refreshAllPlayers() {
		for (PhomPlayer p : players.players) {
			// Passing each display name with false replaces any ready label that setPlayerReady
			// put on a seat.
			setPlayerName(p.seat, p.displayName, false);
		}
	}

	protected void setPlayerReady(String username, boolean isReady) {
		// Every entry with this username gets the flag; name stays "" when none matches.
		System.out.println("PLAYER READY="+username);
		String name = "";
		for (PhomPlayer p : players.players) {
			if (p.userName.equals(username)) {
				p.ready = isReady;
				
				name = p.displayName;
			}
		}
		int seat = getSeatOf(username);
		// isMyTurn is true when the local player owns the table, so the ready action bar (3 or 2)
		// is set only for a local player who is not owner.
		if (seat == 6 && !isMyTurn()) {
			if (isReady) {
				actionView.setActiveAction(3);
			} else {
				actionView.setActiveAction(2);
			}
			refreshTable(false);
		}
		// Unless the bar is on action 8, a ready player's seat shows the fixed ready label with
		// true, and a player who is not ready shows their display name.
		if (actionView.activeAction != 8) {
			if (isReady) {
				setPlayerName(seat, "Sẵn sàng", true);
			} else {
				setPlayerName(seat, name, false);
			}
		}
		
	}

	/**
	 * Check whether the given player is the local player
	 * 
	 * @param username
	 *            name of the player to check
	 * @return true if the name matches local player's username
	 */
	final boolean isLocalPlayer(String username) {
		// A null name is never local; otherwise the name is compared with
		// GameClient.state.username, which initData sets from the player list.
		return username!= null?GameClient.state.username.equals(username):false;
	}

	private boolean isMyTurn() {
		// Compares with isMeCurrentOwner, the owner's username kept by refreshTable, so this is
		// true when the local player owns the table, whoever holds the turn.
		return GameClient.state.username.equals(isMeCurrentOwner);
	}

	/**
	 * Utility method to get player seat by name. If the name is invalid, will return -1
	 * 
	 * @param playerName
	 * @return
	 */
	final int getSeatOf(String playerName) {
		// The first match wins; a null or unknown name matches nothing and gives -1.
		for (PhomPlayer p1 : players.players) {
			if (p1.userName.equals(playerName)) {
				return p1.seat;
			}
		}
		return -1;
	}

	/**
	 * Set turn to this user, and update local state accordingly.
	 * 
	 * @param username
	 *            player who is throwing in this turn
	 * @param event
	 *            type of the message that caused this turn change.
	 */
	private AvatarView activeAvatar2 = null;
	/**
	 * Username holding the turn, or "" for none; set by setCurrentTurn and selectAvatar, cleared
	 * on command 14 and by resetRoundState, while activeAvatar2 holds the avatar whose timer is
	 * running.
	 */
	private String currentTurnPlayer = "";

	/**
	 * Shows a player's money change of a finished round over that player's seat, and the balance
	 * the result carries.
	 */
	void showPlayerResult(String username, long amount, long balance) {
		// The amount is drawn over the player's seat, and the balance goes through setPlayerMoney
		// by name, so a local balance also updates GameClient.state.money.
		cardLayout6h.drawEffectAtSeat(effectLayout, amount, getSeatOf(username));
		setPlayerMoney(username, balance);
	}

	/**
	 * Clears the per-round state once a finished round is dismissed.
	 */
	void resetRoundState() {
		// Clears the round fields and stops the running timer, the same work done when command 14
		// arrives.
		lastCardValue = -1;
		pendingCards = null;
		currentTurnPlayer = "";
		gameStarted = false;
		if (activeAvatar2 != null) {
			activeAvatar2.timer.stop();
		}
	}

	private void setCurrentTurn(String username, int event) {
		currentTurnPlayer = username;
		// highlight player and clear highlight of previous one.
		int localSeat = getSeatOf(username);
		AvatarView highlightView = null;
		if (localSeat == 0) {
			highlightView = leftAvatar;
		} else if (localSeat == 3) {
			highlightView = topAvatar;
		} else if (localSeat == 6) {
			highlightView = myAvatar;
		} else if (localSeat == 9) {
			highlightView = rightAvatar;
		}
		// The new timer starts (in its local form for the local player) before the old one stops;
		// when the same avatar keeps the turn nothing restarts, so its countdown keeps running.
		if (highlightView != null && highlightView != activeAvatar2) {
			if (currentTurnPlayer.equals(this.username)) {
				// your own turn
				highlightView.timer.start(true);
			} else {
				// not your own turn
				highlightView.timer.start();
			}
			if(activeAvatar2!=null){
				activeAvatar2.timer.stop();
			}
			activeAvatar2 = highlightView; // stored locally
		}
		if (!isLocalPlayer(currentTurnPlayer)) {
			// not a local turn.
			if (!gameStarted) {
				actionView.setActiveAction(9);
			} else {
				actionView.setActiveAction(11);
			}
		} else {
			// your own turn
			switch (event) {
			case 8:
			case 10:
			case 11:
				if (cardLayout6h.isAllDone()) {
					actionView.setActiveAction(10);
				} else {
					actionView.setActiveAction(4);
				}
				break;
			case 9:
			case 13:
			case 16:
			case 17:
				actionView.setActiveAction(5);
				break;
			default:
				actionView.setActiveAction(11);
				break;
			}
		}
	}

	private void setPlayerMoney(String username, long cash) {
		// Only the first entry with this name is updated; the local player's money is also copied
		// into GameClient.state and the avatar's money text is reformatted.
		for (PhomPlayer p : players.players) {
			if (p.userName.equals(username)) {
				p.money = cash;
				break;
			}
		}
		if (username.equals(this.username)) {
			// local player: update
			GameClient.state.money = cash;
		}
		AvatarView av = getAvatarByPlayerId(username);
		if (av != null) {
			av.moneyText.setText(MoneyFormatter.format(cash));
		}
	}

	/**
	 * Updates the money of the player sitting at the given seat.
	 * 
	 * @param seat
	 *            seat of the player
	 * @param money
	 */
	private void setPlayerMoney(int seat, long money) {
		for (PhomPlayer p : players.players) {
			if (p.seat == seat) {
				p.money = money;
				break;
			}
		}
		// Seat 6 is taken as the local player without a name check.
		if (seat == 6) {
			// localPlayer sits at 6 oclock: update
			GameClient.state.money = money;
		}
		AvatarView av = getAvatarBySeat(seat);
		if (av != null) {
			av.moneyText.setText(MoneyFormatter.format(money));
		}
	}

	/**
	 * Get the player sitting in the specified seat.
	 * 
	 * @param layoutSeat
	 *            one of the seats 0, 3, 6 or 9
	 * @return player object, or null if no player sits there
	 */
	private PhomPlayer getPlayerBySeat(int layoutSeat) {
		// Returns the first player at this seat, or null when the seat is empty.
		PhomPlayer p1 = null;
		for (PhomPlayer p : players.players) {
			if (p.seat == layoutSeat) {
				p1 = p;
				break;
			}
		}

		return p1;
	}

	protected void bindActionButtons() {
		// A new ActionBarView is built on each call, and initLayout adds it to bottomLayout2 right
		// after this returns.
		actionView = new ActionBarView(this);

		actionView.throwCardButton.setOnClickListener(actionClickListener);
		actionView.confirmButton.setOnClickListener(actionClickListener);
		actionView.layDownButton.setOnClickListener(actionClickListener);
		actionView.eatButton.setOnClickListener(actionClickListener);

		actionView.sendCardButton.setOnClickListener(actionClickListener);
		actionView.drawButton.setOnClickListener(actionClickListener);
		actionView.skipButton.setOnClickListener(actionClickListener);
		actionView.sortButton.setOnClickListener(actionClickListener);

		actionView.inviteButton.setOnClickListener(actionClickListener);
		actionView.chatButton.setOnClickListener(actionClickListener);
		actionView.emoticonButton.setOnClickListener(actionClickListener);
		actionView.quickChatButton.setOnClickListener(actionClickListener);

		actionView.startButton.setOnClickListener(actionClickListener);
		actionView.cancelReadyButton.setOnClickListener(actionClickListener);
		actionView.readyButton.setOnClickListener(actionClickListener);
		// For Sticker TAB
			
		actionView.stickerButton.setOnClickListener(actionClickListener);
		actionView.stickerTabButton.setOnClickListener(actionClickListener);
		
		// END Sticker TAB
		actionView.historyButton.setOnClickListener(actionClickListener);
		actionView.settingsButton.setOnClickListener(actionClickListener);
	}

	/**
	 * initLayout attaches this to the three opponent avatars only; myAvatar does not get it.
	 */
	public View.OnClickListener avatarClickListener = new PhomButtonListener(this);

	private void selectAvatar(String username) {
		// Same highlight and timer change as setCurrentTurn, without touching the action bar;
		// resumeTable uses it to restore the turn display.
		currentTurnPlayer = username;
		// highlight player and clear highlight of previous one.
		int localSeat = getSeatOf(username);
		AvatarView highlightView = null;
		if (localSeat == 0) {
			highlightView = leftAvatar;
		} else if (localSeat == 3) {
			highlightView = topAvatar;
		} else if (localSeat == 6) {
			highlightView = myAvatar;
		} else if (localSeat == 9) {
			highlightView = rightAvatar;
		}
		if (highlightView != null && highlightView != activeAvatar2) {
			if (currentTurnPlayer.equals(this.username)) {
				// your own turn
				highlightView.timer.start(true);
				
			} else {
				// not your own turn
				highlightView.timer.start();
			}
			if(activeAvatar2!=null){
				activeAvatar2.timer.stop();
			}
			activeAvatar2 = highlightView; // stored locally
		}
		
	}
	
	/**
	 * Try and retrieve avatar component for player with given username.
	 * 
	 * @param username
	 * @return the component if exists, or null if not found.
	 */
	private AvatarView getAvatarByPlayerId(String username) {
		// Uses the first player with this name; a seat outside 0, 3, 6 and 9 returns null just
		// like an unknown name.
		for (PhomPlayer p : players.players) {
			if (!p.userName.equals(username)) {
				continue;
			}
			AvatarView playerAv = null;
			switch (p.seat) {
			case 3:
				playerAv = topAvatar;
				break;
			case 6:
				playerAv = myAvatar;
				break;
			case 9:
				playerAv = rightAvatar;
				break;
			case 0:
				playerAv = leftAvatar;
				break;
			}
			return playerAv;
		}
		return null;
	}

	/**
	 * Try and retrieve avatar component for player with given seat.
	 * 
	 * @param seat
	 *            one of the seats 0, 3, 6 or 9
	 * @return the component if exists, or null if not found.
	 */
	private AvatarView getAvatarBySeat(int seat) {
		AvatarView playerAv = null;
		switch (seat) {
		case 3:
			playerAv = topAvatar;
			break;
		case 6:
			playerAv = myAvatar;
			break;
		case 9:
			playerAv = rightAvatar;
			break;
		case 0:
			playerAv = leftAvatar;
			break;
		}
		return playerAv;
	}

	/**
	 * Updates the owner and playing state from the player list and redraws every seat.
	 * 
	 * @param fullRefresh
	 *            also reset the seats and place the players again
	 */
	public void refreshTable(boolean fullRefresh) {
		List<PhomPlayer> list = players.players;
		// The last owner found sets isMeCurrentOwner, and isPlaying is only ever set true here,
		// never cleared.
		int n = list.size();
		for (int i = 0; i < n; i++) {
			if (list.get(i).owner) {
				isMeCurrentOwner = list.get(i).userName;
			}
			if (list.get(i).playing) {
				isPlaying = true;
			}
		}
		// A full refresh resets the avatars and calls rotateSeatsBack before every seat is
		// redrawn.
		if (fullRefresh) {
			refreshAvatars();
			rotateSeatsBack(list);
		}
		for (int i = 0; i < n; i++) {
			PhomPlayer p = list.get(i);
			updatePlayerInfo(p.seat, p.displayName, p.money, p.playing, p.owner, p.ready, p.level);
		}
	}

	@Override
	public PointF getRangeCircleSticker(int index){
		List<PhomPlayer> list = players.players;
		// Each seat has a fixed pair of numbers, returned in swapped order, so seat 3 gives
		// PointF(255, 105); a server index with no player gives (0, 0).
		float x = 0;
		float y = 0;
			for (int i = 0; i < list.size(); i++) {
				if(index == list.get(i).index){
					switch (list.get(i).seat) {
				case 0:
					System.out.println("vi tri 12h");
					x=195;
					y=345;
					break;
				case 3:
					System.out.println("vi tri 3h");
					x=105;
					y=255;
					break;
				case 6:
					System.out.println("vi tri 6h");
					x=15;
					y=165;
					break;
				case 9:
					System.out.println("vi tri 9h");
					x=285;
					y=435;
					break;

				default:
					break;
				}
				
				}
		}
		return new PointF(y, x);
	}
	@Override
	public ScreenRect getAvatarSize(int index) {
		// Looks up the avatar for the player with this server index, taking the last matching
		// entry, and returns its window position and size.
		List<PhomPlayer> list = players.players;
		int n = list.size();
		AvatarView playerAv = null;
		int seat=-1;
		for (int i = 0; i < n; i++) {
			if(index == list.get(i).index){
				seat = list.get(i).seat;
				switch (seat) {
				case 0:
					System.out.println("vi tri 12h");
					playerAv = leftAvatar;
					break;
				case 3:
					System.out.println("vi tri 3h");
					playerAv = topAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					playerAv = myAvatar;
					break;
				case 9:
					System.out.println("vi tri 9h");
					playerAv = rightAvatar;
					break;

				default:
					break;
				}
			}
			
		}
		// The starting values are overwritten by getLocationInWindow.
		int [] location ={100,100};
		playerAv.getLocationInWindow(location);
		Logger.log("------ get avt pos : " + seat + " x:" + location[0] + "  y:" + location[1]);
		
		return new ScreenRect(location[0], location[1], playerAv.getWidth(), playerAv.getHeight());
	}

	@Override
	protected void initLayout() {
		// require a Phom layout here.
		setContentView(R.layout.activity_game_phom);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		playerGrid = (GridView) findViewById(R.id.gridview);
		StickerView sticker = (StickerView)findViewById(R.id.sticker);
		playerGrid.setVisibility(View.GONE);
		tableRoot = ((RelativeLayout) findViewById(R.id.table));
		addTableInfo(tableRoot);
		bottomLayout2 = (LinearLayout) findViewById(R.id.action);
	
		// actionView is built here, so it must come before addView below and before initData sets
		// actions.
		bindActionButtons();
		bottomLayout2.addView(actionView);
		addButtonPanel();
		tableRoot.addView(buttonPanel);
		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		
		
		// bind player panel
		leftAvatar = (AvatarView) findViewById(R.id.player_12h);
		leftAvatar.setOnClickListener(avatarClickListener);
		
		topAvatar = (AvatarView) findViewById(R.id.player_3h);
		topAvatar.setOnClickListener(avatarClickListener);
		
		rightAvatar = (AvatarView) findViewById(R.id.player_9h);
		rightAvatar.setOnClickListener(avatarClickListener);
		
		myAvatar = (MyAvatarView) findViewById(R.id.player_6h);
		
		// bind card layouts
		cardLayout = (PhomCardLayout) findViewById(R.id.phomCardLayout);
		cardLayout6h = (CardPhom6hLayout) findViewById(R.id.phomLayout6h);
		effectLayout = (RelativeLayout) findViewById(R.id.layoutEffect);
		// These links let the hand layout reach the activity and let cardLayout reach the hand
		// layout and the effect layer.
		cardLayout6h.activity = this;
		cardLayout.phom6hLayout = cardLayout6h;
		cardLayout.chayContainer = effectLayout;
		setupNoticeView();
	}
	
	@Override
	protected void initData() {
		super.initData();
		// get player list from extras
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// players, deposit, table name and the resume flag come from the intent; without a player
		// list the method stops after reading them.
		players = intent.getParcelableExtra("players");
		deposit = intent.getLongExtra("deposit", 0);
		tableName = intent.getStringExtra("tblname");
		resumeFlag = intent.getBooleanExtra("resume", resumeFlag);
		System.out.println("PHOM RESUME");
		if (players == null) {
			return;
		}
		setBetText(deposit);
		setTableInfoText(tableName);
		setTimerForAll(30000);
		List<PhomPlayer> list = players.players;
		for (int i = 0; i < list.size(); i++) {
			if (!isLocalPlayer(list.get(i).userName)) {
				continue;
			}
			// self found here
			seatRotation = list.get(i).seat;
			myPlayer = list.get(i);
			GameClient.state.username = list.get(i).userName;
			GameClient.state.displayName = list.get(i).displayName;
			GameClient.state.money = list.get(i).money;
			break;
		}
		refreshTable(true);
		// populate avatar information
		for(PhomPlayer player : list){
			loadAvatar(player.seat, player.token, player.gender);
		}
		if (isPlaying) {
			if (!resumeFlag) {
				Toast.makeText(
						GamePhomActivity.this,
						"Bàn đang chơi. Hãy chờ ít phút",
						Toast.LENGTH_SHORT).show();
			}
		} else if(!this.username.equals(isMeCurrentOwner)) {
			Toast.makeText(GamePhomActivity.this, "Sẵn sàng đi bạn",
					Toast.LENGTH_SHORT).show();
		}
		
		// setting input mode
		if (isPlaying) {
			actionView.setActiveAction(9);
			SoundEffects.playGreeting(GameClient.state.gender, this);
		} else if (isMyTurn()) {
			actionView.setActiveAction(1);
		} else {
			if (myPlayer != null) {
				if (myPlayer.ready) {
					actionView.setActiveAction(3);
				} else {
					actionView.setActiveAction(2);
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");
		if (!focusHandled) {
			focusHandled = true;
			if (players != null) {
				// show the cards the other players already have on the table
				List<PhomPlayer> list = players.players;
				int n = list.size();
				for (int i = 0; i < n; i++) {
					PhomPlayer p1 = list.get(i);
					if(p1.seat == 6)
						continue;
					// Seat 6 is skipped, so only other players' thrown and taken cards are drawn
					// here.
					cardLayout.setSeatCards(p1.seat, p1.thrownCards);
					cardLayout.setPlayerCards(p1.seat, p1.takenCards);
				}
			}
			// A resume is requested and sticker views are added on the first focus change only.
			if (resumeFlag) {
				GameClient.state.controller.sendCode222();
			}
			addStickerViews();
		}
	}

	@Override
	public int getServerPosFromUsername(String username) {
		// The last matching entry wins, and an unknown name gives 0, the same as a player whose
		// index is 0.
		List<PhomPlayer> list = players.players;
		int id=0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).userName.equals(username)){
				id = list.get(i).index;
			}
		}
		return id;
	}
	
	@Override
	protected boolean handleBackPress() {
		super.handleBackPress();
		// Reports the back press as handled whatever the base class did with it.
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// handle button press
		switch (v.getId()) {
		case 1100:
			showBlindDialog(deposit, GameClient.state.money);
			buttonPanel.setShowing(false);
			break;
		case 1101:
			showKickDialog(players.players);
			buttonPanel.setShowing(false);
			break;
		case 1102:
			showSetPasswordDialog();
			buttonPanel.setShowing(false);
			break;
		case 1103:
			showPlayerCountDialog();
			buttonPanel.setShowing(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Phỏm");
	}

	@Override
	public void getRangeCircleStickerOverride(int seat) {
		// find player and load avatar
		AvatarView playerAv = null;
		List<PhomPlayer> list = players.players;
		int n = list.size();
		PhomPlayer p1 = null;
		for (int i = 0; i < n; i++) {
			if(seat == list.get(i).index){
				switch (list.get(i).seat) {
				case 0:
					System.out.println("vi tri 12h");
					playerAv = leftAvatar;
					break;
				case 3:
					playerAv = topAvatar;
					System.out.println("vi tri 3h");
					break;
				case 6:
					playerAv = myAvatar;
					System.out.println("vi tri 6h");
					break;
				case 9:
					playerAv = rightAvatar;
					break;
				default:
					break;
				}
				p1 = players.players.get(i);
				break;
			}
			
		}
		// The single & evaluates both null checks; the dialog opens only when both a player and an
		// avatar were found.
		if (p1 != null & playerAv != null) {
			showPlayerInfoDialog(playerAv.avatarImage.getDrawable(), this.username.equals(isMeCurrentOwner), p1.displayName, p1.userName, p1.money, p1.avatar.type==1?true:false);
		}
	}
}
