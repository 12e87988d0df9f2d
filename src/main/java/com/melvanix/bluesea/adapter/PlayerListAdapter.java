/*
 * Builds one leaderboard row per Item and picks the row view by mode: "rich" and "caothu" use
 * TopDaigiaPlayerView, "level" uses TopCaothuPlayerView, and any other mode uses
 * TopHuyhieuPlayerView, which has five star slots. The item's getMaxCount selects either a VIP
 * icon or how many stars get the star5big image. The avatar shows the item's stored image or a
 * placeholder chosen by getPriority. When an item has a tooltip and no image and is not yet
 * flagged, it is flagged and a PlayerAvatarThread fetches the picture. A PlayerAvatarHandler then
 * stores that picture on the item and calls notifyDataSetChanged, so the next getView draws it.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.views.TopCaothuPlayerView;
import com.melvanix.bluesea.views.TopDaigiaPlayerView;
import com.melvanix.bluesea.views.TopHuyhieuPlayerView;

import java.util.List;

public class PlayerListAdapter extends BaseAdapter {
    Context context;

    /**
     * mode is read on every getView. A null mode throws inside getView's try block, and the
     * offered view is returned unchanged.
     */
    public String mode;
    /**
     * players is set from outside. getCount treats null as empty, and the avatar handler indexes
     * this list by row position.
     */
    public List<Item> players;

    public PlayerListAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    public int getCount() {
        return players == null ? 0 : players.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a fresh row view on every call. The offered view is returned only when the item is
     * null or an exception is thrown before a new view is assigned.
     */
    public View getView(int position, View view, ViewGroup viewgroup) {
        try {
            ImageView starIcon;
            ImageView star1;
            ImageView star2;
            ImageView star3;
            ImageView star4;
            ImageView star5;
            ImageView avatarImage = null;


            // A new handler is made per call, bound to the thread running getView, so its
            // handleMessage runs on that thread.
            PlayerAvatarHandler playerAvatarHandler = new PlayerAvatarHandler(this);
            Item item = players.get(position);
            if (item == null) return view;
            if (mode.equals("rich")) {
                // The view receives a 1-based number: position 0 is passed as 1.
                view = new TopDaigiaPlayerView(context, item, position + 1, "rich");
                avatarImage = ((TopDaigiaPlayerView) view).avatarImage;
                starIcon = ((TopDaigiaPlayerView) view).starIcon;
                ImageView onlineIcon = ((TopDaigiaPlayerView) view).onlineIcon;
                // Only the fallback view has star slots, so they stay null here. The branch that
                // sets stars runs only for that fallback mode.
                star5 = null;
                star4 = null;
                star3 = null;
                star2 = null;
                star1 = null;
            } else if (mode.equals("caothu")) {
                view = new TopDaigiaPlayerView(context, item, position + 1, "caothu");
                avatarImage = ((TopDaigiaPlayerView) view).avatarImage;
                starIcon = ((TopDaigiaPlayerView) view).starIcon;
                ImageView onlineIcon = ((TopDaigiaPlayerView) view).onlineIcon;
                star5 = null;
                star4 = null;
                star3 = null;
                star2 = null;
                star1 = null;
            } else if (mode.equals("level")) {
                view = new TopCaothuPlayerView(context, item, position + 1);
                avatarImage = ((TopCaothuPlayerView) view).avatarImage;
                starIcon = ((TopCaothuPlayerView) view).starIcon;
                ImageView onlineIcon = ((TopCaothuPlayerView) view).onlineIcon;
                star3 = null;
                star2 = null;
                star5 = null;
                star1 = null;
                star4 = null;
            } else {
                view = new TopHuyhieuPlayerView(context, item, position + 1);
                avatarImage = ((TopHuyhieuPlayerView) view).avatarImage;
                ImageView onlineIcon = ((TopHuyhieuPlayerView) view).onlineIcon;
                starIcon = ((TopHuyhieuPlayerView) view).starIcon;
                star1 = ((TopHuyhieuPlayerView) view).star1;
                star2 = ((TopHuyhieuPlayerView) view).star2;
                star3 = ((TopHuyhieuPlayerView) view).star3;
                star4 = ((TopHuyhieuPlayerView) view).star4;
                star5 = ((TopHuyhieuPlayerView) view).star5;
            }

            avatarImage.getWidth();
            avatarImage.getWidth();
            if (mode.equals("rich") || mode.equals("level")) {
                // getMaxCount picks the VIP image: 1 shows vip3, 3 shows vip1, 2, 4 and 5 show the
                // drawable with the same number, and 0 shows vip_normal. Any other value leaves
                // the icon as the view built it.
                switch (item.getMaxCount()) {
                    case 1:
                        starIcon.setVisibility(View.VISIBLE);
                        starIcon.setImageResource(R.drawable.vip3);
                        break;
                    case 2:
                        starIcon.setVisibility(View.VISIBLE);
                        starIcon.setImageResource(R.drawable.vip2);
                        break;
                    case 3:
                        starIcon.setVisibility(View.VISIBLE);
                        starIcon.setImageResource(R.drawable.vip1);
                        break;
                    case 4:
                        starIcon.setVisibility(View.VISIBLE);
                        starIcon.setImageResource(R.drawable.vip4);
                        break;
                    case 5:
                        starIcon.setVisibility(View.VISIBLE);
                        starIcon.setImageResource(R.drawable.vip5);
                        break;
                    case 0:
                        starIcon.setVisibility(View.VISIBLE);
                        starIcon.setImageResource(R.drawable.vip_normal);


                }
            } else if (mode.equals("caothu")) {
                // The cup list has no star slots and shows no VIP icon.
                starIcon.setVisibility(View.INVISIBLE);
            } else {
                // In the fallback mode, stars are filled from the first slot: 1 sets only star1,
                // and 3 sets star1 through star3 to star5big while star4 and star5 stay as built.
                // Values 1 and 0 also set the VIP image.
                switch (item.getMaxCount()) {
                    case 1:
                        starIcon.setImageResource(R.drawable.vip1);
                        star1.setImageResource(R.drawable.star5big);
                        break;
                    case 2:
                        star1.setImageResource(R.drawable.star5big);
                        star2.setImageResource(R.drawable.star5big);
                        break;
                    case 3:
                        star1.setImageResource(R.drawable.star5big);
                        star2.setImageResource(R.drawable.star5big);
                        star3.setImageResource(R.drawable.star5big);
                        break;
                    case 4:
                        star1.setImageResource(R.drawable.star5big);
                        star2.setImageResource(R.drawable.star5big);
                        star3.setImageResource(R.drawable.star5big);
                        star4.setImageResource(R.drawable.star5big);
                        break;

                    case 5:
                        star1.setImageResource(R.drawable.star5big);
                        star2.setImageResource(R.drawable.star5big);
                        star3.setImageResource(R.drawable.star5big);
                        star4.setImageResource(R.drawable.star5big);
                        star5.setImageResource(R.drawable.star5big);
                        break;

                    case 0:
                        starIcon.setImageResource(R.drawable.vip1);
                }

                // The VIP icon is hidden in this mode whatever the count.
                starIcon.setVisibility(View.INVISIBLE);
            }

            // Avatar choice: a stored image wins. Otherwise priority 1 gets ava_mini, and any
            // other priority gets ava_mini_girl.
            if (item.getImage() != null) {
                avatarImage.setImageBitmap(MoneyFormatter.drawableToBitmap(item.getImage()));


            } else if (item.getPriority() != 1) {
                avatarImage.setImageResource(R.drawable.ava_mini_girl);
            } else {
                avatarImage.setImageResource(R.drawable.ava_mini);
            }


            // The flag is set before the thread starts, so later getView calls for the same item
            // skip the download while it runs.
            if (item.getTooltip() != null && !item.isFlagged()
                    && item.getImage() == null) {
                item.setFlagged(true);
                new PlayerAvatarThread(this, item, playerAvatarHandler, position).start();

            } else {
                // Reached when no download starts, that is with no tooltip, an already flagged
                // item, or an image already stored. For any priority other than 1, the girl
                // placeholder is also stored as the item's image, so later calls take the
                // stored-image path.
                if (players.get(position).getImage() == null) {
                    if (item.getPriority() != 1) {
                        avatarImage.setImageResource(R.drawable.ava_mini_girl);
                        players.get(position).setImage(context.getResources().getDrawable(R.drawable.ava_mini_girl));
                    } else {
                        avatarImage.setImageResource(R.drawable.ava_mini);
                    }
                } else {
                    avatarImage.setImageDrawable(players.get(position).getImage());
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and whatever view was assigned by then is returned.
            e.printStackTrace();
        }


        return view;
    }


}
