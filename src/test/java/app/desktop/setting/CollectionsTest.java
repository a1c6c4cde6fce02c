/*
 * Drives the start menu's collections page under Robolectric and checks what each action writes to
 * PrefsListStore. It covers three flows: a tap in the add-collection list toggles a collection in
 * and out of the stored "FRAGMENTS_TO_ADD" list; the app picker saves into the edited collection,
 * and swapped sections store their new order; and drag drops and removals change only the dragged
 * tile's own collection. The helpers reach the page through the static BottomPagerFragment fields,
 * and each step idles the main looper so posted work runs before the assertions.
 */
package app.desktop.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.TestApps;
import com.solriza.computer.launcher.ui.MainActivity;

import app.launcher.misc.PrefsListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /**
     * The 500 ms idles let the start menu open and the pager settle. The cast assumes page 1 of
     * the bottom pager is the collections page, so it throws ClassCastException if the pager order
     * changes.
     */
    static CategoryFragment openCollections(MainActivity activity) {
        activity.windowsIcon.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        BottomPagerFragment.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return (CategoryFragment) BottomPagerFragment.fragments.get(1);
    }

    static void tap(RecyclerView list, RecyclerTouchListener listener, int position) {
        // The list is measured and laid out at 300×2000 first, because findViewByPosition returns
        // null for rows that have not been laid out. A position whose row falls beyond 2000 px
        // would therefore end in a NullPointerException at row.getLeft().
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch point is 5 px inside the row's top-left corner, so it lands on the row itself
        // and not on a gap between rows.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // The down and up events, 20 ms apart, go straight to the listener's intercept method
        // rather than through the view's dispatch path.
        listener.onInterceptTouchEvent(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        listener.onInterceptTouchEvent(list, MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        // The 1100 ms idle lets delayed work started by the tap finish before the caller reads the
        // store.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aTapOnAnAddedCollectionRemovesItAndAnotherTapAddsItBack() {
        MainActivity activity = TestApps.startHome("Chat");
        PrefsListStore store = new PrefsListStore(activity);
        // The collection is seeded with one installed package under its key, so it has content
        // when it is shown.
        store.saveList("FIREBASE_BUISNESS_APPS", new ArrayList<>(List.of("com.example.chat")));
        CategoryFragment collections = openCollections(activity);
        // Listing the key in categories marks it as already added, so the first tap below is
        // expected to remove it.
        collections.categories.add("FIREBASE_BUISNESS_APPS");
        new AddCollectionClickListener(collections.new LoadCategoriesTask()).onClick(new LinearLayout(activity));
        RecyclerView list = (RecyclerView) collections.popupWindow.getContentView();
        // "Business" sorts first
        tap(list, findListener(list), 0);
        // The first tap removes the key from "FRAGMENTS_TO_ADD", and the second tap on the same
        // row puts it back.
        assertFalse(store.loadList("FRAGMENTS_TO_ADD").contains("FIREBASE_BUISNESS_APPS"));
        tap(list, findListener(list), 0);
        assertTrue(store.loadList("FRAGMENTS_TO_ADD").contains("FIREBASE_BUISNESS_APPS"));
    }

    /** The touch listener the "Add collection" tile gave its list. */
    static RecyclerTouchListener findListener(RecyclerView list) {
        // RecyclerView has no public getter for its item touch listeners, so the private list is
        // read by reflection. Index 0 assumes the popup's RecyclerTouchListener was registered
        // first; otherwise the cast fails.
        java.util.List<?> listeners = org.robolectric.util.ReflectionHelpers.getField(list, "mOnItemTouchListeners");
        return (RecyclerTouchListener) listeners.get(0);
    }

    @Test
    public void pickedAppsJoinTheEditedCollectionAndSwappedSectionsKeepTheirNewOrder() {
        MainActivity activity = TestApps.startHome("Chat", "Mail");
        CategoryFragment collections = openCollections(activity);
        // The static editCategory names the collection whose picked apps are saved; the assertion
        // below reads them back under "Work".
        CategoryFragment.editCategory = "Work";
        AppPickerDialogFragment picker = new AppPickerDialogFragment();
        picker.show(collections.getChildFragmentManager(), "dialogEditCat");
        ShadowLooper.idleMainLooper();
        picker.selectedApps.add("com.example.mail");
        picker.savedApps.add("com.example.mail");
        // The package is put in both picker sets before the back press that closes the dialog. The
        // 400 ms idle lets the save land before "Work" is read.
        picker.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(List.of("com.example.mail"), new PrefsListStore(activity).loadList("Work"));

        // categories is reset to exactly two sections, so onSwap(null, 0, null, 1) reverses them.
        // The stored order becomes [FIREBASE_SOCIAL_APPS, Work].
        collections.categories.clear();
        collections.categories.addAll(List.of("Work", "FIREBASE_SOCIAL_APPS"));
        new DragListenerHolder(collections.new LoadCategoriesTask()).onSwap(null, 0, null, 1);
        assertEquals(List.of("FIREBASE_SOCIAL_APPS", "Work"), new PrefsListStore(activity).loadList("FRAGMENTS_TO_ADD"));
    }

    /** The app tiles of the collection shown at position section. */
    static android.view.ViewGroup tiles(CategoryFragment collections, int section) {
        // The tiles are found by position: the section's child, then its first child, then that
        // view's second child, then that child's first child. Any change in this nesting breaks
        // the casts.
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) collections.dragContainer.getChildAt(section)).getChildAt(0);
        return (android.view.ViewGroup) ((android.view.ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void aTileIsSwappedAndRemovedByItsOwnEntryBehindAHiddenAppAndOnlyWithinItsCollection() {
        // The secret app is marked hidden before start-up. It stays in the stored "Work" list but
        // has no tile, so visible tile 0 is mail and tile 1 is chat.
        AccessibilityHelper.addHiddenApp(TestApps.context(), "com.example.secret");
        MainActivity activity = TestApps.startHome("Secret", "Mail", "Chat", "Zoo");
        PrefsListStore store = new PrefsListStore(activity);
        store.saveList("Work", new ArrayList<>(List.of("com.example.secret", "com.example.mail", "com.example.chat")));
        store.saveList("Play", new ArrayList<>(List.of("com.example.zoo")));
        CategoryFragment collections = openCollections(activity);
        collections.categories.clear();
        collections.categories.addAll(List.of("Work", "Play"));
        // reloadApps rebuilds the sections from the stored lists, and the idle lets that rebuild
        // finish before tiles are read.
        collections.reloadApps();
        ShadowLooper.idleMainLooper();

        // chat dropped on mail swaps the two, and a drop on another collection's tile does nothing
        View mail = tiles(collections, 0).getChildAt(0), chat = tiles(collections, 0).getChildAt(1);
        // The DRAG_VIEW tag together with dragCategory marks chat as the view being dragged out of
        // "Work".
        chat.setTag("DRAG_VIEW");
        collections.dragCategory = "Work";
        collections.onDrag(tiles(collections, 1).getChildAt(0), TestApps.drag(android.view.DragEvent.ACTION_DROP, chat));
        collections.onDrag(mail, TestApps.drag(android.view.DragEvent.ACTION_DROP, chat));
        ShadowLooper.idleMainLooper();
        // The drop on Play's tile changed nothing, and the drop on mail swapped the two visible
        // entries. The hidden entry keeps stored index 0: [secret, mail, chat] becomes [secret,
        // chat, mail].
        assertEquals(List.of("com.example.secret", "com.example.chat", "com.example.mail"), store.loadList("Work"));
        assertEquals(List.of("com.example.zoo"), store.loadList("Play"));

        // After the swap, visible tile 1 is mail but stored index 1 is chat. Removing the tile
        // deletes mail, which shows the removal goes by the tile's own entry and not by its
        // visible index.
        new RemoveRunnable(new RemoveClickListener(collections, new LinearLayout(activity), "Work", tiles(collections, 0).getChildAt(1))).run();
        assertEquals(List.of("com.example.secret", "com.example.chat"), store.loadList("Work"));
    }
}
