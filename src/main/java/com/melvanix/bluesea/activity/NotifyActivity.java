/*
 * Lists notifications in two stages. initLayout shows the stored GameClient.state.notifyTitles in
 * reverse index order with NotifyItemClickListener, starts the loading thread and requests command
 * 3507. The 3507 reply splits its strings into titles and contents, adds up to five titles below
 * the stored rows, and swaps in a new adapter and a NotifyItemOpenListener that holds the
 * contents. showDetail passes the stored title and content at one index to NotifyDetailActivity,
 * and command 19 only stores the message list.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.adapter.NotifyAdapter;
import com.melvanix.bluesea.adapter.NotifyItem;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.MessageListResponse;
import com.melvanix.bluesea.util.Logger;

import java.util.ArrayList;
import java.util.Vector;

public class NotifyActivity extends BaseActivity {
	Bitmap icon;
	ListView listView;
	ArrayList<NotifyItem> notifyItems;
	NotifyAdapter adapter;
	MessageListResponse notifyMessage;
	Vector messageList;

	/**
	 * Reads both stored lists at the same index, so the index must be valid for each of them.
	 */
	public void showDetail(int index) {

		String content = GameClient.state.notifyContents.get(index);
		String title = GameClient.state.notifyTitles.get(index);

		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("content", content);
		startActivity(new Intent(this, NotifyDetailActivity.class)
				.putExtras(bundle));
	}

	@Override
	public void handleGameMessage(final ServerMessage message) {
		super.handleGameMessage(message);

		switch (message.getCommand()) {
		// message list
		case 19:
			notifyMessage = (MessageListResponse) message.getPayload();
			messageList = notifyMessage.getMessages();
			break;
		// notifications as alternating title and content entries
		case 3507:
			// Only the 3507 reply clears the wait dialog started by startLoadingThread in
			// initLayout.
			dismissWaitDialog();
			ArrayList<String> title = new ArrayList<String>();
			ArrayList<String> less = new ArrayList<String>();
			EventListResponse list = (EventListResponse) message.getPayload();
			// Even positions are titles and odd positions are contents; for example, [T0, C0, T1,
			// C1] gives titles [T0, T1] and contents [C0, C1]. With an odd count, the last title
			// has no content.
			for (int i = 0; i < list.getStrings().size(); i = i + 2) {
				title.add(list.getStrings().get(i).toString());
				System.out.println("Title1:  " + list.getStrings().get(i).toString());
			}

			for (int i = 1; i < list.getStrings().size(); i = i + 2) {
				less.add(list.getStrings().get(i).toString());
			}

			// notifyItems is not cleared, so these rows follow the stored ones added in
			// initLayout, as NotifyItemOpenListener counts them.
			for (int i = 0; i < title.size(); i++) {
				// Only the first five titles become rows, but the contents list passed to the
				// listener keeps every entry.
				if (i < 5)
					notifyItems.add(new NotifyItem(title.get(i).toString(),
							icon));
			}
			adapter = new NotifyAdapter(this, notifyItems);
			adapter.notifyDataSetChanged();

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new NotifyItemOpenListener(this,
					less));
			break;
		}

    }

    @Override
    public void backActivity(View view) {
        super.backActivity(view);

        leaveGame();
        // Clears the open flag after leaveGame has run.
        GameClient.state.notifyOpen = false;
    }

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_notify);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		listView = (ListView) findViewById(R.id.lv_List);
		notifyItems = new ArrayList<NotifyItem>();
		icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_notify);
		System.out.println("list title size =" + GameClient.state.notifyTitles.size());
		// Iterating from the last index shows the most recently appended title first.
		for (int i = GameClient.state.notifyTitles.size() - 1; i >= 0; i--) {
			notifyItems.add(new NotifyItem(GameClient.state.notifyTitles.get(i),
					icon));
		}
		adapter = new NotifyAdapter(this, notifyItems);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NotifyItemClickListener(this));
		setupNoticeView();
		startLoadingThread();
		// Sent last, once the list and adapter exist, because the 3507 handler appends to
		// notifyItems and uses listView.
		GameClient.state.controller.sendCodeRaw(3507);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected boolean handleBackPress() {
		leaveGame();
		// Returns false after leaveGame, unlike the top-up screen, which returns true.
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Thông báo");
	}
}
