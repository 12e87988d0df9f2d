/*
 * Runs the table screen for a four-seat card game, with seats 0, 3, 6 and 9 tied to avatar views,
 * deposit labels and card rows, and seat 6 holding the local player's own cards. Server messages
 * reach handleGameMessage, which switches on the command number to update the shared players list,
 * deal or reveal cards, show chat, stickers, kicks and round results. Button clicks in onClick
 * send request codes through GameClient.state.controller or open dialogs. The handlers use the
 * view fields bound in initLayout and the players list loaded in initData without null checks, so
 * both must have run first.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.parceableobject.BacayPlayer;
import com.melvanix.bluesea.parceableobject.BacayPlayers;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionPanelView;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.MyAvatarView;
import com.melvanix.bluesea.views.SliderDatTienView;
import com.melvanix.bluesea.views.TimeLeft;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Reads and replaces fields inherited from BaseGameActivity, such as myCards, opponentCards,
 * tableRoot, animViews, gameStarted and isMeCurrentOwner, alongside its own state.
 */
public class GameBacayActivity extends BaseGameActivity{

	/**
	 * One deposit label per seat. updatePlayerView shows it with the formatted deposit only when
	 * its isPlaying argument is false, and clearPlayerSlot and showPlayerReady hide it.
	 */
	TextView depositText3h;
	TextView depositText6h;
	TextView depositText9h;
	TextView depositText12h;

	/**
	 * Loaded from the launching Intent in initData. Every seat or user lookup scans
	 * players.players linearly, and command 17 removes entries from it.
	 */
	public BacayPlayers players;

/**
 * Holds the start, raise, blind, leave, sit-out, reset, show-cards and sticker buttons.
 * setActiveAction is given the codes 0, 1, 2, 4, 5 and 6 here, and setPlayerReady reads the code
 * back through getAction.
 */
ActionPanelView actionPanel2;
    /**
     * Seats 0, 3 and 9 each have a plain row and a Tmp row. setCardsForRound fills both with -1
     * placeholders, and moveCardsToTable writes revealed card ids only into the Tmp row.
     */
    CardsView cards12h, cards12hTmp, cards3h, cards3hTmp, cards9h, cards9hTmp;
    Button btnStart;
    Button btnLeave;
    Button btnSitOut;
    Button btnReset;
    Button btnShowCards;
    Button btnSticker;
    Button btnSetBlind;
    Button btnRaise;
	
	/**
	 * Taken from the local player's lastSeen in initData. It is the fallback for bet when bet is
	 * zero, and the first argument of the blind dialog.
	 */
	long playerDeposit=0;
	
	 /**
	  * View ids set in initActionButtons and matched in the first switch of onClick. They must
	  * stay distinct from each other and from 1100 to 1103, which the second switch of onClick
	  * handles.
	  */
	 final int idBtnRaise = 111;
	 final int idBtnSetBlind = 112;
	 final int idBtnStart = 100;
	 final int idBtnLeave = 101;
	 final int idBtnKick = 102;
	 final int idBtnBlind = 103;
	 final int idBtnPlayerCount = 104;
	 final int idBtnChangePassword = 105;
	 final int idBtnSitOut = 106;
	 final int idBtnReset = 107;
	 final int idBtnSendCards = 108;
	 final int idBtnShowCards = 109;
	 final int idBtnSticker = 110;
	 
	String lastOwner="";
	/**
	 * Passed to setTimerForAll in initData.
	 */
	int blindLimit = 15000;
	public View.OnClickListener avatarClickListener;
	/**
	 * Receives one message per card placed by moveCardsToTable, with what set to the seat and obj
	 * set to the slot index.
	 */
	Handler cardHandler;
	/**
	 * Reset to 0 whenever command 8 starts a new round.
	 */
	int dealRound;
	public View.OnClickListener cardClickListener;
	Handler timeoutHandler;
	
    /**
     * Runs before onCreate, so it only builds the listeners and handlers, each given this. It
     * touches no views.
     */
    public GameBacayActivity(){

    	avatarClickListener = new GameBacayPlayerClickListener(this);	
    	cardHandler=new ScoreAnimationHandler(this);
    	dealRound=0;
    	
		cardClickListener=new PlayerCardClickListener(this);
		timeoutHandler= new CardLocationHandler(this);
	}
    
    /**
     * Turns the card at cardIndex in fromDeck from dir1 to dir2 degrees around the card's centre,
     * which is half the card width and height. The turn takes 200 ms and speeds up as it goes.
     * setFillAfter keeps the card at its final angle; with 0 to 90 it stays edge-on.
     * FlipAnimationListener receives the cards at the same index in both rows, so both rows need
     * more than cardIndex cards.
     */
    final void animateCardFlip(float dir1,float dir2,int cardIndex,CardsView fromDeck,CardsView toDeck ){
    	
    	float centerX;
    	float centerY;
    	centerX = fromDeck.getwCard()/2.0f;

    	centerY = fromDeck.gethCard()/2.0f;
    	
    	
        final Rotate3dAnimation rotation = new Rotate3dAnimation(dir1, dir2, centerX, centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(true,(CardView2)fromDeck.getCards().get(cardIndex),
        		(CardView2)toDeck.getCards().get(cardIndex)));
    	
    	((CardView2)fromDeck.getCards().get(cardIndex)).startAnimation(rotation);
    }

    
	
