// Stands in for AndEngine's MusicFactory: music from assets under a global base path; a missing asset throws IOException.
package org.andengine.audio.music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public final class MusicFactory {
    private static String sAssetBasePath = "";

    private MusicFactory() {
    }

    /** @param pAssetBasePath must end with '/' or be empty. */
    public static void setAssetBasePath(final String pAssetBasePath) {
        if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
            sAssetBasePath = pAssetBasePath;
        } else {
            throw new IllegalArgumentException("The asset base path must be empty or end with a slash: " + pAssetBasePath);
        }
    }

    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        // Opened only to fail when missing; AndEngine prepares a MediaPlayer from the asset.
        try (InputStream in = pContext.getAssets().open(path)) {
            // Only its presence matters.
        }
        final Music music = new Music(pMusicManager, path);
        pMusicManager.add(music);
        return music;
    }
}
