// Stands in for AndEngine's IEntity: a node of the scene graph (position, size, look, children, updates).
package org.andengine.entity;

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

    void setParent(IEntity pParent);

    boolean hasParent();

    void setScale(float pScaleX, float pScaleY);

    float getAlpha();

    void setColor(float pRed, float pGreen, float pBlue);

    void setAlpha(float pAlpha);

    boolean isVisible();

    boolean detachChild(IEntity pEntity);

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    void onUpdate(float pSecondsElapsed);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    float[] getSceneCenterCoordinates();
}
