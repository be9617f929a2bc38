package soni.beauty.selfieplus.sweet.camera.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the crop that CropActivity1 hands over, for the editor to read.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static so the editor can still read it after the crop screen has finished.
     */
    protected static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }
}
