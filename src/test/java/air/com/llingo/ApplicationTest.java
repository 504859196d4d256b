/*
 * Checks that starting the application reads the saved language into Application's static locale
 * fields, gives WebManager the application context, and fills the Item table so that lesson 1 has
 * 7 words. A second onCreate with German saved switches the fields and still gives 7 words, so a
 * later start does not add the rows again. After onTerminate, queries throw.
 */
package air.com.llingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import air.com.llingo.entities.Item;
import air.com.llingo.utils.WebManager;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startSetsTheLanguageAndFillsTheDatabaseOnce() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertEquals("en", Application.LOCALE);
        assertEquals("eng", Application.KEY_LOCALE_WORD);
        assertFalse(Application.isTablet);
        // sContext is private, so it is read by reflection.
        Field context = WebManager.class.getDeclaredField("sContext");
        context.setAccessible(true);
        assertSame(app, context.get(null));
        assertEquals(7, Item.getList(1).size());

        // A later start, with German saved as the learner's language.
        app.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putInt("languageNumber", 1).commit();
        app.onCreate();
        assertEquals("de", Application.LOCALE);
        assertEquals("ger", Application.KEY_LOCALE_WORD);
        assertEquals(7, Item.getList(1).size());

        app.onTerminate();
        // The database is closed, so the next query throws.
        assertThrows(IllegalStateException.class, () -> Item.getList(1));
    }
}
