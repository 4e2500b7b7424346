// Stands in for Google Play Games' Room (plain stand-in): only a field type here, so an empty interface.
package com.google.android.gms.games.multiplayer.realtime;

public interface Room {
}
