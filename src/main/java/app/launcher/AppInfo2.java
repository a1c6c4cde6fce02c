/*
 * Builds the static list of launchable activities and, on first launch, picks default dock entries
 * from it. Each AppInfo2 instance describes one activity, and the static apps list holds them all.
 * LoadAppsTask works in three steps. onPreExecute empties apps. doInBackground queries each user
 * profile on API 26 and up, or MAIN/LAUNCHER activities below that, adds a #Settings entry and
 * swaps in the new list. onPostExecute sorts by label, sends load_pinfo and, on a first launch,
 * calls doFirstTimeLauncherSettings, which matches the sorted list against known dialer, camera
 * and messaging components and saves the matches under DOCK_LIST.
 */
package app.launcher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.util.Log;

import app.desktop.setting.AccessibilityHelper;

import app.util.AppLockHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * A class to hold the information about application.
 */
public class AppInfo2
{

    /**
     * Loads the app list in background.
     */
    public class LoadAppsTask extends AsyncTask<String, Void, String>
    {

        /**
         * Every step of the task uses it: for the system services and package manager, for the
         * local broadcast manager, and for the default preferences in the first-launch setup.
         */
        public Context context;


        /**
         * Because the task is an inner class, it must be created through an AppInfo2 instance.
         * loadStartTime and loadEndTime are written on that instance, not on the list entries.
         */
        public LoadAppsTask(Context ctx)
        {
            context = ctx;
        }


        /**
         * Runs on the thread that calls execute, before the background work. It records the start
         * time and empties the shared list, so readers see no apps until doInBackground assigns
         * the new one.
         */
        @Override
        protected void onPreExecute()
        {

            loadStartTime = System.currentTimeMillis();
            AccessibilityHelper.isFirstTimeLaunch(context);
            if (apps != null)
            {
                apps.clear();
            }
        }


