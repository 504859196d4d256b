/*
 * Robolectric tests that open ExplorerActivity with either a lesson id or the bookmarks flag. They
 * check the action bar, the word list, the translation on show and how many sounds were started.
 * open builds the activity, then repeats Launch.load until the list gets an adapter, because the
 * words arrive from background work. swipe sends a made-up gesture to the parent view. The played
 * counter is shared with the media info provider set up before each test, which adds one for every
 * sound data source prepared.
 */
package air.com.llingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.activities.ExplorerActivity;
import air.com.llingo.activities.QuizActivity;
import air.com.llingo.entities.Bookmark;
import air.com.llingo.entities.Item;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExplorerActivityTest {

    /**
     * Starts at zero in each test, because JUnit makes a new instance per test; the bookmarks test
     * sets it back to zero before it reopens the screen.
     */
    private int played;
    private ExplorerActivity activity;

    @Before
    public void setUp() {
        // Each prepared sound comes through here and is reported as 1000 ms long with no
        // preparation delay, so playback needs no real audio.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played++;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * An Integer value opens a lesson and also adds lessonName "Greetings", which the subtitle
     * check reads. Any other value is cast to Boolean, so it must be one.
     */
    private void open(String extra, Object value) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplorerActivity.class);
        if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value).putExtra("lessonName", "Greetings");
        } else {
            intent.putExtra(extra, (Boolean) value);
        }
        activity = Robolectric.buildActivity(ExplorerActivity.class, intent).setup().get();
        // Up to ten rounds of Launch.load, each about 3.5 s of main-looper time, stopping as soon
        // as the list has an adapter.
        for (int i = 0; i < 10 && words().getAdapter() == null; i++) {
            Launch.load();
        }
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.translation)).getText().toString();
    }

    private ListView words() {
        return (ListView) activity.findViewById(R.id.words);
    }

    private String listed() {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < words().getAdapter().getCount(); i++) {
            words.append(((Item) words().getAdapter().getItem(i)).getLocaleWord()).append(';');
        }
        return words.toString();
    }

    /**
     * Down, a move halfway along and up, 10 ms apart at y = 10. swipe(100, 500) drags 400 px to
     * the right. Idling the looper afterwards runs whatever the gesture posted.
     */
    private void swipe(float fromX, float toX) {
        View parent = activity.findViewById(R.id.parent);
        long start = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, 10, 0));
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Opening plays the first word once. Tapping row 1 shows that row's translation and plays a
     * second sound; the transcription stays hidden.
     */
    @Test
    public void lessonShowsFirstWordAndTapShowsAnother() throws Exception {
        open("lessonId", 1);
        assertEquals("Lesson 1:", activity.getSupportActionBar().getTitle());
        assertEquals("Greetings", activity.getSupportActionBar().getSubtitle());
        assertEquals("hello;thank you;I speak Malay;", listed());
        assertEquals("helo", shown());
        ImageView image = (ImageView) activity.findViewById(R.id.image);
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.transcription).getVisibility());
        assertEquals(1, played);

        words().performItemClick(words().getChildAt(1), 1, 1);
        assertEquals("terima kasih", shown());
        assertEquals(2, played);
    }

    /**
     * Three drags to the right step through the clusters, and the third wraps back to the first
     * word. A drag to the left from the first cluster gives the last one, whose list is
     * "goodbye;taxi;".
     */
    @Test
    public void swipesWrapAroundTheClusters() throws Exception {
        open("lessonId", 1);
        swipe(100, 500);
        assertEquals("selamat pagi", shown());
        swipe(100, 500);
        assertEquals("selamat tinggal", shown());
        swipe(100, 500);
        assertEquals("helo", shown());
        swipe(500, 100);
        assertEquals("goodbye;taxi;", listed());
    }

    /**
     * The first menu item starts QuizActivity with lessonId 1 and type 1, then finishes this
     * screen.
     */
    @Test
    public void menuOpensQuizAndHomeGoesBack() throws Exception {
        open("lessonId", 1);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(1, quiz.getIntExtra("lessonId", 0));
        assertEquals(1, quiz.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());

        // Reopened because the first instance is already finishing, so the home check needs a live
        // activity.
        open("lessonId", 1);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /**
     * Rows 0 and 2 are bookmarked. The bookmarks screen lists just those two, shows the first
     * one's translation, plays nothing, and keeps the same list after a swipe. Un-bookmarking row
     * 0 takes it off the list and out of storage at once.
     */
    @Test
    public void bookmarkedWordsAreListedUntilTakenOff() throws Exception {
        open("lessonId", 1);
        words().getChildAt(0).findViewById(R.id.bookmark).performClick();
        words().getChildAt(2).findViewById(R.id.bookmark).performClick();
        played = 0;
        open(Bookmark.BOOKMARKS, true);
        assertEquals("Bookmarks", activity.getSupportActionBar().getTitle());
        assertEquals("hello;I speak Malay;", listed());
        assertEquals("helo", shown());
        assertEquals(0, played);

        swipe(100, 500);
        assertEquals("hello;I speak Malay;", listed());

        words().getChildAt(0).findViewById(R.id.bookmark).performClick();
        assertEquals("I speak Malay;", listed());
        assertEquals(1, Bookmark.getBookmarks().size());
    }

    @Test
    public void noBookmarksShowTheEmptyText() throws Exception {
        // The loader waits for the database until the screen has been laid out.
        SQLiteDatabase database = ActiveAndroid.getDatabase(Bookmark.class);
        // The transaction is opened on the test thread before setup, so a query from the loader's
        // thread waits on it. Idling the looper in the meantime completes layout.
        database.beginTransaction();
        activity = Robolectric.buildActivity(ExplorerActivity.class,
                new Intent().putExtra(Bookmark.BOOKMARKS, true)).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        database.endTransaction();
        // Once the transaction ends, the query can run and deliver an empty adapter.
        Launch.load();
        assertNotNull(words().getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.block).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void blackberryQHidesThePicture() throws Exception {
        // With the model set to Q10, the picture is hidden and the translation is 30 sp. The size
        // in px divided by scaledDensity gives sp, so at a scaledDensity of 2, 60 px gives 30.
        ShadowBuild.setModel("Q10");
        open("lessonId", 1);
        assertEquals(View.GONE, activity.findViewById(R.id.image).getVisibility());
        assertEquals(30, ((TextView) activity.findViewById(R.id.translation)).getTextSize()
                / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
