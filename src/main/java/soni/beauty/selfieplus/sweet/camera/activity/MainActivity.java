/*
 * Starts the app by running the package check, then asks the gallery for an image and passes its
 * URI to the crop screen as a string extra named imageuri. The launcher finishes once any pick
 * result arrives.
 */
package soni.beauty.selfieplus.sweet.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import soni.beauty.selfieplus.sweet.camera.Preferences.CameraSc;

/**
 * Launcher: after the package check, asks for a picture and opens the crop screen with it.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraSc.cameraAllowed(this);
        // The check may finish this activity, and returning here keeps the gallery pick from
        // starting.
        if (isFinishing()) {
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropActivity1.class).putExtra("imageuri", data.getData().toString()));
        }
        finish();
    }
}
