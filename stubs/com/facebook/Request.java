// Stands in for the Facebook SDK's Request (plain sign-in stand-in): the me-request answers at once with a stand-in user.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    private Request() {
    }

    public static void executeMeRequestAsync(final Session pSession, final GraphUserCallback pCallback) {
        // Calls back at once on this thread, unlike the SDK, which runs the request in the
        // background.
        if (pCallback != null) {
            pCallback.onCompleted(new GraphUser() {
            }, new Response());
        }
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser pUser, Response pResponse);
    }
}
