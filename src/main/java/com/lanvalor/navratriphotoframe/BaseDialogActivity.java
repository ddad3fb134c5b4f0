/*
 * Base activity that dismisses its dialog field on stop when that dialog is set and showing.
 */
package com.lanvalor.navratriphotoframe;

import androidx.appcompat.app.AppCompatActivity;

public class BaseDialogActivity extends AppCompatActivity {
    private androidx.appcompat.app.AlertDialog dialog;

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
