// Stands in for the Facebook SDK's SessionState (plain sign-in stand-in): the stand-in session is only ever opened.
package com.facebook;

public enum SessionState {
    OPENED
}
