/*
 * Callback receiving an inventory query's result and the collected Inventory.
 */
package com.melvanix.bluesea.util;

public interface InventoryListener {
	void onInventoryReceived(BillingResult result, Inventory inventory);
}
