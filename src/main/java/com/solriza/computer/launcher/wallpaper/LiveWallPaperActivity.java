/*
 * Streams the file through LiveGifDownloadTask, whose background step reads the bytes while
 * onProgressUpdate moves the bar on the UI thread. The activity fields act as shared state between
 * the screen and the task. doInBackground parses videoSize, so it must be set before the task
 * starts. Both back paths cancel downloadTask. returnToMain links onPostExecute to onResume, so
 * the screen gives way to MainActivity once the user returns from the system wallpaper screen.
 */
package com.solriza.computer.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.BaseActivity;
import app.desktop.launcher.common.wallpaper.ReturnToMainRunnable;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Screen that downloads a file from the "gif_url" extra into the cache directory with a percentage
 * bar, then clears the current wallpaper, asks the system to set GifWallpaperService (which plays
 * the file) as the live wallpaper and returns to MainActivity.
 */
public class LiveWallPaperActivity extends BaseActivity {

    public RelativeLayout mainContainer;
    public RelativeLayout headerLayout;
    public AppCompatTextView headerText;
    public AppCompatImageView backArrow;
    public int screenHeight, screenWidth;
    public LinearLayout loadingLayout;
    public TextView loadingText;
    public RoundCornerProgressBar progressBar;
    /**
     * Expected byte count as text, from the "video_size" extra; onCreate turns a missing or empty
     * value into "0" before the task parses it.
     */
    public String videoSize = "";
    public LiveGifDownloadTask downloadTask;
    /**
     * Set by onPostExecute once the live wallpaper request has been sent; onResume acts on it once
     * and clears it.
     */
    public boolean returnToMain = false;
    public Typeface typeface;

    @Override
    public void onBackPressed() {
        // Cancelling with interruption stops the worker's read loop. Under AsyncTask rules
        // onPostExecute then does not run, so no wallpaper request is sent after the screen
        // closes.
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


        // finish() only schedules closing, so onCreate returns before it builds the layout and
        // starts the download.
        if(!AccessibilityHelper.isLiveWallpaperSupported(this)){
            this.finish();
            return;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;




        Window window = getWindow();
        int status_bar_flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // OR-ing FLAG_FULLSCREEN into the current flags hides the status bar and keeps any flags
        // already set.
        attributes.flags |= status_bar_flags;
        window.setAttributes(attributes);
        window.setNavigationBarColor(Color.WHITE);


        setContentView(R.layout.live_full_activity);




        mainContainer = findViewById(R.id.main_container);

        mainContainer.setBackgroundColor(Color.parseColor("#e8e8e8"));

        // The card is 90% of the screen width and 30% of its height. For example, a 1080 by 2340
        // screen gives a 972 by 702 card.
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


        // Both sides of the close button come from the screen height: on a 2340 pixel tall screen
        // it is 140 by 117, with 23 pixels of padding above and below.
        RelativeLayout.LayoutParams backBtnParams=new RelativeLayout.LayoutParams((screenHeight*6)/100,(screenHeight*5)/100);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        backArrow.setLayoutParams(backBtnParams);
        backArrow.setPadding(0,screenHeight/100,0,screenHeight/100);
        backArrow.setImageResource(R.drawable.folder_close_icon);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is shown white on red as press feedback, then restored to grey before
                // the screen closes.
                backArrow.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                backArrow.setBackgroundColor(Color.RED);
                // The 100 ms delay lets the pressed colours show before the task is cancelled and
                // the activity finishes.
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

        // The bar's height also comes from the width: 1080 pixels wide gives a 756 by 54 bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((screenWidth*70)/100, (screenWidth*5)/100);
        layoutParams.setMargins(0, (screenHeight*3)/100, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setMax(100);

        // If "gif_url" is missing, new URL fails on the worker thread, and the user sees the
        // download-failed toast.
        String url = getIntent().getStringExtra("gif_url");
        videoSize = getIntent().getStringExtra("video_size");
        if (videoSize == null) videoSize = "";
        // Empty text or the literal "null" becomes "0", so parseInt yields 0 and the loop
        // publishes no progress.
        if (videoSize.equalsIgnoreCase("") || videoSize.equalsIgnoreCase("null")){
            videoSize = "0";
        }

        // url and videoSize must both be set before execute, because doInBackground reads them.
        downloadTask = new LiveGifDownloadTask(url);
        downloadTask.execute();



    }

    @Override
    public void onResume() {
        super.onResume();
        // After the system live wallpaper screen returns, this closes the screen and opens
        // MainActivity. Clearing the flag first makes this happen only once.
        if (returnToMain){
            returnToMain = false;
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * The String result is null on success and the exception text on failure; onPostExecute
     * branches on that.
     */
    public class LiveGifDownloadTask extends AsyncTask<String, Integer, String> {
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

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Every run writes to the same cache file name, replacing the previous download.
                OutputStream output = new FileOutputStream(getCacheDir()+ "/wwbb212");

                byte data[] = new byte[1024];

                long total = 0;

                // A non-numeric size makes parseInt throw, which the catch reports as a failed
                // download.
                int horizontalSize = Integer.parseInt(videoSize);

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, only when the expected size is known
                    if (horizontalSize > 0) {
                        // Percent of the expected size read so far. With videoSize "2048000",
                        // after 1024000 bytes the bar shows 50; multiplying in long keeps total *
                        // 100 from overflowing.
                        int percentage = (int) ((total * 100) / horizontalSize);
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
                // A failed download is reported by onPostExecute, which then closes the screen.
                return e.toString();
            }
            // The result is null when the download succeeded.
            return null;
        }


        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the latest value passed to publishProgress.
            loadingText.setText("Loading "+values[0]+"%");
            progressBar.setProgress(values[0]);
        }

        @Override
        public void onPostExecute(String file_url) {
            // A non-null result carries the exception text, so the download failed.
            if (file_url != null) {
                Toast.makeText(LiveWallPaperActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // On success the bar is set to full and the percentage text is hidden before the
            // wallpaper change is requested.
            loadingText.setText("0%");
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setProgress(100);


                try {
                    // Resets the current wallpaper before the live one is requested; an
                    // IOException is only logged, and the request still goes ahead.
                    WallpaperManager.getInstance(LiveWallPaperActivity.this).clear();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The system then asks the user to set the downloaded animation, which
                // GifWallpaperService plays; onResume returns to the main screen afterwards.
                startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(LiveWallPaperActivity.this, GifWallpaperService.class)));


            // The flag is set only after startActivity, so the next onResume leaves the screen.
            // ReturnToMainRunnable is also posted with this activity after 1000 ms.
            returnToMain = true;
            new Handler().postDelayed(new ReturnToMainRunnable(LiveWallPaperActivity.this), 1000);

        }


        public LiveGifDownloadTask(String url) {
            this.url = url;
        }

    }

}
