// Stands in for the Facebook SDK's FacebookOperationCanceledException (plain sign-in stand-in): the user closed the dialog.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    private static final long serialVersionUID = 1L;

    public FacebookOperationCanceledException() {
    }
}
