// Stands in for AndEngine's IEntity: a node of the scene graph (position, size, look, children, updates).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    float getRotation();

    void setPosition(float pX, float pY);

    void setRotation(float pRotation);

    IEntity getParent();

    void attachChild(IEntity pEntity);

    void setX(float pX);

    void setY(float pY);

    void setParent(IEntity pParent);

    boolean hasParent();

    float getAnchorCenterX();

    float getAnchorCenterY();

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    void setScale(float pScaleX, float pScaleY);

    float getRed();

    float getGreen();

    float getBlue();

    float getAlpha();

    void setColor(float pRed, float pGreen, float pBlue);

    void setAlpha(float pAlpha);

    boolean isVisible();

    void setVisible(boolean pVisible);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    void detachChildren();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void onUpdate(float pSecondsElapsed);

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    float[] getSceneCenterCoordinates();

    void dispose();

    boolean isDisposed();
}
