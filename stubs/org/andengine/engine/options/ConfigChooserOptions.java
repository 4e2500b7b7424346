// Stands in for AndEngine's ConfigChooserOptions: holds the multisampling request (there is no GL config here).
package org.andengine.engine.options;

public class ConfigChooserOptions {
    private boolean mRequestedMultiSampling;

    public ConfigChooserOptions setRequestedMultiSampling(final boolean pRequestedMultiSampling) {
        this.mRequestedMultiSampling = pRequestedMultiSampling;
        return this;
    }
}
