/*
 * Poker lobby row. The constructor inflates view_table_poker, looks up its child views and passes
 * them to bindTable, which fills them from a TableInfo and can be called again to rebind the same
 * row. The title string is parsed as an integer base amount, and both displayed amount pairs
 * derive from it. A 0–100 progress bar shows how full the table is.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.parceableobject.TableInfo;

public class PokerTableItem extends LinearLayout {
    public LinearLayout tableLayout;
    public ImageView lockIcon;
    public ImageView fasterIcon;
    public TextView blinkText;
    public TextView minMaxText;
    public TextView playerCountText;
    public int tableIndex;
    float fillPercent;
    boolean highlighted = false;
    ProgressBar progressBar;

    public PokerTableItem(Context context, TableInfo tableInfo,int res, boolean highlighted) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        inflater.inflate(R.layout.view_table_poker,this,true);
        tableLayout = (LinearLayout) findViewById(R.id.view_table_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        lockIcon = (ImageView)findViewById(R.id.view_table_lock);
        blinkText = (TextView)findViewById(R.id.view_table_blink);
        minMaxText = (TextView)findViewById(R.id.view_table_blink_minmax);
        fasterIcon = (ImageView) findViewById(R.id.view_table_faster);
        playerCountText = (TextView)findViewById(R.id.view_table_number_player);
        bindTable(tableInfo,res);
    }

    public void bindTable(TableInfo info , int res){
    	tableLayout.setBackgroundResource(res);

        // Shows the base and twice the base, so a title of 100 gives the formatted 100/200. A
        // non-numeric title makes Integer.parseInt throw NumberFormatException.
        blinkText.setText(MoneyFormatter.format(Integer.parseInt(info.title),false)+"/" +MoneyFormatter.format(Integer.parseInt(info.title)*2,false));

        // Shows 20 and 200 times the base, so 100 gives 2000/20000; the int multiplication
        // overflows for bases above 10737418.
        minMaxText.setText(MoneyFormatter.format(Integer.parseInt(info.title)*20,false)+"/"+MoneyFormatter.format(Integer.parseInt(info.title)*200,false));

        playerCountText.setText(info.currentPlayers+"/"+info.maxPlayers);
        tableLayout.setTag(info.tableId);
        System.out.println("NUMPLAYER=" + info.currentPlayers+"|"+info.maxPlayers);
        // Float division gives a percentage, so 3 of 5 players is 60.0; a maxPlayers of 0 yields
        // infinity or NaN instead of throwing.
        fillPercent = (float)info.currentPlayers/(float)info.maxPlayers*100;
        String tableIndexStr = ""+(info.tableId + 1);
        String width = "";
        for(int i = 0; i<3 - tableIndexStr.length(); i++){
            width += "0";
        }
        tableIndex = info.tableId;
        if(info.hasPassword ){
            lockIcon.setVisibility(VISIBLE);
        }else{
            lockIcon.setVisibility(GONE);
        }
        if(info.isStarted){
            fasterIcon.setVisibility(VISIBLE);
        }else{
            fasterIcon.setVisibility(GONE);
        }
        progressBar.setMax(100);
        // A full table shows an empty primary bar and a full secondary bar instead of its fill
        // percentage.
        if(!info.isFull){
            // The cast truncates, so 2 of 3 players (66.67) shows 66.
            progressBar.setProgress(((int)fillPercent));
            progressBar.setSecondaryProgress(0);
        }else if(info.isFull){
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(100);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
