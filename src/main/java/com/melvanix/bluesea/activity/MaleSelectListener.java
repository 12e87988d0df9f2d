/*
 * Sets selectedGender to 1 and shows the male button as active and the female one as inactive;
 * FemaleSelectListener does the same with 2.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;

class MaleSelectListener implements View.OnClickListener {
    final SelectGenderActivity outerActivity;    // Explicit reference to outer activity

    MaleSelectListener(SelectGenderActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        outerActivity.selectedGender = 1;
        outerActivity.maleButton.setImageResource(R.drawable.sex_male_active);
        outerActivity.femaleButton.setImageResource(R.drawable.sex_female_deactive);
    }
}
