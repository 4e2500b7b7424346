/*
 * Lets one player pick a ragdoll and a difficulty, then start either a campaign or a survival run.
 * The arrows step the character index, wrapping over the name tile count. Each step goes through
 * setCharacter, which saves the pick as the stored default, shows the lock overlay for locked
 * picks, and animates the three stat bars. The three difficulty sprites call setLevel, which also
 * saves the choice and highlights one sprite. On play, type chooses the route: 1 opens the level
 * selector and 2 launches survival, each with the level and character, and callers change type
 * through setSingleType.
 */
package com.quatevia.ragdollwars.scenes;

import com.quatevia.ragdollwars.characters.AssassinRagdoll;
import com.quatevia.ragdollwars.characters.BoxerRagdoll;
import com.quatevia.ragdollwars.characters.LumberjackRagdoll;
import com.quatevia.ragdollwars.characters.MonkeyRagdoll;
import com.quatevia.ragdollwars.characters.MutantRagdoll;
import com.quatevia.ragdollwars.characters.Ragdoll;
import com.quatevia.ragdollwars.characters.WolfRagdoll;
import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseQuadOut;

import javax.microedition.khronos.opengles.GL10;

public class SingleScene extends BaseScene
{
    private Sprite bg;
    private Sprite playButton;
    private Sprite nextButton;
    private Sprite prevButton;
    private TiledSprite ragdollNames;
    private TiledSprite ragdollPics;
    private Sprite locked;
    /**
     * Index of the ragdoll on screen, which the arrow handlers keep within the name tile count.
     */
    private int character;
    /**
     * Stays on campaign until setSingleType is called. Values other than 1 and 2 make the play tap
     * do nothing.
     */
    private int type = 1; // 1=campaign 2=survival
    private Sprite easyLevel;
    private Sprite mediumLevel;
    private Sprite hardLevel;
    /**
     * Difficulty index as highlighted by setLevel: 0 easy, 1 medium, 2 hard.
     */
    private int level;
    //Stats\\
    private Rectangle str;
    private Rectangle spd;
    private Rectangle def;

