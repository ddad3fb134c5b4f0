/*
 * Decodes the file at the "ImagePath" extra on creation and shows it in the layout's saved_image
 * view; a missing extra or unreadable file makes decodeFile return null, leaving the view empty.
 */
package com.lanvalor.navratriphotoframe;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the image file whose path comes as extra "ImagePath".
 */
public class Save_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("ImagePath")));
    }
}
