// Stands in for AndEngine's Sound: a short sound effect; keeps its volume and counts its plays (nothing is heard).
package org.andengine.audio.sound;

public class Sound {
    private final SoundManager mSoundManager;
    private final String mAssetPath;
    private float mVolume = 1;
    private int mPlayCount;

    public Sound(final SoundManager pSoundManager, final String pAssetPath) {
        this.mSoundManager = pSoundManager;
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        this.mPlayCount++;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }
}
