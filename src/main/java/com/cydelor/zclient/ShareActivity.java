package com.cydelor.zclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Receives what a screen shares (an ACTION_SEND intent built with ShareCompat: text, or an image
 * stream, and a chooser title) and offers it to the apps that take that type, under that title.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(in.getType());
        String text = in.getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        Parcelable stream = in.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            send.putExtra(Intent.EXTRA_STREAM, stream);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (text != null || stream != null) {
            startActivity(Intent.createChooser(send, in.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        }
        finish();
    }
}
