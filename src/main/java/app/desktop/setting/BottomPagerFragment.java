/*
 * Hosts a ViewPager with two pages, AllAppsFragment and CategoryFragment, built fresh each time
 * the view is created. The pager, its container and the page list are static so other classes can
 * reach them. onCreateView clears the list before the new adapter refills it. Depending on the
 * drawer-size setting, the pager either fills its width or keeps right padding with clipping off,
 * so the next page peeks in.
 */
package app.desktop.setting;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solriza.computer.launcher.win11launcher.R;

import java.util.ArrayList;

public class BottomPagerFragment extends Fragment {
    /**
     * Shared page list. The adapter's constructor appends to it, so it must be cleared first or
     * the pages would repeat.
     */
    public static ArrayList<Fragment> fragments = new ArrayList<>();
    public static LinearLayout mainLayout;
    public static ViewPager viewPager;
    public Context context;
    public BottomPagerAdapter adapter;
    public int screenWidth;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_fragment_pager, container, false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        viewPager = rootView.findViewById(R.id.bottom_pager);
        mainLayout = rootView.findViewById(R.id.mainlay);
        mainLayout.setPadding(0, 0, 0, 0);
        fragments.clear();
        adapter = new BottomPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        if (AccessibilityHelper.getAppDrawerSize(context)) {
            viewPager.setPadding(0, 0, 0, 0);
            viewPager.setClipToPadding(true);
        } else {
            // A 40% right padding with clipToPadding off lets part of the following page show
            // beside the current one.
            viewPager.setPadding(0, 0, screenWidth * 40 / 100, 0);
            viewPager.setClipToPadding(false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the drawer-size setting has changed; the flag is cleared a second later
        // rather than at once.
        if (AccessibilityHelper.isDrawerSizeChanged) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AccessibilityHelper.isDrawerSizeChanged = false;
                }
            }, 1000);
            if (AccessibilityHelper.getAppDrawerSize(context)) {
                viewPager.setPadding(0, 0, 0, 0);
                viewPager.setClipToPadding(true);
            } else {
                viewPager.setPadding(0, 0, screenWidth * 20 / 100, 0);
                viewPager.setClipToPadding(false);
            }
        }
    }

    public class BottomPagerAdapter extends FragmentStatePagerAdapter {
        public BottomPagerAdapter(@NonNull FragmentManager fm) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page
            // reaches the resumed state.
            super(fm, 1);
            fragments.add(new AllAppsFragment());
            fragments.add(new CategoryFragment());
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // -2 is POSITION_NONE, so each notifyDataSetChanged recreates every page instead of
            // keeping the old ones.
            return -2;
        }
    }
}
