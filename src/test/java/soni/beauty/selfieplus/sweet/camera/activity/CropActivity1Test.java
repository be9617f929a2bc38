/*
 * Drives the crop screen under Robolectric with a red 200x400 PNG written to a temporary file.
 * Loading fits the image to the layout height, a missing file keeps the cropper hidden, the ratio
 * buttons set the crop rectangle's aspect, save hands the crop to the editor through the shared
 * static field, and close finishes. Each launch idles the main looper, so posted work has run
 * before anything is asserted.
 */
package soni.beauty.selfieplus.sweet.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import soni.beauty.selfieplus.sweet.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CropActivity1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void releaseLoader() {
        // The loader is a process-wide singleton that keeps the first test's context.
        ImageLoader.getInstance().destroy();
    }

    static CropActivity1 launch(Intent intent) {
        CropActivity1 activity = Robolectric.buildActivity(CropActivity1.class, intent).setup().get();
        // Runs the tasks queued on the main thread during setup, so work the activity posted has
        // finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Writes a red 200x400 PNG, taller than the layout in ratio. */
    static void writeTallImage(OutputStream out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (out) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private CropActivity1 cropTallImage() throws Exception {
        File file = folder.newFile("photo.png");
        writeTallImage(new FileOutputStream(file));
        // The extra here is a bare file path, while MainActivityTest passes a content URI string;
        // the crop screen is expected to load both.
        return launch(new Intent().putExtra("imageuri", file.getPath()));
    }

    private static float cropAspect(CropActivity1 activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Width over height of the reported crop rectangle; for example, a crop spanning the full
        // 200x400 image gives 0.5.
        RectF rect = activity.iv_cropimage.getActualCropRect();
        return rect.width() / rect.height();
    }

    @Test
    public void loadsImageAndFitsTallOneToLayoutHeight() throws Exception {
        CropActivity1 activity = cropTallImage();
        assertEquals(View.VISIBLE, activity.rl_cropper_layout.getVisibility());
        int height = activity.main_layout.getHeight();
        ViewGroup.LayoutParams params = activity.rl_cropresize.getLayoutParams();
        assertEquals(height, params.height);
        // Height fills the layout and width keeps the 1:2 ratio: for a 600 pixel tall layout that
        // is 200*600/400 = 300, using the same integer division as here.
        assertEquals(200 * height / 400, params.width);
    }

    @Test
    public void missingFileLeavesCropperHiddenAndSaveOnlyCloses() {
        CropActivity1 activity = launch(new Intent().putExtra("imageuri", folder.getRoot() + "/none.png"));
        assertEquals(View.GONE, activity.rl_cropper_layout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.btnSave.performClick();
        assertTrue(activity.isFinishing());
        // Nothing was loaded, so save must not queue the editor.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ratioButtonsLockAndFreeUnlocksAspect() throws Exception {
        CropActivity1 activity = cropTallImage();
        assertEquals(1f, cropAspect(activity, R.id.rl_ration_1_1), 0.02f);
        assertEquals(16f / 9, cropAspect(activity, R.id.rl_ration_16_9), 0.02f);
        // Free mode yields 0.5, the image's own 200/400 shape, not the 16:9 set just before; the
        // 0.02 tolerance absorbs pixel rounding.
        assertEquals(0.5f, cropAspect(activity, R.id.rl_ratio_free), 0.02f);
    }

    @Test
    public void saveHandsCropToEditorAndFinishes() throws Exception {
        CropActivity1 activity = cropTallImage();
        activity.btnSave.performClick();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditorActivity1.class.getName(), started.getComponent().getClassName());
        // Builds the editor from the exact intent that save queued, so the bitmap it shows can
        // only come through the static field.
        EditorActivity1 editor = Robolectric.buildActivity(EditorActivity1.class, started).setup().get();
        ViewGroup content = (ViewGroup) editor.findViewById(android.R.id.content);
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        // The same object, not an equal copy: the editor shows the instance that save stored.
        // Pixel (0,0) is red because the whole source image is red.
        assertSame(BaseActivity.finalCropedImage, shown);
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }

    @Test
    public void closeFinishes() throws Exception {
        CropActivity1 activity = cropTallImage();
        activity.btnClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
