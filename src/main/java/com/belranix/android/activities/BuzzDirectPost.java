package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belranix.android.chatmedia.ChatMediaBar;
import com.belranix.android.connector.pictureupload.PictureUploadAtom;
import com.belranix.android.connector.pictureupload.PictureUploadTask;
import com.belranix.android.connector.pictureupload.UploadType;

/**
 * Posts a photo with a caption straight to Buzz: the user writes the caption and picks the photo in
 * the full screen gallery; the photo is then uploaded and posted with the caption in the background,
 * and the screen closes.
 */
public class BuzzDirectPost extends AppCompatActivity {

    private static final int PICK_PHOTO = 1;

    private EditText caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        caption = new EditText(this);
        Button pick = new Button(this);
        pick.setText(android.R.string.ok);
        pick.setOnClickListener(v -> startActivityForResult(new Intent(this, FullScreenGallery.class), PICK_PHOTO));
        layout.addView(caption);
        layout.addView(pick);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(ChatMediaBar.EXTRA_IMAGE_PATH);
        if (path == null) {
            return;
        }
        PictureUploadAtom atom = PictureUploadAtom.create(UploadType.BUZZ);
        atom.setHasPresetBitmap(false);
        atom.setStreamSource(PictureUploadAtom.GetStreamMethod.FILE_SYSTEM, path);
        atom.setBuzzMessage(caption.getText().toString());
        new PictureUploadTask().execute(atom);
        finish();
    }
}
