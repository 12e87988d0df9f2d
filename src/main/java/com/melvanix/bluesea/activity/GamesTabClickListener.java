/*
 * Switches the selected event tab. On a tap of a tab other than the current one, it sets the
 * shared label's text, gives the tapped tab the table_item background and the old tab the
 * event_tab background, then records the tapped tab as selectedEvent. Tapping the current tab does
 * nothing.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.views.EventItemView;

class GamesTabClickListener implements View.OnClickListener
{
  final GamesActivity activity;

  
  private final EventItemView tabItem;

  private final TextView label;

  private final String text;

  
  GamesTabClickListener(GamesActivity activity, EventItemView tabItem, TextView label, String text)
  {
    this.activity = activity;
    this.tabItem = tabItem;
    this.label = label;
    this.text = text;
  }

  public void onClick(View v) {
    // This is a reference comparison; selectedEvent must not be null here, since its tabView is
    // restyled below.
    if (this.tabItem != this.activity.selectedEvent) {
      this.label.setText(this.text);
      this.tabItem.tabView.setBackgroundResource(R.drawable.table_item);
      // Must run before selectedEvent is reassigned below, because it restyles the previously
      // selected tab.
      this.activity.selectedEvent.tabView.setBackgroundResource(R.drawable.event_tab);
      
      this.activity.selectedEvent = this.tabItem;
    }
  }
}
