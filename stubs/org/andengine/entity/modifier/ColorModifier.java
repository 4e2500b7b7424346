// Stands in for AndEngine's ColorModifier: shifts its entity's red, green and blue between two colours.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

public class ColorModifier extends DurationEntityModifier {
    private final float mFromRed;
    private final float mFromGreen;
    private final float mFromBlue;
    private final float mToRed;
    private final float mToGreen;
    private final float mToBlue;

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
        super(pDuration, null);
        this.mFromRed = pFromColor.getRed();
        this.mFromGreen = pFromColor.getGreen();
        this.mFromBlue = pFromColor.getBlue();
        this.mToRed = pToColor.getRed();
        this.mToGreen = pToColor.getGreen();
        this.mToBlue = pToColor.getBlue();
    }

    @Override
    public ColorModifier deepCopy() {
        return new ColorModifier(this.mDuration, new Color(this.mFromRed, this.mFromGreen, this.mFromBlue), new Color(this.mToRed, this.mToGreen, this.mToBlue));
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage) {
        pItem.setColor(lerp(this.mFromRed, this.mToRed, pPercentage), lerp(this.mFromGreen, this.mToGreen, pPercentage), lerp(this.mFromBlue, this.mToBlue, pPercentage));
    }
}
