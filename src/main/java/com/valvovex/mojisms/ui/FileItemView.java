/*
 * Row view that shows a local file's name and size and, when tapped, opens the file with an app
 * that matches its type. setFileItem fills the row from an ImageData URI and sets the click
 * listener, and openFile builds and launches the view intent.
 */
package com.valvovex.mojisms.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.util.FileUtils;

import java.io.File;

public class FileItemView extends LinearLayout {

    @BindView(R.id.r_)
    TextView mFileName;
    @BindView(R.id.ra)
    TextView mFileSize;
    private final Context context;

    public FileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating the layout directly into this view lets onFinishInflate bind the two TextViews
        // from its own children.
        LayoutInflater.from(context).inflate(R.layout.ej, this, true);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Null data, a null URI, an invalid URL or a missing file all return without touching the row,
     * so any earlier text and click listener remain.
     */
    public void setFileItem(ImageData data) {
        if (data == null) return;
        Uri uri = data.getUri();
        if (uri == null) return;
        if (URLUtil.isValidUrl(uri.toString())) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                mFileName.setText(file.getName());
                // Formatter turns the byte length into a localized size string with units.
                mFileSize.setText(Formatter.formatFileSize(context, file.length()));
                setOnClickListener(view -> openFile(file, uri, view));
            }
        }
    }

    void openFile(File file, Uri uri, View view) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // An unknown extension gives a null MIME type, leaving the intent typed only by its URI.
        String mimeType = myMime.getMimeTypeFromExtension(FileUtils.getExtension(file.getName()));
        newIntent.setDataAndType(uri, mimeType);
        // NEW_TASK lets the launch work from a context that is not an Activity.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }

    }

}
