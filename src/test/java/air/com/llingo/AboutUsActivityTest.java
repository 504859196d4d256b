/*
 * Checks AboutUsActivity under Robolectric: its title, the store links opened by its two course
 * rows and by the other-courses dialog, the Up button, and that the links are hidden when os.name
 * reports qnx. Each click is checked through the next activity started, which must be an
 * ACTION_VIEW intent whose data is the store address followed by an app id.
 */
package air.com.llingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.activities.AboutUsActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Clicks the view, takes the intent it started, checks that it is a view intent, and returns
     * its address; each call uses up one started intent.
     */
    private static String clicked(AboutUsActivity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void rowsAndCoursesLinkToTheStore() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("About us", activity.getSupportActionBar().getTitle());
        assertEquals(STORE + "air.com.phrasepack.pp_mly", clicked(activity, activity.findViewById(R.id.phrasepack)));
        assertEquals(STORE + "air.com.voclab.voclabv2mly", clicked(activity, activity.findViewById(R.id.voclab)));

        activity.findViewById(R.id.list_apps).performClick();
        // Runs the pending main-thread work so the dialog is showing before it is looked up.
        shadowOf(activity.getMainLooper()).idle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The first row's text comes from Product.toString.
        assertEquals("German", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText());
        // Clicking the second row must open that course's store page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(STORE + "air.com.llingo.fr_l65_trl", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up calls onBackPressed, which finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qnxHidesTheLinks() {
        String osName = System.getProperty("os.name");
        // The property is changed only while the activity is set up, and the finally block
        // restores it even if setup throws.
        System.setProperty("os.name", "qnx");
        AboutUsActivity activity;
        try {
            activity = Robolectric.setupActivity(AboutUsActivity.class);
        } finally {
            System.setProperty("os.name", osName);
        }
        for (int id : new int[]{R.id.phrasepack, R.id.voclab, R.id.list_apps}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }
}
