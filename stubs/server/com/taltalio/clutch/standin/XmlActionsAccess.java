// Part of the stand-in backend: what tests may read of its reckoning.
package com.taltalio.clutch.standin;

public final class XmlActionsAccess {

	/** The member's points as the backend reckons them. */
	public static int balance(String member) {
		synchronized (StandInServer.state) {
			return XmlActions.balance(StandInServer.state, member);
		}
	}
}
