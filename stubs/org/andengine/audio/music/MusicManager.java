// Stands in for AndEngine's MusicManager: the engine's owner of the music it made.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<>();

    public MusicManager() {
    }

    public synchronized void add(final Music pMusic) {
        this.mMusics.add(pMusic);
    }
}
