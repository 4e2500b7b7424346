/*
 * Runs a scripted tutorial level. Populating the scene sets up physics, the HUD, hint texts and
 * arrows and a player ragdoll, then a frame handler waits about four seconds before startTut2
 * installs a touch listener. In that listener each touch release advances tutStep by one, moving
 * the arrows, rewriting the hints and tinting weak body parts red, until step 6 builds the analog
 * controller. Moving the stick with both axes non-zero at step 7 calls startControlling, which
 * frees the ragdoll and, three seconds later, spawns the enemy and starts the inherited zoom and
 * chase handlers.
 */
package com.quatevia.ragdollwars;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.quatevia.ragdollwars.characters.Ragdoll;
import com.quatevia.ragdollwars.utils.MaxStepPhysicsWorld;
import com.google.analytics.tracking.android.EasyTracker;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.color.Color;

public class TutorialActivity extends RagdollParentActivity{

	//Tutorial stuff
	public float tutTimer;
	
	/**
	 * Current tutorial page, from 0 to 8. Each touch-release branch runs only when this matches
	 * its number, so a single release moves forward at most one page.
	 */
	public int tutStep;
	/**
	 * Counts every touch event that is not a release. A tap's down comes before its up, so after n
	 * taps this is at least n and the >= checks normally pass: the first tap's down makes it 1,
	 * then its up finds tutStep 0 and advances.
	 */
	public int clicksCounter;
	public int secondClicksCounter;
	
	public boolean clearedTut1;
	public boolean clearedTut2;
	public boolean clearedTut3;
	public boolean clearedTut4;
	public boolean clearedTut5;
	
	public Sprite arrow1;
	public Sprite arrow2;
	
	/**
	 * Scene-unit offset applied to both x and y, so an arrow sits diagonally up and to the left of
	 * the part it points at.
	 */
	public float ragdollToArrowLength;
	/**
	 * Diagonal offset from an arrow to its hint text.
	 */
	public float arrowToTextLength;
	
	public Text exText1;
    public Text exText2;
    
	
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Order matters: thirdStepInit creates the arrows, texts and offsets that startTut2 reads,
		// and createPlayer must fill RagdollsList before startTutorial reads element 0.
		firstStepInit();
		secondStepInit();
		thirdStepInit();
		
		createPlayer();
		
		setCollisionHandler("player", "enemy");
		setCollisionTimer();
		
		startTutorial();
		
		// The engine does not go on until this callback is called.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	

