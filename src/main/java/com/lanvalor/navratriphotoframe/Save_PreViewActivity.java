package com.lanvalor.navratriphotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the image the frame editor saved at AppConstants.savedPath, or its capture
 * AppConstants.photoBitmap when the file cannot be read.
 */
public class Save_PreViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_preview);
        Bitmap saved = BitmapFactory.decodeFile(AppConstants.savedPath);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(saved != null ? saved : AppConstants.photoBitmap);
    }
}
