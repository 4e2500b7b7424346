/*
 * Builds MainActivity under Robolectric and calls the engine's onUpdate 180 times with a step of
 * 1_000_000_000 / 60 = 16,666,666 ns, about three seconds of frames. It prints the scene type
 * before and after the loop. print then walks the current scene's entity tree depth first, one
 * indented line per child. regionName labels sprites by looking up which ResourcesManager field
 * holds their texture region.
 */
package com.quatevia.ragdollwars;

import com.quatevia.ragdollwars.utils.ResourcesManager;
import com.quatevia.ragdollwars.utils.SceneManager;

import java.lang.reflect.Field;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not part of the test run (run it with `mvn -q test -Dtest=StartExample`):
 * launches the game, steps the engine as the render loop would until the splash has passed, and
 * prints the scene it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Engine engine = activity.getEngine();
        System.out.println("Showing: " + SceneManager.getInstance().getCurrentSceneType());
        for (int frame = 0; frame < 3 * 60; frame++)
            engine.onUpdate(1_000_000_000L / 60);
        System.out.println("After 3 s: " + SceneManager.getInstance().getCurrentSceneType());
        print(engine.getScene(), "  ");
    }

    private static void print(IEntity entity, String indent) throws IllegalAccessException {
        for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
            Entity child = (Entity) ((Entity) entity).getChildByIndex(i);
            // Anonymous subclasses have an empty simple name, so their superclass's name is
            // printed instead.
            Class<?> type = child.getClass().isAnonymousClass() ? child.getClass().getSuperclass() : child.getClass();
            String what = type.getSimpleName();
            if (child instanceof Sprite)
                what += " " + regionName(((Sprite) child).getTextureRegion());
            if (child instanceof Text)
                what += " \"" + ((Text) child).getText() + "\"";
            // Position and size are rounded to whole numbers, and invisible entities get "
            // (hidden)" appended.
            System.out.printf("%s%s at (%.0f, %.0f) %.0fx%.0f%s%n", indent, what, child.getX(), child.getY(),
                    child.getWidth(), child.getHeight(), child.isVisible() ? "" : " (hidden)");
            print(child, indent + "  ");
        }
    }

    /**
     * Matches by identity against every public field of the ResourcesManager singleton. When no
     * field holds that region the label is an empty string.
     */
    private static String regionName(Object region) throws IllegalAccessException {
        for (Field field : ResourcesManager.class.getFields())
            if (field.get(ResourcesManager.getInstance()) == region)
                return field.getName();
        return "";
    }
}
