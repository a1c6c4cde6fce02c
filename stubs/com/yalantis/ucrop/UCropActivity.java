// Stand-in for uCrop's crop screen: shows the picture and a Crop button that cuts the largest
// centred area of the asked aspect ratio, writes it as JPEG to the output and returns it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public Button cropButton;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        try (InputStream stream = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(UCrop.EXTRA_INPUT))) {
            source = BitmapFactory.decodeStream(stream);
            preview.setImageBitmap(source);
        } catch (Exception e) {
            // A failed load only shows up when Crop is pressed, as the NullPointerException that
            // crop() returns as its error. uCrop instead returns the load error and closes at
            // once.
            source = null;
        }
        layout.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(cropButton);
        setContentView(layout);
    }

    public void crop() {
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            float ratio = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0) / in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 1);
            int width = source.getWidth(), height = source.getHeight();
            if (ratio > 0) {
                if (width > height * ratio) {
                    width = Math.round(height * ratio);
                } else {
                    height = Math.round(width / ratio);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // Quality 95 is fixed here, while uCrop saves JPEG at quality 90 by default and
                // lets its options change that.
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
