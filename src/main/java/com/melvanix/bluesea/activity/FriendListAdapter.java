/*
 * List adapter for a searchable friend picker. allFriends holds every entry and filteredFriends
 * holds the entries shown. filter rebuilds the shown list by subtitle, while setAvatar, setTicked
 * and findFriend match entries by title. getView looks each shown entry up again in allFriends by
 * title, so icon and tick changes made there appear on the next redraw. Entries without an icon
 * start an AvatarLoaderThread2 with a new AdapterMessageHandler.
 */
package com.melvanix.bluesea.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gamebai.ongamex.R;

import java.util.ArrayList;
import java.util.List;

class FriendListAdapter extends BaseAdapter{
	/**
	 * Both lists are static, so every adapter instance shares them, and each new adapter replaces
	 * them with empty lists.
	 */
	public static List<MenuItem> allFriends;
	public static List<MenuItem> filteredFriends;
	boolean flag = false;
    Context context;       
    public FriendListAdapter(Context context) {
    	this.context = context; 
    	allFriends = new ArrayList<MenuItem>();   
    	filteredFriends = new ArrayList<MenuItem>();
    }    
    /**
     * Matching is a case-insensitive substring test on subtitle. An empty query matches every
     * entry, and a query with no match shows the full list rather than an empty one.
     */
    public void filter(String txt){
    	Log.e("txt search", txt);
    	List<MenuItem> tempFriends = new ArrayList<MenuItem>();
    	for(int i =0;i<allFriends.size();i++){
    		if(allFriends.get(i).subtitle.toLowerCase().contains(txt.toLowerCase())){
    			tempFriends.add(allFriends.get(i));
    		}
    	}
    	filteredFriends = tempFriends;
    	if(filteredFriends.size()==0){
    		filteredFriends=allFriends;
    	}
    	Log.e("txt search result", filteredFriends.size()+"");
    	notifyDataSetChanged();
    }
    /**
     * Every entry with this title gets the icon. No notifyDataSetChanged is issued, so the change
     * shows at the next redraw.
     */
    public void setAvatar(String name, Drawable icon){
    	for(int i=0;i<allFriends.size();i++){
    		if(allFriends.get(i).title.equals(name)){
    			allFriends.get(i).icon=icon;
    		}
    	}
    }
    public void setTicked(String name,Boolean ticked){
    	for(int i=0;i<allFriends.size();i++){
    		if(allFriends.get(i).title.equals(name)){
    			allFriends.get(i).checkable=ticked;
    		}
    	}
    }
    MenuItem findFriend(String name){
    	for(int i=0;i<allFriends.size();i++){
    		if(allFriends.get(i).title.equals(name)){
    			return allFriends.get(i);
    		}
    	}
    	return null;
    }
    @Override
    public int getCount() {
            return filteredFriends.size();
    }        
    @Override
    public Object getItem(int i) {
            return i;
    }        
    @Override
    public long getItemId(int i) {
            return i;
    }    
    
    @Override
    public View getView(int i, View convertView, ViewGroup parent){  
    	MenuItem item;
    	View row;
    	try{
    		// The entry is looked up again by title in allFriends. A failure here, such as a
    		// position past the end of the list, returns convertView unchanged, and that may be
    		// null.
    		item = findFriend(filteredFriends.get(i).title);
    		
            row = convertView;
            if(row == null){
	            LayoutInflater inflater = 
	                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            row = inflater.inflate(R.layout.view_table_fb_friend, parent, false);               
            }        
    	}catch(Exception e){
    		return convertView;
    	}
    	try{
            TextView name = (TextView)row.findViewById(R.id.name);
            name.setText(item.subtitle);
            final ImageView avatar = (ImageView)row.findViewById(R.id.avatar);
            ImageView t = (ImageView)row.findViewById(R.id.ticked);
            if(item.checkable)
            {
            	t.setVisibility(View.VISIBLE);
            	row.setBackgroundResource(R.drawable.tool_friend_fb2);
            }
            else{
            	t.setVisibility(View.GONE);
            	row.setBackgroundResource(R.drawable.tool_friend_fb);
            }
            AdapterMessageHandler handler = new AdapterMessageHandler(this);
            if(item.icon==null){
            	AvatarLoaderThread2 mAvatarLoader = new AvatarLoaderThread2(this,item, handler, i);
            	mAvatarLoader.start();
            }
            else
            {
            	avatar.setImageDrawable(item.icon);
            }
    	}catch(Exception e){
    		// the row is still returned with whatever was filled in
    	}
    	return row;
    }
    


}
