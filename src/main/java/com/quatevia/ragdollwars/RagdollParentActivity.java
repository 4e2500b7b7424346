/*
 * Runs one fight level of a ragdoll brawler on AndEngine with Box2D physics. Engine options,
 * textures, the font and sounds are set up first. The scene then gets four static walls and the
 * ragdolls listed in the level file, and the first ragdoll is steered by an on-screen stick.
 * Per-update scene handlers replay the player's head path to the enemies after a delay, zoom the
 * rendered camera to frame every living ragdoll by testing a hidden camera, and reopen contact
 * handling 0.3 s after each handled hit. Box2D contacts between ragdolls of opposing groups apply
 * knockback and damage, with a popup text, particles and a sound. The fight ends in a win or loss
 * window that stores stars and unlocks characters, while a pause window freezes scene updates;
 * both windows sit on the HUD and show banner ads.
 */
package com.quatevia.ragdollwars;

import android.content.Intent;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.quatevia.ragdollwars.characters.AssassinRagdoll;
import com.quatevia.ragdollwars.characters.BoxerRagdoll;
import com.quatevia.ragdollwars.characters.LightAssassinRagdoll;
import com.quatevia.ragdollwars.characters.LightBoxerRagdoll;
import com.quatevia.ragdollwars.characters.LightLumberjackRagdoll;
import com.quatevia.ragdollwars.characters.LightMonkeyRagdoll;
import com.quatevia.ragdollwars.characters.LightMutantRagdoll;
import com.quatevia.ragdollwars.characters.LightRagdoll;
import com.quatevia.ragdollwars.characters.LightWolfRagdoll;
import com.quatevia.ragdollwars.characters.LumberjackRagdoll;
import com.quatevia.ragdollwars.characters.MonkeyRagdoll;
import com.quatevia.ragdollwars.characters.MultiRagdoll;
import com.quatevia.ragdollwars.characters.MutantRagdoll;
import com.quatevia.ragdollwars.characters.Ragdoll;
import com.quatevia.ragdollwars.characters.SimpleRagdoll;
import com.quatevia.ragdollwars.characters.UnitRagdoll;
import com.quatevia.ragdollwars.characters.WolfRagdoll;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;
import com.quatevia.ragdollwars.utils.ResourcesManager;
import com.quatevia.ragdollwars.utils.UserData;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.SAXUtils;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.EntityLoader;
import org.andengine.util.level.simple.SimpleLevelEntityLoaderData;
import org.andengine.util.level.simple.SimpleLevelLoader;
import org.xml.sax.Attributes;

/**
 * BaseGameActivity calls onCreateEngineOptions, onCreateEngine, onCreateResources, onCreateScene
 * and onPopulateScene in that order. Each step must invoke its callback before the next one
 * starts.
 */
public class RagdollParentActivity extends BaseGameActivity {

    // ===========================================================
    // Constants
    // ===========================================================

    public static int levelWidth = 1600;
    /**
     * levelWidth and levelHeight give the level size in scene pixels, 1600 by 960. The camera
     * bounds, the four wall rectangles, the repeating background and the zoom handler's starting
     * bounds all read them.
     */
    public static int levelHeight = 960;
    public static float humanVelocityLength = 30;
    public static float enemyVelocityLength = 20;

    public static float enemyVelocityLengthMax = 10;

    /**
     * Size of the visible view at zoom factor 1. Both cameras are created with it and the HUD is
     * laid out against it, so the pause button at (750, 430) sits near the top right corner.
     */
    public static float cameraWidth = 800;
    public static float cameraHeight = 480;
    // ===========================================================
    // Fields
    // ===========================================================

    public MaxStepPhysicsWorld mPhysicsWorld;

    public Font mFont;

    public Scene mScene;

    /**
     * mCamera is the rendered camera; its centre and zoom move smoothly toward the targets that
     * the zoom handler sets on each update.
     */
    public SmoothCamera mCamera;
    /**
     * fakeCamera is never rendered. The zoom handler moves and zooms it instantly to test whether
     * every living ragdoll would fit in view before it gives mCamera a target.
     */
    public SmoothCamera fakeCamera;

    public Sprite pause;
    /**
     * pauseWindow and finishWindow are null while their window is closed. showPauseMenu,
     * showFinishMenu, onPauseGame and onKeyDown read that null to decide what to do, and
     * hidePauseMenu sets pauseWindow back to null.
     */
    public Sprite pauseWindow;
    public Sprite finishWindow;
    /**
     * One shared popup text that showText reuses for every hit message; each call moves it to the
     * new hit point and animates it.
     */
    public Text mText;

    public HUD hud;

    public TextureRegion mOnScreenControlBaseTextureRegion;
    public TextureRegion mOnScreenControlKnobTextureRegion;

    public BitmapTextureAtlas mOnScreenControlTexture;
    public BuildableBitmapTextureAtlas particleAtlas;

    /**
     * Static wall bodies made in secondStepInit; their user data strings are what the contact
     * listener reads when something touches a wall.
     */
    public Body groundWallBody;
    public Body roofWallBody;
    public Body leftWallBody;
    public Body rightWallBody;

    public ITextureRegion backgroundTextureRegion;
    public ITextureRegion particleRegion;

    public BuildableBitmapTextureAtlas uiAtlas;

    public ITextureRegion pauseButton;
    public ITextureRegion closeButton;
    public ITextureRegion bigWindow;
    public ITextureRegion nextButton;
    public ITextureRegion restartButton;
    public ITextureRegion smallWindow;
    public ITextureRegion selectButton;
    public ITextureRegion againButton;
    public ITiledTextureRegion stars;
    public ITextureRegion arrow;

    public Music backgroundMusic;

    public Sound hit1Sound;
    public Sound hit2Sound;
    public Sound missedSound;

    public AnalogOnScreenControl analogOnScreenControl;
    public final String PLAYER_NAME = "player";
    public final String ENEMY_NAME = "enemy";

    public final String FIRST_PLAYER_NAME = "player1";
    public final String SECOND_PLAYER_NAME = "player2";
    public final String FIRST_ENEMY_NAME = "enemy1";
    public final String SECOND_ENEMY_NAME = "enemy2";
    public final String THIRD_ENEMY_NAME = "enemy3";
    public final String FOURTH_ENEMY_NAME = "enemy4";
    /**
     * Every ragdoll of the level, in creation order. Index 0 is steered by the stick, followed by
     * the chase trail and scored in finishLevel, so it has to be the player.
     */
    public List<Ragdoll> RagdollsList = new ArrayList<>();
    /**
     * Decides on each update, per enemy, whether that enemy chases when three or more ragdolls
     * exist.
     */
    public Random randomSelector = new Random();
    /**
     * underCollision blocks the contact listener. It starts true, so contacts in the first 0.3 s
     * are ignored, and every handled hit sets it again. setCollisionTimer clears it once
     * collisionTimer reaches 0.3 s.
     */
    public boolean underCollision = true;
    public float collisionTimer = 0;
    public float cameraRatio = cameraWidth / cameraHeight;
    /**
     * Bounding box of the living ragdolls' centres, rebuilt by the zoom handler on every update
     * and padded by 90 on each side.
     */
    public float maxCameraX = cameraWidth;
    public float minCameraX = 0;
    public float maxCameraY = cameraHeight;
    public float minCameraY = 0;
    public float cameraLengthX = cameraWidth;
    public float cameraLengthY = cameraHeight;
    public float cameraPrevLengthX = cameraWidth;

    public float cameraPrevLengthY = cameraHeight;
    /**
     * Centre of that box; both cameras are centred on this point.
     */
    public float cameraAverageX = cameraWidth / 2;
    public float cameraAverageY = cameraHeight / 2;
    public float cameraDeltaX = 0;
    public float cameraDeltaY = 0;
    /**
     * zoomOut, cameraFixed and zoomFactor are per-update working values of the zoom search;
     * lastZoomFactor is the last factor actually handed to mCamera.
     */
    public boolean zoomOut = false;
    public boolean cameraFixed = true;
    public float zoomFactor = 1;
    public float lastZoomFactor = 1;
    public float zoomTimer = 0;

