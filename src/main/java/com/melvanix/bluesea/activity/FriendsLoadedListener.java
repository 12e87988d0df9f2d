/*
 * Callback that receives the list of friends parsed by FriendsFetchTask.
 */
package com.melvanix.bluesea.activity;

import java.util.List;

interface FriendsLoadedListener {

    void onFriendsLoaded(List<MenuItem> list);
}
