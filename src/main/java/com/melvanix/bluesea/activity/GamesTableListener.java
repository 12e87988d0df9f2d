/*
 * Forwards a selection from a SelectorGroup to the activity, opening the game identified by the
 * chosen image id; the group and index are ignored.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.views.SelectorGroup;
import com.melvanix.bluesea.views.TableListener;

class GamesTableListener implements TableListener
{
  final GamesActivity activity;

  
  GamesTableListener(GamesActivity activity)
  {
  
    this.activity = activity;
  }

  
  @Override
  public void onSelected(SelectorGroup group, int sel, int imageId)
  {
    this.activity.openGame(imageId);
  }
}
