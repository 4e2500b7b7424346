/*
 * Builds the game's main menu scene. It has a background, a row of buttons that either toggle
 * stored settings or launch other scenes and intents, and a floating panel that lists either the
 * single-player or the multi-player modes. createScene builds the pieces in a fixed order, because
 * createEffects animates buttons that createButtons must already have made, and the panel starts
 * hidden. Tapping single or multi fills the panel and slides it in, and the shared isFloatShown
 * flag turns true only when that animation ends; the flag gates both the panel's buttons and the
 * back key. The share button goes through a social login and a feed post, and a posted story
 * unlocks a character and removes the bobbing tooltip.
 */
package com.quatevia.ragdollwars.scenes;

import javax.microedition.khronos.opengles.GL10;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.UserData;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class MainScene extends BaseScene{
	
	private Sprite singleButton;
	private Sprite multiButton;
	private Sprite musicButton;
	private Sprite rateButton;
	/**
	 * Non-null only when createScene made it because character 1 was still locked, and until
	 * removeTooltip clears it again.
	 */
	private Sprite tooltip;
	private Rectangle floatOverlay;
	private Sprite floatBg;
	private Text floatText;
	private Sprite campaignButton;
	private Sprite survivalButton;
	/**
	 * True only from the end of the panel's slide-in animation until hideFloatMenu runs; while it
	 * is false the panel's buttons ignore taps and single or multi can open the panel.
	 */
	private boolean isFloatShown = false;
	private Sprite sameButton;
	private Sprite networkButton;
	private TiledSprite gamepadButton;
	private Sprite settingsButton;
	private Sprite shareButton;
	private Sprite gplusButton;
	private Sprite leaderboardButton;
	private Sprite tutorial;

	@Override
	public void createScene() {
		setTouchAreaBindingOnActionDownEnabled(true);
		createBackground();
		createButtons();
		createEffects();
		createFloatMenu();
		// The tooltip appears only while character 1 is locked; facebookPost removes it once a
		// shared post unlocks that character.
		if (!UserData.getInstance().getCharStatus(1))
			createTooltip();
		if (UserData.getInstance().showDeviceDialog())
			showDeviceDialog();
	}
	
	/**
	 * The dialog is built inside runOnUiThread because Android dialogs must be created and shown
	 * on the UI thread, while this method is called from scene creation and from a touch handler.
	 * The positive button stores device type 1 and the negative button stores 2; closing the
	 * dialog any other way stores nothing.
	 */
	public void showDeviceDialog() {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
		        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		        alertDialogBuilder.setTitle("Choose your device type");
		        alertDialogBuilder
		                .setMessage("In order to play as smooth as possible, "
		                		+ "choose your device type:")
		                .setPositiveButton("High-end Device",new DialogInterface.OnClickListener(){
		        			public void onClick(DialogInterface dialog,int id) {
		        				UserData.getInstance().setDeviceType(1);
		        			}
		        		  })
		        		.setNegativeButton("Low-end Device",new DialogInterface.OnClickListener() {
		        			public void onClick(DialogInterface dialog,int id) {
		        				UserData.getInstance().setDeviceType(2);
		        			}
		        		});
		        
		        // create alert dialog
		        AlertDialog alertDialog = alertDialogBuilder.create();
		 
		        // show it
		        alertDialog.show();
			}
		});
	}

	@Override
	public void onBackKeyPressed() {
		// While the flag is true, back closes the panel; otherwise, including during the panel's
		// slide-in while the flag is still false, the whole process exits.
		if (isFloatShown)
			hideFloatMenu();
		else
			System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		singleButton.detachSelf();
		singleButton.dispose();
		multiButton.detachSelf();
		multiButton.dispose();
		rateButton.detachSelf();
		rateButton.dispose();
		musicButton.detachSelf();
		musicButton.dispose();
		this.detachSelf();
		this.dispose();
	}
	
	private void createBackground() {
		// Centred at (400, 240), the middle of the 800 by 480 area that the panel overlay covers.
		this.attachChild(new Sprite(400, 240, resourcesManager.menu_background_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on after the parent's preDraw has prepared its state and
				// just before this sprite draws.
				pGLState.enableDither();
			}
		});
	}
	
	private void createButtons() {
		singleButton = new Sprite(230, 190, resourcesManager.single_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				// Ignored while the panel is open, so a tap that lands on this button behind the
				// panel does not swap the panel's contents.
				if (touchEvent.isActionUp()) {
					if (!isFloatShown)
						showSingleMenu();
				}
				return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
			}
		};
        registerTouchArea(singleButton);
		multiButton = new Sprite(230, 130, resourcesManager.multi_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if (touchEvent.isActionUp()) {
					if (!isFloatShown)
						showMultiMenu();
				}
							    	
				return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
		    }
		};
        registerTouchArea(multiButton);
        
		musicButton = new Sprite(50, 40, resourcesManager.music_region, vbom) {
			@Override
		    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		    	if (touchEvent.isActionUp()) {
		    		// The stored flag is true while sound is on (the default); the icon is drawn at
		    		// full alpha then and at 0.2 while muted. Both branches flip the flag and the
		    		// alpha together.
		    		if (UserData.getInstance().isSoundEnabled()) {
		    			UserData.getInstance().setSoundEnabled(false);
		    			setAlpha(0.2f);
		    		} else {
		    			UserData.getInstance().setSoundEnabled(true);
		    			setAlpha(1.0f);
		    		}
		    	}
		    	return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
		    }
		};
        registerTouchArea(musicButton);
    	// Standard alpha blending, so the 0.2 alpha used for the muted state visibly dims the
    	// icon.
    	musicButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	// The start-up alpha follows the same rule as the tap handler, so the icon matches the
    	// stored sound setting.
    	if (!UserData.getInstance().isSoundEnabled())
    		musicButton.setAlpha(0.2f);
        
        rateButton = new Sprite(120, 40, resourcesManager.rate_region, vbom) {
        	@Override
		    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		    	if (touchEvent.isActionUp()) {
		    		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.ragdollwars" )));
		    	}
		    	return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
		    }
        };
        registerTouchArea(rateButton);
        
        gamepadButton = new TiledSprite(370, 40, resourcesManager.gamepad_region, vbom) {
        	@Override
		    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		    	if (touchEvent.isActionUp()) {
		    		// Flips between positions 0 and 1 and keeps the stored value and the shown
		    		// tile index equal. Any stored value other than 0 counts as 1, so the next tap
		    		// sets it to 0.
		    		if (UserData.getInstance().getGamepadPos() == 0) {
		    			UserData.getInstance().setGamepadPos(1);
		    			gamepadButton.setCurrentTileIndex(1);
		    		} else {
		    			UserData.getInstance().setGamepadPos(0);
		    			gamepadButton.setCurrentTileIndex(0);
		    		}
		    	}
		    	return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
		    }
        };
        registerTouchArea(gamepadButton);
        // Picks the starting tile by the same rule as the tap handler: a stored 0 shows tile 0,
        // and anything else shows tile 1.
        if (UserData.getInstance().getGamepadPos() == 0)
        	gamepadButton.setCurrentTileIndex(0);
        else
        	gamepadButton.setCurrentTileIndex(1);
        
        settingsButton = new Sprite(215, 40, resourcesManager.settings_region, vbom) {
        	@Override
        	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        		if (touchEvent.isActionUp()) {
        			// Reopens the device-type dialog from first start, so the stored type can be
        			// changed later.
        			showDeviceDialog();
        		}
        		return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
        	}
        };
        registerTouchArea(settingsButton);
        
        shareButton = new Sprite(680, 50, resourcesManager.share_region, vbom) {
        	@Override
        	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        		if (touchEvent.isActionUp())
        			facebookLogin();
        		return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
        	}
        };
        registerTouchArea(shareButton);
        
        tutorial = new Sprite(50, 430, resourcesManager.tutorial_region, vbom) {
        	@Override
        	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        		if (touchEvent.isActionUp()) {
        			SceneManager.getInstance().launchTutorial();
        		}
        		return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
        	}
        };
        registerTouchArea(tutorial);
        
        // Attach order is draw order, so later children draw over earlier ones. The panel and the
        // tooltip are attached after this in createScene, so they draw over every button here.
        this.attachChild(singleButton);
        this.attachChild(multiButton);
        this.attachChild(rateButton);
        this.attachChild(musicButton);
        this.attachChild(gamepadButton);
        this.attachChild(tutorial);
        this.attachChild(settingsButton);
        this.attachChild(shareButton);
    }
	
	private void createFloatMenu() {
		// A half-transparent white rectangle that covers the full 800 by 480 area and dims the
		// menu behind the panel.
		floatOverlay = new Rectangle(400, 240, 800, 480, vbom);
		floatOverlay.setColor(Color.WHITE);
		floatOverlay.setAlpha(0.5f);
		
		floatBg = new Sprite(400, 240, resourcesManager.floatBg_region, vbom);
		
		// Child coordinates are relative to floatBg, so half its width centres each item
		// horizontally on the panel. The Text is built from "Single Player" (13 characters), which
		// in AndEngine fixes its capacity; "Multi Player" has 12 characters, so either title fits.
		floatText = new Text(floatBg.getWidth()/2, 200, resourcesManager.font, "Single Player", vbom);
		
		campaignButton = new Sprite(floatBg.getWidth()/2, 110, resourcesManager.campaign_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				// Each panel button needs both checks. Its touch area stays registered while it is
				// hidden, and campaign shares y 110 with same-device while survival shares y 50
				// with network. A tap at y 110 on the single-player panel can therefore hit the
				// hidden same-device sprite as well, and only the visible campaign button acts.
				if (touchEvent.isActionUp() && isFloatShown) {
					if (campaignButton.isVisible())
						SceneManager.getInstance().createSingleScene(1);
				}
				return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
			}
		};
		registerTouchArea(campaignButton);
		
		survivalButton = new Sprite(floatBg.getWidth()/2, 50, resourcesManager.survival_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if (touchEvent.isActionUp() && isFloatShown) {
					if (survivalButton.isVisible())
						SceneManager.getInstance().createSingleScene(2);
				}
				return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
			}
		};
		registerTouchArea(survivalButton);
		
		sameButton = new Sprite(floatBg.getWidth()/2, 110, resourcesManager.samedevice_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if (touchEvent.isActionUp() && isFloatShown) {
					if (sameButton.isVisible())
						SceneManager.getInstance().createMultiPlayerScene();
				}
				return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
			}
		};
		registerTouchArea(sameButton);
		
		networkButton = new Sprite(floatBg.getWidth()/2, 50, resourcesManager.network_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if (touchEvent.isActionUp() && isFloatShown) {
					if (networkButton.isVisible())
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Toast.makeText(activity, "Coming soon!", Toast.LENGTH_SHORT).show();
							}
						});
				}
				return super.onAreaTouched(touchEvent, touchAreaLocalX, touchAreaLocalY);
			}
		};
		registerTouchArea(networkButton);
		
		// The overlay is attached before floatBg, so the panel draws above the dimming. The text
		// and the four buttons are children of floatBg, so they move, fade and hide with it.
		this.attachChild(floatOverlay);
		this.attachChild(floatBg);
		
		floatBg.attachChild(floatText);
		floatBg.attachChild(campaignButton);
		floatBg.attachChild(survivalButton);
		floatBg.attachChild(sameButton);
		floatBg.attachChild(networkButton);
		
		// Leaves the panel hidden and the flag false until single or multi is tapped.
		hideFloatMenu();
	}
	
	/**
	 * Shows only the shared parts; each caller makes its own pair of buttons visible. isFloatShown
	 * is left false here until createFloatEffects finishes.
	 */
	private void showFloatMenu() {
		floatOverlay.setVisible(true);
		floatBg.setVisible(true);
		floatText.setVisible(true);
	}
	
	private void hideFloatMenu() {
		// floatText is not hidden here, but as a child of floatBg it is not drawn while floatBg is
		// hidden.
		isFloatShown = false;
		floatOverlay.setVisible(false);
		floatBg.setVisible(false);
		campaignButton.setVisible(false);
		survivalButton.setVisible(false);
		sameButton.setVisible(false);
		networkButton.setVisible(false);
	}

	private void showSingleMenu() {
		showFloatMenu();
		// Both menus share one Text, so the title is replaced each time the panel opens.
		floatText.setText("Single Player");
		campaignButton.setVisible(true);
		survivalButton.setVisible(true);
		createFloatEffects();
	}
	
	private void showMultiMenu() {
		showFloatMenu();
		floatText.setText("Multi Player");
		sameButton.setVisible(true);
		networkButton.setVisible(true);
		createFloatEffects();
	}
	
	private void createFloatEffects() {
		// Moves floatBg from (400, 400) down to its resting (400, 240) over 0.5 s, with easing
		// that slows near the end, while it fades in. Each opening registers a new modifier.
		MoveModifier moveModifier = new MoveModifier(0.5f, 400, 400, 400, 240, EaseQuadOut.getInstance());
		FadeInModifier fadeInModifier = new FadeInModifier(0.5f);
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(moveModifier, fadeInModifier);
		parallelEntityModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// This is the only place the flag turns true, so the panel's buttons respond only
				// after the 0.5 s slide-in has finished.
				isFloatShown = true;
			}
		});
		floatBg.registerEntityModifier(parallelEntityModifier);
	}
	
	private void createEffects() {
		// singleButton slides from x 0 to its constructor x of 230 along y 190 over 1 s while
		// fading in, and the listener then sets its alpha to 1.
		MoveModifier moveModifier = new MoveModifier(1.0f, 0, 190, 230, 190, EaseQuadOut.getInstance());
		FadeInModifier fadeInModifier = new FadeInModifier(1.0f);
		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(moveModifier, fadeInModifier);
		parallelEntityModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setAlpha(1.0f);
			}
		});
		singleButton.registerEntityModifier(parallelEntityModifier);
		
		// multiButton makes the same slide from x 0 to 230 at its own row, y 130, with its own copy
		// of the fade.
		MoveModifier moveModifier1 = new MoveModifier(1.0f, 0, 130, 230, 130, EaseQuadOut.getInstance());
		// deepCopy gives multiButton its own fade instance, because a modifier keeps its own
		// elapsed time. This pair has no listener attached.
		ParallelEntityModifier parallelEntityModifier1 = new ParallelEntityModifier(moveModifier1, fadeInModifier.deepCopy());
		multiButton.registerEntityModifier(parallelEntityModifier1);
	}
	
	private void createTooltip() {
		tooltip = new Sprite(680, 120, resourcesManager.tooltip_region, vbom);
		this.attachChild(tooltip);
		// Bobs at x 680 between y 110 and 130, taking 0.5 s each way, so it jumps from its start y
		// of 120 to 110 at once. A LoopEntityModifier built without a count repeats until
		// removeTooltip detaches the sprite.
		MoveModifier moveModifier1 = new MoveModifier(0.5f, 680, 110, 680, 130, EaseQuadOut.getInstance());
		MoveModifier moveModifier2 = new MoveModifier(0.5f, 680, 130, 680, 110, EaseQuadOut.getInstance());
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(moveModifier1, moveModifier2);
		LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier);
		tooltip.registerEntityModifier(loopModifier);
	}
	
	private void removeTooltip() {
		// Null-checked because the tooltip exists only if createScene made it. Clearing the field
		// makes a second call do nothing.
		if (tooltip != null) {
			tooltip.detachSelf();
			tooltip.dispose();
			tooltip = null;
		}
	}
	
	public void facebookLogin() {
		 // Opens or reuses the active session and allows the login UI. The user is fetched only
		 // after the session reports open, and only a non-null user leads on to the share dialog.
		 Session.openActiveSession(activity, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				if (session.isOpened()) {
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user,
							Response response) {
							if (user != null) {
								facebookPost();
							}
						}
					});
				}
			}
		  });
	}
	
	public void facebookPost() {
		// The feed dialog takes its name, caption, description, link and picture from this bundle.
		Bundle params = new Bundle();
		params.putString("name", "Ragdoll Wars");
		params.putString("caption", "Play Ragdoll Wars on your smartphone now!");
		params.putString("description", "Check out Ragdoll Wars, super fun and addicting fighting game. You can even play against your friends!");
		params.putString("link", "https://play.google.com/store/apps/details?id=com.example.ragdollwars&referrer=utm_source%3Dfacebook_share");
		params.putString("picture", "http://images.example/share/ragdollwars.png");

		WebDialog feedDialog = (
		new WebDialog.FeedDialogBuilder(activity,
		    Session.getActiveSession(),
		    params))
		    .setOnCompleteListener(new WebDialog.OnCompleteListener() {

		        @Override
		        public void onComplete(Bundle values,
		            FacebookException error) {
		            // There are four outcomes. No error with a post id means the story was posted.
		            // No error without a post id, a cancel exception, and any other error all show
		            // the same regret toast.
		            if (error == null) {
		                // The story was posted: unlock the Wolf or thank the user
		                final String postId = values.getString("post_id");
		                if (postId != null) {
		                    activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									// The unlock branch runs only while character 1 is still
									// locked; any later share just thanks the user. The first
									// time, it sends one analytics event, shows a toast and stores
									// the character as unlocked.
									if (!UserData.getInstance().getCharStatus(1)) {
										EasyTracker easyTracker = EasyTracker.getInstance(activity);
										easyTracker.send(MapBuilder.createEvent("unlock",
									            "Wolf",
									            null,
									            null).build());
										Toast.makeText(activity, "Congrats! You've unlocked The Wolf!", Toast.LENGTH_LONG).show();
										UserData.getInstance().setCharStatus(1);
										// The scene is changed on the update thread, not
										// while the engine draws it.
										engine.runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												removeTooltip();
											}
										});
									} else
										Toast.makeText(activity, "Thank you!", Toast.LENGTH_LONG).show();
								}
							});
		                } else {
		                    // User clicked the Cancel button
		                    activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									Toast.makeText(activity, "You didn't share this game, too bad...", Toast.LENGTH_LONG).show();
								}
							});
		                }
		            } else if (error instanceof FacebookOperationCanceledException) {
		                // User clicked the "x" button
		            	activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Toast.makeText(activity, "You didn't share this game, too bad...", Toast.LENGTH_LONG).show();
							}
						});
		            } else {
		                // Generic, ex: network error
		            	activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Toast.makeText(activity, "You didn't share this game, too bad...", Toast.LENGTH_LONG).show();
							}
						});
		            }
		        }

		    })
		    .build();
		    // The completion listener runs when the user closes the dialog, not when show returns.
		    feedDialog.show();
	}
}
