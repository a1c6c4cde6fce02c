/*
 * Turns single taps on a RecyclerView of collection entries into add or remove toggles on a
 * CategoryFragment's list of enabled collections. The GestureDetector decides what counts as a
 * tap, and onInterceptTouchEvent then reads the tapped entry's package name through the
 * RecyclerItemCallback passed in as the TouchCallback. It removes the key from the fragment's
 * categories, adds it, or starts a FetchCollectionTask when no list is stored for it. Changes are
 * saved under "FRAGMENTS_TO_ADD" and followed by a reload and a toast. Toggles happen only while
 * the fragment's popup is showing, and a one-second lock blocks repeated taps.
 */
package app.desktop.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.AppIconEntry;
import com.solriza.computer.launcher.win11launcher.R;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Must be a RecyclerItemCallback at runtime, because onInterceptTouchEvent casts it; any other
     * TouchCallback throws ClassCastException on the first accepted tap.
     */
    public final TouchCallback listener;
    /**
     * With onSingleTapUp returning true and the other callbacks returning false, the detector
     * reports true only when a finger lifts after a quick tap, so scrolls and flings pass through.
     */
    public GestureDetector gestureDetector;

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // child is null when the touch lands outside every row; the method then returns false and
        // the RecyclerView handles the event normally.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // -1 when the row has no adapter position, for example while it is being removed; such
            // taps are consumed below without any change.
            int position = rv.getChildAdapterPosition(child);
            RecyclerItemCallback callback = (RecyclerItemCallback) listener;
            // When the popup is not showing, the tap is still consumed and nothing changes.
            if (callback.adapter.popupWindow.isShowing() && position != -1) {
                CategoryFragment fragment = callback.adapter;
                // This debounce stops a second toggle within about one second of the last one. The
                // flag is reset by AlphaResetTask after 1000 ms.
                if (!fragment.isEnabled) {
                    Toast.makeText(fragment.context, fragment.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
                    return true;
                }
                // The list is dimmed and the lock is set before any branch runs, so even paths
                // that return early below, such as the no-network case, still start the one-second
                // wait.
                callback.recyclerView.setAlpha(0.5F);
                fragment.isEnabled = false;
                // new Handler() uses the looper of the current thread, which is the main thread
                // for touch events, so the task runs there after 1000 ms.
                new Handler().postDelayed(new AlphaResetTask(callback), 1000L);
                // The entry's packageName is also the collection key stored in categories.
                String key = ((AppIconEntry) callback.items.get(position)).packageName;
                String message;
                // A key already in the list is removed, saved, and the apps are reloaded.
                if (fragment.categories.contains(key)) {
                    fragment.categories.remove(key);
                    fragment.appStore.saveList("FRAGMENTS_TO_ADD", fragment.categories);
                    fragment.reloadApps();
                    message = fragment.getString(R.string.collection_removed);
                } else {
                    // This key is added without checking for stored apps or starting any download;
                    // the inner contains test keeps the exact-case entry from being added twice.
                    if (key.equalsIgnoreCase("custom_apptech_new_apps")) {
                        if (!fragment.categories.contains("custom_apptech_new_apps")) {
                            fragment.categories.add("custom_apptech_new_apps");
                            fragment.appStore.saveList("FRAGMENTS_TO_ADD", fragment.categories);
                        }
                    } else if (!fragment.categories.contains(key)) {
                        // An empty stored list means no apps are saved locally for this
                        // collection, so it has to be downloaded first.
                        if (fragment.appStore.loadList(key).size() == 0) {
                            // Nothing stored for this collection yet, so it has to be fetched
                            NetworkInfo[] networks = ((ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                                    .getAllNetworkInfo();
                            boolean wifiConnected = false;
                            boolean mobileConnected = false;
                            // Only connected networks whose type name is WIFI or MOBILE count as
                            // online.
                            for (NetworkInfo info : networks) {
                                if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                                    wifiConnected = true;
                                }
                                if (info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
                                    mobileConnected = true;
                                }
                            }
                            if (!wifiConnected && !mobileConnected) {
                                Toast.makeText(fragment.context, fragment.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                // Returns with the lock still set, so the user must wait out the
                                // second before retrying.
                                return true;
                            }
                            // Each known key starts a task with a display name and the same key,
                            // all fetching from fragment.socialUrl; for example FIREBASE_GAME_APPS
                            // starts the task with "Games". A key matching none of these starts
                            // nothing.
                            if (key.equalsIgnoreCase("FIREBASE_BUISNESS_APPS")) {
                                fragment.new FetchCollectionTask("Business", "FIREBASE_BUISNESS_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_SOCIAL_APPS")) {
                                fragment.new FetchCollectionTask("Social", "FIREBASE_SOCIAL_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_COMMUNICATION_APPS")) {
                                fragment.new FetchCollectionTask("Communication", "FIREBASE_COMMUNICATION_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_ENTERTAINMENT_APPS")) {
                                fragment.new FetchCollectionTask("Entertainment", "FIREBASE_ENTERTAINMENT_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_GAME_APPS")) {
                                fragment.new FetchCollectionTask("Games", "FIREBASE_GAME_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_KIDS_APPS")) {
                                fragment.new FetchCollectionTask("Kids", "FIREBASE_KIDS_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_LIFESTYLE_APPS")) {
                                fragment.new FetchCollectionTask("Lifestyle", "FIREBASE_LIFESTYLE_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_MEDIA_APPS")) {
                                fragment.new FetchCollectionTask("Media", "FIREBASE_MEDIA_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_MUSIC_APPS")) {
                                fragment.new FetchCollectionTask("Music", "FIREBASE_MUSIC_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_PERSONALIZATION_APPS")) {
                                fragment.new FetchCollectionTask("Personalization", "FIREBASE_PERSONALIZATION_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_PHOTOS_APPS")) {
                                fragment.new FetchCollectionTask("Photos", "FIREBASE_PHOTOS_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_PRODUCTIVITY_APPS")) {
                                fragment.new FetchCollectionTask("Productivity", "FIREBASE_PRODUCTIVITY_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_SHOPPING_APPS")) {
                                fragment.new FetchCollectionTask("Shopping", "FIREBASE_SHOPPING_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_TOOLS_APPS")) {
                                fragment.new FetchCollectionTask("Tools", "FIREBASE_TOOLS_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_TRANSPORT_APPS")) {
                                fragment.new FetchCollectionTask("Transport", "FIREBASE_TRANSPORT_APPS").execute(new String[]{fragment.socialUrl});
                            } else if (key.equalsIgnoreCase("FIREBASE_VIDEO_APPS")) {
                                fragment.new FetchCollectionTask("Video", "FIREBASE_VIDEO_APPS").execute(new String[]{fragment.socialUrl});
                            }
                            // Returns before the add, reload and toast below, so the key is not
                            // yet in categories when the task starts.
                            return true;
                        }
                        // Reached only when a stored list already exists for this key.
                        fragment.categories.add(key);
                        fragment.appStore.saveList("FRAGMENTS_TO_ADD", fragment.categories);
                    }
                    // Also runs for the custom new-apps key even when it was already in the list.
                    fragment.reloadApps();
                    message = fragment.getString(R.string.collection_added);
                }
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                // Both the add path and the remove path reach this refresh of collectionAdapter
                // after their toast.
                fragment.collectionAdapter.notifyDataSetChanged();
            }
            // Every tap the detector accepts over a row is consumed, so the row's own views never
            // receive it.
            return true;
        }
        // Events the detector does not report as a tap return false, leaving scrolling to the
        // RecyclerView.
        return false;
    }

    /**
     * Declares no methods; the listener works through the RecyclerItemCallback cast instead.
     */
    public interface TouchCallback {
    }

    /**
     * The detector is built here because onInterceptTouchEvent uses it on every touch; the context
     * is used only to create it.
     */
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, TouchCallback clickListener) {
        listener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses trigger no action
            }
        });
    }

}
