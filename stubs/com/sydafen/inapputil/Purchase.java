/*
 * Stand-in for the Play in-app billing helper. This host (Robolectric) has no store to talk to,
 * so billing is not rebuilt here: the stand-in always answers unpaid (nothing is owned, and a
 * purchase flow ends in a failure result).
 */
package com.sydafen.inapputil;

// A bought item. The stand-in never makes one, so app code only ever sees null
public class Purchase {
	String mSku;

	public String getSku() {
		return mSku;
	}
}