        /**
         * Builds a fresh local list off the calling thread and assigns it to apps only at the end,
         * so the shared list is replaced in one step rather than filled in place. The returned
         * string is always null, and onPostExecute does not read it.
         */
        @Override
        protected String doInBackground(String... params)
        {
            ArrayList<AppInfo2> appList = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= 26)
            {
                // On API 26 and up, LauncherApps is queried once per user profile, so the
                // activities of each profile become separate entries, each carrying that profile's
                // UserHandle.
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                List<UserHandle> profiles = launcherApps.getProfiles();
                for (UserHandle profile : profiles)
                {
                    // A null package name asks for every launcher activity in the profile, not one
                    // package's.
                    List<LauncherActivityInfo> activityList = launcherApps.getActivityList(null, profile);
                    Log.d("my_profiles", profiles.toString());
                    for (LauncherActivityInfo activityInfo : activityList)
                    {
                        AppInfo2 appInfo = new AppInfo2();
                        // The package comes from the application info and the class from the
                        // component name; the dock matching compares these two strings against its
                        // package/class pairs.
                        appInfo.packageName = activityInfo.getApplicationInfo().packageName;
                        appInfo.className = activityInfo.getComponentName().getClassName();
                        // getFirstInstallTime is in milliseconds since the epoch, the unit Date
                        // takes directly.
                        appInfo.installDate = new Date(activityInfo.getFirstInstallTime());
                        // A density of 0 asks for the default density. The icon is badged, so apps
                        // from another profile look different from the main user's copy.
                        appInfo.icon = activityInfo.getBadgedIcon(0);
                        appInfo.label = activityInfo.getLabel().toString();
                        appInfo.user = profile;
                        // This is the UserHandle's hash code, not a numeric user id. Equal handles
                        // give equal values, so entries of one profile share it.
                        appInfo.userId = profile.hashCode();
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            appInfo.category = activityInfo.getApplicationInfo().category;
                        }
                        // Hidden apps stay in the list: the hidden apps screen lists them from it,
                        // and every other screen leaves out the packages on the hidden list.
                        appList.add(appInfo);
                    }
                }
            }
            else
            {
                // Below API 26 only the calling user's activities are found: those answering a
                // MAIN intent in the LAUNCHER category. These entries get no icon or UserHandle,
                // and userId stays 0.
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
                for (int i = 0; i < resolveInfos.size(); i++)
                {
                    ResolveInfo resolveInfo = resolveInfos.get(i);
                    AppInfo2 appInfo = new AppInfo2();
                    // The label is loaded through the package manager for each activity, so it can
                    // differ per activity within one package.
                    appInfo.label = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    appInfo.packageName = activityInfo.packageName;
                    appInfo.className = activityInfo.name;
                    try
                    {
                        // The install time needs a separate package lookup here. That lookup
                        // throws if the package cannot be found when it runs.
                        appInfo.installDate = new Date(context.getPackageManager().getPackageInfo(appInfo.packageName, 0).firstInstallTime);
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                        // On a failed lookup the date falls back to the epoch, the same value the
                        // #Settings entry uses, so the date is never null.
                        appInfo.installDate = new Date(0L);
                    }
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        appInfo.category = resolveInfo.activityInfo.applicationInfo.category;
                    }
                    appList.add(appInfo);
                }
            }

            // entry for the launcher settings
            AppInfo2 settings = new AppInfo2();
            // '#' is code 35, below every letter, so after the case-insensitive label sort this
            // entry comes before labels such as "Calendar" (c = 99). It also carries no icon or
            // user.
            settings.label = "#Settings";
            settings.packageName = "#Settings";
            settings.className = "#Settings";
            if (Build.VERSION.SDK_INT >= 26)
            {
                settings.category = 0;
            }
            settings.installDate = new Date(0L);
            appList.add(settings);
            // Replaces the static list from the background thread; onPostExecute then sorts this
            // same list object.
            apps = appList;
            return null;
        }


        /**
         * Nothing in the task calls publishProgress, so this never receives values.
         */
        @Override
        protected void onProgressUpdate(Void... values)
        {
        }


        /**
         * Runs after doInBackground finishes. The list is sorted first, so the broadcast's
         * receivers and the first-launch setup both see label order. That setup gives each dock
         * category to the first match in this order.
         */
        @Override
        protected void onPostExecute(String string)
        {
            loadEndTime = System.currentTimeMillis();
            // Prints whole seconds through integer division: 2500 ms prints 2, and any load under
            // 1000 ms prints 0.
            System.out.println((loadEndTime - loadStartTime)/1000);


            // Sorts by label, ignoring case; AppNameComparator compares only the label fields.
            Collections.sort(apps, new AppNameComparator(this));

            // The load_pinfo signal is sent with the app's LocalBroadcastManager instance, after
            // the list is complete and sorted.
            AppLockHelper.sendLocalBroadcast("load_pinfo", LocalBroadcastManager.getInstance(context));

            // The first-launch check is made again here, once the list is ready, and decides
            // whether default dock entries are written at all.
            if(AccessibilityHelper.isFirstTimeLaunch(context))
            {
                doFirstTimeLauncherSettings(context,apps);
            }

        }
    }


    /**
     * Shared by all instances and tasks: cleared in onPreExecute, replaced in doInBackground and
     * sorted in onPostExecute, so it is empty while a load runs.
     */
    public static ArrayList<AppInfo2> apps = new ArrayList<AppInfo2>();

    /**
     * Set only on the API 26 path; entries from the older query and the #Settings entry keep null.
     */
    public Drawable icon;


    /**
     * Never null after a load: it holds the real install time, or the epoch for #Settings and for
     * packages whose lookup failed.
     */
    public Date installDate;

    /**
     * The empty defaults let the equalsIgnoreCase and contains calls in
     * doFirstTimeLauncherSettings run without null checks.
     */
    public String packageName = "", className = "";

    /**
     * Timing fields of the AppInfo2 that created the task; loadEndTime minus loadStartTime is the
     * printed load time.
     */
    public long loadStartTime;
    public long loadEndTime;

    public String label = "";

    public int userId;
    /**
     * Null for entries from the older query and for #Settings.
     */
    public UserHandle user;
    /**
     * Application category read on API 26 and up; #Settings sets it to 0 explicitly.
     */
    public  int category;


    /**
     * Chooses default dock entries from appList, which must already be sorted by label, and stores
     * them as a JSON array under DOCK_LIST. Three lists of package/class pairs cover dialers,
     * cameras and messaging apps. Per category only the first app in appList that matches any pair
     * is taken, so label order decides, not list order. Every activity whose package name contains
     * com.android.chrome is taken too. With a null context nothing is stored, but the matching
     * still runs.
     */
    private static void doFirstTimeLauncherSettings(Context ctx,ArrayList<AppInfo2> appList)
    {


        // Each entry is a package and a class joined by one slash; the matching loops split on the
        // slash and compare both halves with an app, ignoring case.
        List<String> dock_list = new ArrayList<>();
        dock_list.add("com.android.contacts/com.android.contacts.BbDialtactsMainFrameActivity");
        dock_list.add("com.android.contacts/com.android.contacts.CallDialtactsActivity");
        dock_list.add("com.android.contacts/com.android.contacts.CallLog");
        dock_list.add("com.android.contacts/com.android.contacts.CallLogActivity");
        dock_list.add("com.android.contacts/com.android.contacts.CallLogShortcut");
        // Four more candidates at a time are passed to AppLockHelper.addAllStrings along with the
        // list.
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.DialerActivity",
                "com.android.contacts/com.android.contacts.DialtactsActivity",
                "com.android.contacts/com.android.contacts.DialtactsActivityAlias",
                "com.android.contacts/com.android.contacts.DialtactsCallListEntryActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.DialtactsCallLogActivity",
                "com.android.contacts/com.android.contacts.DialtactsCallLogEntryActivity",
                "com.android.contacts/com.android.contacts.DialtactsCallsEntryActivity",
                "com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForDialpad");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForRecentCalls",
                "com.android.contacts/com.android.contacts.DialtactsDialerEntryActivity",
                "com.android.contacts/com.android.contacts.DialtactsEntryActivity",
                "com.android.contacts/com.android.contacts.DialtactsPhoneEntryActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.DialtactsRecentCallEntryActivity",
                "com.android.contacts/com.android.contacts.DialtactsRecentCallsEntryActivity",
                "com.android.contacts/com.android.contacts.DialtactsRecentEntryActivity",
                "com.android.contacts/com.android.contacts.PhoneContactsActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.PhoneDialtactsActivity",
                "com.android.contacts/com.android.contacts.RecentCallsLauncherActivity",
                "com.android.contacts/com.android.contacts.SmartDialerActivity",
                "com.android.contacts/com.android.contacts.TwelveKeyDialer");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.activities.CallLogActivity",
                "com.android.contacts/com.android.contacts.activities.DialtactsActivity",
                "com.android.contacts/com.android.contacts.activities.PCUDialtactsActivity",
                "com.android.contacts/com.android.contacts.activities.PhoneFrontDoor");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.android.contacts.activities.TwelveKeyDialer",
                "com.android.contacts/com.android.contacts.activities.WtDialerActivity",
                "com.android.contacts/com.android.contacts.dialer.DialerPhoneActivity",
                "com.android.contacts/com.android.dialer.DialtactsActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.contacts/com.oneplus.contacts.activities.OPDialtactsActivity",
                "com.android.contacts/com.oppo.contacts.OppoDialtactsActivity",
                "com.android.contacts/com.sec.android.app.contacts.DialerEntryActivity",
                "com.android.dialer/com.android.dialer.DialtactsActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.dialer/com.android.dialer.DialtactsActivityKc",
                "com.android.dialer/com.android.dialer.HQDialtactsActivity",
                "com.android.dialer/com.android.dialer.TwelveKeyDialer",
                "com.android.dialer/com.android.dialer.calllog.CallLogActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity",
                "com.android.dialer/com.oneplus.contacts.activities.OPDialtactsActivity",
                "com.android.htccontacts/com.android.htccontacts.ContactsSearch",
                "com.android.htccontacts/com.android.htccontacts.ContactsTabActivity");
        AppLockHelper.addAllStrings(dock_list,"com.android.htccontacts/com.android.htccontacts.DialerTabActivity",
                "com.android.htccontacts/com.android.htccontacts.HtcDialer",
                "com.android.htcdialer/com.android.htcdialer.Dialer",
                "com.android.incallui/com.android.incallui.DialerLauncher");
        AppLockHelper.addAllStrings(dock_list,"com.android.phone/com.android.phone.DialerSClass",
                "com.android.phone/com.android.phone.DialtactsCallLogActivity",
                "com.android.phone/com.android.phone.DialtactsContactsEntryActivity",
                "com.android.phone/com.android.phone.LaunchCallInterface");
        AppLockHelper.addAllStrings(dock_list,"com.android.phone/com.android.phone.LaunchRecentCallsActivity",
                "com.android.phone/com.android.phone.PhoneApp",
                "com.android.phone/com.android.phone.RecentCallsListActivity",
                "com.android.phone/com.android.phone.Settings");
        AppLockHelper.addAllStrings(dock_list,"com.android.phone/com.android.phone.TwDialer",
                "com.android.phone/com.android.phone.dualsim.SmartCallActivity",
                "com.android.phone/com.android.phone.firewall.PhoneFireWall",
                "com.android.phone/com.samsung.android.incallui");
        AppLockHelper.addAllStrings(dock_list,"com.asus.contacts/com.android.contacts.activities.DialtactsActivity",
                "com.cootek.smartdialer/com.cootek.smartdialer.TDialer",
                "com.cyngn.dialer/com.android.dialer.DialtactsActivity",
                "com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");
        AppLockHelper.addAllStrings(dock_list,"com.htc.contacts/com.htc.contacts.DialerTabActivity",
                "com.htc.htcdialer/com.htc.htcdialer.HomeDialing Activity",
                "com.huawei.android.dialer/com.huawei.android.dialer.TwelveKeyDialer",
                "com.huawei.systemmanager/com.huawei.systemmanager.SystemManagerMainActivity");
        AppLockHelper.addAllStrings(dock_list,"com.lenovo.ideafriend/com.lenovo.ideafriend.alias.DialtactsActivity",
                "com.motorola.blur/com.motorola.blur.ViewIdentitiesFacetActivity",
                "com.motorola.dialer/com.motorola.dialer.CallLogShortcut",
                "com.motorola.dialer/com.motorola.dialer.DialtactsContactsEntryActivity");
        AppLockHelper.addAllStrings(dock_list,"com.samsung.android.app.dialertab/com.samsung.android.app.dialertab.DialerTabActivity",
                "com.samsung.android.contacts/com.android.dialer.DialtactsActivity",
                "com.samsung.dialer/com.samsung.dialer.SplashScreen",
                "com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabActivity");
        AppLockHelper.addAllStrings(dock_list,"com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabDialerActivity",
                "com.simpler.dialer/com.simpler.ui.activities.DialerActivity",
                "com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity",
                "com.sonymobile.android.dialer/com.android.dialer.DialtactsActivity");
        AppLockHelper.addAllStrings(dock_list,"com.yulong.android.contacts/com.yulong.android.contacts.dial.DialActivity",
                "com.yulong.coolmessage/com.yulong.android.contacts.dial.DialActivity",
                "com.zui.contacts/com.android.newcontact.vl.activity.DialpadShutcut",
                "com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");
        // The position of an entry in this list has no effect on which app is chosen; only the
        // order of appList does.
        dock_list.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");
        dock_list.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");

        // camera

        List<String> quick_camera_list = new ArrayList<>();
        quick_camera_list.add("com.android.camera2/com.android.camera.CameraActivity");
        quick_camera_list.add("com.android.camera2/com.android.camera.CameraActivity");
        AppLockHelper.addAllStrings(quick_camera_list,"com.android.camera2/com.android.camera.CameraLauncher",
                "com.android.camera/com.android.camera.ArcCamera",
                "com.android.camera/com.android.camera.CamcorderEntry",
                "com.android.camera/com.android.camera.Camera");
        AppLockHelper.addAllStrings(quick_camera_list,"com.android.camera/com.android.camera.CameraEntry",
                "com.android.camera/com.android.camera.CameraLauncher",
                "com.android.camera/com.android.camera.IfHdmi",
                "com.android.gallery3d/com.android.camera.CameraLauncher");
        AppLockHelper.addAllStrings(quick_camera_list,"com.android.gallery3d/com.android.hwcamera",
                "com.android.hwcamera/com.android.hwcamera.Camera",
                "com.asus.camera/com.asus.camera.CameraApp",
                "com.bellabytes.xcamlg/com.bellabytes.xcamlg.CameraAppLauncher");
        AppLockHelper.addAllStrings(quick_camera_list,"com.cyngn.cameranext/com.android.camera.CameraLauncher",
                "com.cyngn.cameranextmod2/com.android.camera.CameraLauncher",
                "com.dama.camera2/com.dama.camera2.MainActivity",
                "com.google.android.camera/com.android.camera.Camera");
        AppLockHelper.addAllStrings(quick_camera_list,"com.google.android.gallery3d/com.android.camera.CameraLauncher",
                "com.htc.camera2/com.htc.camera2.CameraEntry",
                "com.htc.camera/com.htc.camera.CameraEntry",
                "com.huawei.camera/com.huawei.camera");
        AppLockHelper.addAllStrings(quick_camera_list,"com.jrdcom.android.gallery3d/com.android.jrdcamera.CameraLauncher",
                "com.lenovo.scg/com.android.camera.CameraLauncher",
                "com.lenovo.scg/com.lenovo.minicamera.activity.MiniCameraActivity",
                "com.lenovo.scg/com.lenovo.scg.camera.CameraLauncher");
        AppLockHelper.addAllStrings(quick_camera_list,"com.lge.camera8i8h/com.lge.camera8i8h.CameraAppLauncher",
                "com.lge.camera/com.lge.camera.CamLoading",
                "com.lge.camera/com.lge.camera.CamcorderLoading",
                "com.lge.camera/com.lge.camera.CameraApp");
        AppLockHelper.addAllStrings(quick_camera_list,"com.lge.camera/com.lge.camera.CameraAppLauncher",
                "com.lge.camera/com.lge.camera.CameraLoading",
                "com.lge.camera/com.lge.camera.CameraMain",
                "com.mediatek.camera/com.mediatek.camera.Camera");
        AppLockHelper.addAllStrings(quick_camera_list,"com.mediatek.camera/com.mediatek.camera.CameraIndex",
                "com.mediatek.camera/com.mediatek.camera.LaunchCamera",
                "com.mediatek.camera/com.mediatek.camera.VideoCamera",
                "com.miui.camera1/com.miui.camera1.Camera");
        AppLockHelper.addAllStrings(quick_camera_list,"com.miui.camera/com.miui.camera.Camera",
                "com.moblynx.cameraicsplus/com.moblynx.cameraics.Camera",
                "com.modaco.cameralauncher/com.modaco.cameralauncherActivity",
                "com.motorola.camera/com.motorola.camera.Camera");
        AppLockHelper.addAllStrings(quick_camera_list,"com.netco.camera/com.netco.camera.Main",
                "com.oneplus.camera/com.oneplus.camera.OPCameraActivity",
                "com.oppo.camera/com.oppo.camera.Camera",
                "com.oppo.camera/com.oppo.camera.CameraLauncher");
        AppLockHelper.addAllStrings(quick_camera_list,"com.oppo.camera/com.oppo.camera.OppoCamera",
                "com.oppo.camera/com.oppo.camera.activity.CameraActivity",
                "com.pantech.app.skycamera/com.pantech.app.skycamera.Camera",
                "com.radcam.camera/com.android.camera.CameraLauncher");
        AppLockHelper.addAllStrings(quick_camera_list,"com.samsung.camera/com.samsung.camera.Camera",
                "com.sec.android.app.camera/com.sec.android.app.camera.Camera",
                "com.sec.android.app.latin.launcher.camera/com.sec.android.app.latin.launcher.camera.Launcher",
                "com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.CameraActivity");
        AppLockHelper.addAllStrings(quick_camera_list,"com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.viewer.Browser",
                "com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity",
                "com.sonyericsson.camera/com.sonyericsson.camera.photo.Camera",
                "com.vertu.camera/com.vertu.camera.CameraLauncher");
        // Same package/class format as the dialer list, matched the same way.
        quick_camera_list.add("net.sourceforge.opencamera/net.sourceforge.opencamera.MainActivity");
        quick_camera_list.add("zte.com.cn.camera/zte.com.cn.camera.Camera");
        quick_camera_list.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");


        //messages

        List<String> quick_message_list = new ArrayList<>();
        // Messaging candidates; as with the other lists, at most one matching app is taken.
        quick_message_list.add("com.android.messaging/com.android.messaging.ui.conversationlist.ConversationListActivity");
        AppLockHelper.addAllStrings(quick_message_list,"com.android.mms/com.android.mms.mainUISelection",
                "com.android.mms/com.android.mms.ui.BootActivity",
                "com.android.mms/com.android.mms.ui.ConversationComposer",
                "com.android.mms/com.android.mms.ui.ConversationList");
        AppLockHelper.addAllStrings(quick_message_list,"com.android.mms/com.android.mms.ui.EntryActivity",
                "com.android.mms/com.android.mms.ui.MessageTabActivity",
                "com.android.mms/com.android.mms.ui.MmsTabActivity",
                "com.android.mms/com.android.mms.ui.UiController");
        AppLockHelper.addAllStrings(quick_message_list,"com.android.mms/com.android.mms.ui.traditional.MessageLaunchActivity",
                "com.android.mms/com.yulong.android.mms.ui.MmsMainListFormActivity",
                "com.asus.message/com.android.mms.ui.ConversationList",
                "com.htc.sense.mms/com.htc.sense.mms.ui.CmasListActivityShortCut");
        AppLockHelper.addAllStrings(quick_message_list,"com.htc.sense.mms/com.htc.sense.mms.ui.ConversationList",
                "com.htc.sense.mms/com.htc.sense.mms.ui.MessageTabActivity",
                "com.lenovo.ideafriend/com.lenovo.ideafriend.alias.MmsActivity",
                "com.lge.message/com.lge.message.ui.ConversationList");
        AppLockHelper.addAllStrings(quick_message_list,"com.mobile9.messaging/com.mobile9.messaging.MainActivity",
                "com.motorola.blur.conversations/com.motorola.blur.conversations.ui.ConversationList",
                "com.motorola.blur.messaging/com.motorola.blur.messaging.MessagingActivity",
                "com.motorola.messaging/com.android.mms.ui.ConversationList");
        AppLockHelper.addAllStrings(quick_message_list,"com.motorola.messaging/com.motorola.messaging.activity.ConversationListActivity",
                "com.rim.messaging/com.rim.messaging.NativeSmsMms",
                "com.samsung.android.messaging/com.android.mms.ui.ConversationComposer",
                "com.sonyericsson.conversations/com.sonyericsson.conversations.ui.ConversationListActivity");
        quick_message_list.add("com.android.contacts/com.android.mms.ui.ConversationList");

        // save first pref

        SharedPreferences _prefs=null;
        // Without a context the preferences and editor stay null, and only the final write is
        // skipped.
        SharedPreferences.Editor mEditor=null;
        if (ctx != null) {
            _prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            mEditor = _prefs.edit();
        }

        // Gathers strings of the form TAG_APP//package//class in the order the matches are found.
        List<String> allApps = new ArrayList<>();

        // One flag per category. Once a flag is set, no later pair or app adds anything for that
        // category, which limits each one to a single entry.
        boolean message_done = false;
        boolean camera_done = false;
        boolean dialer_done = false;


        // Walks appList in sorted order, checking each app against the dialer, camera and
        // messaging lists and then the chrome package test. Example: if the dialer matches at
        // index 3, the camera at 5 and messaging at 9, allApps holds dialer, camera, messaging
        // before the reverse.
        for(int i=0;i<appList.size();i++)
        {

            AppInfo2 appInfo = appList.get(i);

            String className = appInfo.className;
            String packageName = appInfo.packageName;

            for (int j = 0; j < dock_list.size(); j++) {

                // Splitting "a.b/a.b.C" gives two parts; an entry without a slash gives one part
                // and the length check skips it.
                String vals[] = dock_list.get(j).split("/");
                if (vals.length>1)
                {
                    String csk = vals[0]; // package Name
                    String cuk = vals[1]; // class Name
                    // The flag is checked before comparing, so after the first dialer match every
                    // later comparison in this category is skipped.
                    if (!dialer_done)
                        if (packageName.equalsIgnoreCase(csk) && className.equalsIgnoreCase(cuk)) {
                            allApps.add("TAG_APP//" + appInfo.packageName + "//" + appInfo.className);
                            dialer_done = true;
                        }
                }
            }

            // Same scan for the camera category, with its own flag.
            for (int j = 0; j < quick_camera_list.size(); j++) {

                String vals[] = quick_camera_list.get(j).split("/");
                if (vals.length>1)
                {
                    String csk = vals[0]; // package Name
                    String cuk = vals[1]; // class Name
                    if (!camera_done)
                        if (packageName.equalsIgnoreCase(csk) && className.equalsIgnoreCase(cuk)) {
                            allApps.add("TAG_APP//" + appInfo.packageName + "//" + appInfo.className);
                            camera_done = true;
                        }
                }
            }

            // Same scan for the messaging category, with its own flag.
            for (int j = 0; j < quick_message_list.size(); j++) {

                String vals[] = quick_message_list.get(j).split("/");
                if (vals.length>1)
                {
                    String csk = vals[0]; // package Name
                    String cuk = vals[1]; // class Name
                    if (!message_done)
                        if (packageName.equalsIgnoreCase(csk) && className.equalsIgnoreCase(cuk)) {
                            allApps.add("TAG_APP//" + appInfo.packageName + "//" + appInfo.className);
                            message_done = true;
                        }
                }
            }


            // No flag here: every activity of a matching package is added, and contains also
            // matches longer package names that include the string.
            if (packageName.contains("com.android.chrome")) {
                allApps.add("TAG_APP//" + appInfo.packageName + "//" + appInfo.className);
            }


        }

        // Reversing puts the last match first; in the example above the stored order becomes
        // messaging, camera, dialer.
        Collections.reverse(allApps);

        // Wraps the strings in a JSON array, so the stored value is a JSON list of
        // TAG_APP//package//class strings.
        JSONArray receivedArray = new JSONArray(allApps);
        if (_prefs != null) {
            // Hands the editor opened above and the array to AppLockHelper.putJsonArray, with
            // DOCK_LIST as both key arguments.
            AppLockHelper.putJsonArray(mEditor, "DOCK_LIST", receivedArray, "DOCK_LIST");
        }



    }


}
