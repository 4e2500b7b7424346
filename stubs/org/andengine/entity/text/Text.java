// Stands in for AndEngine's Text: holds its font and characters; its size is a rough estimate (half a line height per character, one line height per line). Nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    protected final Font mFont;
    protected CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mFont = pFont;
        this.setText(pText);
    }

    /** pCharactersMaximum is the capacity a real Text reserves; it is not enforced here. */
    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pVertexBufferObjectManager);
    }

    public CharSequence getText() {
        return this.mText;
    }

    /**
     * Any length is accepted; AndEngine throws OutOfCharactersException past the characters
     * maximum.
     */
    public void setText(final CharSequence pText) {
        this.mText = pText;
        final String[] lines = pText.toString().split("\n", -1);
        int longest = 0;
        for (final String line : lines) {
            longest = Math.max(longest, line.length());
        }
        final float lineHeight = this.mFont == null ? 0 : this.mFont.getLineHeight();
        this.setSize(longest * lineHeight / 2, lines.length * lineHeight);
    }
}
