/*
 * Carries the generic type ArrayList of BetHistoryObject for Gson; subclassing TypeToken keeps
 * that type available at runtime for deserializing the list.
 */
package com.melvanix.bluesea.activity;

import com.google.gson.reflect.TypeToken;
import com.melvanix.bluesea.object.BetHistoryObject;

import java.util.ArrayList;

class XosoBetHistoryTypeToken extends TypeToken<ArrayList<BetHistoryObject>> {
    final XosoActivity activity;
    
    XosoBetHistoryTypeToken(XosoActivity activity) {
        this.activity = activity;
    }
}
