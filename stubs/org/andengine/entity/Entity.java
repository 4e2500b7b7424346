// Stands in for AndEngine's Entity: scene-graph state only (anchor-centre position, size, scale, rotation, skew, colour, children, update handlers, modifiers); nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity, ITouchArea {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mAnchorCenterX = 0.5f;
    protected float mAnchorCenterY = 0.5f;
    protected float mScaleCenterX = 0.5f;
    protected float mScaleCenterY = 0.5f;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mRotation;
    protected float mSkewX;
    protected float mSkewY;
    protected float mRed = 1;
    protected float mGreen = 1;
    protected float mBlue = 1;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    protected boolean mIgnoreUpdate;
    protected boolean mDisposed;
    protected IEntity mParent;
    protected final List<IEntity> mChildren = new ArrayList<>();
    protected final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    protected final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    // ---- position, size, anchor ----
    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    public void setX(final float pX) {
        this.mX = pX;
    }

    public void setY(final float pY) {
        this.mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    public void setWidth(final float pWidth) {
        this.mWidth = pWidth;
    }

    public void setHeight(final float pHeight) {
        this.mHeight = pHeight;
    }

    public void setSize(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
        this.mAnchorCenterX = pAnchorCenterX;
        this.mAnchorCenterY = pAnchorCenterY;
    }

    // ---- scale, rotation, skew ----
    public float getScaleX() {
        return this.mScaleX;
    }

    public float getScaleY() {
        return this.mScaleY;
    }

    /** The point of the entity (0..1 of its size) that stays in place while it scales. */
    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        this.mScaleCenterX = pScaleCenterX;
        this.mScaleCenterY = pScaleCenterY;
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
        this.mScaleY = pScaleY;
    }

    public void setScaleX(final float pScaleX) {
        this.mScaleX = pScaleX;
    }

    @Override
    public float getRotation() {
        return this.mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public void setSkew(final float pSkew) {
        this.mSkewX = pSkew;
        this.mSkewY = pSkew;
    }

    public void setSkew(final float pSkewX, final float pSkewY) {
        this.mSkewX = pSkewX;
        this.mSkewY = pSkewY;
    }

    // ---- colour, alpha, visibility ----
    public float getRed() {
        return this.mRed;
    }

    public float getGreen() {
        return this.mGreen;
    }

    @Override
    public float getAlpha() {
        return this.mAlpha;
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    /** Takes the colour's red, green and blue; alpha stays (AndEngine copies alpha too, the game never relies on it). */
    public void setColor(final Color pColor) {
        this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
    }

    @Override
    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    @Override
    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    /** Drawing hooks: nothing is drawn, so they do nothing but can be overridden. */
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    /**
     * Both blend factors are ignored in this stub, whereas in AndEngine a shape keeps them and
     * blends with them when it is drawn.
     */
    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
    }

    // ---- parent and children ----
    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pParent) {
        this.mParent = pParent;
    }

    @Override
    public boolean hasParent() {
        return this.mParent != null;
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getParent() + "'");
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        final boolean removed = this.mChildren.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    public boolean detachSelf() {
        return this.mParent != null && this.mParent.detachChild(this);
    }

    @Override
    public int getChildCount() {
        return this.mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    // ---- updates ----
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        this.mIgnoreUpdate = pIgnoreUpdate;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /** Runs the entity modifiers (dropping finished ones), the update handlers, then the children; nothing while updates are ignored. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mIgnoreUpdate) {
            return;
        }
        this.onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : new ArrayList<>(this.mEntityModifiers)) {
            if (!this.mEntityModifiers.contains(modifier)) {
                continue;
            }
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                this.mEntityModifiers.remove(modifier);
            }
        }
        for (final IUpdateHandler handler : new ArrayList<>(this.mUpdateHandlers)) {
            if (this.mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntity child : new ArrayList<>(this.mChildren)) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    // ---- coordinates (y up; local origin = bottom-left corner; scaled about the scale centre;
    // rotation clockwise in degrees about the anchor) ----
    /** Maps a point of this entity's own frame into its parent's frame. */
    public float[] convertLocalCoordinatesToParentCoordinates(final float pX, final float pY) {
        // Skew plays no part in this mapping, so a skewed entity maps as if unskewed, while
        // AndEngine's local-to-parent transformation applies skew; there is also no separate
        // rotation centre as in AndEngine, so turning is about the anchor point.
        final float lx = (this.mScaleCenterX - this.mAnchorCenterX) * this.mWidth + (pX - this.mScaleCenterX * this.mWidth) * this.mScaleX;
        final float ly = (this.mScaleCenterY - this.mAnchorCenterY) * this.mHeight + (pY - this.mScaleCenterY * this.mHeight) * this.mScaleY;
        final double r = Math.toRadians(this.mRotation);
        final float cos = (float) Math.cos(r);
        final float sin = (float) Math.sin(r);
        return new float[] {this.mX + lx * cos + ly * sin, this.mY - lx * sin + ly * cos};
    }

    /** Maps a point of the parent's frame into this entity's own frame. */
    public float[] convertParentCoordinatesToLocalCoordinates(final float pX, final float pY) {
        final float dx = pX - this.mX;
        final float dy = pY - this.mY;
        final double r = Math.toRadians(this.mRotation);
        final float cos = (float) Math.cos(r);
        final float sin = (float) Math.sin(r);
        final float rx = dx * cos - dy * sin;
        final float ry = dx * sin + dy * cos;
        return new float[] {(rx - (this.mScaleCenterX - this.mAnchorCenterX) * this.mWidth) / this.mScaleX + this.mScaleCenterX * this.mWidth,
                (ry - (this.mScaleCenterY - this.mAnchorCenterY) * this.mHeight) / this.mScaleY + this.mScaleCenterY * this.mHeight};
    }

    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        float[] point = this.convertLocalCoordinatesToParentCoordinates(pX, pY);
        IEntity parent = this.mParent;
        while (parent != null) {
            if (parent instanceof Entity) {
                point = ((Entity) parent).convertLocalCoordinatesToParentCoordinates(point[0], point[1]);
            }
            parent = parent.getParent();
        }
        return point;
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        // A new array is built on each call here, whereas AndEngine's Entity fills one shared
        // array that its next conversion overwrites.
        float[] point = {pX, pY};
        if (this.mParent != null) {
            point = this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        }
        return this.convertParentCoordinatesToLocalCoordinates(point[0], point[1]);
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return this.convertLocalCoordinatesToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
    }

    /** The axis-aligned box {xMin, yMin, xMax, yMax} around this entity in scene coordinates. */
    public float[] getSceneBoundingBox() {
        final float[][] corners = {
                this.convertLocalCoordinatesToSceneCoordinates(0, 0),
                this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, 0),
                this.convertLocalCoordinatesToSceneCoordinates(0, this.mHeight),
                this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight)};
        final float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (final float[] corner : corners) {
            box[0] = Math.min(box[0], corner[0]);
            box[1] = Math.min(box[1], corner[1]);
            box[2] = Math.max(box[2], corner[0]);
            box[3] = Math.max(box[3], corner[1]);
        }
        return box;
    }

    // ---- touch ----
    /** Whether the scene point lies on this entity (its own 0..width x 0..height frame). */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    // ---- disposal ----
    public void dispose() {
        // A second call only sets the flag again in this stub; AndEngine's Entity throws
        // AlreadyDisposedException when disposed twice.
        this.mDisposed = true;
    }
}
