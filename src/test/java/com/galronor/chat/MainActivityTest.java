/*
 * Tests the launcher screen. The app starts from the manifest and caches the best bundled
 * interstitial. The options menu switches sections and their tabs, and a tab shows a four-column
 * grid of app items. Paging asks for interstitials on set pages, SourceCatalog answers an unknown
 * section with an empty list or null, and back opens the exit screen. start builds and resumes
 * MainActivity, then drains the main looper so posted loads and fragment work finish before any
 * check.
 */
package com.galronor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.source.AdManager;
import com.android.source.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String tabs(MainActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.TabLayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab texts are joined with a comma and no space, the form the expected strings use.
            names.append(i == 0 ? "" : ",").append(tabLayout.getTabAt(i).getText());
        }
        return names.toString();
    }

    @Test
    public void appStartsFromManifestAndShowsFirstSection() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        MainActivity activity = start();
        // Exactly one activity_resume event is expected, matching the single resume of this
        // activity.
        assertEquals(1, events("activity_resume"));
        // The bundled placement with the highest eCPM was loaded and cached.
        assertEquals("fb-native-int", AdManager.getInstance().getLoader().pollAd(3).getInfo().getPlacementId());
        assertEquals("Social", activity.getTitle());
        assertEquals("General,News Feed,Recharge & Wallets,Video", tabs(activity));
    }

    @Test
    public void eachSectionIsReachableFromTheMenu() {
        MainActivity activity = start();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The menu holds three sections, and item 1 must be Shopping with ten tabs.
        assertEquals(3, menu.size());
        assertEquals("Shopping", menu.getItem(1).getTitle());
        activity.onOptionsItemSelected(menu.getItem(1));
        idle();
        assertEquals("Shopping", activity.getTitle());
        assertEquals("General,Watches,FootWear,Jewellery,Men Clothes,Women Clothes,Kids Clothes,Books,"
                + "Home & Furniture,Toys", tabs(activity));
        // Item 2 switches to a section whose only tab is General.
        activity.onOptionsItemSelected(menu.getItem(2));
        idle();
        assertEquals("General", tabs(activity));
    }

    @Test
    public void tabShowsGridOfItsAppsWithIcons() {
        RecyclerView grid = start().findViewById(R.id.recyclerView);
        assertEquals(4, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals("Facebook", ((TextView) first.findViewById(R.id.tv)).getText());
        ImageView icon = first.findViewById(R.id.iv);
        // Robolectric records the resource a drawable was created from, so the icon is checked by
        // its id.
        assertEquals(R.drawable.ic_facebook, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A holder built on a freshly inflated item_image binds an item outside the grid.
        ContentFragment.ItemViewHolder holder = new ContentFragment.ItemViewHolder(
                View.inflate(RuntimeEnvironment.getApplication(), R.layout.item_image, null));
        AppItem noIcon = new AppItem();
        noIcon.setAppName("Nameless");
        // An icon link that names no drawable must leave the ImageView empty rather than fail.
        noIcon.setIconLink("no_such_icon");
        holder.bind(noIcon);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.iv)).getDrawable());
    }

    /** Pages 3, 6 and 9 request an interstitial, page 5 shows one, the others ask nothing. */
    @Test
    public void turningPagesAsksForInterstitials() {
        MainActivity activity = start();
        // Item id 1 is selected, and the pager must then hold at least ten pages, since pages 1 to
        // 9 are set.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The expected count for a page is read at index page - 1, so page 3 reads asked[2] = 1
        // and page 4 reads asked[3] = 0. Each page counts only the polls made since the previous
        // page.
        int[] asked = {0, 0, 1, 0, 1, 1, 0, 0, 1};
        for (int page = 1; page <= 9; page++) {
            int before = events(INTERSTITIAL_ASKED);
            pager.setCurrentItem(page);
            idle();
            assertEquals("page " + page, asked[page - 1], events(INTERSTITIAL_ASKED) - before);
        }
    }

    @Test
    public void catalogRules() {
        SourceCatalog catalog = SourceCatalog.getInstance();
        catalog.init(RuntimeEnvironment.getApplication());
        // FootWear under Shopping lists two apps. An unknown section still answers General with an
        // empty list, and its tabs are null.
        assertEquals(2, catalog.getApps("Shopping", "FootWear").size());
        assertTrue(catalog.getApps("Games", "General").isEmpty());
        assertNull(catalog.getTabs("Games"));
        // A pager adapter given a section with no tabs and null as its last argument must report
        // zero pages rather than throw.
        assertEquals(0, new TabFragment.TabPagerAdapter(start().getSupportFragmentManager(), "Games", null).getCount());
    }

    @Test
    public void backOpensExitScreen() {
        MainActivity activity = start();
        // Back does not simply close the app: it starts ExitAppActivity and finishes this screen.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
