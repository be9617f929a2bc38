/*
 * Lets the user crop an image named by a path or content URI in the "imageuri" extra, then hands
 * the result to the editor. onCreate binds the views via initCrop, wires the ratio, save and close
 * listeners, and loads the bitmap synchronously with the shared image loader. It then passes the
 * bitmap to setCropLayout, which waits for layout and sizes the cropper to fit the screen area.
 * Saving stores the cropped bitmap through BaseActivity.setFinalCropedImage and passes an intent
 * for EditorActivity1 to Ads.showInterstitial; both save and close finish this screen.
 */
package soni.beauty.selfieplus.sweet.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;

import soni.beauty.selfieplus.sweet.camera.R;
import soni.beauty.selfieplus.sweet.camera.app.Ads;
import soni.beauty.selfieplus.sweet.camera.constants.Constants;

public class CropActivity1 extends AppCompatActivity {
    ImageView btnClose;
    ImageView btnSave;
    View.OnClickListener cropListener;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    Bitmap origBitmap;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    private Ads ads;
    private ImageLoader imageLoader;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_9_16;
    private RelativeLayout ration_free;
    /**
     * Decode options shared through Constants and used for both load paths.
     */
    public DisplayImageOptions options = Constants.options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);
        // initCrop must run first, because it fetches the ImageLoader instance and the views that
        // the following lines dereference.
        initCrop();
        ads = new Ads(this.getApplicationContext());
        // Initialises the loader with a default configuration before any loadImageSync call.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        this.cropListener = new RatioClickListener();
        this.btnSave.setOnClickListener(new SaveClickListener());
        this.btnClose.setOnClickListener(new CloseClickListener());
        this.ration_free.setOnClickListener(this.cropListener);
        this.ration_1_1.setOnClickListener(this.cropListener);
        this.ration_3_2.setOnClickListener(this.cropListener);
        this.ration_16_9.setOnClickListener(this.cropListener);
        this.ration_9_16.setOnClickListener(this.cropListener);
        String imagePath = getIntent().getStringExtra("imageuri");
        if (imagePath.contains("content")) {
            // Blocks the main thread until decoding finishes; setCropLayout does nothing for a
            // null bitmap, which leaves the cropper empty.
            this.origBitmap = this.imageLoader.loadImageSync(imagePath, this.options);
        } else {
            this.origBitmap = this.imageLoader.loadImageSync("file://" + imagePath, this.options);
        }
        setCropLayout(this.origBitmap);
    }

    /**
     * One listener serves all five ratio buttons and dispatches on the clicked view's id.
     */
    class RatioClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Fixed ratio is switched on up front, so the 3:2, 16:9 and 9:16 cases only set the
            // ratio; the free case turns it back off.
            CropActivity1.this.iv_cropimage.setFixedAspectRatio(true);
            switch (v.getId()) {
                case R.id.rl_ratio_free:
                    CropActivity1.this.iv_cropimage.setFixedAspectRatio(false);
                    return;
                case R.id.rl_ration_1_1:
                    CropActivity1.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity1.this.iv_cropimage.setAspectRatio(1, 1);
                    return;
                case R.id.rl_ration_3_2:
                    CropActivity1.this.iv_cropimage.setAspectRatio(3, 2);
                    return;
                case R.id.rl_ration_16_9:
                    CropActivity1.this.iv_cropimage.setAspectRatio(16, 9);
                    return;
                case R.id.rl_ration_9_16:
                    CropActivity1.this.iv_cropimage.setAspectRatio(9, 16);
                    return;
                default:
                    return;
            }
        }
    }

    class SaveClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The cropper throws rather than returning null when no image was loaded into it.
            if (origBitmap == null || iv_cropimage.getCroppedImage() == null) {
                finish();
                return;
            }
            try {
                // The cropped image is computed again here and stored through a static
                // BaseActivity setter rather than passed in the intent.
                BaseActivity.setFinalCropedImage(CropActivity1.this.iv_cropimage.getCroppedImage());
            } catch (IllegalArgumentException e) {
                finish();
                return;
            }
            Intent intent = new Intent(CropActivity1.this, EditorActivity1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ads.showInterstitial(intent);
            // This screen finishes as soon as the intent is handed over, so it is not kept in the
            // back stack.
            finish();
        }
    }

    class CloseClickListener implements View.OnClickListener {
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Sizing is posted to main_layout so that it runs after layout, when getWidth and getHeight
     * report real sizes instead of 0.
     */
    private void setCropLayout(final Bitmap bmp) {
        if (bmp != null) {
            this.main_layout.post(new Runnable() {
                public void run() {
                    int width = 0;
                    int height;
                    // Fits the bitmap inside main_layout and keeps its aspect ratio: if the area
                    // is relatively wider than the image, height limits the fit, otherwise width
                    // does. For example, an area of 1080x1500 (0.72) and an image of 2000x1000
                    // (2.0) take the else branch, giving width 1080 and height 1000*1080/2000 =
                    // 540.
                    if ((float) main_layout.getWidth() / main_layout.getHeight() > (float) bmp.getWidth() / bmp.getHeight()) {
                        height = main_layout.getHeight();
                        if (height == 0 || bmp.getHeight() == 0 || bmp.getWidth() == 0) {
                            finish();
                        }
                        // Multiplying before dividing keeps integer precision; a 3000x4000 image
                        // in a height of 1500 gives 3000*1500/4000 = 1125.
                        width = (bmp.getWidth() * height) / bmp.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        if (width == 0 || bmp.getHeight() == 0 || bmp.getWidth() == 0) {
                            finish();
                        }
                        height = (bmp.getHeight() * width) / bmp.getWidth();
                    }
                    // a zero-sized scaled bitmap cannot be created
                    if (width == 0 || height == 0) {
                        finish();
                        return;
                    }
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, width, height, false);
                    // The resize container gets exactly the scaled size and is centred, so the
                    // crop frame lines up with the displayed image.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(params);
                    iv_cropimage.setImageBitmap(scaledBitmap);
                    // The cropper layer is shown and raised above its siblings only once a scaled
                    // image is in place.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }

    /**
     * Looks up the ImageLoader singleton and every view used elsewhere; findViewById needs
     * setContentView to have run before it.
     */
    public void initCrop() {
        this.imageLoader = ImageLoader.getInstance();
        this.iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
        this.main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        this.rl_cropper_layout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);
        this.btnClose = (ImageView) findViewById(R.id.closeBtn);
        this.btnSave = (ImageView) findViewById(R.id.saveBtn);
        this.ration_free = (RelativeLayout) findViewById(R.id.rl_ratio_free);
        this.ration_1_1 = (RelativeLayout) findViewById(R.id.rl_ration_1_1);
        this.ration_3_2 = (RelativeLayout) findViewById(R.id.rl_ration_3_2);
        this.ration_16_9 = (RelativeLayout) findViewById(R.id.rl_ration_16_9);
        this.ration_9_16 = (RelativeLayout) findViewById(R.id.rl_ration_9_16);
        this.rl_cropresize = (RelativeLayout) findViewById(R.id.rl_cropresize);
    }

    /**
     * Inserts the bitmap into the system media store with the title "Title" and parses the
     * returned location string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null));
    }
}
