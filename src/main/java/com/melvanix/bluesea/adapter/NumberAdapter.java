/*
 * Feeds a list of integers to a list widget as StickerLayout views, passing each integer to the
 * layout as its sticker resource. A new StickerLayout is built when no view is offered, and a
 * recycled one is updated in place with setStickerResource.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvanix.bluesea.views.StickerLayout;

import java.util.ArrayList;

public class NumberAdapter extends ArrayAdapter<Integer> {
    Context context;
    int resourceId;
    ArrayList<Integer> values;
    int initialResourceId;

    public NumberAdapter(Context paramContext, int paramInt,
                         ArrayList<Integer> paramObjects) {
        super(paramContext, paramInt, paramObjects);
        this.context = paramContext;
        this.resourceId = paramInt;
        this.values = paramObjects;
        this.initialResourceId = paramInt;
    }

    private View bindView(View paramView, int paramInt) {
        int i = ((Integer) this.values.get(paramInt)).intValue();
        // A recycled view is cast to StickerLayout without a check, so any offered view must have
        // come from this adapter.
        if (paramView == null) {
            paramView = new StickerLayout(this.context, i);
            System.out.println("POS=" + paramInt);
        } else {
            ((StickerLayout) paramView).setStickerResource(i);
        }
        return paramView;
    }

    /**
     * The count comes from the values list kept here, which is the same list handed to the
     * ArrayAdapter superclass.
     */
    public int getCount() {
        return this.values.size();
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        return bindView(paramView, paramInt);
    }
}
