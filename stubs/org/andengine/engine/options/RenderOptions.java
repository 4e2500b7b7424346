// Stands in for AndEngine's RenderOptions: holds the dithering flag and the config chooser options (nothing renders).
package org.andengine.engine.options;

public class RenderOptions {
    private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
    private boolean mDithering;

    public ConfigChooserOptions getConfigChooserOptions() {
        return this.mConfigChooserOptions;
    }

    public RenderOptions setDithering(final boolean pDithering) {
        this.mDithering = pDithering;
        return this;
    }
}
