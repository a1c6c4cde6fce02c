/*
 * Reacts to user changes on a rating bar by relabelling a button and recording the choice in a
 * shared one-element array. Ratings above 4.4 show the rate-now text and store 0; lower ratings
 * show the feedback text and store 1. The button shakes for 300 ms after each user change.
 */
package app.launcher.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.RatingBar;

import com.solriza.computer.launcher.win11launcher.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final Button ratingButton;
    public final Context context;
    /**
     * A one-element array shared with whoever built this listener, so they can read 0 for rate or
     * 1 for feedback.
     */
    public final int[] ratingState;

    public RatingChangeListener(Button ratingButton, Context context, int[] ratingState) {
        this.ratingButton = ratingButton;
        this.context = context;
        this.ratingState = ratingState;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rating changes made from code, not by the user, are ignored entirely and leave the
        // button and state untouched.
        if (fromUser) {
            if (!fromUser) {
                ratingButton.setText(context.getString(R.string.rate_now));
                ratingState[0] = 0;
            } else if (rating > 4.4) {
                ratingButton.setText(context.getString(R.string.rate_now));
                ratingState[0] = 0;
            } else {
                ratingButton.setText(context.getString(R.string.feedback_str));
                ratingState[0] = 1;
            }
            YoYo.with(Techniques.Shake).duration(300).playOn(ratingButton);
        }
    }
}
