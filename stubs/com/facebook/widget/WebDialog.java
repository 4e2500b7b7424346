// Stands in for the Facebook SDK's WebDialog (plain sign-in stand-in): the feed dialog completes at once when shown,
// as closed by the user (FacebookOperationCanceledException). Only a test's own call to answerNextFeedWithPostId
// makes the next shown dialog answer a post id instead.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {
    private static String sNextPostId;

    private final OnCompleteListener mOnCompleteListener;

    private WebDialog(final OnCompleteListener pOnCompleteListener) {
        this.mOnCompleteListener = pOnCompleteListener;
    }

    /** Test hook (one-shot): the next feed dialog shown answers onComplete(Bundle with "post_id" = pPostId, null). */
    public static synchronized void answerNextFeedWithPostId(final String pPostId) {
        sNextPostId = pPostId;
    }

    private static synchronized String takeNextPostId() {
        final String postId = sNextPostId;
        sNextPostId = null;
        return postId;
    }

    /**
     * Answers inside show() with no user step; the SDK's dialog calls the listener only once the
     * user posts or closes it.
     */
    public void show() {
        final String postId = takeNextPostId();
        if (this.mOnCompleteListener == null) {
            return;
        }
        if (postId != null) {
            final Bundle values = new Bundle();
            values.putString("post_id", postId);
            this.mOnCompleteListener.onComplete(values, null);
        } else {
            this.mOnCompleteListener.onComplete(null, new FacebookOperationCanceledException());
        }
    }

    public interface OnCompleteListener {
        void onComplete(Bundle pValues, FacebookException pError);
    }

    public static class FeedDialogBuilder {
        private OnCompleteListener mOnCompleteListener;

        public FeedDialogBuilder(final Context pContext, final Session pSession, final Bundle pParameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(final OnCompleteListener pOnCompleteListener) {
            this.mOnCompleteListener = pOnCompleteListener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(this.mOnCompleteListener);
        }
    }
}