	/**
	 * Reveals cards that a player has put on the table. It finds the player's seat, then the
	 * seat's Tmp row, plain row and timer. It drops ids that are already shown and writes each new
	 * id into a free slot, posting one handler message per card. For seat 6, or an unknown user
	 * (seat -1), deck stays null and no cards are placed; seat 6 can still stop its timer.
	 */
	private void moveCardsToTable(String userName,Vector<Integer> cards){
		
		int deckLocation=0;
		CardsView deckCard1 = null;
		CardsView deck = null;
    	TimeLeft timer1=null;

		
        deckLocation=getPlayerPosition(userName);
		
		boolean isPickCards=false;
		
		// Exactly three incoming ids count as a full hand, and only then is the seat's timer
		// stopped.
		if(cards.size()==3){
			isPickCards=true;
		}
		
		switch((int)deckLocation){
		case 0:
			deckCard1=cards12hTmp;
			deck=cards12h;
    		timer1=leftAvatar.timer;
			break;
		case 3:
			deckCard1=cards3hTmp;
			deck=cards3h;
    		timer1=topAvatar.timer;
			
			break;
		case 9:
			deckCard1=cards9hTmp;
			deck=cards9h;
    		timer1=rightAvatar.timer;
			break;
		case 6:
    		timer1=myAvatar.timer;
			break;
		}
		
		System.out.println("TIME RUN ="+isPickCards+"|"+cards.size());
		if(timer1!=null) 
			if(isPickCards){
				System.out.println("TIME RUN ="+timer1+"|"+isPickCards+"|"+cards.size());
				timer1.stop();
			}
		
		// The checks use the plain row, but every write goes to the Tmp row deckCard1. The plain
		// and Tmp rows are set together in all three seat cases, so a non-null deck implies a
		// non-null deckCard1.
		if(deck!=null) {
		if(cards.size()!=0){
		
		// drop the cards that are already on the table
		for(int i=cards.size()-1;i>=0;i--){
			
			// The loop runs from the end so that cards.remove(i) does not shift indices still to
			// be visited. Example: incoming [5, 12, 30] with 12 already in the Tmp row. At i=1, 12
			// is removed, leaving [5, 30] to place.
			int cardValue=(int)((int)cards.get(i));
			
			ArrayList<CardView2> cardList=deckCard1.getCards();
			for(int j=0;j<cardList.size();j++){

				if(cardValue==cardList.get(j).getCardId()){

					// Because i is an int, Vector.remove removes by index. It does not remove the
					// element equal to i.
					cards.remove(i);
					
					break;
				}

			}
			
		}
		
		// put each new card into the first empty slot and animate it
		for(int i=0;i<cards.size();i++){

			long cardValue=(int)((int)cards.get(i));
			
			ArrayList<CardView2> cardList=deckCard1.getCards();
			for(int j=0;j<cardList.size();j++){

				// A slot is free while its id is -1, the placeholder written by setCardsForRound.
				// Each card takes the lowest free slot, and the break stops it from filling more
				// than one. When no slot is free, the card is not placed.
				if(cardList.get(j).getCardId()==-1){

					cardList.get(j).setCardId((int) cardValue);
					// j is boxed into the message's obj, so the handler gets both the seat and the
					// exact slot to animate.
					Message msg=cardHandler.obtainMessage(deckLocation, j);
					cardHandler.sendMessage(msg);			
					break;
				}

			}
			
		}


	}
		}
	
	
	}
	
	/*seat position of the given user, or -1 if not found*/
	private int getPlayerPosition(String userName){
		// Compares each entry's userName with the argument and returns the first match. A null
		// argument matches nothing and gives -1.
		for (BacayPlayer player : players.players) {
			if(player.userName.equals(userName)){
				return player.seat;
			}
		}		
		return -1;
	}
	
	/**
	 * send selected card to server
	 */
	protected void sendSelectedCards() {
		// Collects the ids of focused cards in myCards in display order. If no card is focused, an
		// empty vector is sent.
		Vector selectedCards = new Vector();
		for (int i = 0; i < myCards.getCards().size(); i++) {
			if (((CardView2)(myCards.getCards().get(i))).isCardFocused()) {
				selectedCards.add(((CardView2)(myCards.getCards().get(i))).getCardId());			
			}
		}
		GameClient.state.controller.sendCode200Vector(selectedCards);
	}
	
