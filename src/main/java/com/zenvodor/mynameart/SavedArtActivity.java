/*
 * Decodes the image file named by the launching intent into a bitmap during onCreate and hands it
 * to the iv_saved_art view.
 */
package com.zenvodor.mynameart;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture that NameArtActivity saved, read from the path under "download_path".
 */
public class SavedArtActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_art_activity);
        ImageView iv_saved_art = findViewById(R.id.iv_saved_art);
        // This runs after setContentView so the ImageView already exists, and the whole file is
        // decoded at once.
        iv_saved_art.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("download_path")));
    }
}
