/*
 * Builds and shows a new chat dialog on each show call. The message list uses the activity's
 * networkManager as its adapter, and the sticker grid is filled from the drawable ids given to the
 * constructor. The keyboard send action, sticker taps and the done button each go to a listener
 * that receives the activity and this dialog.
 */
package com.melvanix.bluesea;

import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.activity.BaseGameActivity;
import com.melvanix.bluesea.activity.ChatSendClickListener;
import com.melvanix.bluesea.activity.ChatSendEditorListener;
import com.melvanix.bluesea.activity.DialogItemClickListener;
import com.melvanix.bluesea.adapter.NumberAdapter;

import java.util.ArrayList;

/**
 * The in-game chat dialog: the table's chat list, a line to type a message and the sticker grid.
 */
public class StickerPicker {
	BaseGameActivity activity;
	ArrayList<Integer> stickerDrawables;

	public StickerPicker(BaseGameActivity activity, ArrayList<Integer> stickerDrawables) {
		this.activity = activity;
		this.stickerDrawables = stickerDrawables;
	}

	public void show() {
		final FullScreenDialog dlg = new FullScreenDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.windowAnimations = R.style.Animations_SmileWindow;
		dlg.setContentView(R.layout.input_text_chat);
		dlg.show();

		ListView lv = (ListView) dlg.findViewById(R.id.listViewChat);
		lv.setAdapter(activity.networkManager);
		// Anchoring the list to the bottom keeps the newest chat lines in view.
		lv.setStackFromBottom(true);
		final EditText t = (EditText) dlg.findViewById(R.id.txt);
		// The sticker grid and send button are wired only when the layout has the text field;
		// without it the dialog shows just the chat list.
		if (t != null) {
			// The keyboard offers a Send action and skips the full-screen extract editor, so the
			// dialog stays visible while typing.
			t.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
			t.setOnEditorActionListener(new ChatSendEditorListener(activity, t, dlg));

			GridView grid = (GridView) dlg.findViewById(R.id.gridview);
			NumberAdapter na = new NumberAdapter(activity.getBaseContext(), 0, stickerDrawables);
			grid.setAdapter(na);
			na.notifyDataSetChanged();

			grid.setOnItemClickListener(new DialogItemClickListener(activity, dlg));

			Button b = (Button) dlg.findViewById(R.id.done);
			b.setOnClickListener(new ChatSendClickListener(activity, t, dlg));
		}

		// Asks for the keyboard to show whenever the window has focus, so typing can start at
		// once.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
