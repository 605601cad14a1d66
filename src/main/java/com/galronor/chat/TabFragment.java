/*
 * Shows one section as a row of tabs over a swipeable pager, with one ContentFragment per tab. The
 * section name arrives through the arguments, and SourceCatalog supplies the tab names.
 * TabPagerAdapter builds each page on demand from the section and the page position. Selecting
 * pages also triggers ad requests or ad displays.
 */
package com.galronor.chat;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.source.AdManager;

public class TabFragment extends Fragment {

    private String mainTitle;
    private String[] tabNames;

    public static TabFragment newInstance(String title) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString("main_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance, and with it mainTitle and tabNames, across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainTitle = getArguments().getString("main_title");
        }


    }

    public TabFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab, container, false);
        setupTabs(root);
        return root;
    }


    private void setupTabs(View root) {
        TabLayout tabLayout = root.findViewById(R.id.TabLayout);
        ViewPager viewPager = root.findViewById(R.id.viewpager);
        tabNames = SourceCatalog.getInstance().getTabs(mainTitle);
        // setupWithViewPager below rebuilds the tab list from the adapter, replacing these tabs.
        for (int i = 0; i < tabNames.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), mainTitle, tabNames);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter supplies no page titles, so the tabs created by setupWithViewPager stay
        // unnamed until they are labelled here by index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabNames[i]);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first check wins. Positions 0, 3, 6 and 9 request an ad, positions 5 and 10
                // show one, and position 15 requests one. Other positions do nothing.
                if (position % 3 == 0) {
                    AdManager.getInstance().requestAd();
                } else if (position % 5 == 0) {
                    AdManager.getInstance().showAd();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Creates a ContentFragment for a page when one is needed. The state adapter may drop
     * off-screen pages and rebuild them later from the position alone.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] tabs;
        private final String section;

        public TabPagerAdapter(FragmentManager fm, String section, String[] tabs) {
            super(fm);
            this.section = section;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // The tab name is looked up again in SourceCatalog rather than taken from the stored
            // array. Both come from getTabs for the same section.
            return ContentFragment.newInstance(section, SourceCatalog.getInstance().getTabs(section)[position]);
        }


        @Override
        public int getCount() {
            // A null tab array gives an empty pager.
            return tabs == null ? 0 : tabs.length;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // A NullPointerException raised while restoring saved page state is caught and
            // dropped.
            try {
                super.restoreState(state, loader);
            } catch (NullPointerException e) {
            }
        }

    }
}
