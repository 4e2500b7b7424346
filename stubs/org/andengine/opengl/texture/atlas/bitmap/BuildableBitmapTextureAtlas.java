// Stands in for AndEngine's BuildableBitmapTextureAtlas: collects sources, and build() places them with a builder
// and moves their regions there.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.IdentityHashMap;
import java.util.Map;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final Map<IBitmapTextureAtlasSource, TextureRegion> mSourceRegions = new IdentityHashMap<>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    /** Adds a source whose region gets its texture position when the atlas is built. */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final TextureRegion pTextureRegion) {
        this.addTextureAtlasSource(pTextureAtlasSource);
        this.mSourceRegions.put(pTextureAtlasSource, pTextureRegion);
    }

    public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        // Sources stay listed after a build, so a second build() packs all of them again;
        // AndEngine clears its list of sources to place once built.
        pTextureAtlasBuilder.build(this.mWidth, this.mHeight, this.mTextureAtlasSources);
        for (final Map.Entry<IBitmapTextureAtlasSource, TextureRegion> entry : this.mSourceRegions.entrySet()) {
            entry.getValue().setTexturePosition(entry.getKey().getTextureX(), entry.getKey().getTextureY());
        }
        return this;
    }
}
