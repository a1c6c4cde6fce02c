/*
 * Downloads the image named by the "main_url" extra into the cache, showing a percentage bar. It
 * then lets the user crop it square with uCrop and sets the cropped bitmap as the system
 * wallpaper. onCreate builds the dialog-sized layout, stores the WallpaperManager and starts
 * ImageDownloadTask, whose onPostExecute opens the cropper on the downloaded file. The crop result
 * comes back through onActivityResult, which decodes the cropped file and passes the bitmap to
 * WallpaperApplyTask. That task scales and applies the bitmap off the UI thread, then replaces
 * this screen with MainActivity; a failed download shows a toast and closes the screen.
 */
package com.solriza.computer.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.solriza.computer.launcher.ui.MainActivity;
import com.solriza.computer.launcher.win11launcher.R;
import com.yalantis.ucrop.UCrop;

import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class WallpaperActivity extends BaseActivity {
    public RelativeLayout mainContainer;
    public RelativeLayout headerLayout;
    public AppCompatTextView headerText;
    public AppCompatImageView backArrow;
    public int screenHeight, screenWidth;
    public Typeface typeface;
    public String mainUrl="";
    /**
     * Kept so the back arrow and onBackPressed can cancel the running download.
     */
    public ImageDownloadTask downloadTask;
    public LinearLayout loadingLayout;
    /**
     * Set in onCreate; WallpaperApplyTask reads it on its worker thread, so it must be set before
     * any crop result arrives.
     */
    public WallpaperManager wallpaperManager;
    public TextView loadingText;
    public RoundCornerProgressBar progressBar;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop is applied. A cancelled crop, or an error result, leaves this
        // screen open without setting a wallpaper.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            if (data != null) {

                // From API 28 the cropped image is decoded with ImageDecoder through the content
                // resolver. Older versions read uri.getPath() directly, which works because the
                // crop output is the file Uri built in onPostExecute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        Uri uri = UCrop.getOutput(data);
                        if (uri != null) {
                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), uri);
                            // If decoding throws an IOException, it is only logged, no wallpaper
                            // is set and the screen stays open.
                            Bitmap bitmap = ImageDecoder.decodeBitmap(source);
                            new WallpaperApplyTask(this, bitmap).execute();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Uri uri = UCrop.getOutput(data);


                    Bitmap myBitmap = null;
                    if (uri == null) {
                    } else {
                        myBitmap = BitmapFactory.decodeFile(uri.getPath());
                    }
                    // decodeFile gives null when the path is missing or unreadable. In that case a
                    // toast is shown and no task is started.
                    if (myBitmap == null) {
                        Toast.makeText(this, "nul", Toast.LENGTH_SHORT).show();
                    } else {
                        new WallpaperApplyTask(this, myBitmap).execute();
                    }
                }

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            if (data!=null){
            }

        }

    }




    /**
     * Applies the decoded bitmap on a worker thread, then closes the screen and opens
     * MainActivity. It returns null whether or not setting the wallpaper succeeded.
     */
    public class WallpaperApplyTask extends AsyncTask<String, Void, String> {

        public Bitmap bitmap;


        /**
         * The context argument is not kept; the task reaches the activity through the outer
         * instance.
         */
        WallpaperApplyTask(Context c, Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public String doInBackground(String... url) {
            try {
                // Scales to the manager's desired minimum size without keeping the aspect ratio.
                // For example, if the manager reports 2160 by 1920, a 1000 by 1000 crop is
                // stretched to 2160 by 1920, with bilinear filtering.
                wallpaperManager.setBitmap(Bitmap.createScaledBitmap(bitmap, wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight(), true));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        public void onPostExecute(String file_url) {

            // This runs even when setBitmap threw, because the exception is swallowed and the
            // result is always null.
            finish();
            startActivity(new Intent(WallpaperActivity.this, MainActivity.class));
        }
    }

    public class ImageDownloadTask extends AsyncTask<String, Integer, String> {
        public String url;

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // A fixed cache name, overwritten on each download. It is also both the crop
                // source and its output.
                OutputStream output = new FileOutputStream(getCacheDir()+"/win_wall.jpg");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, only when the length is known
                    if (lenghtOfFile > 0) {
                        // With a 500000 byte file, after 250000 bytes the bar reads 50; the long
                        // product avoids int overflow for large files.
                        int percentage = (int) ((total * 100) / lenghtOfFile);
                        publishProgress(percentage);
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failed download is reported by onPostExecute instead of opening the cropper.
                return e.toString();
            }
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadingText.setText("Loading "+values[0]+"%");
            progressBar.setProgress(values[0]);

        }

        @Override
        public void onPostExecute(String file_url) {
            // A non-null result is the exception text from doInBackground.
            if (file_url != null) {
                Toast.makeText(WallpaperActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            loadingText.setText("0%");
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);
            // The bar is removed before the cropper opens, so it is not shown again when this
            // screen comes back.
            progressBar.setVisibility(View.GONE);

            Uri uri = Uri.fromFile(new File(getCacheDir()+"/win_wall.jpg"));
            // The same Uri is both input and output, so the cropped image replaces the downloaded
            // file. A 16:16 ratio gives a square crop, and the result returns through
            // onActivityResult.
            UCrop.of(uri, uri)
                    .withAspectRatio(16, 16)
                    .start(WallpaperActivity.this);



        }


        public ImageDownloadTask(String url) {
            this.url = url;
        }

    }



    @Override
    public void onBackPressed() {
        // Cancelling with interruption stops the download loop, and AsyncTask then skips
        // onPostExecute, so the cropper is not opened after leaving.
        if(downloadTask!=null){
            if(!downloadTask.isCancelled()){
                downloadTask.cancel(true);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        typeface= AccessibilityHelper.getTypeface(this);


        // When the helper reports no support, the screen closes before any layout is built or
        // download started.
        if(!AccessibilityHelper.isLiveWallpaperSupported(this)){
            this.finish();
            return;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        wallpaperManager = WallpaperManager.getInstance(this);


        Window window = getWindow();
        int status_bar_flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= status_bar_flags;
        window.setAttributes(attributes);
        window.setNavigationBarColor(Color.WHITE);


        setContentView(R.layout.live_full_activity);


        mainContainer = findViewById(R.id.main_container);

        mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // The card is 90% by 30% of the screen: on 1080 by 2340 that is 972 by 702.
        RelativeLayout.LayoutParams layoutParams_main_container=new RelativeLayout.LayoutParams((screenWidth*90)/100,(screenHeight*30)/100);
        layoutParams_main_container.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.setLayoutParams(layoutParams_main_container);

        //Header
        headerText = findViewById(R.id.header_text);
        backArrow = findViewById(R.id.back_arrow);
        headerLayout = findViewById(R.id.headerlay);

        headerText.setTypeface(typeface);
        headerText.setTextColor(Color.parseColor("#111111"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.home_name_size));
        RelativeLayout.LayoutParams headerTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerText.setLayoutParams(headerTextParams);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins((screenWidth*2)/100,(screenHeight*2)/100,0,(screenHeight*2)/100);

        headerLayout.setLayoutParams(headerParams);


        // Both sides come from the screen height: on a 2340 pixel screen the button is 140 by 117.
        RelativeLayout.LayoutParams backBtnParams=new RelativeLayout.LayoutParams((screenHeight*6)/100,(screenHeight*5)/100);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        backArrow.setLayoutParams(backBtnParams);
        backArrow.setPadding(0,screenHeight/100,0,screenHeight/100);
        backArrow.setImageResource(R.drawable.folder_close_icon);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                backArrow.setBackgroundColor(Color.RED);
                // The 100 ms delay shows the red pressed state before the download is cancelled
                // and the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backArrow.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                        backArrow.setBackgroundColor(Color.TRANSPARENT);
                        if(downloadTask!=null){
                            if(!downloadTask.isCancelled()){
                                downloadTask.cancel(true);
                            }
                        }
                        finish();
                    }
                },100);


            }
        });

        loadingLayout = findViewById(R.id.loadingLay);
        loadingText = findViewById(R.id.loadingText);
        loadingText.setTypeface(typeface);
        progressBar = findViewById(R.id.rounder_bar);
        progressBar.setProgressColor(AccessibilityHelper.getAccentColor(this));
        progressBar.setBackgroundColor(Color.parseColor("#50fbfbfb"));
        progressBar.setRadius(0);

        // 70% of the width by 5% of the width: 756 by 54 on a 1080 pixel wide screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth*70)/100, (screenWidth*5)/100);
        layoutParams.setMargins(0, (screenHeight*3)/100, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setMax(100);

        // A missing extra makes new URL fail in the background, and the user sees the
        // download-failed toast.
        mainUrl = getIntent().getStringExtra("main_url");

        // Every view that onPreExecute and onProgressUpdate touch is found above, so the task can
        // start here.
        downloadTask = new ImageDownloadTask(mainUrl);
         downloadTask.execute();

        headerText.setText(R.string.wall_str);



    }

}
