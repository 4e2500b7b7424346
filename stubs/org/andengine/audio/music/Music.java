// Stands in for AndEngine's Music: a streamed track; keeps play state, volume and looping (nothing is heard).
package org.andengine.audio.music;

public class Music {
    private final MusicManager mMusicManager;
    private final String mAssetPath;
    private float mVolume = 1;
    private boolean mLooping;
    private boolean mPlaying;

    public Music(final MusicManager pMusicManager, final String pAssetPath) {
        this.mMusicManager = pMusicManager;
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    /**
     * Stays true from play until pause, since no track ever ends; AndEngine's Music asks its
     * MediaPlayer.
     */
    public boolean isPlaying() {
        return this.mPlaying;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }
}
