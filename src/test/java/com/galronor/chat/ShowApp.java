/*
 * Prints the launcher screen's title, its tab names joined by " | " and the app name of each grid
 * child. It extends no test base, so the SdkInitializer flag is not reset after it.
 */
package com.galronor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app from its manifest and prints what the launcher screen shows.
 * It asserts nothing, and the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {

    @Test
    public void show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drained before reading, so posted work such as the SDK load callbacks has run.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getTitle());
        TabLayout tabs = activity.findViewById(R.id.TabLayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + names);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Only the children laid out are printed, not every item of the adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("App: " + ((TextView) grid.getChildAt(i).findViewById(R.id.tv)).getText());
        }
    }
}
