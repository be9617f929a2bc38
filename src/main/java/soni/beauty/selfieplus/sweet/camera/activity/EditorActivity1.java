/*
 * Shows the cropped bitmap that the crop screen left in the shared static field, as a single image
 * view that fills the activity's whole content.
 */
package soni.beauty.selfieplus.sweet.camera.activity;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Editor screen: shows the crop handed over through BaseActivity.
 */
public class EditorActivity1 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(finalCropedImage);
        setContentView(imageView);
    }
}
