/*
 * Shows the static NotificationService.notifications list in a RecyclerView whose adapter reads
 * that list directly instead of holding a copy, so refreshNotifications only needs to re-bind
 * every row and update MainActivity's badge. It refreshes when the view is built and on each
 * "load_notification_now" local broadcast, with the receiver tied to the view's lifetime. Tapping
 * the prompt opens the listener settings through accessLauncher, whose result goes to
 * NotificationAccessCallback; row and close clicks go to objects given the view holder, and
 * removals to a NotificationRemover built on this fragment.
 */
package com.solriza.computer.launcher.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriza.computer.launcher.service.NotificationService;
import com.solriza.computer.launcher.win11launcher.R;

import app.desktop.setting.AccessibilityHelper;
import app.desktop.setting.NotificationAccessCallback;
import app.desktop.setting.NotificationDismissClick;
import app.desktop.setting.NotificationLaunchClick;
import app.desktop.setting.NotificationRemover;

import java.util.ArrayList;

/**
 * The notification panel: lists what NotificationService collects ("package//text//title//time"),
 * launches the posting app on tap and dismisses an entry with its close icon. Without notification
 * access it shows a prompt that opens the access settings.
 */
public class NotificationFragment extends Fragment {
    public TextView notificationText;
    public NotificationAdapter adapter;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; calling it in onCreateView would throw.
     */
    public final ActivityResultLauncher<Void> accessLauncher = registerForActivityResult(new ActivityResultContract<Void, Object>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void input) {
            // Opens the system screen where notification listener access is granted.
            return new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }

        @Override
        public Object parseResult(int resultCode, Intent intent) {
            // The result code is ignored: the callback receives null whether access was granted or
            // not.
            return null;
        }
    }, new NotificationAccessCallback(this));

    public final BroadcastReceiver loadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNotifications();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2202020"));
        notificationText = new TextView(context);
        notificationText.setTextColor(Color.WHITE);
        notificationText.setText(R.string.noti_str);
        notificationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessLauncher.launch(null);
            }
        });
        root.addView(notificationText);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NotificationAdapter(new NotificationRemover(this));
        list.setAdapter(adapter);
        root.addView(list);
        // Paired with the unregister in onDestroyView, so each view has one live receiver; left
        // registered, broadcasts would still reach a fragment whose view is gone.
        LocalBroadcastManager.getInstance(context).registerReceiver(loadReceiver, new IntentFilter("load_notification_now"));
        refreshNotifications();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loadReceiver);
    }

    /** Shows the collected list again and the count on the taskbar badge. */
    public void refreshNotifications() {
        // A null list counts as empty: nothing collected gives 0 and hides the badge, while 3
        // entries show "3".
        ArrayList<String> list = NotificationService.notifications != null ? NotificationService.notifications : new ArrayList<String>();
        // The adapter stays null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The badge is a static view on MainActivity, guarded here because it can be null.
        if (MainActivity.notificationBadge != null) {
            MainActivity.notificationBadge.setText(String.valueOf(list.size()));
            MainActivity.notificationBadge.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
        public final NotificationActionListener listener;

        public interface NotificationActionListener {
            void removeNotificationAt(int position);
        }

        public NotificationAdapter(NotificationActionListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(16, 16, 16, 16);
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            // Width 0 with weight 1 lets the text take all the width left of the close icon; -2 is
            // WRAP_CONTENT height.
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
            ImageView close = new ImageView(context);
            close.setImageResource(R.drawable.folder_close_icon);
            row.addView(close);
            return new NotificationViewHolder(row, text, close, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
            // An entry "pkg//Hello//Title//123" shows "Title" above "Hello"; parts[0] is kept on
            // the holder for the launch click and the time field is not shown.
            String[] parts = NotificationService.notifications.get(position).split("//");
            holder.packageName = parts[0];
            holder.text.setTypeface(AccessibilityHelper.getTypeface(holder.context));
            holder.text.setText(parts[2] + "\n" + parts[1]);
        }

        @Override
        public int getItemCount() {
            // A null list yields 0 rows, so onBindViewHolder is never reached with a null list.
            return NotificationService.notifications == null ? 0 : NotificationService.notifications.size();
        }

        public static class NotificationViewHolder extends RecyclerView.ViewHolder {
            public final Context context;
            public final TextView text;
            public final NotificationActionListener listener;
            public String packageName;

            /**
             * Click handlers are attached once per holder; since packageName is rewritten on each
             * bind, a recycled holder carries the package of the row it currently shows.
             */
            public NotificationViewHolder(View row, TextView text, ImageView close, NotificationActionListener listener) {
                super(row);
                this.context = row.getContext();
                this.text = text;
                this.listener = listener;
                row.setOnClickListener(new NotificationLaunchClick(this));
                close.setOnClickListener(new NotificationDismissClick(this));
            }
        }
    }
}
