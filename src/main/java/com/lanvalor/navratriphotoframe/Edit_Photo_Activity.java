/*
 * Runs the photo editing screen: the chosen frame is drawn over the user's photo, which can be
 * replaced from the gallery and cropped, and image and text stickers can be added on top. A
 * gallery pick is copied into tempPhotoFile, sent to the crop screen, and the crop result becomes
 * AppConstants.sharedUri. Pressing done snapshots saveLayout, writes it as a PNG under external
 * storage, then either shows a loaded interstitial, whose close opens the preview, or opens the
 * preview at once. State reaches other screens through AppConstants and this class's static
 * fields.
 */
package com.lanvalor.navratriphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanvalor.navratriphotoframe.touch.ImageTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import colorpicker.ColorPicker;
import colorpicker.OnColorChangedListener;
import colorpicker.OnColorSelectedListener;
import colorpicker.builder.ColorPickerDialogBuilder;
import colorpicker.builder.OnOkListener;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sticker.StickerController;
import sticker.StickerLayout;

public class Edit_Photo_Activity extends Activity {
	ImageView photoView;
	ImageView galleryButton;
	ImageView removeButton;
ImageView frameView;
ImageView doneButton;
RelativeLayout saveLayout;

	private InterstitialAd firstAd;
	private InterstitialAd secondAd;
	private InterstitialAd thirdAd;
	/**
	 * Fixed-name scratch file, so each gallery pick overwrites the previous copy; its location is
	 * chosen at the end of onCreate.
	 */
	File tempPhotoFile;

