// Stands in for AndEngine's BlackPawnTextureAtlasBuilder: packs the sources into the atlas by binary space
// splitting (largest first) and throws TextureAtlasBuilderException when one does not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T> implements ITextureAtlasBuilder<S, T> {
    private final int mTextureAtlasBorderSpacing;
    private final int mTextureAtlasSourceSpacing;
    private final int mTextureAtlasSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
        this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
        this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
        this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final int pAtlasWidth, final int pAtlasHeight, final List<S> pSources) throws TextureAtlasBuilderException {
        final List<S> sorted = new ArrayList<>(pSources);
        sorted.sort((a, b) -> Integer.compare(Math.max(b.getTextureWidth(), b.getTextureHeight()), Math.max(a.getTextureWidth(), a.getTextureHeight())));
        final int border = this.mTextureAtlasBorderSpacing;
        final int spacing = this.mTextureAtlasSourceSpacing;
        final int padding = this.mTextureAtlasSourcePadding;
        // The trailing spacing of the last source in a row or column may reach past the edge.
        final Node root = new Node(border, border, pAtlasWidth - 2 * border + spacing, pAtlasHeight - 2 * border + spacing);
        for (final S source : sorted) {
            final int w = source.getTextureWidth() + 2 * padding + spacing;
            final int h = source.getTextureHeight() + 2 * padding + spacing;
            final Node node = root.insert(w, h);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not build: the sources do not fit the " + pAtlasWidth + "x" + pAtlasHeight + " atlas.");
            }
            source.setTextureX(node.mX + padding);
            source.setTextureY(node.mY + padding);
        }
    }

    private static final class Node {
        final int mX;
        final int mY;
        final int mWidth;
        final int mHeight;
        Node mFirst;
        Node mSecond;
        boolean mUsed;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            this.mX = pX;
            this.mY = pY;
            this.mWidth = pWidth;
            this.mHeight = pHeight;
        }

        Node insert(final int pWidth, final int pHeight) {
            if (this.mFirst != null) {
                final Node node = this.mFirst.insert(pWidth, pHeight);
                return node != null ? node : this.mSecond.insert(pWidth, pHeight);
            }
            if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
                return null;
            }
            if (pWidth == this.mWidth && pHeight == this.mHeight) {
                this.mUsed = true;
                return this;
            }
            if (this.mWidth - pWidth > this.mHeight - pHeight) {
                this.mFirst = new Node(this.mX, this.mY, pWidth, this.mHeight);
                this.mSecond = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
            } else {
                this.mFirst = new Node(this.mX, this.mY, this.mWidth, pHeight);
                this.mSecond = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
            }
            return this.mFirst.insert(pWidth, pHeight);
        }
    }
}
