/*
 * Sends player feedback to the server. feedBack rejects empty text with a toast; otherwise it
 * starts a blocking load and sends the text through the controller, prefixed with the fixed
 * "[Android 1.0.2] " tag. The server answers with command 26, whose text closes the wait dialog,
 * appears in a popup and clears the input so another message can be written.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.util.Logger;

public class FeedBackActivity extends BaseActivity {
	private EditText content;
	public void feedBack(View view){
		if(content.getText().length() > 0){
			startBlockingLoad();
			GameClient.state.controller.sendCode151Name("[Android 1.0.2] "+content.getText());
		}else{
			Toast.makeText(this, "Bạn cần phải điền nội dung trước khi gửi góp ý", Toast.LENGTH_SHORT).show();
		}
		
	}
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		
		switch (msg.getCommand()) {
	
		case 26:
			dismissWaitDialog();
			showPopup(((TextResponse) msg.getPayload()).getText());
			content.setText("");
			break;
		}
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_gop_y);
		content = (EditText) findViewById(R.id.gop_y_content);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		setupNoticeView();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected boolean handleBackPress() {
		// Returning false reports the back press as not consumed by this screen.
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(FeedBackActivity.this, "Góp ý");
	}
}
