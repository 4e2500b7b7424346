// Stands in for AndEngine's SmoothCamera: setCenter / setZoomFactor set targets that the camera approaches on update at a capped speed; the Direct setters jump at once.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
    private final float mMaxVelocityX;
    private final float mMaxVelocityY;
    private final float mMaxZoomFactorChange;
    private float mTargetCenterX;
    private float mTargetCenterY;
    private float mTargetZoomFactor = 1;

    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
        this.mMaxVelocityX = pMaxVelocityX;
        this.mMaxVelocityY = pMaxVelocityY;
        this.mMaxZoomFactorChange = pMaxZoomFactorChange;
        this.mTargetCenterX = this.mCenterX;
        this.mTargetCenterY = this.mCenterY;
    }

    /** Sets the centre the camera moves to on the following updates. */
    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mTargetCenterX = pCenterX;
        this.mTargetCenterY = pCenterY;
    }

    public void setCenterDirect(final float pCenterX, final float pCenterY) {
        this.mTargetCenterX = pCenterX;
        this.mTargetCenterY = pCenterY;
        this.setCenterNow(pCenterX, pCenterY);
    }

    /** Sets the zoom factor the camera moves to on the following updates. */
    public void setZoomFactor(final float pZoomFactor) {
        this.mTargetZoomFactor = pZoomFactor;
    }

    public void setZoomFactorDirect(final float pZoomFactor) {
        this.mTargetZoomFactor = pZoomFactor;
        this.setZoomFactorNow(pZoomFactor);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        final float zoom = approach(this.mZoomFactor, this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed);
        if (zoom != this.mZoomFactor) {
            this.setZoomFactorNow(zoom);
        }
        final float x = approach(this.mCenterX, this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed);
        final float y = approach(this.mCenterY, this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed);
        this.setCenterNow(x, y);
    }

    private static float approach(final float pCurrent, final float pTarget, final float pMaxStep) {
        final float delta = pTarget - pCurrent;
        if (Math.abs(delta) <= pMaxStep) {
            return pTarget;
        }
        return pCurrent + Math.signum(delta) * pMaxStep;
    }
}
