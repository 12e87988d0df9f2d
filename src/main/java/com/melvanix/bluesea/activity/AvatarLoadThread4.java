/*
 * Downloads an avatar on a background thread at a density-scaled square size and stores it in the
 * activity's avatarDrawable. On success it sends an empty message to the handler, which does the
 * view update. On a null URL or a failed load it saves a null entry under AppConfig.avatarKey
 * instead.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.util.AvatarCache;

class AvatarLoadThread4 extends Thread
{
  final GamesActivity activity;

  
  private final String url;

  private final Handler handler;

  
  AvatarLoadThread4(GamesActivity activity, String url, Handler handler)
  {
	  super(); 
    this.activity = activity;
    this.url = url;
    this.handler = handler;
  }

  
  public void run()
  {
    System.out.println("IMG AVA =" + this.url);
    if (this.url != null) {
      // Both dimensions come from the same 61-unit value passed through scaleByDensity, so the
      // requested image is square.
      int w = (int)MiscUtils.scaleByDensity(61.0F, this.activity.getBaseContext()); int h = (int)MiscUtils.scaleByDensity(61.0F, this.activity.getBaseContext());
      
      // The field is set before the message is sent, so the handler finds the drawable in place
      // when it runs.
      this.activity.avatarDrawable = MiscUtils.loadDrawable(this.url, w, h);
      if (this.activity.avatarDrawable != null) {
        // The message carries no data; the handler reads the drawable from the activity.
        Message msg = this.handler.obtainMessage();
        this.handler.sendMessage(msg);
      }
      else {
        AvatarCache.save(this.activity.getBaseContext(), AppConfig.avatarKey, null);
      }
    }
    else {
      AvatarCache.save(this.activity.getBaseContext(), AppConfig.avatarKey, null);
    }
  }
}
