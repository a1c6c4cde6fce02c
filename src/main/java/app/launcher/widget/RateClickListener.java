/*
 * Opens app rating when the bar reads above 4.4 stars, for example 4.5 or 5, and the feedback flow
 * for any lower rating, including exactly 4.4.
 */
package app.launcher.widget;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import app.launcher.settings.AppSettings;

public final class RateClickListener implements View.OnClickListener {

    public final RatingBar ratingBar;
    public final Context context;

    public RateClickListener(RatingBar ratingBar, Context context) {
        this.ratingBar = ratingBar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (ratingBar.getRating() > 4.4) {
            AppSettings.rateApp(context);
        } else {
            AppSettings.sendFeedback(context);
        }
    }
}
