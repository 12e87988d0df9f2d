/*
 * When run, sets the Phom activity's action view to active action 61.
 */
package com.melvanix.bluesea.activity;

class PhomDelayedAction implements Runnable {
    final GamePhomActivity activity;

    PhomDelayedAction(GamePhomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.actionView.setActiveAction(61);
    }
}
