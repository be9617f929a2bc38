/*
 * Stores per-key files in an app-specific external folder and converts bitmaps to and from PNG
 * bytes. getInstance creates one shared instance on first use. On every call it also replaces the
 * static context and recomputes and creates the folder, so later calls pick up the newest context.
 * Entries are named after their key plus ".txt", and remove and clear work by deleting those
 * files.
 */
package soni.beauty.selfieplus.sweet.camera.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference
{

    /**
     * Shared instance, created once by getInstance and then reused.
     */
    static AISPreference aisPreference;
    private static Context context;
    static File prefFile;

    /**
     * Assigns the static context through this, so constructing directly also replaces the context
     * that getInstance callers see.
     */
    public AISPreference(Context context) {
        this.context = context;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context){
        AISPreference.context = context;
        if(aisPreference == null){
            aisPreference = new AISPreference(context);
        }

        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }


    /**
     * PNG is lossless, so the quality argument of 100 has no effect; deserializeBitmap turns the
     * bytes back into a bitmap.
     */
    public byte[] serializeBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] byteArray)
    {
        if (byteArray != null)
        {
            // Also yields null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return null;
    }

    public void remove(String... keys)
    {
        for (String key : keys)
        {
            // A key maps to a file by appending ".txt", so key "a" becomes a.txt inside the
            // folder; absent keys are skipped.
            File file = new File(prefFile, key + ".txt");
            if (file.exists())
            {
                file.delete();
            }
        }
    }

    public void clear()
    {
        File[] pref = prefFile.listFiles();
        // null when the folder could not be created, e.g. external storage is unavailable
        if (pref == null)
        {
            return;
        }
        for (File file : pref)
        {
            file.delete();
        }
    }
}