    @Override
    public void createScene() {
        // The stat bars and level sprites must exist before setCharacter runs with the saved
        // default character. createLevels restores the saved level on its own.
        createBg();
        createButtons();
        createStats();
        createLevels();
        setCharacter(UserData.getInstance().getDefaultChar());
    }
    private void createBg()
    {
        // Placing the sprite at half its texture size with a centred anchor puts it at the scene
        // origin, and dithering is enabled on each draw.
        bg = new Sprite(resourcesManager.single_bg.getWidth() / 2, resourcesManager.single_bg.getHeight() /2, resourcesManager.single_bg, vbom)
        {
            protected void preDraw(GLState pGLState, Camera pCamera)
            {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };
        attachChild(bg);
    }
    private void createButtons()
    {
        playButton = new Sprite(534,122,resourcesManager.playSingle,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                // Play acts on release only while the lock overlay is hidden, which setCharacter
                // arranges for unlocked picks. The overlay's visibility, not the button's alpha,
                // is what gates the tap.
                if(touchEvent.isActionUp() && !locked.isVisible())
                {
                    // Type 1 goes to the level selector and type 2 goes straight into survival,
                    // both passing level and character. Any other type ignores the tap.
                    if(type == 1)
                        SceneManager.getInstance().createLevelSelectorScene(level,character);
                    else if(type == 2)
                        SceneManager.getInstance().launchSurvival(level,character);
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(playButton);
        nextButton = new Sprite(242,125,resourcesManager.nextButton,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                    nextCharacter();
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(nextButton);
        prevButton = new Sprite(117,125,resourcesManager.prevButton,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                    prevCharacter();
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(prevButton);
        // The name and picture tiles share one index per ragdoll, and the name sheet's tile count
        // bounds the arrows.
        ragdollNames = new TiledSprite(530,299, resourcesManager.ragdollNames, vbom);
        ragdollPics = new TiledSprite(180,270, resourcesManager.ragdollPics, vbom);
        // Half-transparent lock overlay over the picture, which setCharacter shows for locked
        // picks.
        locked = new Sprite(180,280, resourcesManager.locked, vbom);
        locked.setVisible(false);
        locked.setAlpha(0.5f);
        attachChild(playButton);
        attachChild(nextButton);
        attachChild(prevButton);
        attachChild(ragdollNames);
        attachChild(ragdollPics);
        attachChild(locked);
    }
    private void createLevels()
    {
        easyLevel = new Sprite(372,384, resourcesManager.easyLevel,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                    // Each difficulty sprite sets its own index on release: 0 here, and 1 and 2
                    // for the other two.
                    setLevel(0);

                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(easyLevel);
        // Alpha blending lets the 0.2 alpha from setLevel fade the unselected difficulties.
        easyLevel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mediumLevel = new Sprite(525,384, resourcesManager.mediumLevel,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                    setLevel(1);
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(mediumLevel);
        mediumLevel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        hardLevel = new Sprite(675,384, resourcesManager.hardLevel,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                    setLevel(2);
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(hardLevel);
        hardLevel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachChild(easyLevel);
        attachChild(mediumLevel);
        attachChild(hardLevel);
        // This runs only after all three sprites exist, since setLevel changes the alpha of each.
        // It restores the level saved on the last choice.
        setLevel(UserData.getInstance().getDefaultLevel());
    }
    private void createStats()
    {
        // Bars are 1 pixel wide, anchored and scaled at the bottom-left, so the X scale from
        // setCharacter becomes their width in pixels, growing to the right.
        str = new Rectangle(381,229,1,20,vbom);
        spd = new Rectangle(381,198,1,20,vbom);
        def = new Rectangle(381,168,1,20,vbom);
        str.setAnchorCenter(0,0);
        spd.setAnchorCenter(0,0);
        def.setAnchorCenter(0,0);
        str.setScaleCenter(0,0);
        spd.setScaleCenter(0,0);
        def.setScaleCenter(0,0);
        str.setColor(Color.BLACK);
        spd.setColor(Color.BLACK);
        def.setColor(Color.BLACK);
        attachChild(str);
        attachChild(spd);
        attachChild(def);
    }
    private void nextCharacter()
    {
        character++;
        // Wraps forward: stepping past the last tile index returns to 0.
        if(character == ragdollNames.getTileCount()) character = 0;
        setCharacter(character);

    }
    private void prevCharacter()
    {
        character--;
        // Wraps backward: stepping below 0 moves to the last tile.
        if(character == -1) character = ragdollNames.getTileCount() - 1;
        setCharacter(character);
    }
    public void setSingleType(int type)
    {
        // Only stores the mode. Nothing on screen changes, and the next play tap reads the new
        // value.
        this.type = type;
    }
    public void setLevel(int level)
    {
        this.level = level;
        // The choice is saved at once, so createLevels opens on it the next time the scene is
        // built.
        UserData.getInstance().setDefaultLevel(level);
        // All three sprites are dimmed, then the one matching level is restored. A level outside 0
        // to 2 is still stored and saved but leaves all three dimmed.
        easyLevel.setAlpha(0.2f);
        mediumLevel.setAlpha(0.2f);
        hardLevel.setAlpha(0.2f);
        if(level == 0)
        {
            easyLevel.setAlpha(1f);

        }
        else if(level == 1)
        {
            mediumLevel.setAlpha(1f);

        }
        else if(level == 2)
        {
            hardLevel.setAlpha(1f);
        }
    }
    public void setCharacter(int character)
    {
        this.character = character;
        // Every pick shown, locked or not, becomes the saved default, which createScene restores
        // the next time.
        UserData.getInstance().setDefaultChar(character);
        ragdollNames.setCurrentTileIndex(character);
        ragdollPics.setCurrentTileIndex(character);
        // An unlocked pick hides the overlay and shows play at full alpha. A locked pick shows the
        // overlay and fades play to 0.5.
        if(UserData.getInstance().getCharStatus(character))
        {
            locked.setVisible(false);
            playButton.setAlpha(1f);
        }
        else if(character == 0)
        {
            UserData.getInstance().setCharStatus(0);
            locked.setVisible(false);
            playButton.setAlpha(1f);
        }
        else
        {
            locked.setVisible(true);
            playButton.setAlpha(0.5f);

        }
        // The bars animate over 0.5 s with ease-out, from X scale 1 to the stat times 34, keeping
        // Y at 1. Each change therefore regrows them from 1 pixel.
        ScaleModifier scaleModifier = new ScaleModifier(0.5f,1,getStatsX(getStr(character)),1,1,EaseQuadOut.getInstance());
        str.registerEntityModifier(scaleModifier);
        scaleModifier = new ScaleModifier(0.5f,1,getStatsX(getSpd(character)),1,1,EaseQuadOut.getInstance());
        spd.registerEntityModifier(scaleModifier);
        scaleModifier = new ScaleModifier(0.5f,1,getStatsX(getDef(character)),1,1,EaseQuadOut.getInstance());
        def.registerEntityModifier(scaleModifier);
    }
    public float getStatsX(int stat)
    {
        // Each stat point adds 34 pixels of bar width, so a stat of 2 gives a 68-pixel bar.
        return stat*34;
    }
    public int getStr(int character)
    {
        // Indices 0 to 6 pick Ragdoll, WolfRagdoll, AssassinRagdoll, BoxerRagdoll, MonkeyRagdoll,
        // LumberjackRagdoll and MutantRagdoll in order, and anything else falls back to Ragdoll.
        // getDef and getSpd share the same mapping.
        return character == 0 ? Ragdoll.str : character == 1 ? WolfRagdoll.str : character == 2 ? AssassinRagdoll.str : character == 3 ? BoxerRagdoll.str : character == 4 ? MonkeyRagdoll.str : character == 5 ? LumberjackRagdoll.str : character == 6 ? MutantRagdoll.str : Ragdoll.str;

    }
    public int getDef(int character)
    {
        return character == 0 ? Ragdoll.def : character == 1 ? WolfRagdoll.def : character == 2 ? AssassinRagdoll.def : character == 3 ? BoxerRagdoll.def : character == 4 ? MonkeyRagdoll.def : character == 5 ? LumberjackRagdoll.def : character == 6 ? MutantRagdoll.def : Ragdoll.def;
    }
    public int getSpd(int character)
    {
        return character == 0 ? Ragdoll.spd : character == 1 ? WolfRagdoll.spd : character == 2 ? AssassinRagdoll.spd : character == 3 ? BoxerRagdoll.spd : character == 4 ? MonkeyRagdoll.spd : character == 5 ? LumberjackRagdoll.spd : character == 6 ? MutantRagdoll.spd : Ragdoll.spd;
    }
    @Override
    public void onBackKeyPressed() {

        // The back key returns to the menu through SceneManager.
        SceneManager.getInstance().createMenuScene();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        // Identifies this scene to SceneManager as the single-player type.
        return SceneManager.SceneType.SCENE_SINGLE;
    }

    /**
     * Children, the stat bars among them, are detached and disposed before the scene itself.
     */
    @Override
    public void disposeScene() {
        bg.detachSelf();
        playButton.detachSelf();
        nextButton.detachSelf();
        prevButton.detachSelf();
        ragdollNames.detachSelf();
        ragdollPics.detachSelf();
        locked.detachSelf();
        easyLevel.detachSelf();
        mediumLevel.detachSelf();
        hardLevel.detachSelf();
        str.detachSelf();
        spd.detachSelf();
        def.detachSelf();
        bg.dispose();
        playButton.dispose();
        nextButton.dispose();
        prevButton.dispose();
        ragdollNames.dispose();
        ragdollPics.dispose();
        locked.dispose();
        easyLevel.dispose();
        mediumLevel.dispose();
        hardLevel.dispose();
        str.dispose();
        spd.dispose();
        def.dispose();
        this.detachSelf();
        this.dispose();
    }
}
