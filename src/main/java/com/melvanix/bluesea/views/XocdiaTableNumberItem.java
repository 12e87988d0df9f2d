/*
 * Numbered xocdia lobby row built on the same view_tables_xocdia layout. The constructor finds the
 * child views and calls bindTable, which fills the formatted title, player count, one-based table
 * number, lock and started icons, and a 0–100 fill bar from a TableInfo. bindTable may be called
 * again to rebind the row.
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

public class XocdiaTableNumberItem extends LinearLayout {
    public LinearLayout tableLayout;
    public ImageView lockIcon;
    public ImageView fasterIcon;
    public TextView blinkText;
    public TextView idText;
    public TextView playerCountText;
    public int tableNumber;
    float fillPercent;
    boolean highlighted = false;
    ProgressBar progressBar;

    public XocdiaTableNumberItem(Context context, TableInfo tableInfo,int res, boolean highlighted) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        inflater.inflate(R.layout.view_tables_xocdia,this,true);
        tableLayout = (LinearLayout) findViewById(R.id.view_table_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        lockIcon = (ImageView)findViewById(R.id.view_table_lock);
        idText = (TextView)findViewById(R.id.view_table_id);
        blinkText = (TextView)findViewById(R.id.view_table_blink);
        fasterIcon = (ImageView) findViewById(R.id.view_table_faster);
        playerCountText = (TextView)findViewById(R.id.view_table_number_player);
        bindTable(tableInfo,res);
    }

    public void bindTable(TableInfo info, int res){
    	System.out.println("----------------- Số bàn: "+info.tableId);
        // The title is passed to MoneyFormatter as is, with no integer parsing.
        blinkText.setText(MoneyFormatter.format(info.title));

        playerCountText.setText(info.currentPlayers+"/"+info.maxPlayers);
        // The tag keeps the zero-based table id, while tableNumber holds the one-based number.
        tableLayout.setTag(info.tableId);
        System.out.println("NUMPLAYER=" + info.currentPlayers+"|"+info.maxPlayers);
        // Float division yields a percentage, so 3 of 5 is 60.0; a maxPlayers of 0 gives infinity
        // or NaN instead of throwing.
        fillPercent = (float)info.currentPlayers/(float)info.maxPlayers*100;
        String tableIndexStr = ""+(info.tableId + 1);
        String width = "";
        for(int i = 0; i<3 - tableIndexStr.length(); i++){
            width += "0";
        }
        // One-based, so tableId 0 becomes number 1 and shows as "1".
        tableNumber = (info.tableId +1);
        idText.setText(""+(tableNumber));
        // The lock icon appears only for password tables, and the started icon only for tables
        // already running.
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
        // A table that is not full shows its percentage truncated on the primary bar, so 2 of 3
        // players shows 66.
        if(!info.isFull){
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
