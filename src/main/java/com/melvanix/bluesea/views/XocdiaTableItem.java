/*
 * Xocdia lobby row. The constructor inflates view_tables_xocdia and looks up its children.
 * bindTable sets the background and fills the views from a TableInfo: the formatted title, player
 * count, one-based table number, lock and started icons, and a fill bar. bindTable can be called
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

public class XocdiaTableItem extends LinearLayout {
    public LinearLayout tableLayout;
    public ImageView lockIcon;
    public ImageView fasterIcon;
    public TextView idText;
    public TextView nameText;
    public TextView playerCountText;
    public int tableIndex;
    float fillPercent;
    boolean highlighted = false;
    ProgressBar progressBar;

    public XocdiaTableItem(Context context, TableInfo tableInfo,int res) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        inflater.inflate(R.layout.view_tables_xocdia,this,true);
        tableLayout = (LinearLayout) findViewById(R.id.view_table_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        lockIcon = (ImageView)findViewById(R.id.view_table_lock);
        nameText = (TextView)findViewById(R.id.view_table_blink);
        idText = (TextView) findViewById(R.id.view_table_id);
        fasterIcon = (ImageView) findViewById(R.id.view_table_faster);
        playerCountText = (TextView)findViewById(R.id.view_table_number_player);
        bindTable(tableInfo,res);
    }

    public void bindTable(TableInfo info , int res){
    	tableLayout.setBackgroundResource(res);
    	// The title goes straight to MoneyFormatter without integer parsing, unlike the poker row.
    	nameText.setText(MoneyFormatter.format(info.title));

        playerCountText.setText(info.currentPlayers+"/"+info.maxPlayers);

        // The table id is kept as the layout's tag, and tableIndex holds the same zero-based id.
        tableLayout.setTag(info.tableId);
        // Float division, so 3 of 5 players gives 60.0; a maxPlayers of 0 yields infinity or NaN
        // rather than an exception.
        fillPercent = (float)info.currentPlayers/(float)info.maxPlayers*100;
        String tableIndexStr = ""+(info.tableId + 1);
        String width = "";
        for(int i = 0; i<3 - tableIndexStr.length(); i++){
            width += "0";
        }
        tableIndex = info.tableId ;
        // Displays the id one-based, so tableId 0 shows as 1.
        idText.setText(String.valueOf(tableIndex+1));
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
        // A partly filled table shows its truncated percentage on the primary bar, so 66.67 shows
        // 66.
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
