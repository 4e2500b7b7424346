/*
 * Lets two players each pick a ragdoll before a multiplayer match. The player1 and player2 buttons
 * set the player field, which decides whether the next and previous arrows step character1 or
 * character2. Every step goes through setCharacter, which stores the pick, switches the name and
 * picture tiles, shows the lock overlay, and animates the three stat bars from per-class static
 * values. The play button is enabled only when both picks are unlocked in UserData, and it then
 * hands both indices to SceneManager.launchMultiplayer. createScene must build every sprite before
 * the first setPlayer call, because that call reaches all of them.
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

public class MultiPlayerScene extends BaseScene
{
    private Sprite bg;
    private Sprite playButton;
    private Sprite nextButton;
    private Sprite prevButton;
    private TiledSprite ragdollNames;
    private TiledSprite ragdollPics;
    private Sprite locked;
    /**
     * Tile indices of the two players' picks. Both start at 0, and nextCharacter and prevCharacter
     * keep them between 0 and one less than the name tile count.
     */
    private int character1,character2;
    /**
     * Selects which pick the arrows edit: 0 means character1, and any other value means
     * character2. setPlayer highlights a button only for 0 or 1.
     */
    private int player = 0;
    private Sprite player1;
    private Sprite player2;
    //Stats\\
    private Rectangle str;
    private Rectangle spd;
    private Rectangle def;

    @Override
    public void createScene() {
        // The order matters here: setPlayer(0) runs setCharacter, which uses the play button, lock
        // overlay, tiles and stat bars, so each of them must already exist.
        createBg();
        createButtons();
        createStats();
        createPlayerButtons();
        setPlayer(0);
    }
    private void createBg()
    {
        // With a centred anchor, placing the sprite at half its texture size lines its lower-left
        // corner up with the scene origin.
        bg = new Sprite(resourcesManager.single_bg.getWidth() / 2, resourcesManager.single_bg.getHeight() /2, resourcesManager.single_bg, vbom)
        {
            protected void preDraw(GLState pGLState, Camera pCamera)
            {
                super.preDraw(pGLState, pCamera);
                // Dithering is switched on for every draw of the background, after the superclass
                // has prepared the GL state.
                pGLState.enableDither();
            }
        };
        attachChild(bg);
    }
    private void createButtons()
    {
        playButton = new Sprite(534, 122, resourcesManager.playSingle, vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                // A tap counts only on release, and only while setCharacter has left the button
                // fully opaque, which it does when both picks are unlocked. The alpha works as the
                // enabled flag.
                if(touchEvent.isActionUp() && playButton.getAlpha() == 1.0f)
                {
                    SceneManager.getInstance().launchMultiplayer(character1, character2);
                }
                // The superclass result is returned whether or not the tap started a match.
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(playButton);
        nextButton = new Sprite(242, 125, resourcesManager.nextButton, vbom)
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
        prevButton = new Sprite(117, 125, resourcesManager.prevButton, vbom)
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
        // The name and picture sheets share one index per ragdoll. The name sheet's tile count
        // sets the wrap point for both players.
        ragdollNames = new TiledSprite(530,299, resourcesManager.ragdollNames, vbom);
        ragdollPics = new TiledSprite(180,270, resourcesManager.ragdollPics, vbom);
        // Half-transparent lock overlay over the picture, which setCharacter shows for picks that
        // are not yet unlocked.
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
    private void createPlayerButtons()
    {
        player1 = new Sprite(400,384, resourcesManager.player1Button,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                   // Tapping the Player 1 button selects its slot again and shows its current pick
                   // without changing it.
                   setPlayer(0);
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(player1);
        // Standard alpha blending makes the 0.2 alpha that setPlayer gives the unselected button
        // render as faded.
        player1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        player2= new Sprite(585,384, resourcesManager.player2Button,vbom)
        {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(touchEvent.isActionUp())
                {
                    setPlayer(1);
                }
                return super.onAreaTouched(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(player2);
        player2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachChild(player1);
        attachChild(player2);
    }
    private void createStats()
    {
        // Each bar starts 1 pixel wide with its anchor and scale centre at the bottom-left, so the X
        // scale applied in setCharacter equals its final width in pixels and it grows to the right
        // only.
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
        if(player == 0)
        {
            character1++;
            // Wraps forward: with N name tiles, stepping from N-1 gives N, which is reset to 0.
            if(character1 == ragdollNames.getTileCount()) character1 = 0;
            setCharacter(character1);
        }
        else
        {
            character2++;
            if(character2 == ragdollNames.getTileCount()) character2 = 0;
            setCharacter(character2);
        }
    }
    private void prevCharacter()
    {
        if(player == 0)
        {
            character1--;
            // Wraps backward: stepping below 0 jumps to the last tile, N-1.
            if(character1 == -1) character1 = ragdollNames.getTileCount() - 1;
            setCharacter(character1);
        }
        else
        {
            character2--;
            if(character2 == -1) character2 = ragdollNames.getTileCount() - 1;
            setCharacter(character2);
        }
    }
    public void setPlayer(int player)
    {
        this.player = player;
        // Both buttons are dimmed first and only the chosen one is restored, so for 0 or 1 exactly
        // one looks active. Any other value leaves both dimmed and shows no new character.
        player1.setAlpha(0.2f);
        player2.setAlpha(0.2f);
        if(player == 0)
        {
            player1.setAlpha(1f);
            setCharacter(character1);
        }
        else if(player == 1)
        {
            player2.setAlpha(1f);
            setCharacter(character2);
        }
    }
    public void setCharacter(int character)
    {
        // The pick goes to whichever slot the player field names, so setPlayer must set that field
        // before it calls this method.
        if(player == 0)
            character1 = character;
        else
            character2 = character;
        // The latest pick of either player is saved as the stored default character.
        UserData.getInstance().setDefaultChar(character);
        ragdollNames.setCurrentTileIndex(character);
        ragdollPics.setCurrentTileIndex(character);
        if(UserData.getInstance().getCharStatus(character))
        {
            locked.setVisible(false);
        }
        else if(character == 0)
        {
            UserData.getInstance().setCharStatus(0);
            locked.setVisible(false);
        }
        else
        {
            locked.setVisible(true);
        }
        // Play readiness checks both slots, not just the one that changed. For example, player 1
        // on an unlocked pick with player 2 on a locked one leaves the button at 0.5, and its
        // touch handler then ignores taps.
        if(UserData.getInstance().getCharStatus(character1) && UserData.getInstance().getCharStatus(character2))
        {
            playButton.setAlpha(1f);
        }
        else
        {
            playButton.setAlpha(0.5f);
        }

        // Each bar animates over 0.5 s with quadratic ease-out, from X scale 1 to the stat times
        // 34, with Y held at 1. Because it always starts from 1, a bar drops back to 1 pixel and
        // regrows on every change instead of moving from its last width.
        ScaleModifier scaleModifier = new ScaleModifier(0.5f,1,getStatsX(getStr(character)),1,1, EaseQuadOut.getInstance());
        str.registerEntityModifier(scaleModifier);
        scaleModifier = new ScaleModifier(0.5f,1,getStatsX(getSpd(character)),1,1, EaseQuadOut.getInstance());
        spd.registerEntityModifier(scaleModifier);
        scaleModifier = new ScaleModifier(0.5f,1,getStatsX(getDef(character)),1,1, EaseQuadOut.getInstance());
        def.registerEntityModifier(scaleModifier);
    }
    public float getStatsX(int stat)
    {
        // Converts a stat into a bar width in pixels, since the bars are 1 pixel wide. A stat of 3
        // gives 102.
        return stat*34;
    }
    public int getStr(int character)
    {
        // Indices 0 to 6 map in turn to Ragdoll, WolfRagdoll, AssassinRagdoll, BoxerRagdoll,
        // MonkeyRagdoll, LumberjackRagdoll and MutantRagdoll, and any other index falls back to
        // Ragdoll. getDef and getSpd use the same mapping for their own field.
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

        // The back key hands control to SceneManager's menu scene.
        SceneManager.getInstance().createMenuScene();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        // Identifies this scene to SceneManager as the multiplayer selection type.
        return SceneManager.SceneType.SCENE_SAMEMULTIPLAYER;
    }

    /**
     * Children, the stat bars among them, are detached and disposed before the scene disposes
     * itself.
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
        player2.detachSelf();
        player1.detachSelf();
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
        player2.dispose();
        player1.dispose();
        str.dispose();
        spd.dispose();
        def.dispose();
        this.detachSelf();
        this.dispose();
    }
}
