// Stands in for AndEngine's FontManager: remembers which fonts are loaded.
package org.andengine.opengl.font;

import java.util.LinkedHashSet;
import java.util.Set;

public class FontManager {
    private final Set<Font> mFontsLoaded = new LinkedHashSet<>();

    public synchronized void loadFont(final Font pFont) {
        this.mFontsLoaded.add(pFont);
    }
}
