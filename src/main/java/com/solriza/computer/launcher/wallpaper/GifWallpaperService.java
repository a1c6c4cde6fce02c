package com.solriza.computer.launcher.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The live wallpaper that LiveWallPaperActivity hands to the system: it plays the animation that
 * the activity downloads into the cache as "wwbb212", frame after frame in a loop, and reads the
 * file again each time it becomes visible.
 */
public class GifWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    public class GifEngine extends Engine implements Runnable {
        /**
         * Created with the engine, so every posted frame runs on that thread's looper.
         */
        public final Handler handler = new Handler();
        public GifDecoder decoder;

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Any pending frame is dropped first, so at most one loop runs. When hidden, nothing
            // starts a new one.
            handler.removeCallbacks(this);
            if (visible) {
                File file = new File(getCacheDir(), "wwbb212");
                // A new decoder on each show picks up a file replaced while the wallpaper was
                // hidden.
                decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(GifWallpaperService.this).getBitmapPool()));
                try {
                    decoder.read(new FileInputStream(file), (int) file.length());
                } catch (IOException e) {
                    // An unreadable file leaves decoder null, and run() then draws nothing.
                    decoder = null;
                }
                run();
            }
        }

        /** Shows the next frame and comes back when its delay is over. */
        @Override
        public void run() {
            if (decoder == null || decoder.getFrameCount() == 0) {
                return;
            }
            decoder.advance();
            // lockCanvas gives null while the surface is not ready. That frame is skipped, but the
            // loop goes on.
            Canvas canvas = getSurfaceHolder().lockCanvas();
            if (canvas != null) {
                drawFrame(canvas);
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
            // Each frame waits for its own delay before the next one.
            handler.postDelayed(this, decoder.getNextDelay());
        }

        /** Draws the current frame of the file over the whole canvas. */
        public void drawFrame(Canvas canvas) {
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                // A null source rect takes the whole bitmap, stretched to the canvas without
                // keeping its aspect ratio.
                canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        }
    }
}
