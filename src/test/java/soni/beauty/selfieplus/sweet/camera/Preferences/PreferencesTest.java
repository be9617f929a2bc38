/*
 * Robolectric tests for the storage singleton and the package check. They cover one shared
 * instance backed by a folder, bitmaps surviving a serialize and deserialize round trip pixel for
 * pixel, removal by key name against .txt files in that folder, clearing that keeps the folder
 * itself, and finishing of activities whose package name differs.
 */
package soni.beauty.selfieplus.sweet.camera.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * Reports a package name unlike the app's, so the check sees a foreign caller.
     */
    public static class OtherPackageActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }

    @Test
    public void storeIsSharedAndRoundTripsBitmaps() {
        AISPreference store = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        assertSame(store, AISPreference.getInstance(RuntimeEnvironment.getApplication()));
        assertTrue(AISPreference.prefFile.isDirectory());

        // A 3x2 bitmap with one blue pixel at (1,1) catches both a lost size and a shifted pixel;
        // the six-element arrays cover its whole area with a row stride of 3.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.BLUE);
        Bitmap copy = store.deserializeBitmap(store.serializeBitmap(bitmap));
        int[] expected = new int[6];
        int[] actual = new int[6];
        bitmap.getPixels(expected, 0, 3, 0, 0, 3, 2);
        copy.getPixels(actual, 0, 3, 0, 0, 3, 2);
        assertEquals(3, copy.getWidth());
        assertArrayEquals(expected, actual);
    }

    @Test
    public void removeDeletesNamedKeysAndClearEmptiesFolder() throws Exception {
        AISPreference store = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        File a = new File(AISPreference.prefFile, "a.txt");
        File b = new File(AISPreference.prefFile, "b.txt");
        assertTrue(a.createNewFile() && b.createNewFile());
        // As the asserts show, key "a" maps to a.txt in the folder, and the unknown key "missing"
        // has to be skipped without throwing.
        store.remove("a", "missing");
        assertFalse(a.exists());
        assertTrue(b.exists());
        store.clear();
        assertEquals(0, AISPreference.prefFile.listFiles().length);
        assertTrue(AISPreference.prefFile.isDirectory());
    }

    @Test
    public void cameraAllowedFinishesOnlyOtherPackages() {
        // An activity built by Robolectric reports the app's own package, so the check must leave
        // it running.
        Activity own = Robolectric.buildActivity(Activity.class).create().get();
        CameraSc.cameraAllowed(own);
        assertFalse(own.isFinishing());
        Activity other = Robolectric.buildActivity(OtherPackageActivity.class).create().get();
        CameraSc.cameraAllowed(other);
        assertTrue(other.isFinishing());
    }
}
