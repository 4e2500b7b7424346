/*
 * Shows one world at a time as ten level tiles with star sprites, plus previous and next world
 * arrows, a world label and a star total. showWorld rebuilds the tiles and arrows from scratch: it
 * disposes the old sprites, reads star counts from UserData, dims locked levels to alpha 0.5 and
 * re-registers touch areas. The world index wraps over 0 to 4. Releasing an undimmed tile passes
 * its level number, the world, level and character to SceneManager.launchGame.
 */
package com.quatevia.ragdollwars.scenes;

import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class LevelSelectorScene extends BaseScene {
    private Text worldName;
    private Text starsText;
    private Sprite bg;
    private Sprite nextButton;
    private Sprite prevButton;
    private TiledSprite[] levels;
    private TiledSprite[] stars;
    private int starsNum;

    /**
     * These initializers run after BaseScene's constructor has already called createScene, so the
     * first showWorld sees 0 here; setLevel later reassigns level and rebuilds.
     */
    private int level = 1;
    private int character = 0;
    private int world = 0;

    @Override
    public void createScene() {
        // Ten tiles per world, laid out as two rows of five by getLevelX and getLevelY.
        levels = new TiledSprite[10];
        stars = new TiledSprite[10];

        createBg();
        createText();
        // createText must come first because showWorld sets the label texts and places the next
        // arrow from the label width.
        showWorld();
    }

    private void createBg() {
        bg = new Sprite(resourcesManager.levelSelector_bg.getWidth() / 2, resourcesManager.levelSelector_bg.getHeight() / 2, resourcesManager.levelSelector_bg, vbom) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };

        attachChild(bg);
    }

    private void createNavigateButtons() {
        // Null only on the first build; afterwards the old arrows are removed and their touch
        // areas unregistered before new ones are made.
        if (nextButton != null) {
            nextButton.detachSelf();
            nextButton.dispose();
            prevButton.detachSelf();
            prevButton.dispose();
            this.unregisterTouchArea(nextButton);
            this.unregisterTouchArea(prevButton);
        }
        // The x position follows the label width, which showWorld has already updated, so the
        // arrow sits after the world name.
        nextButton = new Sprite(worldName.getWidth() + 170, 420, resourcesManager.nextWorld, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                // Acts only on finger release, so one tap changes the world once.
                if (touchEvent.isActionUp()) {
                    nextWorld();
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        this.registerTouchArea(nextButton);
        prevButton = new Sprite(74, 420, resourcesManager.prevWorld, vbom) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionUp()) {
                    prevWorld();
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        this.registerTouchArea(prevButton);

        attachChild(nextButton);
        attachChild(prevButton);
    }

    private void nextWorld() {
        world++;
        // Five worlds, 0 to 4: stepping past 4 wraps to 0, and prevWorld wraps 0 to 4.
        if (world > 4) {
            world = 0;
        }
        showWorld();
    }

    private void prevWorld() {
        world--;
        if (world < 0) {
            world = 4;
        }
        showWorld();
    }

    public void showWorld() {
        createLevelButtons();

        // world is zero-based, so world 2 shows as "World 3".
        worldName.setText("World " + (world + 1));
        starsText.setText(starsNum + "/30");
        createNavigateButtons();
    }

    private void createLevelButtons() {
        // levels[0] is null only before the first build.
        if (levels[0] != null) {
            for (int i = 0; i < levels.length; i++) {
                levels[i].detachSelf();
                levels[i].dispose();
                this.unregisterTouchArea(levels[i]);
                stars[i].detachSelf();
                stars[i].dispose();
            }
        }
        starsNum = 0;
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new TiledSprite(getLevelX(i), getLevelY(i), resourcesManager.levels, vbom) {
                @Override
                public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                             final float pTouchAreaLocalY) {
                    // The tile index was set to the array position, so it names the level; tile 3
                    // in world 0 launches launchGame(4, 1, level, character).
                    int levelNum = getCurrentTileIndex();
                    // Alpha 0.5 marks a locked level, so locked tiles ignore taps.
                    if (touchEvent.isActionUp() && levels[levelNum].getAlpha() != 0.5)
                        SceneManager.getInstance().launchGame(levelNum + 1, world + 1, level, character);

                    return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };
            levels[i].setCurrentTileIndex(i);
            if (!isLevelUnlocked(level, world, i)) {
                levels[i].setAlpha(0.5f);
            }
            this.registerTouchArea(levels[i]);

            // Attached to the tile, so these coordinates are tile-local: centered horizontally, 25
            // up from the bottom. Its tile index is the star count.
            stars[i] = new TiledSprite(resourcesManager.levels.getWidth() / 2, 25, resourcesManager.stars, vbom);
            stars[i].setCurrentTileIndex(UserData.getInstance().getLevelStars(level, world, i));

            attachChild(levels[i]);
            levels[i].attachChild(stars[i]);
            // starsNum ends as the sum of stars over all ten levels of this world.
            starsNum += UserData.getInstance().getLevelStars(level, world, i);
        }
    }

    private void createText() {
        worldName = new Text(120, 370, resourcesManager.font, "World 1", vbom);
        worldName.setAnchorCenter(0, 0);

        starsText = new Text(650, 370, resourcesManager.font, "00/30", vbom);
        starsText.setAnchorCenter(0, 0);

        attachChild(worldName);
        attachChild(starsText);
    }

    private boolean isLevelUnlocked(int level, int world, int num) {
        // Unlocked if it is the first level of the first world, if the previous level in this
        // world has stars, or if it is a world's first level and level 9 of the previous world has
        // stars.
        return ((world == 0) && (num == 0)) || (UserData.getInstance().getLevelStars(level, world, num - 1) > 0) || ((num == 0) && (UserData.getInstance().getLevelStars(level, world - 1, 9) > 0));
    }

    private int getLevelY(int i) {
        if (i < 5) {
            return 266;
        }
        return 109;
    }

    /**
     * x = (i mod 5) * 129 + 133; for i = 7 that gives 2 * 129 + 133 = 391.
     */
    private int getLevelX(int i) {
        if (i >= 5) {
            i -= 5;
        }
        return i * 129 + 133;
    }

    public void setLevel(int i) {
        level = i;
        // Stars and unlock state depend on level, so the tiles are rebuilt.
        showWorld();
    }

    public void setCharacter(int i) {
        // No rebuild here; character is only read when a level launches.
        character = i;
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().createSingleScene(1);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_LEVELSELECTOR;
    }

    @Override
    public void disposeScene() {
        bg.detachSelf();
        bg.dispose();
        nextButton.detachSelf();
        nextButton.dispose();
        prevButton.detachSelf();
        prevButton.dispose();
        worldName.detachSelf();
        worldName.dispose();
        starsText.detachSelf();
        starsText.dispose();
        // Level tiles and their child stars are released together, in the same order as they were
        // built.
        for (int i = 0; i < levels.length; i++) {
            levels[i].detachSelf();
            levels[i].dispose();
            stars[i].detachSelf();
            stars[i].dispose();
        }
        this.detachSelf();
        this.dispose();
    }
}
