package com.melvanix.bluesea;

import android.graphics.drawable.Drawable;

import com.melvanix.bluesea.input.GameConnection;
import com.melvanix.bluesea.model.TableSeats;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The one session shared by every screen and by the network threads: who is logged in, their
 * money, the current game, and the command object that talks to the server.
 */
public class GameClient {

	/** Created with the class, so the watcher and input threads never see it null. */
	public static final GameClient state = new GameClient();

	public GameConnection controller;

	public String username;
	public String password;
	public String displayName;
	/** 0 until chosen, 1 male. */
	public int gender;
	public long money;
	public String avatarUrl;
	public Drawable avatar;
	public long userId;
	public int sessionId;
	public int serverId;
	public long level;
	public long rank;
	public long chips;

	/** Code of the current game, e.g. "phom", "xocdia0", "poker0". */
	public String gameType;
	public boolean quickMode;
	public int quickModeTime;

	public boolean autoLogin;
	public boolean loggingOut;
	public boolean loggedIn;
	public boolean facebookLogin;
	public boolean notifyOpen;
	public boolean openedForum;
	public boolean activityReady;

	public ArrayList<String> notifyTitles = new ArrayList<String>();
	public ArrayList<String> notifyContents = new ArrayList<String>();
	public List<String> disabledGames;
	/** Bet groups separated by -1. */
	public Vector<Long> betConfig;
	/** Exchange rates: sms rates as seated, card rates as spectators. */
	public TableSeats tableSeats;
	public long serverTime;
	public String specialType;

	public GameClient() {
		controller = new GameConnection();
	}

	public void connect() {
		controller.connect();
	}

	public boolean isConnected() {
		return controller.isConnected();
	}
}
