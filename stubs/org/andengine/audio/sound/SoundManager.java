// Stands in for AndEngine's SoundManager: the engine's owner of the sounds it made.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<>();

    public SoundManager() {
    }

    public synchronized void add(final Sound pSound) {
        this.mSounds.add(pSound);
    }
}
