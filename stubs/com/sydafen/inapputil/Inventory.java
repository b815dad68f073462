/*
 * Stand-in for the Play in-app billing helper. This host (Robolectric) has no store to talk to,
 * so billing is not rebuilt here: the stand-in always answers unpaid (nothing is owned, and a
 * purchase flow ends in a failure result).
 */
package com.sydafen.inapputil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Owned purchases by sku. Nothing adds to the map, so it stays empty
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	// null: the sku is not owned
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(mPurchaseMap.values());
	}
}
