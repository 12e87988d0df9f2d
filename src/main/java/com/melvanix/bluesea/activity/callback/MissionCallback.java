package com.melvanix.bluesea.activity.callback;

/**
 * Row callbacks of the mission, request and other-game lists. Each screen implements only the
 * ones its list raises.
 */
public interface MissionCallback {
	default void onMissionClick(int position) {
	}

	default void onRequestDelete(int position) {
	}

	default void onAcceptRequest(int position) {
	}

	default void onCancelRequest(int position) {
	}

	default void openGame(int position) {
	}

	default void onGameListReady(int resultCode) {
	}
}
