// Stands in for AndEngine's Scene: the root entity of a screen, with a child scene, touch areas, a scene touch listener and a background setting. Nothing is drawn.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    protected Scene mChildScene;
    protected Scene mParentScene;
    private IBackground mBackground;
    private boolean mBackgroundEnabled = true;
    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<>();

    public Scene() {
    }

    // ---- child scene ----
    public void setChildScene(final Scene pChildScene) {
        if (this.mChildScene != null) {
            this.mChildScene.mParentScene = null;
        }
        this.mChildScene = pChildScene;
        if (pChildScene != null) {
            pChildScene.mParentScene = this;
        }
    }

    // ---- background ----
    public void setBackground(final IBackground pBackground) {
        this.mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
        this.mBackgroundEnabled = pEnabled;
    }

    // ---- update: own handlers, modifiers and children, then the child scene ----
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mIgnoreUpdate) {
            return;
        }
        super.onUpdate(pSecondsElapsed);
        if (this.mChildScene != null) {
            this.mChildScene.onUpdate(pSecondsElapsed);
        }
    }

    // ---- touch ----
    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreaBindings.values().remove(pTouchArea);
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        this.mTouchAreas.clear();
        this.mTouchAreaBindings.clear();
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
        if (!pEnabled) {
            this.mTouchAreaBindings.clear();
        }
    }

    /**
     * Takes a touch in scene coordinates: the child scene first (if it handles it, that is all),
     * then this scene's own handling ({@link #onOwnSceneTouchEvent}). Returns whether it was handled.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        return this.onOwnSceneTouchEvent(pSceneTouchEvent);
    }

    /**
     * The area whose ACTION_DOWN handler returned true (binding enabled) gets that pointer's later
     * events wherever they are; then the touch areas are tried from the last registered to the
     * first by their bounds (visibility not checked); then the scene touch listener.
     */
    protected boolean onOwnSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final int pointerID = pSceneTouchEvent.getPointerID();
        final boolean release = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();

        ITouchArea bound = null;
        if (this.mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            bound = release ? this.mTouchAreaBindings.remove(pointerID) : this.mTouchAreaBindings.get(pointerID);
            if (bound != null) {
                final float[] local = bound.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (bound.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }

        final List<ITouchArea> areas = new ArrayList<>(this.mTouchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            final ITouchArea area = areas.get(i);
            if (area == bound || !this.mTouchAreas.contains(area) || !area.contains(x, y)) {
                continue;
            }
            final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
            if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    this.mTouchAreaBindings.put(pointerID, area);
                }
                return true;
            }
        }

        if (this.mOnSceneTouchListener != null) {
            return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        return false;
    }
}
