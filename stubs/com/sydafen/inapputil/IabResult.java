/*
 * Stand-in for the Play in-app billing helper. This host (Robolectric) has no store to talk to,
 * so billing is not rebuilt here: the stand-in always answers unpaid (nothing is owned, and a
 * purchase flow ends in a failure result).
 */
package com.sydafen.inapputil;

// The outcome of a billing call: a response code (0 is success) and a message
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// The message is kept as given; the Play billing sample's IabResult appends the response's
		// description to it.
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	// Callers put the result into log and dialog text
	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