	/**
	 * update action buttons from the current player's state
	 */
	protected void updateActionButtons() {
		// Finds the local player's entry and chooses a panel code from isMuted and gameStarted.
		// Example: isMuted false, game not started, isFolded true gives code 2; with isFolded
		// false it gives code 6. When isMuted is true and the game has started, no branch matches
		// and the panel is left unchanged.
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(GameClient.state.username)) {
				if ((players.players.get(i).isMuted) && (!gameStarted)) {
					actionPanel2.setActiveAction(4);
					return;
				}
				if ((!players.players.get(i).isMuted) && (gameStarted)) {
					actionPanel2.setActiveAction(0);
					return;
				}
				if ((!players.players.get(i).isMuted) && (!gameStarted)) {
					if (players.players.get(i).isFolded) {
						actionPanel2.setActiveAction(2);					
					} else {					
						actionPanel2.setActiveAction(6);					
					}
					return;
				}
			}
		}
	}
	
	/**
	 * init action buttons
	 */
	protected void initActionButtons() {
		// The panel is built with the base context, and its buttons are taken from it. Each button
		// gets an id and this as its click listener, so every press reaches onClick. initLayout
		// must call this before it adds actionPanel2 to bottomLayout2.
		actionPanel2 = new ActionPanelView(getBaseContext());
        btnStart = actionPanel2.startButton;		
       	btnStart.setId(idBtnStart);
       	btnStart.setOnClickListener(this);
       	
        btnRaise = actionPanel2.raiseButton;		
       	btnRaise.setId(idBtnRaise);
       	btnRaise.setOnClickListener(this);

       	btnSetBlind = actionPanel2.setBlindButton;		
       	btnSetBlind.setId(idBtnSetBlind);
       	btnSetBlind.setOnClickListener(this);
       	
		btnLeave = actionPanel2.leaveButton;
		btnLeave.setId(idBtnLeave);
		btnLeave.setOnClickListener(this);
		
       	btnSitOut = actionPanel2.sitOutButton;
       	btnSitOut.setId(idBtnSitOut);
       	btnSitOut.setOnClickListener(this);

       	btnReset = actionPanel2.resetButton;
       	btnReset.setId(idBtnReset);
       	btnReset.setOnClickListener(this);

       	btnShowCards = actionPanel2.showCardsButton;
       	btnShowCards.setId(idBtnShowCards);
       	btnShowCards.setOnClickListener(this);
       	
       	btnSticker = actionPanel2.stickerButton;
       	btnSticker.setId(idBtnSticker);
       	btnSticker.setOnClickListener(this);
	}
	
	
	/**
	 * clear player
	 */
	@Override
	public void clearPlayerSlot(int playerIndex) {
		// Only seats 0, 3 and 9 have rows and labels to clear here. For seat 6, or -1 from the
		// kick path when no user matched, only the super call does any work.
		super.clearPlayerSlot(playerIndex);
		
		switch (playerIndex) {
		case 3:
			depositText3h.setVisibility(View.INVISIBLE);
			cards3h.setCardVector(new Vector<Integer>());
			cards3hTmp.setCardVector(new Vector<Integer>());
			break;
		case 9:
			depositText9h.setVisibility(View.INVISIBLE);
			cards9h.setCardVector(new Vector<Integer>());
			cards9hTmp.setCardVector(new Vector<Integer>());
			break;
		case 0:
			depositText12h.setVisibility(View.INVISIBLE);
			cards12h.setCardVector(new Vector<Integer>());
			cards12hTmp.setCardVector(new Vector<Integer>());
			break;
		}
		
	}
	/**
	 * update player information in the UI
	 */
	protected void updatePlayerView(int position, String name, long score, boolean isWaitingForPlay, boolean isPlaying, boolean countdown, long deposit,BasePlayer player) {
		// refreshPlayers passes isActive, isMuted, isFolded and lastSeen into isWaitingForPlay,
		// isPlaying, countdown and deposit. So the deposit label is hidden for whichever player
		// has isMuted set and shown for all others.
		super.updatePlayerInfo(position, name, score, isWaitingForPlay, isPlaying, countdown,player.level);
				
		switch (position) {
		case 3:
			
			topAvatar.showGodLevel(player.level, 3);
			
			if (isPlaying) {
				depositText3h.setVisibility(View.INVISIBLE);
			} else {
				depositText3h.setVisibility(View.VISIBLE);
				depositText3h.setText(MoneyFormatter.format(deposit));
			}
			break;
		case 6:
			
			myAvatar.showGodLevel(player.level, 6);
			
			
			if (isPlaying) {
				depositText6h.setVisibility(View.INVISIBLE);
			} else {
				depositText6h.setVisibility(View.VISIBLE);
				depositText6h.setText(MoneyFormatter.format(deposit));
			}

			break;
		case 9:
			
			rightAvatar.showGodLevel(player.level, 9);
			if (isPlaying) {
				depositText9h.setVisibility(View.INVISIBLE);
			} else {
				depositText9h.setVisibility(View.VISIBLE);
				depositText9h.setText(MoneyFormatter.format(deposit));
			}

			break;
		case 0:
			
			leftAvatar.showGodLevel(player.level, 0);
			if (isPlaying) {
				depositText12h.setVisibility(View.INVISIBLE);
			} else {
				depositText12h.setVisibility(View.VISIBLE);
				depositText12h.setText(MoneyFormatter.format(deposit));
			}

			break;
		}
	}	
	
	/**
	 * handle game messages from server
	 */
	@Override
	public void handleGameMessage(ServerMessage message) {
		// The super call always runs first. Commands with no case here are handled only by the
		// base class.
		super.handleGameMessage(message);
		
		Object[] list;
		Object[] message_content = message.getArgs();
		switch (message.getCommand()) {
		// args[0] is an array of BacayPlayer. Seats are rotated against the current list before
		// the refresh, and only the first entry's avatar is loaded, so the array must not be
		// empty.
		case 5: {
			list = message.getArgs();
			BacayPlayer[] players = (BacayPlayer[]) list[0];
			rotateSeats(players,(List)this.players.players);
			refreshPlayers(false);
			loadAvatar(players[0].seat,players[0].token, players[0].rank);
			break;
		}
		case 6: {
			// type carries the sender's user name and value carries the text. A chat bubble is
			// shown and a line is added to networkManager for each player whose name matches.
			final ActionData clientMessage = (ActionData)message.getArgs()[0];
			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).userName.equals(clientMessage.type)) {
					showChatBubble(players.players.get(i).seat,clientMessage.value);
					networkManager.items.add(new ActionData(players.players.get(i).displayName, clientMessage.value));
					networkManager.notifyDataSetChanged();
				}
			}
			break;
		}
		case 7: {
			// Each argument is a NamedFlag. Its name and enabled values go to setPlayerReady one
			// by one.
			dismissWaitDialog();
			list = message.getArgs();
			for (int j = 0; j < list.length; j++) {
				NamedFlag nf = (NamedFlag)(list[j]);
				setPlayerReady(nf.name, nf.enabled);
			}
			break;
		}
		case 8: {
			// Starts a round. setCardsForRound runs with animation while gameStarted is still
			// false. Then every player is marked active and not folded before the timers start.
			dealRound=0;
			dismissWaitDialog();
			
			if (buttonPanel.isShowing()) {
				buttonPanel.setShowing(false);
			}
			
			updateNamesByPosition(players.players);
			 setCardsForRound((Vector)(message_content[0]),true,(List)players.players);
			 gameStarted= true;
			 for(int i=0;i<players.players.size();i++){
				 players.players.get(i).isActive=true;
				 players.players.get(i).isFolded=false;
			 }
			 startPlayerTimers((List)players.players);
			 actionPanel2.setActiveAction(5);

			break;
		}
		case 14 :
		{

			// Ends a round. showBetResults updates balances and chips, deposit labels are
			// refreshed for the other players, and each visible card of the local player is
			// flipped onto the opponentCards row.
			gameStarted = false;
			actionPanel2.setActiveAction(1);

			resetAvatarTimers();
			Vector arrWinPlayer=   (Vector)message.getArgs()[0];
			showBetResults(arrWinPlayer);

			for(int i=0;i<arrWinPlayer.size();i++){
				// username here is the inherited field. The local variable of that name exists
				// only inside the braces of case 1702.
				if(!((PotWinner)arrWinPlayer.get(i)).userName.equals(username)){
					showDeposit( ((PotWinner)arrWinPlayer.get(i)).userName,  ((PotWinner)arrWinPlayer.get(i)).deposit);
				}

			}
			
		
			for (int i = 0; i < myCards.getCards().size(); i++) {
				if (((CardView2)(myCards.getCards().get(i))).getVisibility() == View.VISIBLE) {
					animateCardFlip(0.0f, 90.0f,i,myCards,opponentCards);
				}				
			}

			
			resetAvatarTimers();
			
			break;
		}
		case 17:{
			

			// args[0] is the kicked user, args[1] the new master, and args[2] a Long where 1 marks
			// a forced kick. isMeCurrentOwner takes the master's name before any other step.
			Object[] params=message.getArgs();
			String kickedUserName = (String)params[0];
			String masterUsername = (String)params[1];
			isMeCurrentOwner = masterUsername;
			int wasKicked = ((Long)params[2]).intValue();
			boolean isKicked = false;
			if (wasKicked == 1) isKicked = true;
			
			// When the local user is the one removed, a toast appears only for a forced kick, and
			// otherwise sendCode52 is sent. leaveGame runs in both cases.
			if (kickedUserName.equals(username)) {
				if (isKicked) {
					if (username.equals(masterUsername)) {
						Toast.makeText(this, "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, "Bạn bị kick khỏi bàn", Toast.LENGTH_LONG).show();
					}
				} else {
					//clear data
					GameClient.state.controller.sendCode52();
				}
				
				leaveGame();
			
			} else 	if (!kickedUserName.equals(username)) {

				if (isKicked) 
					for (int i = 0; i < players.players.size(); i++) {
						if (players.players.get(i).userName.equals(kickedUserName)) {
							Toast.makeText(this, players.players.get(i).displayName + " bị kick khỏi bàn", Toast.LENGTH_LONG).show();
						}
					}
				
				//kick user
				int chip = -1;
				// Expects at most one entry per user name. After remove(i), the next entry moves
				// into index i and is not checked. If nothing matches, chip stays -1.
				for (int i = 0; i < players.players.size(); i++) {
					if (players.players.get(i).userName.equals(kickedUserName)) {
						chip = players.players.get(i).seat;
						players.players.remove(i);
					}
				}
				clearPlayerSlot(chip);				
			
				//assign master
				for (int i = 0; i < players.players.size(); i++) {
					if (players.players.get(i).userName.equals(masterUsername)) {
						if ((players.players.get(i).userName.equals(username)) && (!players.players.get(i).isMuted)){
							Toast.makeText(this, "Bạn đã trở thành chủ phòng", Toast.LENGTH_SHORT).show();
				
						}
						players.players.get(i).isMuted = true;
					}			
				}
				showPlayerReady((List)players.players, masterUsername);

				// Only a local user who is now master gets a new panel code: 5 during a game, if
				// ownerName is also the local user, or 4 between games.
				if (masterUsername.equals(username)) {
					if  ((gameStarted) && (ownerName.equals(username))) {
						actionPanel2.setActiveAction(5);
					}
					if  (!gameStarted) {
						actionPanel2.setActiveAction(4);
					}
				}
			}
			
			break;
		}
		case 96: {
			// The payload numbers are Longs: sender position, sticker id and receiver position.
			// Only ids below 300 are shown. Example: id 205 with receiver 2 calls
			// showCardEffect(5, sender, 2). Id 150 with receiver -1 calls showAvatarSticker(50,
			// ...).
			EventListResponse eventlist = (EventListResponse)message.getPayload();
			long senderPos = (long)((Long)eventlist.getNumbers().get(0)).longValue();
			
			long stickerID = (long)((Long)eventlist.getNumbers().get(1)).longValue();
			System.out.println("StickerID: "+stickerID);
			long receiverPos = (long)((Long)eventlist.getNumbers().get(2)).longValue();
			
		
			if (stickerID < 300) {
				if (receiverPos > -1) {
					showCardEffect((int)stickerID-200, (int)senderPos, (int)receiverPos);
					
				} else showAvatarSticker((int) (stickerID - 100), (int)senderPos, (List)players.players);
			}
			
			break;
		}
		case 1701: {
			
			// args are a user name and a Long deposit. The label is updated for everyone except
			// the user named in isMeCurrentOwner.
			dismissWaitDialog();
			
			Object[] params=message.getArgs();
			String userName = (String)params[0];
			long deposit = (Long)params[1];
			
			if (!userName.equals(isMeCurrentOwner))
			{
				// inform money
				showDeposit(userName, deposit);
			}
		
			break;
		}
		case 1702:{
				
			// The local username shadows the field inside this block. The card ids arrive as a
			// Vector of Long and are turned into ints for moveCardsToTable.
			Object[] params=message.getArgs();
			String username = (String)params[0];			
			Vector<Long> cards = (Vector<Long>)params[1];			
			Vector<Integer> vCards = new Vector<Integer>();
			
			for (int j = 0; j < cards.size(); j++){
				// The cast first takes the long value out of the Long, then narrows it to int.
				vCards.add((int)(long)(Long)cards.get(j));
			}
						
			moveCardsToTable(username,vCards);
			
			break;
		}	
		}
	}


	/**
	 * Stores money as the matching player's lastSeen, picks that seat's label, writes the
	 * formatted amount and plays the wave_scale animation on it. For a seat with no label, only
	 * lastSeen changes.
	 */
	protected void showDeposit(String userName,long money){
		System.out.println("DEPOSIT|set="+userName+"|"+money);
		TextView depositText = null;
		int depositHeight = 0;
		int depositWidth = 0;
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(userName)) {
				players.players.get(i).lastSeen = money;
				switch (players.players.get(i).seat) {
				case 3:
					depositText = depositText3h;
					depositHeight = depositText3h.getHeight();
					break;
				case 6:
					depositText = depositText6h;
					depositHeight = depositText6h.getHeight();
					break;
				case 9:
					depositText = depositText9h;
					depositHeight = depositText9h.getHeight()*2;
					break;
				case 0:
					depositText = depositText12h;
					depositHeight = depositText12h.getHeight()/2;
					depositWidth = depositText12h.getWidth() * (-2) / 3; 
					break;
				}
				final Animation an = AnimationUtils.loadAnimation(
						getBaseContext(), R.anim.wave_scale);
				if (depositText != null) {
					depositText.setText(MoneyFormatter.format(money));
					depositText.startAnimation(an);
				}
			}
		}
	}	
	/**
	 * set player ready flag
	 */
	protected void setPlayerReady(String userName, boolean isReady) {
		// Stores the ready flag in isFolded. Other players are refreshed unless the panel code is
		// 1. For the local player, the buttons are recalculated and the table is refreshed.
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(userName)) {
				players.players.get(i).isFolded = isReady;
				if (actionPanel2.getAction() != 1) {
					refreshPlayers(false);
				}
				if (players.players.get(i).userName.equals(username)) {
					updateActionButtons();
					refreshPlayers(false);
				}
			}
		}
	}
	/**
	 * deal cards to players' hands 
	 */
	@Override
	public void dealCardsToPlayers(Vector<Integer> cardVector, List<BasePlayer> players) {
		// Hides the first cardVector.size() cards of myCards, which setCardsForRound has just
		// sized to match. It removes leftover animation views and centres the card back on the
		// table. Example: a 800x480 table with 60x80 cards gives margins 370 and 200.
		// CardDealThread2 then runs the dealing.
		for (int i = 0; i < cardVector.size(); i++) {
			((CardView2)myCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < animViews.size(); i++) {
			tableRoot.removeView(animViews.get(i));
		}
		
		animViews = new ArrayList<View>();
		
		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(myCards.getwCard(), myCards.gethCard());		
		cardParams.leftMargin = (tableRoot.getWidth() - myCards.getwCard()) / 2;
		cardParams.topMargin = (tableRoot.getHeight() - myCards.gethCard()) / 2;
		cardBack.setLayoutParams(cardParams);
		cardBack.setBackgroundResource(R.drawable.card_back);
		cardBack.setVisibility(View.VISIBLE);
		
		CardDealThread2 cardDealThread = new CardDealThread2(this);
		cardDealThread.start();
	
	}
	
	/* set up empty card slots for a new round */
	@Override
	public void setCardsForRound( Vector<Integer> cardVector, boolean needAnimation,List<BasePlayer> players) {
		// Builds one vector of -1 placeholders as long as the dealt hand and gives it to myCards
		// and to both rows of each occupied seat. Tmp card slots are hidden while their row stays
		// visible, so moveCardsToTable can reveal slots one at a time.
		Vector<Integer> empytVector=new Vector<Integer>();
		
		for(int i=0;i<cardVector.size();i++){
			empytVector.add(-1);
		}
		
		myCards.setCardVector(empytVector);
		for(int i=0;i<this.players.players.size();i++){
			
			switch((int)this.players.players.get(i).seat){

			case 0:

				cards12h.setCardVector(empytVector);
				cards12hTmp.setCardVector(empytVector);

				for(int s=0;s<cards12hTmp.getCards().size();s++){

					((CardView2)cards12hTmp.getCards().get(s)).setVisibility(View.INVISIBLE);
				}
				cards12hTmp.setVisibility(View.VISIBLE);
				break;
			
			case 3:

				cards3h.setCardVector(empytVector);
				cards3hTmp.setCardVector(empytVector);
				for(int s=0;s<cards3hTmp.getCards().size();s++){

					((CardView2)cards3hTmp.getCards().get(s)).setVisibility(View.INVISIBLE);
				}
				cards3hTmp.setVisibility(View.VISIBLE);

				break;

			case 9:

				cards9h.setCardVector(empytVector);
				cards9hTmp.setCardVector(empytVector);
				for(int s=0;s<cards9hTmp.getCards().size();s++){

					((CardView2)cards9hTmp.getCards().get(s)).setVisibility(View.INVISIBLE);
				}
				cards9hTmp.setVisibility(View.VISIBLE);

				break;
			}
			
		}
		
		// The placeholders must be set before dealing, because dealCardsToPlayers hides myCards
		// slots by index.
		if (needAnimation) {
			dealCardsToPlayers(cardVector, players);
		}
		// opponentCards gets the real ids, with every slot GONE. They appear only when
		// animateCardFlip turns myCards over onto them. Both rows have the same length, so the
		// myCards size is valid for this loop.
		opponentCards.setCardVector(cardVector);
		for (int i = 0; i < myCards.getCards().size(); i++) {
			((CardView2)opponentCards.getCards().get(i)).setVisibility(View.GONE);
		}
		opponentCards.setVisibility(View.VISIBLE);
	}
	
	public void showSetBlindDialog(long min,long max) {
		// Opens a full-screen translucent dialog. The views are looked up after setContentView.
		// The close button dismisses the dialog, and the set button hands the slider and dialog to
		// SliderBetConfirmListener. The slider's range is min to max.
		final FullScreenDialog dialog = new FullScreenDialog (this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window windowDlg = dialog.getWindow();
		WindowManager.LayoutParams dlgAttribute = windowDlg.getAttributes();
		dlgAttribute.windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);		
		dialog.show();
			
		ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.close);
		btnClose.setOnClickListener(new GameBacayDismissListener(this, dialog));
		
		System.out.println("MINMIN="+min);
		SliderDatTienView slider = (SliderDatTienView) dialog.findViewById(R.id.slider_datien);
		slider.setRange(min, max);
		Button btn = (Button)dialog.findViewById(R.id.set);
		btn.setOnClickListener(new SliderBetConfirmListener(this, slider, dialog));
	}
	
	/**
	 * show bet result
	 */
	public void showBetResults(Vector<PotWinner> players) {
		// Clears animation views and timers. Then each winner's matching player gets coins set to
		// the balance, and the avatar shows money and points. Seat 6 also updates
		// GameClient.state.money.
		for (int j = 0; j < animViews.size(); j++) {
			tableRoot.removeView(animViews.get(j));
		}
		animViews = new ArrayList<View>();
		resetAvatarTimers();
		int place = -1;
		for (int i = 0; i < players.size(); i++) {
			for (int j = 0; j < this.players.players.size(); j++) {
				if (players.get(i).userName.equals(this.players.players.get(j).userName)) {
					this.players.players.get(j).coins = players.get(i).balance;
					String userName = players.get(i).userName;
					switch (this.players.players.get(j).seat) {
					case 3:
						topAvatar.moneyText.setText(MoneyFormatter.format(players.get(i).balance));
						topAvatar.nameText.setText(players.get(i).points + " điểm");
						topAvatar.nameText.setTextColor(Color.BLACK);
						place = 3;
						break;				
					case 6:

						GameClient.state.money=(long) players.get(i).balance;
						myAvatar.moneyText.setText(MoneyFormatter.format(players.get(i).balance));
						myAvatar.nameText.setText(players.get(i).points + " điểm");
						myAvatar.nameText.setTextColor(Color.YELLOW);
						place = 6;
						break;
					case 9:
						rightAvatar.moneyText.setText(MoneyFormatter.format(players.get(i).balance));
						rightAvatar.nameText.setText(players.get(i).points + " điểm");
						rightAvatar.nameText.setTextColor(Color.BLACK);
						place = 9;
						break;
					case 0:
						leftAvatar.moneyText.setText(MoneyFormatter.format(players.get(i).balance));
						leftAvatar.nameText.setText(players.get(i).points + " điểm");
						leftAvatar.nameText.setTextColor(Color.BLACK);
						place = 0;
						break;
					}
					// Chips move from the avatar's centre up to its top edge, using topAvatar's
					// width and height for every seat. Example: location (40, 100) with an 80x90
					// avatar gives a start of (80, 145) and an end of (80, 100).
					if(place != -1) {
						Point location = getAvatarPointByName((List)this.players.players, userName);
						Point point1 = new Point();
						point1.x = location.x + topAvatar.getWidth()/2;
						point1.y = location.y + topAvatar.getHeight()/2;
						Point point2 = new Point();
						point2.x = location.x + topAvatar.getWidth()/2;
						point2.y = location.y;
						ChipAnimator.animate(tableRoot, players.get(i).change, point1, point2);
					}
				}
			}
		}		
	}
	
	/**
	 * refresh all players in the table
	 */
	public void refreshPlayers(boolean isMuted) {
		// The local count shadows the field, which is why the list is reached through
		// this.players. The name of the last player with isMuted set is stored in isMeCurrentOwner
		// before any view update.
		int players = this.players.players.size();
		for (int i = 0; i < players; i++) {
			if (this.players.players.get(i).isMuted) {
				isMeCurrentOwner = this.players.players.get(i).userName;
			}
		}
		// Avatars are refreshed and seats rotated back only when the argument is true, as initData
		// passes it.
		if (isMuted) {
			refreshAvatars();
			
			rotateSeatsBack(this.players.players);
		}
		
		for (int i = 0; i < players; i++) {
			updatePlayerView(this.players.players.get(i).seat, this.players.players.get(i).displayName, this.players.players.get(i).coins, this.players.players.get(i).isActive, this.players.players.get(i).isMuted, this.players.players.get(i).isFolded, this.players.players.get(i).lastSeen,this.players.players.get(i));
		}

	}
	
	/**
	 * get avatar size to display sticker
	 */
	@Override
	public ScreenRect getAvatarSize(int index) {
		// index is compared with each player's chips, the server position, and the seat of the
		// last match chooses the avatar view. The preset {100, 100} is replaced by
		// getLocationInWindow.
		int tableID = -1;
		AvatarView temp = null;
		List<BacayPlayer> players = this.players.players;
		for (int i = 0; i < players.size(); i++) {
			// index is matched against chips, the server position. A seat switch then picks
			// that seat's avatar view.
			if (index == players.get(i).chips) {
				tableID = players.get(i).seat;
				switch (tableID) {
				case 3:
					System.out.println("vi tri 3h");
					temp = topAvatar;
					break;
				case 9:
					System.out.println("vi tri 9h");
					temp = rightAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					temp = myAvatar;
					break;
				case 0:
					System.out.println("vi tri 12h");
					temp = leftAvatar;
					break;
				}
			}
		}
		
		int[] outPos = {100, 100};
        temp.getLocationInWindow(outPos);
        Logger.log("------ get avt pos : " + tableID + " x:" + outPos[0] + "  y:" + outPos[1]);
        ScreenRect screenRect = new ScreenRect(outPos[0], outPos[1], temp.getWidth(), temp.getHeight());
		return screenRect;
	}
	
	@Override
	protected void initLayout() {
		// containerLayout and tableRoot refer to the same table view. initActionButtons must come
		// before actionPanel2 is added to the bottom layout. The other seats' rows are disabled
		// and use setDroppedCardType(true), and seat 9 rows use gravity 2. Avatars map seat 0 to
		// leftAvatar, 3 to topAvatar and 9 to rightAvatar.
		setContentView(R.layout.activity_game_bacay);
		containerLayout = (RelativeLayout)findViewById(R.id.table);
		tableRoot = (RelativeLayout)findViewById(R.id.table);
		addTableInfo(tableRoot);
	
		
	    initActionButtons();
	    addButtonPanel();
	    tableRoot.addView(buttonPanel);
	    bottomLayout2 = (LinearLayout)findViewById(R.id.action);
	    bottomLayout2.addView(actionPanel2);

		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		
		myCards = (CardsView)findViewById(R.id.cards_6h);
		opponentCards = (CardsView)findViewById(R.id.cards_6h_tmp);
		myCards.setOnClickListener(cardClickListener);
		cards3h = (CardsView)findViewById(R.id.cards_3h);
		cards3hTmp = (CardsView)findViewById(R.id.cards_3h_tmp);

       	cards3h.setEnabled(false);  
       	cards3hTmp.setEnabled(false);
       	
       	cards3h.setDroppedCardType(true);
       	cards3hTmp.setDroppedCardType(true);

	
		cards9h = (CardsView)findViewById(R.id.cards_9h);
		cards9h.setGravity(2);
       	cards9h.setEnabled(false);     
       	
		cards9hTmp = (CardsView)findViewById(R.id.cards_9h_tmp);
       	cards9hTmp.setEnabled(false);  
       	
       	cards9h.setDroppedCardType(true);
       	cards9hTmp.setDroppedCardType(true);
       	cards9hTmp.setGravity(2);

		cards12h = (CardsView)findViewById(R.id.cards_12h);
		cards12hTmp = (CardsView)findViewById(R.id.cards_12h_tmp);
       	cards12h.setEnabled(false);  
       	cards12hTmp.setEnabled(false);  
       	

       	cards12h.setDroppedCardType(true);
       	cards12hTmp.setDroppedCardType(true);
       	
       	cardBack = findViewById(R.id.card_moving);
		leftAvatar = (AvatarView)findViewById(R.id.player_12h);
		leftAvatar.setOnClickListener(avatarClickListener);
		topAvatar = (AvatarView)findViewById(R.id.player_3h);
		topAvatar.setOnClickListener(avatarClickListener);
		myAvatar = (MyAvatarView)findViewById(R.id.player_6h);
		myAvatar.setOnClickListener(avatarClickListener);
		rightAvatar = (AvatarView)findViewById(R.id.player_9h);
		rightAvatar.setOnClickListener(avatarClickListener);
		depositText3h = (TextView)findViewById(R.id.deposit_3h);
		depositText6h = (TextView)findViewById(R.id.deposit_6h);
		depositText9h = (TextView)findViewById(R.id.deposit_9h);
		depositText12h = (TextView)findViewById(R.id.deposit_12h);
		

    	setupNoticeView();
    	addStickerViews();
	}

	@Override
	public void showPlayerReady(List<BasePlayer> players, String username) {
		// After the base update, the name is stored as isMeCurrentOwner and that player's deposit
		// label is hidden.
		super.showPlayerReady(players, username);
		isMeCurrentOwner = username;
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).userName.equals(username)) {
				switch (players.get(i).seat) {
				case 3:
					depositText3h.setVisibility(View.INVISIBLE);
					break;
				case 9:
					depositText9h.setVisibility(View.INVISIBLE);
					break;
				case 0:
					depositText12h.setVisibility(View.INVISIBLE);
					break;
				case 6:
					depositText6h.setVisibility(View.INVISIBLE);
					break;
				}
			}
		}
	}	
	
	@Override
    public PointF getRangeCircleSticker(int index) {
		// Returns fixed coordinates for the seat whose player has chips equal to index. The last
		// match wins, and with no match the result is (0, 0).
		int tableID = -1;
		float x = 0;
		float y = 0;
		List<BacayPlayer> players = this.players.players;
		for (int i = 0; i < players.size(); i++) {
			if (index == players.get(i).chips) {
				tableID = players.get(i).seat;
				switch (tableID) {
				case 3:
					System.out.println("vi tri 3h");
					x = 255.0f;
					y = 105.0f;
					break;
				case 9:
					System.out.println("vi tri 9h");
					x = 435.0f;
					y = 285.0f;
					break;
				case 6:
					System.out.println("vi tri 6h");
					x = 165.0f;
					y = 15.0f;
					break;
				case 0:
					System.out.println("vi tri 12h");
					x = 345.0f;
					y = 195.0f;
					break;
				}
			}
		}
		
		PointF result = new PointF(x, y);
		return result;
	}
	
	@Override
	protected void initData() {
		// Reads the players parcelable, the deposit into bet, and the table name. Without players,
		// the setup below is skipped. seatRotation must be set from the local player's seat before
		// refreshPlayers(true) rotates the seats back. The game counts as running if any player is
		// active.
		super.initData();
		
		Intent intent = getIntent();
		if (intent!=null) {
			players = (BacayPlayers)intent.getParcelableExtra("players");
			bet = (long)intent.getLongExtra("deposit", 0);
			tableName = (String)intent.getStringExtra("tblname");
			System.out.println("DEPOSIT|Receive="+this.bet);
		}
		if (players != null) {
			this.setTableInfoText(tableName);
			this.setTimerForAll(blindLimit);

			for (int i=0; i< players.players.size(); i++) {
				if (players.players.get(i).userName.equals(username)) {
					seatRotation = players.players.get(i).seat;
					playerDeposit=(long) players.players.get(i).lastSeen;
				}
			}
			gameStarted = false;
			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).isActive) {
					gameStarted = true;
				}
			}
			refreshPlayers(true);	
			updateActionButtons();
			if (gameStarted) {
				Toast.makeText(this, "Bàn đang chơi. Hãy ch\ufffd? ít phút", Toast.LENGTH_SHORT).show();
				updateNamesByPosition(players.players);
			} else  if (!username.equals(isMeCurrentOwner)) {
				Toast.makeText(this, "Sẵn sàng đi bạn", Toast.LENGTH_SHORT).show();
			}
			for (BasePlayer p: players.players) {
				loadAvatar(p.seat, p.token, p.rank);
			}
		}
	}
	
	@Override
	public void getRangeCircleStickerOverride(int callerIndex) {
		
		// Uses the first player whose chips equals callerIndex. It opens the info dialog with that
		// avatar's image, whether the local user is owner, the names, coins, and whether
		// avatar.type is 1.
		int place = -1;
		AvatarView target = null;
		BacayPlayer currentPlayer = null;
		List<BacayPlayer> players = this.players.players;
		for (int i = 0; i < players.size(); i++) {
			if (callerIndex == players.get(i).chips) {
				place = players.get(i).seat;
				switch (place) {
				case 3:
					System.out.println("vi tri 3h");
					target = topAvatar;
					break;
				case 9:
					target = rightAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					target = myAvatar;
					break;
				case 0:
					System.out.println("vi tri 12h");
					target = leftAvatar;
					break;
				}
				currentPlayer = this.players.players.get(i);
				break;
			}
		}
		
		showPlayerInfoDialog(target.avatarImage.getDrawable(), username.equals(isMeCurrentOwner), currentPlayer.displayName, currentPlayer.userName, currentPlayer.coins,currentPlayer.avatar.type==1 ? true : false);
	}

	@Override
	public int getServerPosFromUsername(String userName){
		// Returns the chips value of the last matching player. An unknown user gets 0, which looks
		// the same as position 0.
		int serverPos = 0;
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(userName)) {
				serverPos = (int) (players.players.get(i).chips);
			}
		}
		return serverPos;	
	}
	
	@Override
	protected boolean handleBackPress() {
		// Runs the base back handling and then always reports the press as handled.
		super.handleBackPress();
		return true;
	}
	
	@Override
	public void onClick(View sender) {
		// The base handler runs first. The first switch covers panel ids, and the second covers
		// ids 1100 to 1103 from the button panel, each of which also closes that panel. Start,
		// leave and raise all start a blocking load and send sendCode53.
		super.onClick(sender);
		int id = sender.getId();
		switch (id) {
		case idBtnKick:
			showKickDialog(players.players);
			break;
		case idBtnStart:
		case idBtnLeave:
		case idBtnRaise:
			startBlockingLoad();
			GameClient.state.controller.sendCode53();
			break;
		case idBtnSitOut:
			startBlockingLoad();
			GameClient.state.controller.sendCode54();
			break;
		case idBtnReset: {	
			// Clears every card row and gives it an empty vector, marks all players inactive and
			// refreshes. The panel then gets code 4 for the owner and 6 for anyone else, and
			// collectGarbage runs.
			myCards.clearCards();
			opponentCards.clearCards();
			cards3h.clearCards();
			cards3hTmp.clearCards();
			cards9h.clearCards();
			cards9hTmp.clearCards();
			cards12h.clearCards();
			cards12hTmp.clearCards();
			myCards.setCardVector(new Vector<Integer>());
			opponentCards.setCardVector(new Vector<Integer>());
			cards3h.setCardVector(new Vector<Integer>());
			cards3hTmp.setCardVector(new Vector<Integer>());
			cards9h.setCardVector(new Vector<Integer>());
			cards9hTmp.setCardVector(new Vector<Integer>());
			cards12h.setCardVector(new Vector<Integer>());
			cards12hTmp.setCardVector(new Vector<Integer>());
			for (int i = 0; i < players.players.size(); i++) {

				//mark all players inactive
				players.players.get(i).isActive = false;

			}
			refreshPlayers(false);	
			if (isMeCurrentOwner.equals(username)) {
				actionPanel2.setActiveAction(4);
			} else {
				actionPanel2.setActiveAction(6);
			}
			collectGarbage();
			break;
		}
		case idBtnSendCards: {
			sendSelectedCards();
			break;
		}
		case idBtnShowCards: {
			// Sends the ids held in opponentCards, the real hand stored by setCardsForRound. Then
			// every visible own card is flipped onto that row.
			Vector showCards = new Vector();
			for (int j = 0; j < opponentCards.getCards().size(); j++) {
				showCards.add(((CardView2)(opponentCards.getCards().get(j))).getCardId());			
			}
			GameClient.state.controller.sendCode200Vector(showCards);
			for (int i = 0; i < myCards.getCards().size(); i++) {
				if (((CardView2)(myCards.getCards().get(i))).getVisibility() == View.VISIBLE) {
					animateCardFlip(0.0f, 90.0f,i,myCards,opponentCards);
				}				
			}

		
			break;
		}
		case idBtnSticker:
			
			  if (buttonPanel.isShowing()) buttonPanel.setShowing(false);
	    	else  buttonPanel.setShowing(true);
	    	
			break;
			
		case idBtnSetBlind: {
			// blind is the coins of the last player with isMuted set, or 0 if none. Example: bet
			// 0, playerDeposit 1000, blind 50000 and money 20000 open the dialog with 1000 to
			// 20000, the smaller of blind and money.
			long blind = 0;
			for (int i =0 ;i < this.players.players.size(); i++) {
				if (this.players.players.get(i).isMuted) {
					blind = this.players.players.get(i).coins;
				}
			}
			
			if(this.bet==0){
				this.bet=playerDeposit;
			}
			if(blind < GameClient.state.money){
				showSetBlindDialog(this.bet, blind);
			}else {
				showSetBlindDialog(this.bet, GameClient.state.money);
			}
			break;
		}
		case idBtnBlind:
			showBlindDialog(playerDeposit,GameClient.state.money);
			break;
		case idBtnPlayerCount:
			showPlayerCountDialog();
			break;
		case idBtnChangePassword:
			showSetPasswordDialog();
			break;
		}
		switch (id) {
		case 1100:
			showBlindDialog(playerDeposit,GameClient.state.money);
			buttonPanel.setShowing(false);
			break;
		case 1101:
			showKickDialog(players.players);
			buttonPanel.setShowing(false);
			break;
		case 1103:
			showPlayerCountDialog();
			buttonPanel.setShowing(false);
			break;
		case 1102:
			int[] outPos = new int[2];
    		this.leftAvatar.getLocationInWindow(outPos);
			showSetPasswordDialog();
			buttonPanel.setShowing(false);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the base creation runs here; the layout and data setup are handled through
		// initLayout and initData.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		Logger.log("--------------------- window focus changed");
		// Runs when focus is gained and when it is lost, adding the sticker views again each time.
		addStickerViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Records the screen name for logging when the activity becomes visible.
		Logger.logScreen(this, "Ba Cây");
	}
	

}
