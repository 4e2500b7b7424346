/*
 * Singleton that keeps one reference for each kind of scene and switches the engine between them.
 * Each create method loads the matching resources through ResourcesManager, builds the scene,
 * shows it, and only then disposes the scenes being left, unloading their resources. Dispose
 * methods are null-guarded, so calling them for a scene that doesn't exist does nothing. Launch
 * methods leave the scene flow and start other activities, passing the selection in intent extras,
 * with "goto" set to 1 for a game, 2 for survival, 3 for local multiplayer and 4 for online.
 */
package com.quatevia.ragdollwars.utils;

import android.content.Intent;

import com.quatevia.ragdollwars.LoadingActivity;
import com.quatevia.ragdollwars.TutorialActivity;
import com.quatevia.ragdollwars.scenes.BaseScene;
import com.quatevia.ragdollwars.scenes.LevelSelectorScene;
import com.quatevia.ragdollwars.scenes.MainScene;
import com.quatevia.ragdollwars.scenes.MultiPlayerScene;
import com.quatevia.ragdollwars.scenes.SingleScene;
import com.quatevia.ragdollwars.scenes.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager {

	/* The Singleton */
	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Starts as SCENE_SPLASH and changes only through setScene(BaseScene).
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	private BaseScene splashScene;
	private BaseScene loadingScene;
	private BaseScene menuScene;
	private BaseScene singleScene;
	private BaseScene multiPlayerScene;
	private BaseScene currentScene;
	private BaseScene levelSelectorScene;
	/**
	 * Read once when the class loads its static INSTANCE; if prepareManager hasn't run by then,
	 * this stays null and setScene throws.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;

	public enum SceneType {
		SCENE_SPLASH, 
		SCENE_MENU, 
		SCENE_SINGLE, 
		SCENE_LOADING,
		SCENE_LEVELSELECTOR,
		SCENE_SAMEMULTIPLAYER
	}
	
	/**
	 * sets the new scene to be the current scene
	 * @param scene the scene to show
	 */
	public void setScene(BaseScene scene) {
		// A null scene, from a type never created or already disposed, throws a
		// NullPointerException no later than getSceneType().
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}
	
	/**
	 * sets the current scene to be the scene needed by type
	 * @param sceneType the type of the scene to show
	 */
	public void setScene(SceneType sceneType) {
		// Only looks up a stored scene and never creates one, so the matching create method must
		// have run and its scene must not be disposed.
		switch(sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_SINGLE:
			setScene(singleScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		case SCENE_LEVELSELECTOR:
			setScene(levelSelectorScene);
			break;
		case SCENE_SAMEMULTIPLAYER:
			setScene(multiPlayerScene);
			break;
		}
	}
	
	/**
	 * returns the instance of this singleton
	 * @return SceneManager
	 */
	public static SceneManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * gets the SceneType
	 * @return the type of the current scene
	 */
	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}
	
	public BaseScene getCurrentScene() {
		return currentScene;
	}
	
	/**
	 * The scene goes to the engine through the callback, not setScene, so currentSceneType stays
	 * at its initial SCENE_SPLASH.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}
	
	private void disposeSplashScene() {
		if(splashScene != null) {
			ResourcesManager.getInstance().unloadSplashScreen();
			splashScene.disposeScene();
			splashScene = null;
		}
	}
	
	/**
	 * Menu resources are loaded and the scene shown before the splash, single and multiplayer
	 * scenes are disposed, so the engine never shows a disposed scene.
	 */
	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainScene();
		setScene(menuScene);
		disposeSplashScene();
		disposeSingleScene();
		disposeMultiPlayerScene();
	}
	
	private void disposeMenuScene() {
		if(menuScene != null) {
			ResourcesManager.getInstance().unloadMenuResources();
			menuScene.disposeScene();
			menuScene = null;
		}
	}
	
	/**
	 * Reuses the single-player resources, so disposing either that scene or this one unloads the
	 * same atlases.
	 */
	public void createMultiPlayerScene() {
		ResourcesManager.getInstance().loadSingleResources();
		multiPlayerScene = new MultiPlayerScene();
		setScene(multiPlayerScene);
		disposeMenuScene();
		disposeLevelSelectorScene();
	}
	
	private void disposeMultiPlayerScene() {
		if(multiPlayerScene != null) {
			ResourcesManager.getInstance().unloadSingleResources();
			multiPlayerScene.disposeScene();
			multiPlayerScene = null;
		}
	}
	
	public void createSingleScene(int type) {
		ResourcesManager.getInstance().loadSingleResources();
		singleScene = new SingleScene();
		setScene(singleScene);
		((SingleScene) singleScene).setSingleType(type);
		// The new scene is already shown, so disposing the menu and level selector can't remove
		// what the engine displays.
		disposeMenuScene();
		disposeLevelSelectorScene();
	}
	
	private void disposeSingleScene() {
		if(singleScene != null) {
			ResourcesManager.getInstance().unloadSingleResources();
			singleScene.disposeScene();
			singleScene = null;
		}
	}
	
	public void createLevelSelectorScene(int level, int character) {
		ResourcesManager.getInstance().loadLevelSelectorResources();
		levelSelectorScene = new LevelSelectorScene();
		((LevelSelectorScene) levelSelectorScene).setLevel(level);
		((LevelSelectorScene) levelSelectorScene).setCharacter(character);
		// Level and character are set on the scene before it is shown.
		setScene(levelSelectorScene);
		// Disposing the single scene also unloads the single-player atlases, since both single
		// scenes share them.
		disposeSingleScene();
	}
	
	private void disposeLevelSelectorScene() {
		if(levelSelectorScene != null) {
			ResourcesManager.getInstance().unloadLevelSelectorResources();
			levelSelectorScene.disposeScene();
			levelSelectorScene = null;
		}
	}
	
	/**
	 * Starts the tutorial activity from the stored activity; the scene fields are left as they
	 * are.
	 */
	public void launchTutorial() {
		Intent intent = new Intent(ResourcesManager.getInstance().activity, TutorialActivity.class);
		ResourcesManager.getInstance().activity.startActivity(intent);
	}
	
	public void launchGame(int levelNum, int world, int level, int character) {
		Intent intent = new Intent(ResourcesManager.getInstance().activity, LoadingActivity.class);
		// The parameter names differ from the keys: launchGame(3, 1, 2, 0) puts level=3, world=1,
		// character=0 and diff=2.
		intent.putExtra("level", levelNum);
		intent.putExtra("world", world);
		intent.putExtra("character", character);
		intent.putExtra("diff", level);
		intent.putExtra("goto", 1);
		ResourcesManager.getInstance().activity.startActivity(intent);
	}
	
	public void launchSurvival(int diff, int character) {
		Intent intent = new Intent(ResourcesManager.getInstance().activity, LoadingActivity.class);
		intent.putExtra("character", character);
		intent.putExtra("diff", diff);
		intent.putExtra("goto", 2);
		ResourcesManager.getInstance().activity.startActivity(intent);
	}
	
	public void launchMultiplayer(int character1, int character2) {
		Intent intent = new Intent(ResourcesManager.getInstance().activity, LoadingActivity.class);
		intent.putExtra("character1", character1);
		intent.putExtra("character2", character2);
		intent.putExtra("goto", 3);
		ResourcesManager.getInstance().activity.startActivity(intent);
	}
	
	public void launchOnlineMultiplayer() {
		// With no invitation given, "new" is passed as the invitation extra.
		launchOnlineMultiplayer("new");
	}
	
	public void launchOnlineMultiplayer(String invite) {
		Intent intent = new Intent(ResourcesManager.getInstance().activity, LoadingActivity.class);
		intent.putExtra("invitation", invite);
		intent.putExtra("goto", 4);
		ResourcesManager.getInstance().activity.startActivity(intent);
	}
	
	
}
