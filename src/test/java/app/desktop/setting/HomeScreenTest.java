/*
 * Exercises the launcher's home pages through MainActivity's static fragmentList and viewPager and
 * the static HomeFragment.popupWindow. It covers the stored page list and the page menu, pinning
 * apps in grid order, folders made by a drop and renamed through a text watcher, item removal, a
 * bound widget and the clock's calendar. Each page's cells are stored in PrefsListStore as strings
 * such as "TAG_APP//package//class", "TAG_FOLDER//key//name" and "TAG_EMPTY", under the page's
 * key. Most checks therefore read the stored list back instead of the views.
 */
package app.desktop.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solriza.computer.launcher.TestApps;
import com.solriza.computer.launcher.ui.FolderDetailActivity;
import com.solriza.computer.launcher.ui.MainActivity;

import app.launcher.misc.PrefsListStore;
import app.launcher.widget.LauncherWidgetHostView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    static ViewGroup pageMenu(HomeFragment home) {
        // The last cell, at index CELLS - 1, is long-pressed because it is empty on these pages.
        // Callers pick menu rows by index: 0 opens the widget list, 1 adds a page and 2 removes
        // one.
        home.homeLayout.getChildAt(HomeFragment.CELLS - 1).performLongClick();
        return (ViewGroup) HomeFragment.popupWindow.getContentView();
    }

    HomeFragment page(int index) {
        // The list is static, so this returns the pages of whichever activity started most
        // recently.
        return (HomeFragment) MainActivity.fragmentList.get(index);
    }

    @Test
    public void startsWithTwoPagesDockAndClockAndReloadsPagesFromTheStoredList() throws Exception {
        MainActivity activity = TestApps.startHome("Mail");
        // A fresh start stores two page keys; the pager shows two pages, each holding CELLS cell
        // views.
        assertEquals(Arrays.asList("FIRST_HOME", "SECOND_HOME"), new PrefsListStore(activity).loadList("HOME_FRAGMENT_LIST"));
        assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
        assertEquals(HomeFragment.CELLS, page(0).homeLayout.getChildCount());
        // The pattern accepts any text that contains hours, a colon and two minute digits. (?s)
        // lets it match across line breaks.
        assertTrue(activity.clockText.getText().toString().matches("(?s).*\\d+:\\d\\d.*"));

        // an empty cell's long-press menu adds a page after the others and shows it, or removes one
        pageMenu(page(1)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Adding from page 1's menu makes three pages and switches to the new one at index 2.
        assertEquals(3, MainActivity.viewPager.getAdapter().getCount());
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        // Removing from page 0's menu drops FIRST_HOME. That leaves two keys with SECOND_HOME
        // first, and the pager back at 0.
        pageMenu(page(0)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        List<String> pages = new PrefsListStore(activity).loadList("HOME_FRAGMENT_LIST");
        assertEquals(2, pages.size());
        assertEquals("SECOND_HOME", pages.get(0));
        assertEquals(0, MainActivity.viewPager.getCurrentItem());

        // the clock stops with the launcher
        org.robolectric.android.controller.ActivityController<MainActivity> closed = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // A separate activity is set up and destroyed. join waits up to 1 s for its clock thread
        // to end, and the thread must no longer be alive after that.
        closed.get().clockThread.join(1000);
        assertFalse(closed.get().clockThread.isAlive());
    }

    @Test
    public void appsPinToTheFirstFreeCellsInGridOrderAndAnAppDroppedOnAnotherMakesAFolder() {
        TestApps.startHome("Mail", "Chat");
        HomeFragment home = page(0);
        // a tap on an empty cell lists the apps; picking one pins it
        home.homeLayout.getChildAt(0).performClick();
        ViewGroup picker = (ViewGroup) ((ViewGroup) HomeFragment.popupWindow.getContentView()).getChildAt(0);
        for (int i = 0; i < picker.getChildCount(); i++) {
            // Each picker row's second child is its label, which in this host shows the package
            // name, so the row labelled com.example.mail is the one clicked.
            if (((android.widget.TextView) ((ViewGroup) picker.getChildAt(i)).getChildAt(1)).getText().toString().equals("com.example.mail")) {
                picker.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("com.example.mail Added to home", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The second pin takes the next free cell in grid order, which is index 5.
        home.addAppToHome("com.example.chat", "com.example.chat.Main");
        // grid order runs down the first column: cells 0, 5, 10, ...
        assertEquals("TAG_APP//com.example.mail//com.example.mail.Main", home.items.get(0));
        assertEquals("TAG_APP//com.example.chat//com.example.chat.Main", home.items.get(5));

        // The page's key is put in the static searchQuery before the drop, as in the dock drag
        // test. dropOn(5, 0) then drops cell 5's app on cell 0.
        AccessibilityHelper.searchQuery = home.storeKey;
        home.dropOn(5, 0);
        String folder = home.items.get(0);
        assertTrue(folder.startsWith("TAG_FOLDER//"));
        assertEquals("TAG_EMPTY", home.items.get(5));
        // A folder entry has the form "TAG_FOLDER//key//name", so field 1 is the key of the
        // folder's own list, which holds both apps.
        String folderKey = folder.split("//")[1];
        assertEquals(2, home.store.loadList(folderKey).size());

        new RenameWatcher(new RenameDialogOpener(new FolderOpenListener(home, new LinearLayout(home.context), 0)),
                new android.widget.TextView(home.context), "TAG_FOLDER", folderKey).onTextChanged("Work", 0, 0, 4);
        assertEquals("TAG_FOLDER//" + folderKey + "//Work", new PrefsListStore(home.context).loadList("FIRST_HOME").get(0));

        // an erased name leaves an empty title: the launcher starts again and the folder shows, unnamed, and opens
        new RenameWatcher(new RenameDialogOpener(new FolderOpenListener(home, new LinearLayout(home.context), 0)),
                new android.widget.TextView(home.context), "TAG_FOLDER", folderKey).onTextChanged("", 0, 4, 0);
        // Restarting reloads page 0 from storage, so the label check reads the stored empty name
        // and not a leftover view.
        TestApps.startHome();
        home = page(0);
        assertEquals("", ((android.widget.TextView) ((ViewGroup) home.homeLayout.getChildAt(0)).getChildAt(1)).getText().toString());
        // "Rename folder" opens on the unnamed folder with an empty hint, and a typed name is stored and shown
        new RenameDialogOpener(new FolderOpenListener(home, new LinearLayout(home.context), 0)).run();
        // The name field is the second child of the first child of the dialog's content view.
        android.widget.EditText field = (android.widget.EditText) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("", field.getHint().toString());
        // setText alone fires the watcher, which writes the name at once; the label updates
        // without a reload.
        field.setText("Home");
        assertEquals("TAG_FOLDER//" + folderKey + "//Home", new PrefsListStore(home.context).loadList("FIRST_HOME").get(0));
        assertEquals("Home", ((android.widget.TextView) ((ViewGroup) home.homeLayout.getChildAt(0)).getChildAt(1)).getText().toString());
        ((FolderDragAction) getTouchListener(home.homeLayout.getChildAt(0))).onSingleTap();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent open = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(FolderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(folderKey, open.getStringExtra("folder_name"));

        // dragged out of the open folder, an app goes back to a free cell of the page
        FolderDetailActivity folderScreen = org.robolectric.Robolectric.buildActivity(FolderDetailActivity.class, open).setup().get();
        // Chat leaves the folder's list and lands in cell 5, the first free cell in grid order
        // because cell 0 holds the folder. Mail stays in the folder, and the folder screen
        // finishes.
        folderScreen.dragOut(new PrefsListStore(folderScreen), "FIRST_HOME", folderKey, "TAG_APP//com.example.chat//com.example.chat.Main");
        assertEquals(List.of("TAG_APP//com.example.mail//com.example.mail.Main"), new PrefsListStore(folderScreen).loadList(folderKey));
        assertEquals("TAG_APP//com.example.chat//com.example.chat.Main", new PrefsListStore(folderScreen).loadList("FIRST_HOME").get(5));
        assertTrue(folderScreen.isFinishing());
    }

    static View.OnTouchListener getTouchListener(View view) {
        // View offers no getter for its touch listener, so the hidden getListenerInfo is called
        // and its mOnTouchListener field is read.
        return org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(view, "getListenerInfo"), "mOnTouchListener");
    }

    @Test
    public void removingAnItemEmptiesItsCellAndAFullPageTakesNoMore() {
        TestApps.startHome("Mail");
        HomeFragment home = page(1);
        for (int i = 0; i < HomeFragment.CELLS; i++) {
            // Page 1 is filled with CELLS copies of mail. The extra pin finds no free cell and
            // leaves the page unchanged, so firstEmptyCell reports EMPTY_INDEX.
            home.addAppToHome("com.example.mail", "com.example.mail.Main");
        }
        home.addAppToHome("com.example.other", "com.example.other.Main");
        assertTrue(!home.items.contains("TAG_EMPTY"));
        assertEquals(HomeFragment.EMPTY_INDEX, HomeFragment.firstEmptyCell(home.items));

        // Removing cell 10 writes TAG_EMPTY at stored index 10, which makes 10 the first empty
        // cell again.
        new ItemRemoveRunnable(new ItemRemoveListener(home, new LinearLayout(home.context), 10), new View(home.context)).run();
        assertEquals("TAG_EMPTY", new PrefsListStore(home.context).loadList("SECOND_HOME").get(10));
        assertEquals(10, HomeFragment.firstEmptyCell(home.items));
        // the page is rebuilt: the removed cell shows empty, also after "Remove" in a pinned app's menu
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("EMPTY_VIEW", home.homeLayout.getChildAt(10).getTag());
        // SlotRemoveClick is the Remove row of a pinned app's menu. The 600 ms idle gives the page
        // time to rebuild before cell 11's tag is read.
        new SlotRemoveClick(home, (LinearLayout) home.homeLayout.getChildAt(11), 11).onClick(new View(home.context));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("EMPTY_VIEW", home.homeLayout.getChildAt(11).getTag());
    }

    @Test
    public void aPickedWidgetBindsToTheFirstFreeCellAndItsMenuRemovesIt() {
        MainActivity activity = TestApps.startHome();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "com.example.clock";
        info.providerInfo.name = "com.example.clock.Widget";
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // The provider is registered with the shadow widget manager, and binding is allowed so
        // that bindAppWidgetIdIfAllowed succeeds without a permission screen.
        widgets.addInstalledProvider(info);
        widgets.setAllowedToBindAppWidgets(true);

        HomeFragment home = page(0);
        pageMenu(home).getChildAt(0).performClick();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        String cell = new PrefsListStore(activity).loadList("FIRST_HOME").get(0);
        assertTrue(cell.startsWith("TAG_WIDGET//"));

        RelativeLayout widgetCell = (RelativeLayout) home.homeLayout.getChildAt(0);
        // showWidgetEditor opens the widget's menu, and a click on its content view removes the
        // widget, leaving TAG_EMPTY at cell 0.
        home.showWidgetEditor(widgetCell, (LauncherWidgetHostView) widgetCell.getChildAt(0), 0, 0);
        HomeFragment.popupWindow.getContentView().performClick();
        assertEquals("TAG_EMPTY", new PrefsListStore(activity).loadList("FIRST_HOME").get(0));
    }

    @Test
    public void theClockOpensTheCalendarAndBackClosesIt() {
        MainActivity activity = TestApps.startHome();
        // The calendar shows after the clock is clicked and hides after a back press. Each step
        // idles 500 ms so the change has taken effect.
        activity.clockText.performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, MainActivity.calendarView.getVisibility());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, MainActivity.calendarView.getVisibility());
    }
}
