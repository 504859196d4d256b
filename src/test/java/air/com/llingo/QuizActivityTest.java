/*
 * Robolectric tests that open QuizActivity with type 1 and a lesson id, answer through item clicks
 * on the answers list, and read the question and result views. A wrong answer keeps the question
 * and asks for another try, a right one moves on, and the end reports how many questions were
 * right at the first try. An empty lesson says so instead of asking.
 */
package air.com.llingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.com.llingo.activities.QuizActivity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private QuizActivity open(int lessonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("lessonId", lessonId).putExtra("type", 1);
        // setup runs create, start and resume, so the first question is on screen when this
        // returns.
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    private static String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void answersGoOnWhenRightAndCountTheFirstTries() {
        QuizActivity activity = open(2);
        assertEquals("Lesson 2:", activity.getSupportActionBar().getTitle());
        assertEquals("air", text(activity, R.id.question));
        ListView answers = (ListView) activity.findViewById(R.id.answers);
        assertEquals("exit", answers.getAdapter().getItem(1));

        answers.performItemClick(null, 1, 1);
        assertEquals("Wrong, try again.", text(activity, R.id.result));
        assertEquals("air", text(activity, R.id.question));
        answers.performItemClick(null, 0, 0);
        assertEquals("keluar", text(activity, R.id.question));
        answers.performItemClick(null, 1, 1);
        assertEquals("1 of 2 right at the first try", text(activity, R.id.question));

        // The home item finishes the quiz.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lessonWithoutWordsSaysSo() {
        // Lesson 9 has no words, so the question view carries the notice.
        assertEquals("This lesson has no words.", text(open(9), R.id.question));
    }
}
