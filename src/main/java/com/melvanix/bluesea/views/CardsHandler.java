package com.melvanix.bluesea.views;

import android.os.Handler;

/**
 * Handler on the UI thread for a CardsView; nothing is sent to it.
 */
class CardsHandler extends Handler {
    final CardsView cardsView;

    CardsHandler(CardsView cardsView) {
        this.cardsView = cardsView;
    }
}