	private int selectedTextColor = Color.WHITE;
public static int selectedFontIndex=0;
public static int textColor;
/**
 * Holds the text rendered by the text dialog and is read by addStickerFromSavedImage, so it must
 * be set just before that call.
 */
public static Bitmap   savedBitmap;
private  StickerLayout stickerLayout;

private void loadFirstAd(){
	// Requests an ad only when none is loading or already loaded, so repeated calls don't start
	// overlapping loads.
	if(!firstAd.isLoading()&&!firstAd.isLoaded()){
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		firstAd.loadAd(adRequest);
	}
}

private void loadSecondAd(){
	if(!secondAd.isLoading()&&!secondAd.isLoaded()){
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		secondAd.loadAd(adRequest);
	}
}

private void loadThirdAd(){
	if(!thirdAd.isLoading()&&!thirdAd.isLoaded()){
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		thirdAd.loadAd(adRequest);
	}
}

private void openPreview(){
	try{
		// The drawing cache of the editing area reaches the preview screen through
		// AppConstants.stickerBitmap, and finish then closes this editor.
		saveLayout.setDrawingCacheEnabled(true);
		AppConstants.stickerBitmap=saveLayout.getDrawingCache();
		Intent i = new Intent(getApplicationContext(), Save_PreViewActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

private void showAdThenPreview(){
	// If the first ad is ready, the preview opens from its onAdClosed listener once the user
	// dismisses it; otherwise it opens at once.
	if(firstAd!=null && firstAd.isLoaded()){
		firstAd.show();
	}
	else{
		openPreview();
	}
}



private void onSecondAdClosed(){

}

private void onThirdAdClosed(){

}
	private void addStickerFromSavedImage() {
				new StickerController(Edit_Photo_Activity.this);
				// Adds the text bitmap from the dialog as a sticker.
				stickerLayout.addBitmapSticker(savedBitmap);

			}

@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Sticker list result: the chosen resource id comes back in the "res" extra, 0 when
		// absent.
		if (data != null && resultCode == Activity.RESULT_OK && requestCode == 200) {
			try {
				int selectedRes = data.getIntExtra("res", 0);
				stickerLayout.addStickerResource(selectedRes);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		// Request codes: 1 is a gallery pick, which is copied and then cropped. 2 only shows a
		// toast. 3 is the crop result. Any other code, including 200, returns here. An error
		// shows the not-found toast.
		if (resultCode == RESULT_OK)

		{

			try
			{

				if (requestCode == 1)
				{

					// Copies the picked image into tempPhotoFile; try-with-resources closes both
					// streams, and null data lands in the catch below as the not-found toast.
					// Control then falls through to cropImage.
					try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						 FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
						copyStream(inputStream, fileOutputStream);
					}


				}

				else if (requestCode == 2)
				{
					Toast.makeText(getApplicationContext(), "camera", Toast.LENGTH_SHORT).show();

				}


				else if (requestCode == 3)
				{

					// A missing path ends here with the toast, leaving the current photo
					// unchanged.
					String imagePath = data.getStringExtra("image-path");
					if(imagePath==null){
						Toast.makeText(getApplicationContext(),"Opps Image not found",Toast.LENGTH_SHORT).show();

						return;
					}

					// The cropped path becomes the shared photo URI and is shown in the photo
					// view.
					AppConstants.sharedUri=Uri.parse(imagePath);
					photoView.setImageURI(AppConstants.sharedUri);

					return;
				}
				else
				{
					return;
				}
				cropImage();
			}
			catch (OutOfMemoryError e)
			{
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(),"Opps Image not found",Toast.LENGTH_SHORT).show();
			}

		}

	}



	/**
	 * Copies until read returns -1, writing only the bytes read each pass so a short last chunk is
	 * not padded; e.g. 2500 bytes go out as 1024, 1024 and 452. Neither stream is closed here; the
	 * caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException
	{

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}

	}

	@Override

	public void onBackPressed()
	{
		try
		{
			// Returns to frame selection; CLEAR_TOP removes any screens above an existing
			// frame-selection screen.
			Intent i = new Intent(getApplicationContext(), Select_Frame_Activity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(i);
		}
		catch (NullPointerException e)
		{

		}
		catch (ClassFormatError e)
		{

		}
		catch (OutOfMemoryError e)
		{

		}

	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.edit_activity);

		photoView = findViewById(R.id.sanboview);

		galleryButton = findViewById(R.id.bgallery);
		removeButton = findViewById(R.id.bRemove);
		frameView = findViewById(R.id.imgupimg11);
		doneButton = findViewById(R.id.bDone);


saveLayout=findViewById(R.id.slsave);
		stickerLayout = findViewById(R.id.sticker_layout);
		stickerLayout.setZoomRes(R.mipmap.ic_resize);
		stickerLayout.setRemoveRes(R.mipmap.ic_remove);
		stickerLayout.setRotateRes(R.mipmap.ic_rotate);
		AnimationUtils.loadAnimation(this, R.anim.in);
		AnimationUtils.loadAnimation(this, R.anim.out);

// AppConstants.selectedIndex must be within frameResIds, or this throws before any listener is
// attached.
frameView.setImageResource(AppConstants.frameResIds[AppConstants.selectedIndex]);
		try
		{
// Errors while loading the shared photo are swallowed, leaving the photo view without its touch
// listener.
photoView.setImageURI(AppConstants.sharedUri);
			photoView.setOnTouchListener(new ImageTouchListener());
		}
		catch (OutOfMemoryError e)
		{

		}
		catch (Exception e)
		{

		}

		galleryButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				try
				{
					// Request 1 is handled in onActivityResult, which copies and then crops the
					// pick.
					Intent intentPick = new Intent(Intent.ACTION_PICK, null);
					intentPick.setType("image/*");
					startActivityForResult(intentPick, 1);
				}
				catch (Exception e)
				{

				}

			}
		});


		removeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				try
				{
					Intent intentFrame = new Intent(getApplicationContext(), Select_Frame_Activity.class);
					intentFrame.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentFrame);
					finish();
				}
				catch (Exception e)
				{
					try
					{
						e.printStackTrace();
					}
					catch (Exception e1)
					{
						try
						{
							e1.printStackTrace();
						}
						catch (Exception e2)
						{

						}


					}

				}
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{

					// getPreview and the snapshot in saveImage both run before showAdThenPreview
					// can finish this activity.
					stickerLayout.getPreview();
					saveImage();
					showAdThenPreview();
				}
				catch (OutOfMemoryError e)
				{

				}
				catch (Exception e)
				{

				}
			}
		});
		// Prepare the Interstitial and load the first ad.
		firstAd = new InterstitialAd(this);
		firstAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		// Closing this ad is what opens the preview after showAdThenPreview has shown it.
		firstAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
openPreview();
			}
		});
		loadFirstAd();

		// Prepare the Interstitial and load the second ad.
		secondAd = new InterstitialAd(this);
		secondAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		secondAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onSecondAdClosed();
			}
		});
		loadSecondAd();

		// Prepare the Interstitial and load the third ad.
		thirdAd = new InterstitialAd(this);
		thirdAd.setAdUnitId(getString(R.string.ad_id_interstitial));
		thirdAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onThirdAdClosed();
			}
		});
		loadThirdAd();

		// Uses external storage when mounted and the app's private files directory otherwise,
		// under the same file name.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		}
		else
		{
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}
	}

	public void onclick(View view) {

		switch (view.getId()) {
			// Only the ivtext id is handled; it opens the text dialog.
			case R.id.ivtext:
				try {
					showTextDialog();
				} catch (NullPointerException e) {

				} catch (ClassFormatError e) {

				} catch (OutOfMemoryError e) {

				}
				break;

		}
	}

	public void onclickhandler(View view) {
		switch (view.getId()) {

			case R.id.bsticker:
				try {
					Intent stickerIntent = new Intent(getApplicationContext(), Sticker_List_View_Activity.class);
					// Request 200 is handled at the top of onActivityResult, which adds the
					// returned resource as a sticker.
					startActivityForResult(stickerIntent, 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
	private void showTextDialog() {
        // Fullscreen dialog where typed text is previewed in sample with a chosen font and color,
        // then rendered to a bitmap and added as a sticker.
        Dialog dialog = new Dialog(Edit_Photo_Activity.this,android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.addtext_dialog);
        final ImageView done = dialog.findViewById(R.id.done3);
        final ImageView cancel = dialog.findViewById(R.id.cancel3);
        final ImageView color = dialog.findViewById(R.id.color3);
        final TextView sample = dialog.findViewById(R.id.text3);
        final EditText edit = dialog.findViewById(R.id.edit3);
        GridView fontGrid = dialog.findViewById(R.id.text_grid3);

		edit.addTextChangedListener(new TextWatcher()
		{
			public void beforeTextChanged(CharSequence charsequence, int i2, int j2, int k2)
			{

			}

			public void onTextChanged(CharSequence charsequence, int i2, int j2, int k2)
			{

				try
				{
					// Mirrors each edit into sample, since sample is what gets rendered into the
					// sticker bitmap.
					sample.setText(charsequence);
				}
				catch (NoClassDefFoundError e)
				{
					e.printStackTrace();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
				catch (ClassCastException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (NoSuchMethodError e)
				{
					e.printStackTrace();
				}
			}

			public void afterTextChanged(Editable editable)
			{

			}
		}
				);

        FontStyleAdapter fontAdapter = new FontStyleAdapter(Edit_Photo_Activity.this,AppConstants.fontFiles);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> adapterview, View view, int pos, long l)
			{
selectedFontIndex=pos;

// The typeface comes from the asset path at the tapped position, is stored in
// AppConstants.appTypeface, and is applied to both the input and the sample.
AppConstants.appTypeface=Typeface.createFromAsset(getAssets(), AppConstants.fontFiles[pos]);
edit.setTypeface(AppConstants.appTypeface);
				sample.setTypeface(AppConstants.appTypeface);
			}


        });
        color.setOnClickListener(new View.OnClickListener()
		{


            public void onClick(View v)
			{
                ColorPickerDialogBuilder builder =ColorPickerDialogBuilder.with(Edit_Photo_Activity.this);

                // The picker opens at the last color confirmed with OK, white at first.
                builder.initialColor(selectedTextColor);
				builder.wheelType(ColorPicker.WheelType.FLOWER);
                builder.density(12);
                builder.setOnColorChangedListener(new OnColorChangedListener(){
						@Override
						public void onColorChanged(int color) {
							Log.d("ColorPicker","onColorChanged: 0x" + Integer.toHexString(color));
						}
					});

                builder.setOnColorSelectedListener(
                    new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    });

                builder.setPositiveButton("ok", new OnOkListener() {
						@Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
						// Only OK applies a color; onColorChanged just logs, and the selection and
						// cancel callbacks do nothing.
						applyColor(selectedColor);

                        if (allColors != null) {
                            StringBuilder sb = null;
                            for(Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                });

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                builder.showEditor(true);

				builder.accentColor(ContextCompat.getColor(Edit_Photo_Activity.this, android.R.color.holo_blue_bright));

                builder.build().show();
            }


			private void applyColor(int selectedColor) {
				// Kept in the instance field as the picker's next starting color, and in the
				// static textColor.
				selectedTextColor = selectedColor;
				textColor= selectedColor;
				sample.setTextColor(selectedColor);
			}

        });
        done.setOnClickListener(new View.OnClickListener()
		{

            public void onClick(View v)
			{

				try
				{
                    // Renders sample through its drawing cache and adds the result as a sticker;
                    // the dialog is dismissed below even if this throws.
                    sample.setDrawingCacheEnabled(true);
					savedBitmap=Bitmap.createBitmap(sample.getDrawingCache());
addStickerFromSavedImage();


				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
				catch (NoSuchMethodError e)
				{
					e.printStackTrace();
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (Resources.NotFoundException e)
				{

					e.printStackTrace();
				}
				catch (InflateException e)
				{


					e.printStackTrace();
				}
				catch (NoClassDefFoundError e)
				{
					e.printStackTrace();
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
				catch (ClassCastException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
                dialog.dismiss();
			}
			

        });
        cancel.setOnClickListener(new View.OnClickListener()
		{


            public void onClick(View v)
			{
                dialog.dismiss();
            }
			

        });
        dialog.show();
    }

	private void saveImage() {

			saveLayout.setDrawingCacheEnabled(true);
			saveLayout.buildDrawingCache(true);
			// Snapshot of saveLayout, kept in AppConstants.photoBitmap.
			AppConstants.photoBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());

			// For Save Image Path..
			File sd = Environment.getExternalStorageDirectory();


			String folder = sd.toString() + "/" + AppConstants.appTitle;
			File dir = new File(folder);
			dir.mkdirs();

			// The millisecond timestamp gives each save its own file name after folderName.
			File Imagefile = new File(dir, AppConstants.folderName +  System.currentTimeMillis() + ".png");
			AppConstants.savedPath = Imagefile.getPath();

		
			// This toast is shown before the file is written, so it appears even when writing
			// fails.
			Toast.makeText(getApplicationContext(), "Save Images Successfully", Toast.LENGTH_SHORT).show();

			if (Imagefile.exists()){
				Imagefile.delete();
			}

			try {
				if (!Imagefile.exists()){
					Imagefile.createNewFile();
				}
				FileOutputStream Fout = new FileOutputStream(Imagefile);
				// PNG is lossless, so the quality argument of 10 is ignored.
				AppConstants.photoBitmap.compress(Bitmap.CompressFormat.PNG, 10, Fout);
				Fout.close();
				saveLayout.setDrawingCacheEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			} 

			// Let the media scanner pick up the saved file
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(AppConstants.savedPath);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
			// The preview is opened once, by showAdThenPreview after this returns.
	}


	private void cropImage() {

		// Sends tempPhotoFile to the crop screen with scale and aspectX and aspectY of 0; request
		// 3 returns the cropped path in the "image-path" extra, read in onActivityResult.
		Intent i = new Intent(Edit_Photo_Activity.this, CropImage.class);
		i.putExtra("image-path", this.tempPhotoFile.getPath());
		i.putExtra("scale", true);
		i.putExtra("aspectX", 0);
		i.putExtra("aspectY", 0);
		startActivityForResult(i, 3);

		return;
	}
	

}