    /**
     * Selection read from the launching intent's extras. character is a type code, world and level
     * are 1-based (finishLevel subtracts 1 before storing stars), and diff is 0, 1 or 2, which
     * chasePlayer branches on.
     */
    public int character;
    public int world;
    public int level;
    public int diff;
    /**
     * Number of ragdolls whose name lacks dead, recounted by the zoom handler on each update; at
     * zero the zoom search loop is skipped.
     */
    public int ragdollsAlive;
    /**
     * Banner created hidden in onSetContentView and made visible only by the pause and finish
     * windows.
     */
    public AdView adView;
    /**
     * Full-screen ad loaded at scene population when UserData allows ads and shown when the level
     * ends; showFinishMenu then loads a new one.
     */
    public InterstitialAd interstitial;


    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Updates run at a fixed 60 steps per second of game time. Per-update counts therefore map
        // to fixed durations, such as the chase trail's 150 entries being 2.5 s.
        return new FixedStepEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        // Arguments are centre (400, 240), view size 800 by 480, a top move speed of 500 per
        // second on each axis and a zoom change of 0.8 per second. The bounds keep the view inside
        // the 1600 by 960 level.
        this.mCamera = new SmoothCamera(cameraAverageX, cameraAverageY, cameraWidth, cameraHeight, 500, 500, 0.8f);
        this.mCamera.setBounds(0, 0, levelWidth, levelHeight);
        this.mCamera.setBoundsEnabled(true);
        // Set up the same way as mCamera, so a visibility test on fakeCamera matches what mCamera
        // shows once it has caught up.
        this.fakeCamera = new SmoothCamera(cameraAverageX, cameraAverageY, cameraWidth, cameraHeight, 500, 500, 0.8f);
        this.fakeCamera.setBounds(0, 0, levelWidth, levelHeight);
        this.fakeCamera.setBoundsEnabled(true);


        // true requests full screen. FillResolutionPolicy stretches the 800 by 480 camera over the
        // whole display, and the landscape orientation follows the sensor.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), this.mCamera);
        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
        // Keeps the screen on during play.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);

