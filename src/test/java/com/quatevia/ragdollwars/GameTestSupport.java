package com.quatevia.ragdollwars;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quatevia.ragdollwars.scenes.BaseScene;
import com.quatevia.ragdollwars.utils.SceneManager;
import com.quatevia.ragdollwars.utils.UserData;

import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Field;
import java.util.Queue;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the game as a player would: launches screens, lets time pass through the engine and
 * touches the surface view. UserData and SceneManager are process-wide singletons that outlive a
 * test under Robolectric, so each launch starts them afresh.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /** A fresh UserData on this test's application, as the launcher's init gives it. */
    public static UserData freshUserData() throws Exception {
        // Clearing the private INSTANCE field makes getInstance build a new UserData. The field
        // name must match the one UserData declares.
        Field instance = UserData.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        UserData.getInstance().init(RuntimeEnvironment.getApplication());
        return UserData.getInstance();
    }

    /** Starts the launcher (with fresh singletons) and lets the splash pass. */
    public static MainActivity launch() throws Exception {
        MainActivity activity = startLauncher();
        // 3 s is longer than the launcher's 2 s splash timer.
        step(activity, 3);
        return activity;
    }

    /** Starts the launcher with fresh singletons; it shows the splash. */
    public static MainActivity startLauncher() throws Exception {
        freshUserData();
        // Nulls every scene that SceneManager holds, so each launch builds its scenes again for
        // the new activity.
        for (Field field : SceneManager.class.getDeclaredFields())
            if (BaseScene.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                field.set(SceneManager.getInstance(), null);
            }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SceneManager reads the engine once, when it is first touched: point it at this launch's.
        Field engine = SceneManager.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(SceneManager.getInstance(), activity.getEngine());
        return activity;
    }

    /** Starts a game screen with the given extras: "key", value, "key", value, ... */
    public static <T extends BaseGameActivity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key/value pairs and every value must be an Integer. An odd count or
        // another value type throws.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the given seconds pass, one 60th of a second at a time, as the render loop would. */
    public static void step(BaseGameActivity activity, float seconds) {
        Engine engine = activity.getEngine();
        // Engine.onUpdate takes nanoseconds: each step is 16,666,666 ns. The step count is
        // rounded, so 0.2 s gives 12 updates.
        for (int i = 0; i < Math.round(seconds * 60); i++)
            engine.onUpdate(1_000_000_000L / 60);
    }

    /** A tap at camera coordinates (y up), down and up. */
    public static void tap(BaseGameActivity activity, float x, float y) throws Exception {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** A tap on the centre of an entity of a menu scene or a HUD (both in camera coordinates). */
    public static void tap(BaseGameActivity activity, IEntity entity) throws Exception {
        float[] centre = entity.getSceneCenterCoordinates();
        tap(activity, centre[0], centre[1]);
    }

    /** The back key, pressed as a player would. */
    public static void back(BaseGameActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A private field of a screen object, e.g. one of a scene's sprites. */
    public static <T> T field(Object owner, String name) throws Exception {
        return field(owner, owner.getClass(), name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<?> declarer, String name) throws Exception {
        Field field = declarer.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The queue of the player's head positions that a game screen's enemies chase. */
    public static Queue<Vector2> chaseTrail(RagdollParentActivity a) throws Exception {
        // Finds the chase handler among the scene's update handlers as the one that declares a
        // field named "trail". It depends on Entity's private mUpdateHandlers list.
        for (Object handler : GameTestSupport.<java.util.List<?>>field(a.mScene, Entity.class, "mUpdateHandlers"))
            for (Field f : handler.getClass().getDeclaredFields())
                if (f.getName().equals("trail"))
                    return field(handler, "trail");
        throw new AssertionError("no chase handler");
    }

    /** The texts an entity (such as a menu window) holds, each followed by '|'. */
    public static String texts(IEntity entity) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < entity.getChildCount(); i++)
            if (entity.getChildByIndex(i) instanceof Text)
                texts.append(((Text) entity.getChildByIndex(i)).getText()).append('|');
        return texts.toString();
    }

    /** One touch action at camera coordinates (y up), sent to the surface view as a finger would. */
    public static void touch(BaseGameActivity activity, int action, float x, float y) throws Exception {
        Field field = BaseGameActivity.class.getDeclaredField("mRenderSurfaceView");
        field.setAccessible(true);
        long now = SystemClock.uptimeMillis();
        // 480 - y turns camera y (up) into view y (down). This holds only while the surface view
        // is as tall as the 480 camera.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
        ((View) field.get(activity)).dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }
}
