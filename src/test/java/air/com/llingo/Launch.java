/*
 * Picks an activity by its simple class name from system properties and builds an intent whose
 * extras are typed from their text. It sets the activity up, then alternates taps with load so
 * background work and animations settle before each next step. Afterwards it prints the title, the
 * subtitle and a depth-first walk of the views on show, switching to the latest dialog's window if
 * one is showing, and draws that window into a PNG. The qualifiers fix a 360×640 dp screen at
 * xhdpi (2 px per dp), so the activity's window is 720×1280 px. ExplorerActivityTest also uses
 * load to wait for lists to fill.
 */
package air.com.llingo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's host here: starts the app as Android would, opens the screen -Dscreen with the extras
 * -Dextras (name=value,...), taps the views -Dtap (id names, in order; id@N taps row N of a list),
 * prints what the screen shows and writes a PNG of its window to -Dpng. Surefire runs it only when
 * named:
 * mvn -q test -Dtest=Launch -Dscreen=ExplorerActivity -Dextras=lessonId=1,lessonName=Greetings
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        // The device plays sounds of one second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // asSubclass throws ClassCastException when the named class is not an ActionBarActivity.
        Class<? extends ActionBarActivity> screen = Class.forName("air.com.llingo.activities."
                + System.getProperty("screen", "ExplorerActivity")).asSubclass(ActionBarActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // "lessonId=1,lessonName=Greetings" gives the int 1 and the String "Greetings". Entries
        // without '=' are skipped, including the single "" that an empty property splits into. The
        // limit of 2 keeps further '=' in the value, so "a=b=c" gives "b=c".
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            // Whole numbers become ints, so one outside the int range makes parseInt throw. Only
            // the exact words true and false become booleans.
            if (pair[1].matches("-?\\d+")) {
                intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            } else if (pair[1].matches("true|false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        ActionBarActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        load();
        // "words@2" clicks row 2 of the list whose id name is words, passing no row view. A name
        // without '@' performs a plain click. Names are resolved as ids in the app's own package.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                String[] idAndRow = tap.split("@");
                View view = activity.findViewById(activity.getResources().getIdentifier(idAndRow[0], "id", activity.getPackageName()));
                if (idAndRow.length > 1) {
                    int row = Integer.parseInt(idAndRow[1]);
                    ((ListView) view).performItemClick(null, row, row);
                } else {
                    view.performClick();
                }
                // Settling after each tap lets the next tap, and the printout, see the screen in
                // its final state.
                load();
            }
        }
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("subtitle: " + activity.getSupportActionBar().getSubtitle());
        print(activity.findViewById(android.R.id.content));
        View window = activity.getWindow().getDecorView();
        // The latest dialog may already be dismissed, so it is printed and drawn only while
        // isShowing holds.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            window = dialog.getWindow().getDecorView();
            print(window);
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument of 100 has no effect. The default path is
        // target/screen.png.
        try (FileOutputStream png = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Lets work from background threads and the screen's animations of three seconds finish.
     */
    static void load() throws InterruptedException {
        // Each of five rounds sleeps 100 ms of real time for background threads, then moves the
        // main looper's clock on 700 ms. That totals 3.5 s of looper time, enough for the
        // three-second animations, in about 0.5 s of wall time.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
    }

    /**
     * Views that are not shown are skipped along with their whole subtree. A CompoundButton is
     * also a TextView, but the first branch wins, so only its [x] or [ ] box is printed, not its
     * label.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof CompoundButton) {
            System.out.println("  [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