	@Override
	public void loadSelectButton() {
		selectButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiAtlas, this, "gfx/single/play.png");
	}


	@Override
	public void loadAgainButton() {
		againButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(uiAtlas, this, "gfx/game/replayButton.png");		
	}
	
	@Override
	public void firstStepInit(){
		// Gravity points along negative y. Registering the world on the scene makes it step every
		// frame.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(MaxStepPhysicsWorld.STEPSPERSECOND_DEFAULT, new Vector2(0, -2.4516625f), false, 8, 3);
		
		mScene.registerUpdateHandler(this.mPhysicsWorld);
		
		hud = new HUD();
		
		mCamera.setHUD(hud);
		
		//Floating text
		mText = new Text(mCamera.getWidth() / 2, mCamera.getHeight() / 2, mFont, "Head Shot!", this.getVertexBufferObjectManager());
		// Hidden at first, so nothing shows until it is made visible.
		mText.setAlpha(0);
		mScene.attachChild(mText);
		
		//Music
		backgroundMusic.play();
		backgroundMusic.setLooping(true);
		
	}
	
	@Override
	public void showPauseMenu(){
		
	}
	
	@Override
	public void hidePauseMenu(){
	
	}
	
	public void createPlayer(){
		float red = 0.5f;
		float green = 0.3f;
		float blue = 0.9f;
		float x = 400;
		float y = 400;
		
		createRagdollAndAddToList(x,y,0, "player", new Color(red, green, blue), 1.0f);
		
		// The camera follows the player's head during the explanation.
		this.mCamera.setChaseEntity(RagdollsList.get(0).headRec);
	}
	
	public void startTutorial(){
		
		// Heavy damping keeps the head almost still while the pages are shown; step 6 sets it back
		// to 0.
		RagdollsList.get(0).headBody.setLinearDamping(50);
		
		mScene.registerUpdateHandler(new IUpdateHandler(){
			
			@Override
			public void reset(){ }

			
			@Override
			public void onUpdate(float pSecondsElapsed) {

				tutTimer += pSecondsElapsed;
				
				// Fires once after more than 4 seconds, then removes itself so startTut2 does not
				// run again.
				if(tutTimer > 4){
					startTut2();
				
					mScene.unregisterUpdateHandler(this);
				}
			
			}
		});	//handler

	
	}
	
	public void startTut2(){
		clearedTut1 = false;
		tutStep = 0;
		
		arrow1.setAlpha(1);
		// Points at the second spine segment. The extra -15 shifts the arrow a little further
		// left.
		arrow1.setPosition(RagdollsList.get(0).Spine.RopeSegments[1].getX() - ragdollToArrowLength - 15, RagdollsList.get(0).Spine.RopeSegments[1].getY() + ragdollToArrowLength);
		arrow1.setRotation(45);
		
		exText1.setText("This is the Radoll");
		exText1.setPosition(arrow1.getX() - arrowToTextLength, arrow1.getY() + arrowToTextLength - 15);
		
		// The ragdoll stays frozen until startControlling releases it.
		RagdollsList.get(0).setStatic(true);
		
		
		mScene.setOnSceneTouchListener(new IOnSceneTouchListener(){

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				
				if(pSceneTouchEvent.isActionUp()){
					//end tut1
					if(clicksCounter >= 0 && tutStep == 0){	
						tutStep++;
						
						arrow1.setPosition(RagdollsList.get(0).headRec.getX() - ragdollToArrowLength, RagdollsList.get(0).headRec.getY() + ragdollToArrowLength + 10);
						
						exText1.setText("This is the life bar");
						exText1.setPosition(arrow1.getX() - arrowToTextLength, arrow1.getY() + arrowToTextLength - 10);
						
						// Returning here keeps the later branches from seeing the new tutStep on
						// the same release.
						return false;
					}
					
					
					if(clicksCounter >= 1 && tutStep == 1){
						tutStep++;
					
						arrow1.setPosition(RagdollsList.get(0).headRec.getX() - ragdollToArrowLength, RagdollsList.get(0).headRec.getY() + ragdollToArrowLength - 20);
						
						// The arrow is moved before it is hidden because the text position below
						// is taken from it.
						arrow1.setAlpha(0);
						
						exText1.setText("Life will be reduced when");
						exText2.setText("getting hit in the weak areas");
						
						exText1.setPosition(arrow1.getX() - arrowToTextLength, arrow1.getY() + arrowToTextLength + 50 - 30);
						// The second line goes 80 units below the first.
						exText2.setPosition(exText1.getX(), exText1.getY() - 50 - 30);
						
						return false;
					}
					
					
					if(clicksCounter >= 2 && tutStep == 2){
						tutStep++;
						
						exText1.setText("Those areas include the:");
						
						exText2.setAlpha(0);
						
						arrow2.setAlpha(1);
						arrow2.setRotation(135);
						
						return false;
					}
					
					
					if(clicksCounter >= 3 && tutStep == 3){
						tutStep++;
						
						exText2.setAlpha(1);
						exText2.setText("Head");
						arrow1.setAlpha(1);
						arrow1.setPosition(RagdollsList.get(0).headRec.getX() - ragdollToArrowLength, RagdollsList.get(0).headRec.getY() + ragdollToArrowLength - 20);
						
						// The tint is undone at the next step by restoring the ragdoll's own
						// color.
						RagdollsList.get(0).headRec.setColor(Color.RED);
						
						return false;
					}
					
					
					
					
					if(clicksCounter >= 4 && tutStep == 4){
						tutStep++;
					
						RagdollsList.get(0).headRec.setColor(RagdollsList.get(0).color);
						
						exText2.setText("Spine");
						
						arrow1.setRotation(0);
						
						// Points sideways at the last spine segment.
						arrow1.setPosition(RagdollsList.get(0).Spine.RopeSegments[RagdollsList.get(0).Spine.RopeSegments.length - 1].getX() - ragdollToArrowLength, RagdollsList.get(0).Spine.RopeSegments[RagdollsList.get(0).Spine.RopeSegments.length - 1].getY());
						
						RagdollsList.get(0).Spine.setColor(Color.RED);
						
						return false;
					}
					
					
					
					if(clicksCounter >= 5 && tutStep == 5){
						tutStep++;
						
						RagdollsList.get(0).Spine.setColor(RagdollsList.get(0).color);
						
						exText2.setText("Upper hands and upper legs");
						
						arrow1.setRotation(45);
						arrow2.setAlpha(1);
						// arrow2 is placed from arrow1's position before the shift below, so the
						// order of these calls decides where both arrows end up.
						arrow2.setPosition(arrow1.getX() + 120, arrow1.getY() + 110);
						arrow1.setRotation(0);
						arrow1.setPosition(arrow1.getX() - 5, arrow1.getY() - 30);
						
						// Segments 0 and 1 of each limb are the upper parts being pointed out.
						RagdollsList.get(0).RightHand.RopeSegments[0].setColor(Color.RED);
						RagdollsList.get(0).LeftHand.RopeSegments[0].setColor(Color.RED);
						RagdollsList.get(0).LeftLeg.RopeSegments[0].setColor(Color.RED);
						RagdollsList.get(0).RightLeg.RopeSegments[0].setColor(Color.RED);
						
						RagdollsList.get(0).RightHand.RopeSegments[1].setColor(Color.RED);
						RagdollsList.get(0).LeftHand.RopeSegments[1].setColor(Color.RED);
						RagdollsList.get(0).LeftLeg.RopeSegments[1].setColor(Color.RED);
						RagdollsList.get(0).RightLeg.RopeSegments[1].setColor(Color.RED);
						
						return false;
					}
					
					
					
					if(clicksCounter >= 6 && tutStep == 6){
						tutStep++;
						
						// The base region's own width and height are used as the control's
						// position, so its distance from the screen corner scales with its size.
						setAnalogController(new Vector2(mOnScreenControlBaseTextureRegion.getWidth(), mOnScreenControlBaseTextureRegion.getHeight()), RagdollsList.get(0));
						
						
						RagdollsList.get(0).RightHand.RopeSegments[0].setColor(RagdollsList.get(0).color);
						RagdollsList.get(0).LeftHand.RopeSegments[0].setColor(RagdollsList.get(0).color);
						RagdollsList.get(0).LeftLeg.RopeSegments[0].setColor(RagdollsList.get(0).color);
						RagdollsList.get(0).RightLeg.RopeSegments[0].setColor(RagdollsList.get(0).color);
						
						RagdollsList.get(0).RightHand.RopeSegments[1].setColor(RagdollsList.get(0).color);
						RagdollsList.get(0).LeftHand.RopeSegments[1].setColor(RagdollsList.get(0).color);
						RagdollsList.get(0).LeftLeg.RopeSegments[1].setColor(RagdollsList.get(0).color);
						RagdollsList.get(0).RightLeg.RopeSegments[1].setColor(RagdollsList.get(0).color);
						
						arrow1.setAlpha(0);
						exText2.setAlpha(0);
						
						// Moving arrow2 from the scene to the HUD keeps it fixed on screen beside
						// the controller, so camera motion does not scroll it away.
						mScene.detachChild(arrow2);
						hud.attachChild(arrow2);
						
						arrow2.setAlpha(1);
						arrow2.setPosition(mOnScreenControlBaseTextureRegion.getWidth() + ragdollToArrowLength, mOnScreenControlBaseTextureRegion.getHeight() + ragdollToArrowLength);
						
						// Removing the damping lets controller input move the head.
						RagdollsList.get(0).headBody.setLinearDamping(0);
						
						exText1.setText("This is the controller, try to use it");
						return false;
					}
				}
				else
					clicksCounter++;
				
					return false;
			}
			
		});
	}
	
	public void startControlling(){
		RagdollsList.get(0).setStatic(false);
		
		//Restart the timer so the enemy shows up after a short delay
		tutTimer = 0;
		
		// The pointer to the controller is no longer needed once the player has moved.
		arrow2.setAlpha(0);
		mScene.registerUpdateHandler(new IUpdateHandler(){
			
			@Override
			public void reset(){ }

			
			@Override
			public void onUpdate(float pSecondsElapsed) {

				tutTimer += pSecondsElapsed;
				
				if(tutTimer > 3){
					// AndEngine will not attach an entity that already has a parent, so the text
					// is detached from the scene before being added to the HUD at a fixed screen
					// position.
					exText1.detachSelf();
					exText1.setAlpha(1);
					exText1.setText("Now, fight your enemy!");
					exText1.setX(230);
					exText1.setY(430);
					hud.attachChild(exText1);
					
					setZoomingUpdateHandler();
					
					// The camera stops following the player's head.
					mCamera.setChaseEntity(null);
					
					createEnemy();
					
					setEnemyChaseHandler();
					
					// One-shot: the enemy is created only once.
					mScene.unregisterUpdateHandler(this);
				}
			}
		});	//handler
	}
	
	@Override
	public void setAnalogController(Vector2 position, final Ragdoll ragdoll) {
		
		// 0.1f is how often, in seconds, the control reports its value.
		analogOnScreenControl = new AnalogOnScreenControl(position.x, position.y, mCamera, mOnScreenControlBaseTextureRegion, mOnScreenControlKnobTextureRegion, 0.1f, mEngine.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
				

				// The knob values scale the ragdoll's speed into a velocity for the head. A
				// centered knob gives 0 on both axes and stops it.
				ragdoll.headBody.setLinearVelocity(new Vector2(ragdoll.speed * pValueX, ragdoll.speed * pValueY));
				
				
				// Needs both axes non-zero, so a purely horizontal or vertical push does not
				// count. Raising tutStep to 8 keeps startControlling from being called again.
				if(pValueX != 0 && pValueY != 0 && tutStep == 7){
					tutStep++;
					startControlling();
				}
	
				
			}

			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {
				
			}
		});
		analogOnScreenControl.getControlBase().setAlpha(0.5f);
		analogOnScreenControl.getControlBase().setScale(1);
		analogOnScreenControl.refreshControlKnobPosition();
		
		
		
		// As a child scene, the control is drawn and touched above the main scene.
		mScene.setChildScene(analogOnScreenControl);
	}
	
	public void createEnemy(){
		float red = 0.5f;
		float green = 0.7f;
		float blue = 0.1f;
		float x = 0;
		float y = 0;
		
		createRagdollAndAddToList(x,y,100, "enemy", new Color(red, green, blue), 1.0f);	
	}
	
	
	@Override
	public void finishLevel(){
		
	
		
		// Always reported as a win with 0 stars. showFinishMenu does not read either argument.
		showFinishMenu(true, 0);
	}
	
	@Override
	public void showFinishMenu(boolean won, int starsNum){
		// The menu is built only once, so later calls do nothing.
		if(finishWindow == null){
			// Clears the HUD touch areas so that only the two menu buttons below react.
			hud.clearTouchAreas();
			
			finishWindow = new Sprite(400, 240, bigWindow, mEngine.getVertexBufferObjectManager());
			Text floatText = new Text(finishWindow.getWidth()/2, 300, mFont, "You are ready", mEngine.getVertexBufferObjectManager());
			
			Sprite againMenu = new Sprite(finishWindow.getWidth()/2, 50, againButton, this.getVertexBufferObjectManager() ){
				
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp())
					{
						// Replay reuses the intent that started this activity, then finishes it
						// and starts a fresh copy.
						Intent intent = getIntent();
						finish();
						startActivity(intent);	
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				
			};
			
			Text floatText2 = new Text(finishWindow.getWidth()/2, 200, mFont, "Now you can start playing!", mEngine.getVertexBufferObjectManager());

			
			hud.registerTouchArea(againMenu);
			
			Sprite selectMenu = new Sprite(finishWindow.getWidth()/2, 110, selectButton, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionUp()){
						// Ends the activity and returns to the previous screen.
						finish();
					}
					
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			hud.registerTouchArea(selectMenu);
			
			// The children are positioned in the window's local coordinates, so width/2 centers
			// them inside the window.
			hud.attachChild(finishWindow);
			finishWindow.attachChild(floatText);
			finishWindow.attachChild(floatText2);
			finishWindow.attachChild(selectMenu);
			finishWindow.attachChild(againMenu);
		}	
	}
	
	@Override
	public String getBackgroundName(){
		return "survival.jpg";
	}
	
	@Override
	public void thirdStepInit(){
		// Room for 60 characters, which later setText calls must not exceed.
		exText1 = new Text(0, 0, mFont, "", 60, mEngine.getVertexBufferObjectManager());
	    exText2 = new Text(0, 0, mFont, "", 60, mEngine.getVertexBufferObjectManager());
	
		exText1.setScaleX(0.7f);
		exText2.setScaleX(0.7f);
		
		arrow1 = new Sprite(0, 0, arrow, this.mEngine.getVertexBufferObjectManager());
	    arrow2 = new Sprite(0, 0, arrow, this.mEngine.getVertexBufferObjectManager());
		
		// Halving only the width makes the arrow narrower.
		arrow1.setWidth(arrow1.getWidth() / 2);
		arrow2.setWidth(arrow2.getWidth() / 2);
		
		arrow1.setAlpha(0);
		arrow2.setAlpha(0);
		
		mScene.attachChild(exText1);
		mScene.attachChild(exText2);
		mScene.attachChild(arrow1);
		mScene.attachChild(arrow2);
		
		// Set here, so startTut2 must not run before this method.
		ragdollToArrowLength = 75;
		arrowToTextLength = 85;
	
	}
	

	
	@Override
	public void onStart(){
        super.onStart();
        // Starts and stops analytics tracking in step with the activity's visible lifetime.
        EasyTracker.getInstance(this).activityStart(this);
      }

      @Override
      public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
      }
	
}
