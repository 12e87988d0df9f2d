/*
 * Backs a list of game statistics that shows only entries whose label matches a fixed set of game
 * names. The public items vector must be assigned before the list asks for rows. getCount and
 * itemIndex both rescan it with isListed, so row positions count only the listed entries, in
 * vector order. getView maps each row back to its vector index, inflates a new row view and fills
 * in its name, level and two count fields.
 */
package com.melvanix.bluesea.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.PlayerStats;

import java.util.Vector;

class AchievementAdapter extends BaseAdapter
{
  /**
   * Assigned from outside and used as it is, so a change to the vector shows up at the next
   * getCount or getView.
   */
  public Vector<PlayerStats> items;
  private Context context;

  public AchievementAdapter(Context context)
  {
    this.context = context;
  }

  // Counts only the entries whose label is one of the listed games
  public int getCount()
  {
	  // Recomputed by a full scan on every call, so the cost grows with items.size().
	  int counts = 0;
    for (int i = 0; i < this.items.size(); i++) {
          PlayerStats ps = (PlayerStats)this.items.elementAt(i);
          
          System.out.println("-------------------- Tên game: " + ps.getLabel());
          
          if(isListed(ps)){
        	        		  
        	  counts++;
          }
          
    }
    
    System.out.println("-------------------- Số game: " + counts);
            
    return counts;  
  }

  /**
   * Compares exactly and case-sensitively against sixteen labels; getLabel must not return null,
   * or equals throws.
   */
  private boolean isListed(PlayerStats ps)
  {
    return ps.getLabel().equals("Phỏm") || ps.getLabel().equals("Xóc đĩa") ||
        ps.getLabel().equals("Ba cây") || ps.getLabel().equals("Ba cây chương") ||
        ps.getLabel().equals("TLMN") || ps.getLabel().equals("Liêng") ||
        ps.getLabel().equals("Poker") || ps.getLabel().equals("Bing") ||
        ps.getLabel().equals("TLDC") || ps.getLabel().equals("Sâm") ||
        ps.getLabel().equals("Ba Cây Gà") || ps.getLabel().equals("Top Phỏm") ||
        ps.getLabel().equals("Top Sâm") || ps.getLabel().equals("Top TLMN") ||
        ps.getLabel().equals("Top TLMNDC") || ps.getLabel().equals("Top Poker");
  }

  // Maps a row position to the index of the matching counted entry in items.
  private int itemIndex(int position)
  {
    for (int i = 0; i < this.items.size(); i++) {
      // position is decremented only for listed entries, so the test fires at the position-th
      // listed one; e.g. items [Poker, X, Sâm] with position 1: i=0 is listed and 1 is not 0, so
      // position becomes 0; i=1 is skipped; i=2 is listed and 0 equals 0, so the result is 2.
      if (isListed((PlayerStats)this.items.elementAt(i)) && position-- == 0) {
        return i;
      }
    }
    // Reached when position is not below the number of listed entries.
    return -1;
  }

  public Object getItem(int position)
  {
    // Returns the boxed row position itself, not the PlayerStats entry.
    return Integer.valueOf(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    position = itemIndex(position);
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates a new row on every call; convertView is not reused.
    View view = inflater.inflate(R.layout.item_achievement, parent, false);
    TextView nameView = (TextView)view.findViewById(R.id.item_name);
    String game =  this.items.elementAt(position).getLabel();
    // The stored label "bing", in any letter case, is shown as "Mậu binh"; every other label is
    // shown unchanged.
    game   = game.equalsIgnoreCase("bing")?"Mậu binh":game;
    nameView.setText(game);
    ((TextView)view.findViewById(R.id.item_lvl)).setText("Cấp độ " + ((PlayerStats)this.items.elementAt(position)).getDraws());
    ((TextView)view.findViewById(R.id.item_win)).setText(((PlayerStats)this.items.elementAt(position)).getLosses() + "");
    ((TextView)view.findViewById(R.id.item_lose)).setText(((PlayerStats)this.items.elementAt(position)).getWins() + "");
        
    return view;
  }
}
