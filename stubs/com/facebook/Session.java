// Stands in for the Facebook SDK's Session (plain sign-in stand-in): there is no login screen to show, so
// openActiveSession opens a session at once, makes it the active one and tells the callback.
package com.facebook;

import android.app.Activity;

public class Session {
    private static Session sActiveSession;

    private final SessionState mState = SessionState.OPENED;

    private Session() {
    }

    /**
     * Opens at once without any login, unlike the SDK.
     */
    public static Session openActiveSession(final Activity pActivity, final boolean pAllowLoginUI, final StatusCallback pCallback) {
        final Session session = new Session();
        sActiveSession = session;
        if (pCallback != null) {
            pCallback.call(session, session.mState, null);
        }
        return session;
    }

    public static Session getActiveSession() {
        return sActiveSession;
    }

    public boolean isOpened() {
        return this.mState == SessionState.OPENED;
    }

    public interface StatusCallback {
        void call(Session pSession, SessionState pState, Exception pException);
    }
}
