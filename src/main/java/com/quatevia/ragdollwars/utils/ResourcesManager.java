/*
 * Singleton that holds the engine, activity, camera and vertex buffer manager and loads or unloads
 * the textures for each screen group: splash, menu, single-player and level selector.
 * prepareManager must run before any load method, since every load reaches the texture manager
 * through activity. Each load method sets the region factory's shared asset base path, creates its
 * atlas or atlases, creates the regions, then builds and loads the atlas. Each unload method
 * unloads the matching atlas and sets its region fields to null. The menu and level selector loads
 * both assign fontTexture and font, so whichever load ran last owns those references.
 */
package com.quatevia.ragdollwars.utils;

import android.util.Log;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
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
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	
	/* The Singleton */
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	/**
	 * Set only by prepareManager; null before that call.
	 */
	public Engine engine;
	/**
	 * Every load method goes through this to reach the texture and font managers and the assets,
	 * so it must be set first.
	 */
	public BaseGameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;
	
	// ===============================================================
	// ---------------------------------------- Splash Screen Objects
	// ===============================================================
	/* splash atlas */
	private BitmapTextureAtlas splashTextureAtlas;
	/* All of the splash screen's objects are going to be stored here */
	public ITextureRegion splash_region;

	// =================================================
	// ---------------------------------------- Menu Objects
	// =================================================
	public ITextureRegion menu_background_region;
	public ITextureRegion single_region;
	public ITextureRegion multi_region;
	public ITextureRegion rate_region;
	public ITextureRegion music_region;
	public ITextureRegion floatBg_region;
	public ITextureRegion survival_region;
	public ITextureRegion campaign_region;
	public ITextureRegion samedevice_region;
	public ITextureRegion network_region;
	public ITextureRegion gplus_region;
	public ITextureRegion achievements_region;
	public ITextureRegion leaderboard_region;
	public ITextureRegion settings_region;
	public ITextureRegion share_region;
	public ITextureRegion tooltip_region;
	/**
	 * Split into 2 tiles, one column by two rows, from one image.
	 */
	public ITiledTextureRegion gamepad_region;
	public ITextureRegion tutorial_region;
	
	/**
	 * Buildable 1024x1024 atlas into which all menu regions are packed when loadMenuResources
	 * builds it.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	/**
	 * Reassigned by both loadMenuResources and loadLevelSelectorResources, so each unload call
	 * unloads whichever texture was created last.
	 */
	private ITexture fontTexture;
	/**
	 * Font drawn from fontTexture; cleared only by unloadLevelSelectorResources.
	 */
	public Font font;
	
	
	// ===============================================================
	// ---------------------------------------- Single-Player Objects
	// ===============================================================
	public ITextureRegion single_bg;
	public ITextureRegion playSingle;
	public ITextureRegion nextButton;
	public ITextureRegion prevButton;
	public ITextureRegion locked;
	public ITextureRegion easyLevel;
	public ITextureRegion mediumLevel;
	public ITextureRegion hardLevel;
	/**
	 * 1 column by 7 rows, giving 7 tiles.
	 */
	public ITiledTextureRegion ragdollNames;
	/**
	 * 4 columns by 2 rows, giving 8 tiles, held in its own atlas.
	 */
	public ITiledTextureRegion ragdollPics;
	public ITextureRegion player1Button;
	public ITextureRegion player2Button;
	
	private BuildableBitmapTextureAtlas singleTextureAtlas;
	/**
	 * Separate 1024x1024 atlas that holds only ragdollPics.
	 */
	private BuildableBitmapTextureAtlas ragdollPicsTextureAtlas;
	
	// ===============================================================
	// ---------------------------------------- Level Selector Objects
	// ===============================================================
	public ITextureRegion levelSelector_bg;
	public ITextureRegion nextWorld;
	public ITextureRegion prevWorld;
	/**
	 * 5 columns by 2 rows, giving 10 tiles.
	 */
	public ITiledTextureRegion levels;
	/**
	 * 1 column by 4 rows, giving 4 tiles.
	 */
	public ITiledTextureRegion stars;
	
	private BuildableBitmapTextureAtlas levelSelectorTextureAtlas;
	
	
	/**
	 * Must run after prepareManager; unloadMenuResources expects menuTextureAtlas and fontTexture
	 * to have been set here.
	 */
	public void loadMenuResources() {
		/* Path - the files are in "gfx/menu" */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		/* menuTextureAtlas - holds the images for later use, that's why it's a field */
		menuTextureAtlas = new BuildableBitmapTextureAtlas (activity.getTextureManager(),
				1024,
				1024, 
				TextureOptions.BILINEAR);
		
		// Regions are only registered at this point; their positions in the atlas are fixed later
		// by build().
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "main.png");
		
		single_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "singleButton.png");
		multi_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "multiButton.png");
		
		rate_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "rateButton.png");
		music_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "musicButton.png");
		
		floatBg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "floatBg.png");
		
		survival_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "survivalButton.png");
		campaign_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "campaignButton.png");
		samedevice_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "sameButton.png");
		network_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "networkButton.png");
		
		gplus_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "gplus.png");
		achievements_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "achivements.png");
		leaderboard_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "leaderboard.png");
		
		settings_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "settings.png");
		share_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "shareButton.png");
		tooltip_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "tooltip.png");
		
		tutorial_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "tutorial.png");
		
		gamepad_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "gamepad.png", 1, 2);
		
		try {
			// The builder takes border spacing, source spacing and source padding, so images sit 1
			// pixel apart with no border. If they don't fit in 1024x1024, build throws, the error
			// is logged, and load() is skipped, leaving the atlas unloaded.
			menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			menuTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// A fresh font texture replaces whatever fontTexture held before; unloadMenuResources
		// unloads it again.
		fontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Loads the TTF at size 80, antialiased, in black, with the color packed as an ABGR int.
		font = FontFactory.createFromAsset(activity.getFontManager(), fontTexture, activity.getAssets(), "font/libel.ttf", 80, true, Color.BLACK.getABGRPackedInt());
		// Unlike the level selector load, no letters are prepared here before loading.
		font.load();
	}
	
	/**
	 * Unloads the menu atlas and the menu's font texture; font keeps its value.
	 */
	public void unloadMenuResources() {
		// Throws NullPointerException if loadMenuResources never ran, since menuTextureAtlas and
		// fontTexture are still null.
		menuTextureAtlas.unload();
		fontTexture.unload();
		menu_background_region = null;
		single_region = null;
		multi_region = null;
		rate_region = null;
		music_region = null;
		floatBg_region = null;
		survival_region = null;
		campaign_region = null;
		samedevice_region = null;
		network_region = null;
		gplus_region = null;
		achievements_region = null;
		leaderboard_region = null;
		share_region = null;
		tooltip_region = null;
		gamepad_region = null;
		tutorial_region = null;
		settings_region = null;
	}
	
	/**
	 * Splits the graphics across two atlases, singleTextureAtlas and ragdollPicsTextureAtlas;
	 * unloadSingleResources unloads both.
	 */
	public void loadSingleResources() {
		/* Path - the files are in "gfx/single" */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/single/");

		/* singleTextureAtlas - holds the images for later use, that's why it's a field */
		singleTextureAtlas = new BuildableBitmapTextureAtlas (activity.getTextureManager(),
				1024,
				1024, 
				TextureOptions.BILINEAR);
		
		single_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "bg.png");
		playSingle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "play.png");
		nextButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "nextButton.png");
		prevButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "prevButton.png");
		locked = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "locked.png");
		ragdollNames = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(singleTextureAtlas, activity, "ragdollNames.png", 1, 7);
		easyLevel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "easyLevel.png");
		mediumLevel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "mediumLevel.png");
		hardLevel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "hardLevel.png");
		player1Button = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "player1.png");
		player2Button = BitmapTextureAtlasTextureRegionFactory.createFromAsset(singleTextureAtlas, activity, "player2.png");
		
		ragdollPicsTextureAtlas = new BuildableBitmapTextureAtlas (activity.getTextureManager(),
				1024,
				1024, 
				TextureOptions.BILINEAR);
		
		// This must be created before the build below, since the builder packs only regions
		// already added to the atlas.
		ragdollPics = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ragdollPicsTextureAtlas, activity, "ragdollPics.png", 4, 2);
		
		// Both builds share one try block: if the first build throws, the second atlas is neither
		// built nor loaded.
		try {
			singleTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			singleTextureAtlas.load();
			
			ragdollPicsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			ragdollPicsTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * The same unload serves both the single and the same-device multiplayer scenes, since both
	 * load these resources.
	 */
	public void unloadSingleResources() {
		singleTextureAtlas.unload();
		single_bg = null;
		playSingle = null;
		nextButton = null;
		prevButton = null;
		locked = null;
		ragdollNames = null;
		easyLevel = null;
		mediumLevel = null;
		hardLevel = null;
		player1Button = null;
		player2Button = null;
		ragdollPicsTextureAtlas.unload();
		ragdollPics = null;
	}
	
	/**
	 * Besides its atlas, this also makes a fresh font texture and font, replacing any the menu
	 * load created.
	 */
	public void loadLevelSelectorResources() {
		/* Path - the files are in "gfx/levels" */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/levels/");

		/* levelSelectorTextureAtlas - holds the images for later use, that's why it's a field */
		levelSelectorTextureAtlas = new BuildableBitmapTextureAtlas (activity.getTextureManager(),
				1024,
				1024, 
				TextureOptions.BILINEAR);
		
		levelSelector_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectorTextureAtlas, activity, "bg.png");
		// 5 columns by 2 rows, giving 10 tiles.
		levels = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectorTextureAtlas, activity, "levels.png", 5, 2);
		// 1 column by 4 rows, giving 4 tiles.
		stars = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectorTextureAtlas, activity, "stars.png", 1, 4);
		nextWorld = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectorTextureAtlas, activity, "arrowRight.png");
		prevWorld = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectorTextureAtlas, activity, "arrowLeft.png");
		
		try {
			levelSelectorTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			levelSelectorTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// Overwrites the fontTexture reference, so a later unloadMenuResources unloads this
		// texture and not the menu's.
		fontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		font = FontFactory.createFromAsset(activity.getFontManager(), fontTexture, activity.getAssets(), "font/libel.ttf", 80, true, Color.BLACK.getABGRPackedInt());
		// Renders the listed characters into the texture before load: upper- and lower-case
		// letters, digits, space, '!' and '/'.
		font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 !/".toCharArray());
		font.load();
	}
	
	/**
	 * Like the menu unload, this also unloads fontTexture; it also clears font, which leaves font
	 * null for any scene that still uses it.
	 */
	public void unloadLevelSelectorResources() {
		levelSelectorTextureAtlas.unload();
		levelSelector_bg = null;
		levels = null;
		stars = null;
		nextWorld = null;
		prevWorld = null;
		// fontTexture is unloaded after the atlas, then font is set to null.
		fontTexture.unload();
		font = null;
	}
	
	/**
	 * Loads the splash screen's graphics
	 * called only for the Splash Scene
	 */
	public void loadSplashScreen() {
		// Uses a plain atlas with no build step: the single region is placed explicitly at pixel
		// 0,0.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}

	/**
	 * cleans the memory of the currently loaded splash screen resources
	 */
	public void unloadSplashScreen() {
		// Throws NullPointerException if loadSplashScreen never ran.
		splashTextureAtlas.unload();
		splash_region = null;
	}
	
	/**
	 * Prepare all the manager's field
	 * needs to be called when the game start
	 */
	public static void prepareManager(Engine engine, BaseGameActivity activity, Camera camera, VertexBufferObjectManager vbom) {
		// A debug line is logged when the manager was already prepared; the fields are still
		// overwritten below.
		if(getInstance().engine != null) {
			Log.d("ss", "ss");
		}
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}
	
	/**
	 * Returns the instance of the ResourcesManager
	 * @return ResourcesManager
	 */
	public static ResourcesManager getInstance() {
		// The instance is created once when the class loads, so every caller shares the same
		// fields.
		return INSTANCE;
	}
	
}
