/*
 * Shows the splash layout, then a background thread waits 1000 ms, starts Photo_Select_Activity
 * with CLEAR_TOP and finishes this activity. Any exception on that thread, an interrupt during the
 * wait included, is swallowed, and in that case the splash stays on screen.
 */
package com.lanvalor.navratriphotoframe;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);



        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    Intent i = new Intent(getApplicationContext(), Photo_Select_Activity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception ignored) {
                }
            }
        };
        splashThread.start();


    }
}
