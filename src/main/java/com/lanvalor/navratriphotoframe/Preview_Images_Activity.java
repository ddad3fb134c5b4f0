package com.lanvalor.navratriphotoframe;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one saved image full screen: the one My_Creation_Activity put in AppConstants.sharedUri.
 */
public class Preview_Images_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageURI(AppConstants.sharedUri);
        setContentView(imageView);
    }
}
