package soni.beauty.selfieplus.sweet.camera.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Options are public and not final, so reassigning them changes them for every later reader.
 */
public class Constants {
    /**
     * Loads the whole image unscaled, so the crop is taken from the original pixels.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE).build();
}
