/*
 * Runs when the avatar loader signals success. It shows the activity's downloaded avatar drawable
 * in the mini avatar view and stores the same bitmap in AvatarCache under AppConfig.avatarKey.
 * avatarDrawable must already hold a non-null BitmapDrawable when the message arrives.
 */
package com.melvanix.bluesea.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.util.AvatarCache;

class AvatarHandler extends Handler
{
  final GamesActivity activity;

  
  AvatarHandler(GamesActivity activity)
  {
	  // The no-argument Handler constructor binds to the looper of the thread that creates it,
	  // which is where handleMessage runs.
	  super(); 
    this.activity = activity;
  }

  
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    Bitmap ava = ((BitmapDrawable)this.activity.avatarDrawable).getBitmap();
    this.activity.ivMiniAvatar.setImageBitmap(ava);
 
    AvatarCache.save(this.activity.getBaseContext(), AppConfig.avatarKey, ((BitmapDrawable)this.activity.avatarDrawable).getBitmap());
  }
}
