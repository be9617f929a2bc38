/*
 * Robolectric tests for the launcher: a picked gallery image leads to the crop screen with its
 * URI, a cancelled pick ends without it, and a failed package check stops before any pick. Each
 * pick test answers the pick intent through the shadow activity and checks that the launcher
 * finishes.
 */
package soni.beauty.selfieplus.sweet.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public static class OtherPackageLauncher extends MainActivity {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }

    @After
    public void releaseLoader() {
        // Guarded because the cancel and package-check tests never reach the crop screen, so the
        // loader may not be initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private static ShadowActivity launchAndAnswerPick(int resultCode, Intent data) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity main = shadowOf(activity);
        // The first started intent is the gallery pick from onCreate, and receiveResult then feeds
        // it back through onActivityResult.
        Intent pick = main.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        main.receiveResult(pick, resultCode, data);
        assertTrue(activity.isFinishing());
        return main;
    }

    @Test
    public void pickedImageOpensCropScreenWithIt() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts an empty MediaStore row and writes the red 200x400 PNG into it, which gives a
        // real content URI like the one a gallery returns.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        CropActivity1Test.writeTallImage(resolver.openOutputStream(uri));

        Intent crop = launchAndAnswerPick(Activity.RESULT_OK, new Intent().setData(uri)).getNextStartedActivity();
        assertEquals(CropActivity1.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri.toString(), crop.getStringExtra("imageuri"));
        CropActivity1 activity = CropActivity1Test.launch(crop);
        // A width of 200 shows that the crop screen decoded the content URI string and did not
        // just receive it.
        assertEquals(200, activity.origBitmap.getWidth());
        assertEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
    }

    @Test
    public void cancelledPickFinishesWithoutCropScreen() {
        // RESULT_CANCELED with null data fails the check in onActivityResult, so no crop intent
        // follows.
        assertNull(launchAndAnswerPick(Activity.RESULT_CANCELED, null).getNextStartedActivity());
    }

    @Test
    public void failedPackageCheckStopsLauncherBeforePick() {
        MainActivity activity = Robolectric.buildActivity(OtherPackageLauncher.class).setup().get();
        assertTrue(activity.isFinishing());
        // Null means the pick was never started, because onCreate returned after the check
        // finished the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
