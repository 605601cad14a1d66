/*
 * Tests the exit screen. It shows the stored exit count and polls for an interstitial once on
 * start. Its close button and the back key both open a dialog fragment tagged exit; the positive
 * button finishes the activity and the negative one only dismisses the dialog.
 */
package com.galronor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.source.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExitAppActivityTest extends AppTestBase {

    private ExitAppActivity start() {
        // The count is stored before the activity is built, so the value 4 is what the screen must
        // print in tv_launccount.
        ExitAppActivity.setExitCount(RuntimeEnvironment.getApplication(), 4);
        ExitAppActivity activity = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        idle();
        return activity;
    }

    private static AlertDialog exitDialog(ExitAppActivity activity) {
        // DialogFragment shows through a fragment transaction, which is committed asynchronously,
        // so the looper must idle before findFragmentByTag can see it.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void showsCountAndInterstitialAndExitsFromDialog() {
        // The count is read before start, so only this activity's poll is measured.
        int asked = events(INTERSTITIAL_ASKED);
        ExitAppActivity activity = start();
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_launccount)).getText().toString());
        assertEquals(asked + 1, events(INTERSTITIAL_ASKED));
        activity.findViewById(R.id.imv_close).performClick();
        AlertDialog dialog = exitDialog(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndStayKeepsTheScreen() {
        ExitAppActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = exitDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
