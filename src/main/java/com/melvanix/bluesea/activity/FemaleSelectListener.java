/*
 * Marks female as the chosen gender by setting selectedGender to 2, then swaps the two button
 * images so only the female one shows as active.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;

class FemaleSelectListener implements View.OnClickListener {
    final SelectGenderActivity outerActivity;    // Explicit reference to outer activity

    FemaleSelectListener(SelectGenderActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        outerActivity.selectedGender = 2;
        outerActivity.femaleButton.setImageResource(R.drawable.sex_female_active);
        outerActivity.maleButton.setImageResource(R.drawable.sex_male_deactive);
    }
}
