/*
 * Lists other games sent by the server and rewards the user for installing one. initLayout
 * requests the list with 3508, and the reply is turned into OtherGame entries that are marked
 * installed by matching package names and then shown. openGame records the tapped index and opens
 * that game's link. When the activity resumes, it rechecks installed packages and, if that game is
 * now installed, sends 3509 with its package; the reply updates the money and shows a message.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.adapter.OtherGameAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.object.OtherGame;
import com.melvanix.bluesea.response.EventListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MoreGameActivity extends BaseActivity implements MissionCallback {

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_mistion2);
		GameClient.state.controller.sendCode3508();
	}

	@Override
	protected void initData() {

	}

	ListView gameList;
	
	OtherGameAdapter gameAdapter;
	
	ArrayList<OtherGame> games = new ArrayList<OtherGame>();
	List<ApplicationInfo> installedApps  ;

	@Override
	protected boolean handleBackPress() {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void handleGameMessage(ServerMessage m) {
		super.handleGameMessage(m);
		switch (m.getCommand()) {
		// When args[0] is zero there is no reward and args[1] holds the message; otherwise args[0]
		// is the amount and args[1] the balance.
		case 3009:
			Object[] rr = (Object[]) m.getArgs(); 
			if((Long)rr[0] == 0){
				Toast.makeText(getBaseContext(), (String)rr[1], Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getBaseContext(), "Bạn được tặng "+rr[0] +", tài khoản hiện tại là "+rr[1], Toast.LENGTH_LONG).show();
			}
			break;
		case 3508: 
			games = new ArrayList<OtherGame>();
			EventListResponse response = (EventListResponse) m.getPayload();
			// Game i takes number i and strings 5i to 5i+4, so with two numbers it uses strings
			// 0-4 and 5-9.
			Vector v1 = response.getStrings();
			Vector v2 = response.getNumbers();
			// each game has one number and five strings
			for(int i = 0; i< v2.size(); i++)
				games.add(new OtherGame(((Long)v2.get(i)).intValue(),(String)v1.get(i*5),(String)v1.get(i*5+1),(String)v1.get(i*5+2),(String)v1.get(i*5+3),(String)v1.get(i*5+4)));
			
				
			refreshGameList();
			break;
		case 3509:
			response = (EventListResponse) m.getPayload();
			v1 = response.getStrings();
			v2 = response.getNumbers();
			GameClient.state.money = (Long) v2.get(0);
			Toast.makeText(getBaseContext(),(CharSequence) v1.get(0), Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	private void refreshGameList(){
		
		// Rechecks installed packages on each refresh, so a game installed since the last list is
		// marked installed.
		loadInstalledApps(); 
		if(installedApps!=null)
		for(int i =0; i<installedApps.size();i++)
			for(int j=0; j< games.size(); j++)
				if(installedApps.get(i).packageName.equals(games.get(j).pack))
					games.get(j).installed =true;
		
		gameList = (ListView) (findViewById(R.id.scrollView1));
		// A new adapter is made on every refresh, and the empty label is hidden only when there is
		// at least one game.
		gameAdapter = new OtherGameAdapter(this.getBaseContext());
		gameAdapter.setGames(games);
		gameAdapter.setListener(this);
		gameList.setAdapter(gameAdapter);
		gameAdapter.notifyDataSetChanged();
		if(games !=null && games.size()>0)
			((TextView)findViewById(R.id.no_item)).setVisibility(View.GONE);
	}
	
	public void loadInstalledApps(){
		final PackageManager pm = this.getPackageManager();
		  installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
	}

	int selectedIndex = -1;
	@Override
	public void onGameListReady(int resultCode) {
		
	}

	@Override
	public void openGame(int index) {
		selectedIndex=index;
		String link = games.get(index).url;
		
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			startActivity(intent);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs only after openGame, and the index is reset so the reward check happens once per
		// tap.
		if(selectedIndex != -1){
			refreshGameList();
			if(games.get(selectedIndex).installed)
				GameClient.state.controller.sendCode3509Text(games.get(selectedIndex).pack);
			selectedIndex = -1;
		}
		
	}

}
