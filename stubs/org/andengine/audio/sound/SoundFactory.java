// Stands in for AndEngine's SoundFactory: sounds from assets under a global base path; a missing asset throws IOException.
package org.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class SoundFactory {
    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    /** @param pAssetBasePath must end with '/' or be empty. */
    public static void setAssetBasePath(final String pAssetBasePath) {
        if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
            sAssetBasePath = pAssetBasePath;
        } else {
            throw new IllegalArgumentException("The asset base path must be empty or end with a slash: " + pAssetBasePath);
        }
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        // Opened only to fail when missing; AndEngine loads the asset into the manager's
        // SoundPool.
        try (InputStream in = pContext.getAssets().open(path)) {
            // Only its presence matters.
        }
        final Sound sound = new Sound(pSoundManager, path);
        pSoundManager.add(sound);
        return sound;
    }
}
