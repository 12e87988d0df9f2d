/*
 * Supplies list rows for other games. getView builds a new GameItemView for each non-null entry
 * without reusing convertView, and wires its action view to an ItemClickListener that holds the
 * row position. The thumbnail comes from the game's cached drawable. When no drawable is cached, a
 * GameImageThread is started that reports back through a ThumbHandler created for that row.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.object.OtherGame;
import com.melvanix.bluesea.views.GameItemView;

import java.util.List;

public class OtherGameAdapter extends BaseAdapter {
    public List<OtherGame> games;
    Context context;
    MissionCallback listener;

    public void setListener(MissionCallback listener) {
        this.listener = listener;
    }

    public OtherGameAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setGames(List<OtherGame> games) {
        this.games = games;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so a row's game can be reached only through the
        // public games list and the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ThumbHandler thumbHandler = new ThumbHandler(this);

        final OtherGame game = games.get(position);
        View item;
        if (game != null) {
            item = new GameItemView(context, game);
            ((GameItemView) item).actionView.setOnClickListener(new ItemClickListener(this, position));
            LinearLayout btn = ((GameItemView) item).buttonLayout;

            ((GameItemView) item).setData(game);
            ImageView thumb = ((GameItemView) item).thumbImage;

            // Use the cached thumbnail if present, otherwise load the image in the background
            if (game.thumb != null) {
                thumb.setImageBitmap(MoneyFormatter.drawableToBitmap(game.thumb));
            } else if (!game.loaded && game.image != null) {
                new GameImageThread(this, game, thumbHandler, position).start();
            }
        } else {
            // A null entry returns convertView unchanged, and convertView may itself be null.
            item = convertView;
        }

        return item;
    }
}
