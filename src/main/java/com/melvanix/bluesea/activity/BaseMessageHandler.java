/*
 * Handler that passes each Message to BaseActivity.handleGameMessage after casting msg.obj to
 * ServerMessage. Any exception, including a failed cast, is printed and caught, so it does not
 * propagate out of handleMessage.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.input.ServerMessage;

class BaseMessageHandler extends Handler
{
	final BaseActivity activity;

	BaseMessageHandler(BaseActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try
		{
			ServerMessage message = (ServerMessage) msg.obj;
			activity.handleGameMessage(message);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
