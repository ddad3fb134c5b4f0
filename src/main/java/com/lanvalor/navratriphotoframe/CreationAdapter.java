/*
 * Binds a list of saved image paths to rows that show the image, its size in KB, and share and
 * delete buttons. Preview and share taps only report the row position to the
 * CreationActionListener supplied by the host. Delete is handled here, behind a confirmation
 * dialog. A confirmed delete removes the path's media store row, drops the entry from imagePaths
 * and refreshes every row. The list given to the constructor is kept as the same object, so the
 * caller's list shrinks on delete.
 */
package com.lanvalor.navratriphotoframe;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    public Context context;
    CreationAdapter.CreationActionListener listener;
    /**
     * Self reference, used inside the anonymous listeners to call notifyDataSetChanged.
     */
    CreationAdapter adapter;
    ArrayList<String> imagePaths;
    ArrayList<String> names = new ArrayList<>();


    public CreationAdapter(Context context, CreationAdapter.CreationActionListener listener, ArrayList<String> imagePaths) {
        this.context = context;
        this.listener = listener;
        this.imagePaths = imagePaths;
        this.adapter = this;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    // Removes the file's entry from the media store, trying the canonical path first
    public void deleteMediaFile(ContentResolver cr, File file) {
        String filePath;
        try {
            filePath = file.getCanonicalPath();

        } catch (IOException e) {
            filePath = file.getAbsolutePath();
        }

        // Matches rows of the external Files table whose DATA column equals the path; cr.delete
        // returns how many rows it removed.
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{filePath});

        // Retries with the absolute path only when nothing matched and that path differs from the
        // canonical one, for example when the path passes through a symbolic link; the scan
        // broadcast is sent only on this branch.
        if (result == 0 && !file.getAbsolutePath().equals(filePath)) {
            result = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        }

    }

    @Override
    public void onBindViewHolder(CreationAdapter.CreationViewHolder holder, int position) {
        holder.creationImage.setImageURI(Uri.parse(imagePaths.get(position)));


        holder.creationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreview(position);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShare(position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Sure to Delete ?");
                alert.setCancelable(true);

                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File file = new File(imagePaths.get(position));

                            // An entry whose file is already gone is not removed from the list, so
                            // it stays visible.
                            if (file.exists()) {

                                // The toast is shown whatever deleteMediaFile matched, since it
                                // returns no row count.
                                deleteMediaFile(context.getContentResolver(), new File(
                                        imagePaths.get(position)));
                                Toast.makeText(context, "Image deleted", Toast.LENGTH_SHORT).show();

                                // Removing by index shifts later paths down; notifyDataSetChanged
                                // rebinds every row so the positions captured by the click
                                // listeners match the new indexes.
                                imagePaths.remove(position);
                                adapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            // Any failure is only logged, and the dialog is still dismissed below.
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create();
                alert.show();
            }
        });
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConstants.appName);
        String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        File file = new File(folder, dateTime);
        file.renameTo(file);
        holder.title = AppConstants.appName + " " + dateTime;

        File dir = new File(imagePaths.get(position));
        // File.length() gives bytes, or 0 for a missing file; integer division truncates, so
        // 153600 bytes shows "150 KB" and anything under 1024 bytes shows "0 KB".
        holder.sizeText.setText(dir.length() / 1024 + " KB");


    }

    @Override
    public CreationAdapter.CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mycreation_items, parent, false);

        return new CreationAdapter.CreationViewHolder(view);
    }

    /**
     * Holds the row views found once per inflated row.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder {


        ImageView creationImage;

        ImageView shareButton;
        ImageView deleteButton;
        TextView sizeText;
        String title;


        public CreationViewHolder(View itemView) {
            super(itemView);


            creationImage = itemView.findViewById(R.id.iv_creationimage);
            shareButton = itemView.findViewById(R.id.imgShare);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            sizeText = itemView.findViewById(R.id.img_size);
        }
    }

    /**
     * Implemented by the host to act on taps; it receives the adapter position, not the path.
     */
    public interface CreationActionListener {
        void onPreview(int position);

        void onShare(int position);
    }
}
