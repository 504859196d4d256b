/*
 * Looks up a lesson's grammar text in the user's locale, either from a database row (get, then
 * getText) or by scanning a bundled XML file (getGrammarText). Both paths choose the language by
 * building "grammar_" plus a locale code: getText uses it as the name of a public field read by
 * reflection, and getGrammarText uses it as an XML tag name. hasGrammarInEnglish probes the file
 * for lesson 1 in English.
 */
package air.com.llingo.entities;

import air.com.llingo.Application;
import air.com.llingo.activeandroid.Model;
import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;
import air.com.llingo.activeandroid.query.Select;
import air.com.llingo.utils.FilesUtil;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Table(name = "Grammars")
public class Grammar extends Model {

    @Column(name = "lesson_ID")
    public int lessonId;
    public final static String KEY_ENGLISH_LOCALE = "en";

    public enum GRAMMAR_IN_ENGLISH_STATE {
	YES, NO, grammarInEnglishState, UNDEFINED
    };

    @Column(name = "grammar_de")
    public String grammar_de;
    @Column(name = "grammar_en")
    public String grammar_en;

    public static Grammar get(int lessonId) {
	return new Select().from(Grammar.class).where("lesson_ID = ?", lessonId).executeSingle();
    }

    public String getText() {
	String text = "";

	try {
	    // getField only sees public fields, so only the locales "de" and "en" resolve. Any other
	    // locale throws NoSuchFieldException and the method returns "". A matching field that was
	    // never set returns null.
	    text = (String) this.getClass().getField("grammar_" + Application.LOCALE).get(this);
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	}
	return text;
    }

    /**
     * True only when lesson 1 has a non-empty English grammar entry in the XML file. A parse
     * failure before any text is read also gives false, because getGrammarText then yields "".
     */
    public static boolean hasGrammarInEnglish(Context context) {
	String text = getGrammarText(context, 1, KEY_ENGLISH_LOCALE);
	if (null == text || text.equals("")) {
	    return false;
	}
	return true;
    }

    public static String getGrammarText(Context context, int lessonId) {
	return getGrammarText(context, lessonId, Application.LOCALE);
    }

    public static String getGrammarText(Context context, int lessonId, String locale) {
	String text = "";

	Log.i("Grammar", "lesson id: " + lessonId);

	XmlPullParserFactory xmlFactoryObject;
	try (InputStream input = FilesUtil.getXML("grammar_mly", true, context)) {

	    xmlFactoryObject = XmlPullParserFactory.newInstance();
	    XmlPullParser xpp = xmlFactoryObject.newPullParser();

	    xpp.setInput(input, null);

	    while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
		switch (xpp.getEventType()) {
		case XmlPullParser.START_TAG:

		    // the grammar text precedes its lesson id, so return the text read since the last id
		    if (xpp.getName().equals("lesson_ID")) {
			if (xpp.nextText().equals(String.valueOf(lessonId))) {
			    Log.i("Grammar", "lesson nr: " + text);
			    return text;
			}
			// Clearing the text here stops a lesson that has no entry for this locale from
			// returning the previous lesson's text.
			text = "";
		    }
		    if (xpp.getName().equals("grammar_" + locale)) {
			text = xpp.nextText();
			// nextText leaves the parser on the element's END_TAG. The continue skips xpp.next(),
			// so the loop re-reads that END_TAG, which falls to default and is then stepped past.
			continue;
		    }
		default:
		    break;
		}
		xpp.next();
	    }
	} catch (XmlPullParserException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	Log.i("Grammar", "lesson text: " + text);
	// If no id matches, whatever text was read after the last id is returned, often "". A caught
	// exception also ends the scan here.
	return text;
    }
}
