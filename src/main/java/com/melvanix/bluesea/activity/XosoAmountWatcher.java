/*
 * Updates the possible-win label as the bet amount is typed. The amount is read from balanceEdit,
 * multiplied by the factor that getCardPair gives for the current betType, and formatted.
 */
package com.melvanix.bluesea.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvanix.bluesea.MoneyFormatter;

class XosoAmountWatcher implements TextWatcher {
    final XosoActivity activity;
    
    XosoAmountWatcher(XosoActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        try {
            String moneys = "" + activity.balanceEdit.getText();
            // Empty or non-numeric text throws and is ignored, leaving the label unchanged. For
            // example, 1000 with a factor of 2 shows 2000, formatted.
            long money = Long.parseLong(moneys);
            activity.canWinText.setText(MoneyFormatter.format((long) (money * this.activity.getCardPair(activity.betType)), false));
        } catch (Exception e) {
        }
    }
}