        // Multitouch lets the analog stick and the HUD buttons take touches at the same time.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // The menus leave the region factory's global base path at their own folder; the paths
        // below are full ones.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
        //Resource Manager singleton
        ResourcesManager.prepareManager(this.mEngine, this, this.mCamera, this.getVertexBufferObjectManager());
        // load analog  stick gfx
        this.mOnScreenControlTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The control atlas is 256 by 128, with the base at x 0 and the knob at x 128, so each
        // image has to fit in a 128 pixel wide slot.
        this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "gfx/game/onscreen_controller.png", 0, 0);
        this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "gfx/game/onscreen_knob.png", 128, 0);
        this.mEngine.getTextureManager().loadTexture(this.mOnScreenControlTexture);
        //particles gfx
        this.particleAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
        // A region in a buildable atlas gets its place only when build packs it below. The builder
        // arguments ask for no border, one pixel of spacing between sources and no padding.
        this.particleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.particleAtlas, this, "gfx/game/particle_halo.png");
        try {
            this.particleAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            this.particleAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            // A packing failure is only logged, and loading continues.
            Debug.e(e);
        }

        //fonts
        final ITexture strokeFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        // Stroke font at size 60, black with a 2 pixel white outline, rendered into a 1024 by 1024
        // texture.
        this.mFont = FontFactory.createStrokeFromAsset(this.getFontManager(), strokeFontTexture, this.getAssets(), "font/libel.ttf", 60, true, Color.BLACK.getABGRPackedInt(), 2, Color.WHITE.getABGRPackedInt());
        // Pre-renders these characters into the font texture; the hit messages and window titles
        // draw from them.
        this.mFont.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 !".toCharArray());
        this.mFont.load();

        AssetBitmapTexture backgroundTexture = null;

        try {
            // The file name comes from getBackgroundName, which also fills level, diff, world and
            // character from the intent. RGB_565 drops alpha, and REPEATING_BILINEAR lets
            // RepeatingSpriteBackground tile the image.
            backgroundTexture = new AssetBitmapTexture(this.getTextureManager(), this.getAssets(), "gfx/backgrounds/" + this.getBackgroundName(), BitmapTextureFormat.RGB_565, TextureOptions.REPEATING_BILINEAR);
            backgroundTexture.load();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.backgroundTextureRegion = TextureRegionFactory.extractFromTexture(backgroundTexture);


        // pause button
        this.uiAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        this.pauseButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/pause.png");
        this.closeButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/close.png");
        this.bigWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/window.png");

        // These two helpers add their regions to uiAtlas, so they must run before uiAtlas.build
        // below, like the other regions here.
        loadAgainButton();
        loadSelectButton();
        this.nextButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/nextButton.png");
        this.restartButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/restartButton.png");
        this.smallWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/menu/floatBg.png");
        // Four stacked frames, one column by four rows; showFinishMenu picks the frame by star
        // count, 0 to 3.
        this.stars = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.uiAtlas, this, "gfx/game/stars.png", 1, 4);
        this.arrow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/arrow.png");

        try {
            this.uiAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            this.uiAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        // The sound and music file names below are relative to sfx/.
        SoundFactory.setAssetBasePath("sfx/");
        MusicFactory.setAssetBasePath("sfx/");

        try {
            this.missedSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "miss.mp3");
            this.hit1Sound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "hit1.mp3");
            this.hit2Sound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "hit2.mp3");
            this.backgroundMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "bg.ogg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With sound off, the clips are still created and played, only at zero volume, so the play
        // calls elsewhere need no check of the setting.
        if(!UserData.getInstance().isSoundEnabled()){
            missedSound.setVolume(0);
            hit1Sound.setVolume(0);
            hit2Sound.setVolume(0);
            backgroundMusic.setVolume(0);
        }
        // Tells AndEngine to go on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    public void loadSelectButton() {
        // The region goes into uiAtlas and is placed only when onCreateResources builds that
        // atlas.
        this.selectButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/selectButton.png");

    }

    /**
     * Same rule as loadSelectButton: it must be called before uiAtlas.build.
     */
    public void loadAgainButton() {
        this.againButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.uiAtlas, this, "gfx/game/againButton.png");

    }


    /**
     * Fills level, diff, world and character from the intent as a side effect, so they are set
     * from onCreateResources on. The launching intent must carry extras; for example, world 3
     * yields world3.png.
     */
    public String getBackgroundName() {
        final Bundle extras = this.getIntent().getExtras();
        level = extras.getInt("level");
        diff = extras.getInt("diff");
        world = extras.getInt("world");
        character = extras.getInt("character");

        return "world" + world + ".png";
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        // The scene only gets its background here; walls, ragdolls and handlers are added in
        // onPopulateScene.
        this.mScene = new Scene();

        // Tiles the background over the whole 1600 by 960 level at scale 1.
        final RepeatingSpriteBackground background = new RepeatingSpriteBackground(levelWidth, levelHeight, this.backgroundTextureRegion, 1, this.mEngine.getVertexBufferObjectManager());
        this.mScene.setBackground(background);
        this.mScene.setBackgroundEnabled(true);

        pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // Ad objects are created and changed only inside runOnUiThread, here and in the menu
        // methods, because Android views and the ads SDK require the main thread.
        if (UserData.getInstance().showAds()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitial = new InterstitialAd(RagdollParentActivity.this);
                    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                }
            });
        }

        // Order matters. firstStepInit creates the physics world that receives the walls of
        // secondStepInit and the ragdolls of thirdStepInit, and the stick below needs RagdollsList
        // to hold the player at index 0.
        this.firstStepInit();
        this.secondStepInit();
        this.thirdStepInit();
        // Gamepad position 0 puts the stick one base size in from the bottom left corner; any
        // other value mirrors it to the bottom right.
        if (UserData.getInstance().getGamepadPos() == 0)
            this.setAnalogController(new Vector2(this.mOnScreenControlBaseTextureRegion.getWidth(), this.mOnScreenControlBaseTextureRegion.getHeight()), this.RagdollsList.get(0));
        else
            this.setAnalogController(new Vector2(cameraWidth - this.mOnScreenControlBaseTextureRegion.getWidth(), this.mOnScreenControlBaseTextureRegion.getHeight()), this.RagdollsList.get(0));

        // All handlers are registered on mScene, so they all stop while the pause window makes the
        // scene ignore updates.
        this.setEnemyChaseHandler();
        // Only a contact between a ragdoll whose name contains player and one whose name contains
        // enemy counts as a hit.
        this.setCollisionHandler(PLAYER_NAME, ENEMY_NAME);
        this.setZoomingUpdateHandler();
        this.setCollisionTimer();

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }


    public void firstStepInit() {

        // Gravity is a quarter of standard gravity, 9.80665 / 4, pointing down. The world steps as
        // an update handler of mScene, so pausing the scene also stops physics.
        this.mPhysicsWorld = new MaxStepPhysicsWorld(MaxStepPhysicsWorld.STEPSPERSECOND_DEFAULT, new Vector2(0, -2.4516625f), false,8,3);

        this.mScene.registerUpdateHandler(this.mPhysicsWorld);

        this.hud = new HUD();
        this.mCamera.setHUD(this.hud);
        // Placed on the HUD at (750, 430), so it stays fixed on screen while the camera moves and
        // zooms; lifting a finger opens the pause window.
        this.pause = new Sprite(750, 430, this.pauseButton, this.mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (sceneTouchEvent.isActionUp()) {
                    RagdollParentActivity.this.showPauseMenu();
                }
                return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        // A touch area has to be registered as well as attached, or onAreaTouched is never called.
        // hidePauseMenu registers this one again after clearing the HUD.
        this.hud.registerTouchArea(this.pause);
        this.hud.attachChild(this.pause);


        this.mText = new Text(this.mCamera.getWidth() / 2, this.mCamera.getHeight() / 2, this.mFont, "Head Shot!", this.getVertexBufferObjectManager());
        // Invisible until showText fades it in.
        this.mText.setAlpha(0);
        // Attached to the scene, not the HUD, because showText receives scene pixel positions from
        // the contact listener.
        this.mScene.attachChild(this.mText);


        this.backgroundMusic.play();
        this.backgroundMusic.setLooping(true);
    }

    public void secondStepInit() {
        // Friction 0 makes every contact with a wall frictionless, since Box2D mixes friction by a
        // product. Bounce depends on the other body, since Box2D takes the larger restitution.
        final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);

        // Each wall is 8 pixels thick, centred 6 pixels in from its edge and 4 pixels short of the
        // full side. For example, the ground spans 1596 by 8, centred at (800, 6).
        final Rectangle ground = new Rectangle(levelWidth / 2f, 6, levelWidth - 4, 8, this.getVertexBufferObjectManager());
        final Rectangle roof = new Rectangle(levelWidth / 2f, levelHeight - 6, levelWidth - 4, 8, this.getVertexBufferObjectManager());
        final Rectangle left = new Rectangle(6, levelHeight / 2f, 8, levelHeight - 4, this.getVertexBufferObjectManager());
        final Rectangle right = new Rectangle(levelWidth - 6, levelHeight / 2f, 8, levelHeight - 4, this.getVertexBufferObjectManager());

        ground.setColor(0, 0, 0);
        roof.setColor(0, 0, 0);
        left.setColor(0, 0, 0);
        right.setColor(0, 0, 0);

        // createBoxBody converts the rectangle's pixel size and position to metres for Box2D.
        groundWallBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        // beginContact calls toString on the user data of every touching body, so each body in
        // this world needs non-null user data. These strings resolve to no ragdoll unless some
        // ragdoll name occurs in them, so wall contacts fail NamesMatch.
        groundWallBody.setUserData("ground");
        roofWallBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        roofWallBody.setUserData("roof");
        leftWallBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        leftWallBody.setUserData("wall");
        rightWallBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
        rightWallBody.setUserData("wall");


        this.mScene.attachChild(ground);
        this.mScene.attachChild(roof);
        this.mScene.attachChild(left);
        this.mScene.attachChild(right);
    }

    public void thirdStepInit() {
        // Passes the extras straight to loadLevel and then sets the fields again; inside
        // loadLevel, the parameter character shadows the field.
        final Bundle extras = this.getIntent().getExtras();
        this.loadLevel(extras.getInt("level"), extras.getInt("world"), extras.getInt("diff"), extras.getInt("character"));
        level = extras.getInt("level");
        diff = extras.getInt("diff");
        world = extras.getInt("world");
        character = extras.getInt("character");
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void chasePlayer(final Vector2 pos, Ragdoll ragdoll, Ragdoll chasedRagdoll) {
        // Skips a missing or dead chaser and stops all chasing once the chased player is dead. pos
        // is a point from the player's head trail, in Box2D metres like the enemy head position.
        if (ragdoll == null || !ragdoll.alive || !chasedRagdoll.alive)
            return;

        Vector2 enemyPosition = ragdoll.headBody.getPosition();

        // lengthVector keeps the raw offset to the target for the close-range test. speed is the
        // same offset turned into a unit vector and scaled to two thirds of the ragdoll's speed,
        // so a speed of 30 gives an impulse of length 20.
        Vector2 lengthVector = new Vector2(pos.x, pos.y).sub(enemyPosition);
        Vector2 speed = new Vector2(pos.x, pos.y).sub(enemyPosition);
        speed = speed.scl(1.0f / speed.len());
        speed = speed.scl((ragdoll.speed * 2) / 3);

        // Vector2.scl scales lengthVector in place, so each call below works on the previous result

        if (diff == 0) {
            // Easy: pushes the head toward the target only while it moves slower than a third of
            // its speed. With a speed of 30, the push happens whenever the head is below 10 metres
            // per second.
            if (ragdoll.headBody.getLinearVelocity().len() < ragdoll.speed / 3) {
                ragdoll.headBody.applyLinearImpulse(new Vector2(speed.x, speed.y), ragdoll.headBody.getWorldCenter(), true);
            }
        }

        // Medium: uses the same speed limit. Within 10 metres of the target, and still faster than
        // a sixth of its speed, the head gets a sideways impulse and the last segment of each leg
        // gets a kick; otherwise the head gets the usual push toward the target.
        if (diff == 1) {
            if (ragdoll.headBody.getLinearVelocity().len() < ragdoll.speed / 3) {
                if (lengthVector.len() < 10 && ragdoll.headBody.getLinearVelocity().len() > ragdoll.speed / 6) {
                    // With u as the unit offset, the head impulse works out to (u.y, -u.x),
                    // perpendicular to the offset. For a target straight to the right, u is (1, 0)
                    // and the head is pushed by (0, -1).
                    ragdoll.headBody.applyLinearImpulse(new Vector2(lengthVector.scl(1f / lengthVector.len()).y, lengthVector.scl(-1f / lengthVector.len()).x), ragdoll.headBody.getWorldCenter(), true);

                    // lengthVector is -u on entry, so this gives (3u.y, 3u.x) and leaves
                    // lengthVector at 3u. A target to the right kicks the left foot by (0, 3).
                    ragdoll.LeftLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].applyLinearImpulse(new Vector2(lengthVector.scl(-3f / lengthVector.len()).y, lengthVector.scl(3f / lengthVector.len()).x), ragdoll.LeftLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].getWorldCenter(), true);

                    // Starting from 3u, this gives (-3u.y, -3u.x), the opposite of the left leg's
                    // kick, so a target to the right kicks the right foot by (0, -3).
                    ragdoll.RightLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].applyLinearImpulse(new Vector2(lengthVector.scl(-3f / lengthVector.len()).y, lengthVector.scl(3f / lengthVector.len()).x), ragdoll.RightLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].getWorldCenter(), true);

                } else {
                    ragdoll.headBody.applyLinearImpulse(new Vector2(speed.x, speed.y), ragdoll.headBody.getWorldCenter(), true);
                }
            }

        }

        // Hard: the push limit rises to two thirds of the speed and the leg kicks grow from 3 to
        // 7, so a target to the right gives kicks of (0, 7) and (0, -7).
        if (diff == 2) {
            if (ragdoll.headBody.getLinearVelocity().len() < (ragdoll.speed * 2) / 3) {
                if (lengthVector.len() < 10 && ragdoll.headBody.getLinearVelocity().len() > ragdoll.speed / 6) {
                    ragdoll.headBody.applyLinearImpulse(new Vector2(lengthVector.scl(1f / lengthVector.len()).y, lengthVector.scl(-1f / lengthVector.len()).x), ragdoll.headBody.getWorldCenter(), true);

                    ragdoll.LeftLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].applyLinearImpulse(new Vector2(lengthVector.scl(-7f / lengthVector.len()).y, lengthVector.scl(7f / lengthVector.len()).x), ragdoll.LeftLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].getWorldCenter(), true);

                    ragdoll.RightLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].applyLinearImpulse(new Vector2(lengthVector.scl(-7f / lengthVector.len()).y, lengthVector.scl(7f / lengthVector.len()).x), ragdoll.RightLeg.RopeSegmentsBodies[ragdoll.legSegmentNumber - 1].getWorldCenter(), true);

                } else {
                    ragdoll.headBody.applyLinearImpulse(new Vector2(speed.x, speed.y), ragdoll.headBody.getWorldCenter(), true);
                }
            }
        }
    }

    /**
     * Returns false as soon as one living ragdoll is outside the camera. Null entries and names
     * containing dead are skipped, so an empty list counts as all visible.
     */
    public boolean areVisible(SmoothCamera camera) {
        for (Ragdoll ragdoll : RagdollsList) {
            if (ragdoll == null)
                continue;
            if (!ragdoll.name.contains("dead") && !ragdoll.isVisible(camera))
                return false;
        }
        return true;
    }

    /**
     * Returns the first ragdoll in list order whose name occurs anywhere inside the given string,
     * so a body name that embeds a ragdoll name finds that ragdoll. Returns null when no name
     * matches.
     */
    public Ragdoll getRagdollByName(String name) {
        for (Ragdoll ragdoll : RagdollsList) {
            if (name.contains(ragdoll.name))
                return ragdoll;
        }
        return null;
    }

    public void setAnalogController(final Vector2 position, final Ragdoll ragdoll) {


        // 0.1 is the time in seconds between listener updates. The listener stays bound to the
        // ragdoll passed in.
        this.analogOnScreenControl = new AnalogOnScreenControl(position.x, position.y, this.mCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.1f, RagdollParentActivity.this.mEngine.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {

            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

                // pValueX and pValueY run from -1 to 1, so the head velocity is set outright to at
                // most the ragdoll's speed on each axis.
                final float speed = ragdoll.speed;

                ragdoll.headBody.setLinearVelocity(new Vector2(speed * pValueX, speed * pValueY));

            }

            @Override
            public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {

            }
        });

        // The base is half transparent at full size; refreshControlKnobPosition recentres the knob
        // after the change.
        this.analogOnScreenControl.getControlBase().setAlpha(0.5f);
        this.analogOnScreenControl.getControlBase().setScale(1f);
        this.analogOnScreenControl.refreshControlKnobPosition();

        // As a child scene of mScene, the stick is drawn over the game at a fixed screen position
        // and gets touches before the scene.
        this.mScene.setChildScene(this.analogOnScreenControl);
    }

    public void setEnemyChaseHandler() {
        this.mScene.registerUpdateHandler(new IUpdateHandler() {
            // Holds one copy of the player's head position per update. cpy is needed because
            // Body.getPosition returns a vector that Box2D reuses.
            Queue<Vector2> trail = new LinkedList<Vector2>();
            // Makes the win and loss outcomes fire once between them, whichever comes first.
            boolean finish = false;

            public void onUpdate(final float pSecondsElapsed) {
                trail.add(RagdollParentActivity.this.RagdollsList.get(0).headBody.getPosition().cpy());
                // Once more than 150 points are stored (2.5 s at 60 steps per second), each update
                // pops the oldest one. Enemies then chase where the player was that long ago, and
                // win or loss is checked only from then on.
                if (trail.size() > 150) {
                    Vector2 pos = trail.poll();
                    int count = 0;
                    for (Ragdoll ragdoll : RagdollParentActivity.this.RagdollsList) {
                        // Ragdolls are told apart by name: any name without player counts as an
                        // enemy.
                        if (!ragdoll.name.contains("player")) {
                            // nextInt(2) yields 0 or 1, so the test passes on 0, about half the
                            // updates for each enemy. With fewer than 3 ragdolls, such as one
                            // player and one enemy, every enemy chases on every update.
                            if (RagdollParentActivity.this.randomSelector.nextInt(2) < 0.5f || RagdollParentActivity.this.RagdollsList.size() < 3)
                                chasePlayer(pos, ragdoll, RagdollParentActivity.this.RagdollsList.get(0));
                            // Counts only live enemies; the count starts from zero on each update.
                            if (ragdoll.alive)
                                count++;
                        } else {
                            // A dead player shows the loss window with star frame 0. Because
                            // finish is then set, the win check below is skipped.
                            if (!ragdoll.alive && finish == false) {
                                showFinishMenu(false, 0);
                                finish = true;
                            }
                        }
                    }
                    // No live enemy is left and no outcome has fired yet, so the level is won.
                    if (count == 0 && finish == false) {
                        finishLevel();
                        finish = true;
                    }
                }
            }


            @Override
            public void reset() {
            }
        });
    }

    /**
     * The particle burst is shown only on high-end devices. Spawning stops after 0.5 s, and the
     * timer removes itself after firing. The system is detached 2 s later, once its last
     * particles have expired.
     */
    public void showParticles(final float x, final float y) {
        if (UserData.getInstance().isHighEnd()) {
            final PointParticleEmitter particleEmitter = new PointParticleEmitter(x, y);
            // Emits 25 to 50 particles per second from a point, with at most 100 alive at once.
            final BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(particleEmitter, 25, 50, 100, this.particleRegion, this.getVertexBufferObjectManager());
            particleSystem.setPosition(x, y);
            // Each particle lives 2 s and starts with a random velocity of up to 50 per second on
            // each axis.
            particleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2f));
            particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(-50, 50, -50, 50));
            // Between 0.1 s and 0.5 s of each particle's life, red rises from 0.5 to 1 while green
            // and blue stay at 0.
            particleSystem.addParticleModifier(new ColorParticleModifier<>(0.1f, 0.5f, 0.5f, 1f, 0.0f, 0.0f, 0.0f, 0.0f));

            RagdollParentActivity.this.mScene.attachChild(particleSystem);

            RagdollParentActivity.this.mScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    particleSystem.setParticlesSpawnEnabled(false);
                    RagdollParentActivity.this.mScene.unregisterUpdateHandler(pTimerHandler);
                    RagdollParentActivity.this.mScene.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pDetachTimerHandler) {
                            RagdollParentActivity.this.mScene.unregisterUpdateHandler(pDetachTimerHandler);
                            particleSystem.detachSelf();
                        }
                    }));
                }
            }));
        }
    }

    public void setCollisionHandler(final String groupA, final String groupB) {
        // Replaces any contact listener on the world. Only beginContact acts; the other three
        // callbacks are empty.
        this.mPhysicsWorld.setContactListener(new ContactListener() {


            @Override
            public void beginContact(final Contact contact) {
                // While underCollision is set, every contact is ignored. That window covers the
                // start of the level and 0.3 s after each handled hit, so a clash is handled once
                // even though many body pairs touch.
                if (!underCollision) {
                    if (contact.isTouching()) {
                        final Body bodyA = contact.getFixtureA().getBody();
                        final Body bodyB = contact.getFixtureB().getBody();
                        // These user data strings name the body part; they are matched below for
                        // the ragdoll name and for the words dead, hit and head.
                        final String bodyAName = bodyA.getUserData().toString();
                        final String bodyBName = bodyB.getUserData().toString();
                        // Box2D positions are in metres. Multiplying by the pixel-to-metre ratio
                        // converts them to scene pixels for the text and particle effects.
                        final float xPixel = bodyA.getPosition().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
                        final float yPixel = bodyA.getPosition().y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
                        // NamesMatch resolves both bodies to ragdolls and checks that they belong
                        // to opposite groups.
                        if (NamesMatch(bodyAName, bodyBName, groupA, groupB)) {
                            if (!bodyAName.contains("dead") && !bodyBName.contains("dead")) {
                                // Set before any effect, so other contacts of the same clash, in
                                // this step or the next 0.3 s, are skipped.
                                underCollision = true;

                                Ragdoll ragdollA = getRagdollByName(bodyAName);
                                Ragdoll ragdollB = getRagdollByName(bodyBName);

                                // A body whose name contains hit strikes with the ragdoll's plain
                                // power. Any other body scales power by its combo: 0.5 plus 0.5
                                // per combo for A, and 0.5 plus 0.3 per combo for B. So a combo of
                                // 2 gives 1.5 times for A and 1.1 times for B.
                                float ragdollAPower, ragdollBPower;
                                if (bodyAName.contains("hit"))
                                    ragdollAPower = ragdollA.getPower();
                                else
                                    ragdollAPower = (ragdollA.getPower()) * (0.5f + ragdollA.getCombo() * 0.5f);

                                if (bodyBName.contains("hit"))
                                    ragdollBPower = ragdollB.getPower();
                                else
                                    ragdollBPower = (ragdollB.getPower()) * (0.5f + ragdollB.getCombo() * 0.3f);


                                final Vector2 positionA = ragdollA.getCenter();
                                final Vector2 positionB = ragdollB.getCenter();

                                // Vector2.sub and scl modify the vector they are called on.
                                // positionB, enemyvelocity and force1 are therefore the same
                                // object, now a unit vector pointing from A to B. force2 is copied
                                // from it before negation so that the two directions stay
                                // independent.
                                Vector2 enemyvelocity = positionB.sub(positionA);
                                Vector2 force1 = enemyvelocity.scl(1.0f / enemyvelocity.len());
                                Vector2 force2 = new Vector2(0, 0);
                                force2.set(force1);
                                force2 = force2.scl(-1.0f);
                                // Each ragdoll receives the direction away from the other and the
                                // other's power. On devices not marked high end, both directions
                                // are halved to length 0.5.
                                if (UserData.getInstance().isHighEnd()) {
                                    ragdollA.onHit(force2, bodyA, bodyAName, bodyBName, ragdollBPower);
                                    ragdollB.onHit(force1, bodyB, bodyBName, bodyAName, ragdollAPower);
                                } else {
                                    ragdollA.onHit(force2.scl(0.5f), bodyA, bodyAName, bodyBName, ragdollBPower);
                                    ragdollB.onHit(force1.scl(0.5f), bodyB, bodyBName, bodyAName, ragdollAPower);
                                }
                                // Combos are read after onHit, so they include whatever onHit
                                // changed for this contact.
                                final int ragdollACombo = ragdollA.getCombo();
                                final int ragdollBCombo = ragdollB.getCombo();
                                //particles effect of splash
                                showParticles(xPixel, yPixel);
                                // Choosing the message: with no striking body, the miss sound
                                // plays and no text appears, and with two strikers the text is
                                // DOUBLE HIT. With one striker and no combo on either side, a head
                                // body gives Head Hit and otherwise Blow Hit. With a combo, A's
                                // count is shown before B's.
                                if (!bodyAName.contains("hit") && !bodyBName.contains("hit")) {
                                    RagdollParentActivity.this.missedSound.play();
                                } else if (bodyAName.contains("hit") && bodyBName.contains("hit")) {
                                    showText(xPixel, yPixel, "DOUBLE HIT!");
                                    // Truncating Math.random() * 2 gives 0 or 1 with equal odds,
                                    // which picks one of the two hit sounds.
                                    if ((int) (Math.random() * 2) == 0)
                                        RagdollParentActivity.this.hit1Sound.play();
                                    else
                                        RagdollParentActivity.this.hit2Sound.play();
                                } else if (ragdollACombo == 0 && ragdollBCombo == 0) {


                                    if (bodyAName.contains("head") || bodyBName.contains("head")) {
                                        RagdollParentActivity.this.showText(xPixel, yPixel, "Head Hit!");
                                        if ((int) (Math.random() * 2) == 0)
                                            RagdollParentActivity.this.hit1Sound.play();
                                        else
                                            RagdollParentActivity.this.hit2Sound.play();
                                    } else if (bodyAName.contains("hit") || bodyBName.contains("hit")) {
                                        RagdollParentActivity.this.showText(xPixel, yPixel, "Blow Hit!");
                                        if ((int) (Math.random() * 2) == 0)
                                            RagdollParentActivity.this.hit1Sound.play();
                                        else
                                            RagdollParentActivity.this.hit2Sound.play();
                                    }
                                } else if (ragdollACombo != 0) {
                                    RagdollParentActivity.this.showText(xPixel, yPixel, ragdollA.getCombo() + " Hits!");
                                    if ((int) (Math.random() * 2) == 0)
                                        RagdollParentActivity.this.hit1Sound.play();
                                    else
                                        RagdollParentActivity.this.hit2Sound.play();
                                } else if (ragdollBCombo != 0) {
                                    RagdollParentActivity.this.showText(xPixel, yPixel, ragdollB.getCombo() + " Hits!");
                                    if ((int) (Math.random() * 2) == 0)
                                        RagdollParentActivity.this.hit1Sound.play();
                                    else
                                        RagdollParentActivity.this.hit2Sound.play();

                                }

                            }
                        }
                    }
                }
            }


            @Override
            public void endContact(final Contact contact) {
            }

            @Override
            public void preSolve(final Contact contact, final Manifold oldManifold) {
            }

            @Override
            public void postSolve(final Contact contact, final ContactImpulse impulse) {
            }
        });
    }

    public boolean NamesMatch(String bodyAName, String bodyBName, String groupA, String groupB) {
        boolean result = true;

        // Both bodies must resolve through getRagdollByName, so any body whose name contains no
        // ragdoll name fails.
        if(getRagdollByName(bodyAName) == null || getRagdollByName(bodyBName) == null)
            return false;

        String name  = getRagdollByName(bodyAName).name;
        String name2  = getRagdollByName(bodyBName).name;

        // Rejects when either resolved name lacks ragdoll or both bodies share one ragdoll name.
        // With two non-empty groups, it also rejects unless one name is in each group. With groups
        // player and enemy, player against enemy passes in either order, while enemy against enemy
        // fails.
        if (!name.contains("ragdoll") || !name2.contains("ragdoll") ||
                name.equals(name2) || (
                !groupA.equals("") && !groupB.equals("") && !((name.contains(groupA) && name2.contains(groupB)) || (name2.contains(groupA) && name.contains(groupB)))))
            result = false;
        return result;
    }

    public void setZoomingUpdateHandler() {
        this.mScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(final float secondsPassed) {
                zoomTimer+=secondsPassed;

                // zooming vars
                maxCameraX = 0;
                // The bounds start inverted, at the level's full size, so that the first live
                // ragdoll replaces them.
                minCameraX = levelWidth;
                maxCameraY = 0;
                minCameraY = levelHeight;
                // The working flags restart on each update: the search begins at zoom 1 and is not
                // yet settled.
                zoomOut = false;
                cameraFixed = false;
                zoomFactor = 1;
                ragdollsAlive = 0;

                //calculate camera borders and zoom
                for (Ragdoll ragdoll : RagdollsList) {
                    // Dead and null ragdolls neither count toward ragdollsAlive nor widen the box.
                    if (ragdoll == null || ragdoll.name.contains("dead"))
                        continue;
                    ragdollsAlive++;
                    if (maxCameraX < ragdoll.getCenter().x)
                        maxCameraX = ragdoll.getCenter().x;
                    if (minCameraX > ragdoll.getCenter().x)
                        minCameraX = ragdoll.getCenter().x;
                    if (maxCameraY < ragdoll.getCenter().y)
                        maxCameraY = ragdoll.getCenter().y;
                    if (minCameraY > ragdoll.getCenter().y)
                        minCameraY = ragdoll.getCenter().y;

                }
                // Adds a margin of 90 on every side. For example, centres at x 300 and 700 give a
                // box from 210 to 790, centred at 500.
                maxCameraX += 90;
                minCameraX -= 90;
                maxCameraY += 90;
                minCameraY -= 90;

                // With no living ragdoll, the box stays inverted and the centre becomes the level
                // centre, (800, 480).
                cameraAverageX = Math.abs((maxCameraX + minCameraX) / 2);
                cameraAverageY = Math.abs((maxCameraY + minCameraY) / 2);
                // mCamera glides toward the centre at its limited speed, while fakeCamera jumps
                // there at once, so the visibility tests below see the target framing.
                mCamera.setCenter(cameraAverageX, cameraAverageY);
                fakeCamera.setCenterDirect(cameraAverageX, cameraAverageY);


                // If a ragdoll is out of view at fakeCamera's current zoom, the search zooms out;
                // otherwise it tries zooming in.
                if(!areVisible(fakeCamera))
                    zoomOut = true;

                // Each pass changes zoomFactor by a factor of 1.1 and tests fakeCamera at that
                // value. Zooming out stops at the first factor where all ragdolls are visible,
                // such as 1, then 0.909, then 0.826. Zooming in stops when the next step would
                // lose a ragdoll, and steps back one.
                while(cameraFixed == false && ragdollsAlive != 0) {
                    if(zoomOut == true) {
                        zoomFactor /= 1.1f;
                        fakeCamera.setZoomFactorDirect(zoomFactor);
                        if (areVisible(fakeCamera))
                            cameraFixed = true;
                        else
                            fakeCamera.setZoomFactorDirect(1/zoomFactor);
                    }
                    else {
                        zoomFactor *= 1.1f;
                        fakeCamera.setZoomFactorDirect(zoomFactor);
                        if(!areVisible(fakeCamera)){
                            zoomFactor /= 1.1f;
                            fakeCamera.setZoomFactorDirect(1/1.1f);
                            cameraFixed = true;
                        }
                        else
                            fakeCamera.setZoomFactorDirect(1/zoomFactor);
                    }
                }
                fakeCamera.setZoomFactorDirect(1/zoomFactor);

                // Adds a further 10 percent of zoom out as room around the group, so a search
                // result of 0.826 becomes about 0.744.
                zoomFactor *= 0.9f;

                // mCamera gets a new target only when it differs from the last one by more than
                // 0.15. Against a last value of 1, 0.744 is applied but 0.9 is not, which keeps
                // small changes from making the view pump.
                if(Math.abs(zoomFactor - lastZoomFactor) > 0.15) {
                    mCamera.setZoomFactor(zoomFactor);
                    lastZoomFactor = zoomFactor;
                }
                fakeCamera.setZoomFactor(zoomFactor);

                zoomTimer = 0;
            }


            @Override
            public void reset() {

            }
        });
    }

    public void setCollisionTimer() {
        this.mScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                // The timer runs only while contacts are blocked, and it lifts the block once 0.3
                // s have added up, which is 18 updates at 60 steps per second.
                if (underCollision) {
                    collisionTimer += pSecondsElapsed;
                    if (collisionTimer >= 0.3f) {
                        underCollision = false;
                        collisionTimer = 0;
                    }
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    public void showText(final float x, final float y, final String text) {
        // Standard alpha blending, so the fades below show as transparency.
        this.mText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        final float duration = 0.5f;
        // Over 0.5 s the text moves 100 pixels right and up, grows from half to full size, turns
        // 40 degrees and fades in; it then fades out over 0.25 s.
        final MoveModifier moveModifier = new MoveModifier(duration, x, y, x + 100, y + 100);
        final ScaleModifier scaleModifier = new ScaleModifier(duration, 0.5f, 1.0f);
        final RotationModifier rotationModifier = new RotationModifier(duration, 0, 40);
        final FadeInModifier fadeInModifier = new FadeInModifier(duration);
        final ParallelEntityModifier parallelEntityModifierFirstHalf = new ParallelEntityModifier(moveModifier, scaleModifier, rotationModifier, fadeInModifier);

        final FadeOutModifier fadeOutModifier = new FadeOutModifier(duration / 2);
        final SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(parallelEntityModifierFirstHalf, fadeOutModifier);

        // The position is reset here so each message starts at its hit point, wherever the last
        // animation left the text.
        this.mText.setPosition(x, y);
        this.mText.setText(text);
        this.mText.registerEntityModifier(sequenceEntityModifier);

    }

    public Ragdoll createRagdollAndAddToList(float pX, float pY, int character, String name, Color color, float scale) {
        // Maps the character code to a ragdoll class. Codes 0 to 6 pick a type, and 99 and 100
        // pick the same class on both device grades. Any other code throws
        // IllegalArgumentException before anything is added to the list.
        Ragdoll ragdoll;
        // High-end devices get the full classes; others get the Light variants of types 0 to 6.
        if (UserData.getInstance().isHighEnd()) {
            if (character == 0)
                ragdoll = new Ragdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 1)
                ragdoll = new WolfRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 2)
                ragdoll = new AssassinRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 3)
                ragdoll = new BoxerRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 4)
                ragdoll = new MonkeyRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 5)
                ragdoll = new LumberjackRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 6)
                ragdoll = new MutantRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 99)
                ragdoll = new MultiRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 100)
                ragdoll = new SimpleRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else
                throw new IllegalArgumentException();
        } else {
            if (character == 0)
                ragdoll = new LightRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 1)
                ragdoll = new LightWolfRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 2)
                ragdoll = new LightAssassinRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 3)
                ragdoll = new LightBoxerRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 4)
                ragdoll = new LightMonkeyRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 5)
                ragdoll = new LightLumberjackRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 6)
                ragdoll = new LightMutantRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 99)
                ragdoll = new MultiRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else if (character == 100)
                ragdoll = new SimpleRagdoll(new Vector2(pX, pY), this.mScene, this.mPhysicsWorld, name, color, scale);
            else
                throw new IllegalArgumentException();
        }

        // The new ragdoll is appended, so the first one created during level loading ends up at
        // index 0.
        RagdollsList.add(ragdoll);
        return ragdoll;
    }

    @Override
    public synchronized void onResumeGame() {
        // The null check covers a resume before onCreateResources has created the music; music
        // paused by onPauseGame starts again here.
        if (this.backgroundMusic != null && !this.backgroundMusic.isPlaying()) {
            this.backgroundMusic.play();
        }
        super.onResumeGame();
    }

    @Override
    public synchronized void onPauseGame() {

        // Leaving the app opens the pause window, so the game comes back frozen, unless the level
        // has already ended.
        if (this.finishWindow == null)
            this.showPauseMenu();
        if (this.backgroundMusic != null && this.backgroundMusic.isPlaying()) {
            this.backgroundMusic.pause();
        }
        super.onPauseGame();
        this.disableAccelerationSensor();

    }

    private void loadLevel(final int level, final int world, final int diff, final int character) {
        // Reports the level start to analytics, with world_level as the action and diff_character
        // as the label, such as 2_7 and 1_3.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder
                .createEvent("levelStart",
                        world+"_"+level,
                        diff +"_" + character,
                        null)
                .build()
        );

        final SimpleLevelLoader levelLoader = new SimpleLevelLoader(this.getVertexBufferObjectManager());

        // The root level element creates nothing; its children are handled by the entity loader
        // below.
        levelLoader.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>("level") {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final IEntity pParent, final Attributes pAttributes, final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData) throws IOException {
                return null;
            }
        });
        levelLoader.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>("entity") {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final IEntity pParent, final Attributes pAttributes, final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData) throws IOException {
                // Each entity needs pos, type and scale attributes, or getAttributeOrThrow stops
                // the load with an exception.
                final String pos = SAXUtils.getAttributeOrThrow(pAttributes, "pos");
                // pos names a spot. For example, topRight maps to x 900, shifted 100 left to 800,
                // and y 500.
                final int x = getXbyPos(pos) - 100;
                final int y = getYbyPos(pos);
                final String type = SAXUtils.getAttributeOrThrow(pAttributes, "type");
                float scale = SAXUtils.getFloatAttributeOrThrow(pAttributes, "scale");
                float ragdollRed = 0.3f, ragdollGreen = 0.3f, ragdollBlue = 0.3f;
                // The player uses the character chosen in the menu and a purple colour; every
                // other type becomes a grey ragdoll named enemy.
                if (type.equals("player")) {
                    createRagdollAndAddToList(x, y, character, "player", new Color(0.5f, 0.3f, 0.9f), scale);
                } else {
                    // Level type names map to classes: sawer gives a lumberjack ragdoll, unit
                    // gives UnitRagdoll on both device grades, and an unknown type throws
                    // IllegalArgumentException.
                    Ragdoll  ragdoll;
                    if (UserData.getInstance().isHighEnd()) {
                        if (type.equals("ragdoll"))
                            ragdoll = new Ragdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("wolf"))
                            ragdoll = new WolfRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("boxer"))
                            ragdoll = new BoxerRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("sawer"))
                            ragdoll = new LumberjackRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("mutant"))
                            ragdoll = new MutantRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("monkey"))
                            ragdoll = new MonkeyRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("unit"))
                            ragdoll = new UnitRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else
                            throw new IllegalArgumentException();
                    } else {
                        if (type.equals("ragdoll"))
                            ragdoll = new LightRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("wolf"))
                            ragdoll = new LightWolfRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("boxer"))
                            ragdoll = new LightBoxerRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("sawer"))
                            ragdoll = new LightLumberjackRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("mutant"))
                            ragdoll = new LightMutantRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("monkey"))
                            ragdoll = new LightMonkeyRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else if (type.equals("unit"))
                            ragdoll = new UnitRagdoll(new Vector2(x, y), RagdollParentActivity.this.mScene, RagdollParentActivity.this.mPhysicsWorld, "enemy", new Color(ragdollRed, ragdollGreen, ragdollBlue), scale);
                        else
                            throw new IllegalArgumentException();
                    }
                    // Enemies are appended in file order. The player stays at index 0 only if its
                    // entity is read before any enemy.
                    RagdollParentActivity.this.RagdollsList.add(ragdoll);
                }
                return RagdollParentActivity.this.mScene;
            }
        });
        // Levels are read from levels/world{world}/level{level}.lvl, so world 2 level 7 reads
        // levels/world2/level7.lvl.
        levelLoader.loadLevelFromAsset(this.getAssets(), "levels/world" + world + "/level" + level + ".lvl");
    }

    /**
     * Maps a named spot to an x in pixels. Any unknown name falls through to 0, the same as the
     * left spots.
     */
    public int getXbyPos(String pos) {
        int x = 0;
        if (pos.equals("topRight"))
            x = 900;
        else if (pos.equals("topLeft"))
            x = 0;
        else if (pos.equals("bottomRight"))
            x = 1000;
        else if (pos.equals("bottomLeft"))
            x = 0;
        else if (pos.equals("center"))
            x = 500;
        else if (pos.equals("topCenter"))
            x = 500;
        else if (pos.equals("bottomCenter"))
            x = 500;
        else if (pos.equals("rightCenter"))
            x = 1000;
        else if (pos.equals("leftCenter"))
            x = 0;
        return x;
    }

    /**
     * Companion to getXbyPos for y: top spots give 500, centre ones 250, and bottom ones and
     * unknown names 0.
     */
    public int getYbyPos(String pos) {
        int y = 0;
        if (pos.equals("topRight"))
            y = 500;
        else if (pos.equals("topLeft"))
            y = 500;
        else if (pos.equals("bottomRight"))
            y = 0;
        else if (pos.equals("bottomLeft"))
            y = 0;
        else if (pos.equals("center"))
            y = 250;
        else if (pos.equals("topCenter"))
            y = 500;
        else if (pos.equals("bottomCenter"))
            y = 0;
        else if (pos.equals("rightCenter"))
            y = 250;
        else if (pos.equals("leftCenter"))
            y = 250;

        return y;
    }

    public void finishLevel() {
        int stars;
        // Stars come from the player's remaining share of life: under 0.3 gives 1 star, under 0.7
        // gives 2, and anything else gives 3. For example, 50 of 100 life gives 0.5 and 2 stars.
        float lifePercentage = RagdollsList.get(0).life / RagdollsList.get(0).maxLife;


        if (lifePercentage < 0.3f)
            stars = 1;
        else if (lifePercentage < 0.7f)
            stars = 2;
        else
            stars = 3;
        // Level 10 of worlds 1–4 unlocks characters 3 to 6 in turn (setCharStatus(n) is read back
        // by getCharStatus(n + 1)). The unlock event is sent only if that character was still
        // locked.
        if(world == 1 && level == 10 && !UserData.getInstance().getCharStatus(3)){
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder
                    .createEvent("unlock",
                            "Boxer",
                            null,
                            null)
                    .build()
            );
            toastOnUiThread("Congrats! You've unlocked The Boxer!", Toast.LENGTH_SHORT);
            UserData.getInstance().setCharStatus(2);
        }
        if(world == 2 && level == 10 && !UserData.getInstance().getCharStatus(4)){
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder
                    .createEvent("unlock",
                            "Monkey",
                            null,
                            null)
                    .build()
            );
            toastOnUiThread("Congrats! You've unlocked The Monkey!", Toast.LENGTH_SHORT);
            UserData.getInstance().setCharStatus(3);
        }
        if(world == 3 && level == 10 && !UserData.getInstance().getCharStatus(5)){
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder
                    .createEvent("unlock",
                            "Blader",
                            null,
                            null)
                    .build()
            );
            toastOnUiThread("Congrats! You've unlocked The Blader!", Toast.LENGTH_SHORT);
            UserData.getInstance().setCharStatus(4);
        }
        if(world == 4 && level == 10 && !UserData.getInstance().getCharStatus(6)){
            EasyTracker easyTracker = EasyTracker.getInstance(this);
            easyTracker.send(MapBuilder
                    .createEvent("unlock",
                            "Mutant",
                            null,
                            null)
                    .build()
            );
            toastOnUiThread("Congrats! You've unlocked The Mutant!", Toast.LENGTH_SHORT);
            UserData.getInstance().setCharStatus(5);
        }

        // Stars are stored per difficulty with zero-based world and level indices, so world 1
        // level 10 goes to slot 0, 9.
        UserData.getInstance().setLevelStars(diff, world - 1, level - 1, stars);
        RagdollParentActivity.this.showFinishMenu(true, stars);
    }

    public void ragdollKillAchievement() {
    }

    public void showPauseMenu() {

        // The banner is shown on the UI thread; hidePauseMenu hides it again.
        runOnUiThread(new Runnable() {
            public void run() {
                RagdollParentActivity.this.adView.setVisibility(View.VISIBLE);}
        });

        // Builds the window only if none is open, so further calls from the pause button, the back
        // key or onPauseGame only show the banner again.
        if (this.pauseWindow == null) {
            this.pauseWindow = new Sprite(400, 240, this.smallWindow, this.mEngine.getVertexBufferObjectManager());
            final Text floatText = new Text(this.pauseWindow.getWidth() / 2, 200, this.mFont, "Pause", this.mEngine.getVertexBufferObjectManager());
            // Children are placed relative to the window's bottom left, so the close button sits
            // at the window's top right corner.
            final Sprite close = new Sprite(this.pauseWindow.getWidth(), this.pauseWindow.getHeight(), this.closeButton, this.mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (sceneTouchEvent.isActionUp()) {
                        RagdollParentActivity.this.hidePauseMenu();
                    }
                    return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };
            final Sprite restart = new Sprite(this.pauseWindow.getWidth() / 2, 110, this.restartButton, this.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (sceneTouchEvent.isActionUp()) {
                        // Restart finishes this activity and starts it again with the same intent,
                        // so the level reloads with the same extras.
                        final Intent intent = RagdollParentActivity.this.getIntent();
                        RagdollParentActivity.this.finish();
                        RagdollParentActivity.this.startActivity(intent);
                    }
                    return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };
            RagdollParentActivity.this.hud.registerTouchArea(restart);
            final Sprite select = new Sprite(this.pauseWindow.getWidth() / 2, 50, this.selectButton, this.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (sceneTouchEvent.isActionUp()) {
                        // Select finishes this activity, returning to the previous activity on the
                        // back stack.
                        RagdollParentActivity.this.finish();
                    }
                    return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };
            this.hud.registerTouchArea(select);
            this.hud.attachChild(this.pauseWindow);

            this.hud.registerTouchArea(close);
            this.pauseWindow.attachChild(floatText);
            this.pauseWindow.attachChild(close);
            this.pauseWindow.attachChild(select);
            this.pauseWindow.attachChild(restart);
            // Freezes every scene update handler, including the physics step and the chase, zoom
            // and collision timer handlers. The HUD belongs to the camera, not the scene, so its
            // buttons keep responding.
            this.mScene.setIgnoreUpdate(true);
        }
    }


    public void hidePauseMenu() {
        // pauseWindow must be non-null here; onKeyDown and the close button call this only while
        // the window is open.
        this.pauseWindow.detachSelf();
        this.pauseWindow.dispose();
        this.pauseWindow = null;
        this.mScene.setIgnoreUpdate(false);
        // Clearing removes the close, restart and select areas along with the window; the pause
        // button is registered again so it works once more.
        this.hud.clearTouchAreas();
        this.hud.registerTouchArea(this.pause);

        runOnUiThread(new Runnable() {
            public void run() {
                RagdollParentActivity.this.adView.setVisibility(View.GONE);}
        });
    }

    public void showFinishMenu(final boolean won, final int starsNum) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Shows the interstitial loaded earlier, if there is one, then starts loading a
                // fresh one and shows the banner.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                }

                interstitial = new InterstitialAd(RagdollParentActivity.this);
                interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
        });

        // The window is built once. This null check and the chase handler's finish flag both keep
        // a second outcome from replacing it.
        if (this.finishWindow == null) {
            this.ragdollKillAchievement();
            // Clearing all HUD touch areas disables the pause button for the rest of the level.
            this.hud.clearTouchAreas();
            this.finishWindow = new Sprite(400, 240, this.bigWindow, this.mEngine.getVertexBufferObjectManager());
            Text floatText;
            Sprite again;
            // A win offers the next button, except at world 5 level 10, which gets the again
            // button like a loss.
            if (won && !(world == 5 && level == 10)) {
                floatText = new Text(this.finishWindow.getWidth() / 2, 300, this.mFont, "You've Won!", this.mEngine.getVertexBufferObjectManager());
                again = new Sprite(this.finishWindow.getWidth() / 2, 110,
                        this.nextButton, this.getVertexBufferObjectManager()) {
                    @Override
                    public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
                                                 final float pTouchAreaLocalX,
                                                 final float pTouchAreaLocalY) {
                        if (sceneTouchEvent.isActionUp()) {
                            // Next goes to the following level of the same world, or after level
                            // 10 to level 1 of the next world. It passes the same character and
                            // difficulty through LoadingActivity with goto set to 1.
                            if (level < 10) {
                                final Intent intent = new Intent(ResourcesManager.getInstance().activity, LoadingActivity.class);
                                intent.putExtra("level", level + 1);
                                intent.putExtra("world", world);
                                intent.putExtra("character", character);
                                intent.putExtra("diff", diff);
                                intent.putExtra("goto", 1);

                                RagdollParentActivity.this.finish();
                                RagdollParentActivity.this.startActivity(intent);
                            } else if (world < 5) {
                                final Intent intent = new Intent(ResourcesManager.getInstance().activity, LoadingActivity.class);
                                intent.putExtra("level", 1);
                                intent.putExtra("world", world + 1);
                                intent.putExtra("character", character);
                                intent.putExtra("diff", diff);
                                intent.putExtra("goto", 1);

                                RagdollParentActivity.this.finish();
                                RagdollParentActivity.this.startActivity(intent);
                            }
                        }

                        return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                };

            } else {
                if (won)
                    floatText = new Text(this.finishWindow.getWidth() / 2, 300, this.mFont, "You've Won!", this.mEngine.getVertexBufferObjectManager());
                else
                    floatText = new Text(this.finishWindow.getWidth() / 2, 300, this.mFont, "You've lost...", this.mEngine.getVertexBufferObjectManager());

                again = new Sprite(this.finishWindow.getWidth() / 2, 110, this.againButton, this.getVertexBufferObjectManager()) {
                    @Override
                    public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                        if (sceneTouchEvent.isActionUp()) {
                            final Intent intent = RagdollParentActivity.this.getIntent();
                            RagdollParentActivity.this.finish();
                            RagdollParentActivity.this.startActivity(intent);
                        }

                        return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                };
            }

            // The star frame equals the star count; a loss passes 0.
            final TiledSprite stars = new TiledSprite(this.finishWindow.getWidth() / 2, 200, this.stars, this.mEngine.getVertexBufferObjectManager());
            stars.setCurrentTileIndex(starsNum);

            this.hud.registerTouchArea(again);


            final Sprite select = new Sprite(this.finishWindow.getWidth() / 2, 50, this.selectButton, this.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    if (sceneTouchEvent.isActionUp()) {
                        RagdollParentActivity.this.finish();
                    }
                    return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            };

            this.hud.registerTouchArea(select);

            // Unlike the pause window, this one leaves the scene updating behind it.
            this.hud.attachChild(this.finishWindow);
            this.finishWindow.attachChild(floatText);
            this.finishWindow.attachChild(select);
            this.finishWindow.attachChild(again);
            this.finishWindow.attachChild(stars);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back leaves the level once it has ended and otherwise toggles the pause window. The
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.finishWindow != null) {
                this.finish();
            } else if (this.pauseWindow == null) {
                this.showPauseMenu();

            } else
                this.hidePauseMenu();
        }
        return false;
    }

    @Override
    protected void onSetContentView() {
        // Builds the content view by hand so a banner can share one layout with the game surface.
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);


        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        // The render surface takes its layout parameters from LoadingActivity.
        relativeLayout.addView(this.mRenderSurfaceView, LoadingActivity.createSurfaceViewLayoutParams());
        // Ad setup is wrapped so that an exception there still leaves the game surface set as
        // content.
        try {
            this.adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.BANNER);
            // Starts hidden; only the pause and finish windows make it visible.
            adView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            LinearLayout.LayoutParams adsParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.CENTER);

            // Added after the surface view, so it is drawn on top of the game.
            relativeLayout.addView(adView, adsParams);
        } catch (Exception e) {

        }
        this.setContentView(relativeLayout, relativeLayoutParams);
    }
}
