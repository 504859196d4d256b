/*
 * Holds one vocabulary entry per row of the Items table: an image resource id, the lesson, the
 * cluster, a "w" flag and one text column per language code. parseList fills the table from a
 * bundled XML file, and getList queries it by lesson and optionally cluster. The word getters pick
 * a language column by reflection, using field names held in Application, and replace @LANGUAGE@
 * and @COUNTRY@ placeholders with names from FilesUtil. getAdaptiveResId and getStageNumber derive
 * the image name and the stage from the stored values.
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
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Table(name = "Items")
public class Item extends Model {
    private static String TAG = Item.class.getName();
    public static String KEY_ITEM = "item";
    public static String KEY_RESID = "id";
    public static String KEY_LESSON_ID = "l";
    public static String KEY_CLUSTER_ID = "c";
    public static String KEY_W_ID = "w";
    @Column(name = "resId")
    public String resId;
    @Column(name = "w")
    public int w;
    @Column(name = "l")
    public int lessonId;
    @Column(name = "c")
    public int clusterId;
    @Column(name = "ara")
    public String ara;
    @Column(name = "ara1")
    public String ara1;
    @Column(name = "cma")
    public String cma;
    @Column(name = "cma1")
    public String cma1;
    @Column(name = "eng")
    public String eng;
    @Column(name = "fra")
    public String fra;
    @Column(name = "ger")
    public String ger;
    @Column(name = "hin")
    public String hin;
    @Column(name = "hin1")
    public String hin1;
    @Column(name = "ids")
    public String ids;
    @Column(name = "ita")
    public String ita;
    @Column(name = "jpn")
    public String jpn;
    @Column(name = "jpn1")
    public String jpn1;
    @Column(name = "kor")
    public String kor;
    @Column(name = "kor1")
    public String kor1;
    @Column(name = "mly")
    public String mly;
    @Column(name = "mya")
    public String mya;
    @Column(name = "mya1")
    public String mya1;
    @Column(name = "pol")
    public String pol;
    @Column(name = "por")
    public String por;
    @Column(name = "rus")
    public String rus;
    @Column(name = "rus1")
    public String rus1;
    @Column(name = "spa")
    public String spa;
    @Column(name = "srp")
    public String srp;
    @Column(name = "tga")
    public String tga;
    @Column(name = "tha")
    public String tha;
    @Column(name = "tha1")
    public String tha1;
    @Column(name = "ukr")
    public String ukr;
    @Column(name = "ukr1")
    public String ukr1;
    @Column(name = "vie")
    public String vie;
    public boolean isBookmark;

    /**
     * Reads every <item> element of the XML file and saves each one as its own row as soon as its
     * closing tag is reached.
     */
    public static void parseList(Context context) {
	ArrayList<Item> items = new ArrayList<Item>();

	Item currentItem = new Item();
	XmlPullParserFactory xmlFactoryObject;
	String filename = "ll_content_105";
	try (InputStream input = FilesUtil.getXML(filename, false, context)) {

	    xmlFactoryObject = XmlPullParserFactory.newInstance();
	    XmlPullParser xpp = xmlFactoryObject.newPullParser();

	    xpp.setInput(input, null);

	    while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
		switch (xpp.getEventType()) {
		case XmlPullParser.START_TAG:

		    // Each <item> start replaces the object, so fields never carry over from one item into
		    // the next. The id, l, c and w children must sit inside the item they describe.
		    if (xpp.getName().equals(KEY_ITEM)) {
			currentItem = new Item();
		    } else if (xpp.getName().equals(KEY_RESID)) {
			currentItem.setResId(xpp.nextText());
		    } else if (xpp.getName().equals(KEY_LESSON_ID)) {
			// A non-numeric l, c or w value throws NumberFormatException, which the general
			// handler below catches. Parsing then stops, and items saved before that point stay in
			// the table.
			currentItem.setLessonId(Integer.parseInt(xpp.nextText()));
		    } else if (xpp.getName().equals(KEY_CLUSTER_ID)) {
			currentItem.setClusterId(Integer.parseInt(xpp.nextText()));
		    } else if (xpp.getName().equals(KEY_W_ID)) {
			currentItem.setW(Integer.parseInt(xpp.nextText()));
		    } else if (xpp.getName().equals("ara")) {
			currentItem.ara = xpp.nextText();
		    } else if (xpp.getName().equals("ara1")) {
			currentItem.ara1 = xpp.nextText();
		    } else if (xpp.getName().equals("cma")) {
			currentItem.cma = xpp.nextText();
		    } else if (xpp.getName().equals("cma1")) {
			currentItem.cma1 = xpp.nextText();
		    } else if (xpp.getName().equals("eng")) {
			currentItem.eng = xpp.nextText();
		    } else if (xpp.getName().equals("fra")) {
			currentItem.fra = xpp.nextText();
		    } else if (xpp.getName().equals("ger")) {
			currentItem.ger = xpp.nextText();
		    } else if (xpp.getName().equals("hin")) {
			currentItem.hin = xpp.nextText();
		    } else if (xpp.getName().equals("hin1")) {
			currentItem.hin1 = xpp.nextText();
		    } else if (xpp.getName().equals("ids")) {
			currentItem.ids = xpp.nextText();
		    } else if (xpp.getName().equals("ita")) {
			currentItem.ita = xpp.nextText();
		    } else if (xpp.getName().equals("jpn")) {
			currentItem.jpn = xpp.nextText();
		    } else if (xpp.getName().equals("jpn1")) {
			currentItem.jpn1 = xpp.nextText();
		    } else if (xpp.getName().equals("kor")) {
			currentItem.kor = xpp.nextText();
		    } else if (xpp.getName().equals("kor1")) {
			currentItem.kor1 = xpp.nextText();
		    } else if (xpp.getName().equals("mly")) {
			currentItem.mly = xpp.nextText();
		    } else if (xpp.getName().equals("mya")) {
			currentItem.mya = xpp.nextText();
		    } else if (xpp.getName().equals("mya1")) {
			currentItem.mya1 = xpp.nextText();
		    } else if (xpp.getName().equals("pol")) {
			currentItem.pol = xpp.nextText();
		    } else if (xpp.getName().equals("por")) {
			currentItem.por = xpp.nextText();
		    } else if (xpp.getName().equals("rus")) {
			currentItem.rus = xpp.nextText();
		    } else if (xpp.getName().equals("rus1")) {
			currentItem.rus1 = xpp.nextText();
		    } else if (xpp.getName().equals("spa")) {
			currentItem.spa = xpp.nextText();
		    } else if (xpp.getName().equals("srp")) {
			currentItem.srp = xpp.nextText();
		    } else if (xpp.getName().equals("tga")) {
			currentItem.tga = xpp.nextText();
		    } else if (xpp.getName().equals("tha")) {
			currentItem.tha = xpp.nextText();
		    } else if (xpp.getName().equals("tha1")) {
			currentItem.tha1 = xpp.nextText();
		    } else if (xpp.getName().equals("ukr")) {
			currentItem.ukr = xpp.nextText();
		    } else if (xpp.getName().equals("ukr1")) {
			currentItem.ukr1 = xpp.nextText();
		    } else if (xpp.getName().equals("vie")) {
			currentItem.vie = xpp.nextText();
		    }

		    break;
		case XmlPullParser.END_TAG:

		    // Saving on the closing tag stores an item only after all its children have been read.
		    // The items list is used only for the count logged at the end.
		    if (xpp.getName().equals(KEY_ITEM)) {
			currentItem.save();
			items.add(currentItem);
		    }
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
	// The count covers only the items reached before any exception, so a short count shows where
	// parsing stopped.
	Log.i(TAG, "Saved " + items.size() + " Items");
    }

    public int getW() {
	return w;
    }

    public void setW(int w) {
	this.w = w;
    }

    /**
     * Builds the image name from resId. When w is 1 and FilesUtil.hasWesternPic("mly") is true, a
     * "w" prefix is added unless resId already contains "w"; for example, "1-5-2-1" becomes
     * "w1-5-2-1".
     */
    public String getAdaptiveResId() {
	String adaptiveResId = resId;
	// add w-prefix to image resId if the image has western latin letters
	if (w == 1 && FilesUtil.hasWesternPic("mly")) {
	    if (resId.contains("w")) {
		adaptiveResId = resId;
	    } else {
		adaptiveResId = "w" + resId;
	    }
	}

	// add mly-prefix to the resId of the images listed below
	if (resId.equals("1-2-1-2") || resId.equals("1-2-2-3") || resId.equals("1-2-2-4") || resId.equals("1-2-3-2")
		|| resId.equals("1-2-3-3") || resId.equals("1-3-3-3") || resId.equals("1-4-1-1")
		|| resId.equals("1-4-1-2") || resId.equals("1-4-1-3") || resId.equals("1-4-1-4")
		|| resId.equals("1-4-2-5")) {
	    // This block starts again from resId rather than adaptiveResId, so for a listed id it
	    // replaces any "w" prefix. For example, w 1 with "1-2-1-2" gives "mly-1-2-1-2", not
	    // "w1-2-1-2".
	    if (resId.contains("mly")) {
		adaptiveResId = resId;
	    } else {
		adaptiveResId = "mly" + "-" + resId;
	    }
	}

	return adaptiveResId;
    }

    public void setResId(String resId) {
	this.resId = resId;
    }

    public int getLessonId() {
	return lessonId;
    }

    public void setLessonId(int lessonId) {
	this.lessonId = lessonId;
    }

    public int getClusterId() {
	return clusterId;
    }

    public void setClusterId(int clusterId) {
	this.clusterId = clusterId;
    }

    /**
     * Reads the field named by Application.KEY_LOCALE_WORD by reflection, so that key must match
     * one of the public language fields above, such as "eng". Otherwise NoSuchFieldException is
     * printed and "" is returned. Placeholders are filled from getLanguageNameForNative and
     * getCountryNameForNative for Application.LOCALE.
     */
    public String getLocaleWord() {
	String word = "";
	try {
	    word = (String) this.getClass().getField(Application.KEY_LOCALE_WORD).get(this);
	    if (word.contains("@LANGUAGE@")) {
		word = word.replace("@LANGUAGE@",
			FilesUtil.getLanguageNameForNative(Application.LOCALE, "mly"));
	    }
	    if (word.contains("@COUNTRY@")) {
		word = word.replace("@COUNTRY@",
			FilesUtil.getCountryNameForNative(Application.LOCALE, "mly"));
	    }
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	}
	return word;
    }

    /**
     * Uses the same reflective lookup with Application.KEY_TRANSLATION_WORD. The placeholders are
     * filled from FilesUtil.getLanguageName and getCountryName, which take only the "mly" code and
     * not the locale.
     */
    public String getTranslationWord() {
	String word = "";
	try {
	    word = (String) this.getClass().getField(Application.KEY_TRANSLATION_WORD).get(this);

	    if (word.contains("@LANGUAGE@")) {
		word = word.replace("@LANGUAGE@", FilesUtil.getLanguageName("mly"));
	    }
	    if (word.contains("@COUNTRY@")) {
		word = word.replace("@COUNTRY@", FilesUtil.getCountryName("mly"));
	    }
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	}
	return word;
    }

    /**
     * Follows the same pattern with Application.KEY_TRANSCRIPTION. The placeholders take the
     * transcription forms of the language and country names.
     */
    public String getTranscription() {
	String word = "";
	try {
	    word = (String) this.getClass().getField(Application.KEY_TRANSCRIPTION).get(this);
	    if (word.contains("@LANGUAGE@")) {
		word = word.replace("@LANGUAGE@",
			FilesUtil.getLanguageTranscriptionName("mly"));
	    }
	    if (word.contains("@COUNTRY@")) {
		word = word.replace("@COUNTRY@",
			FilesUtil.getCountryTranscriptionName("mly"));
	    }
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	}
	return word;
    }

    /**
     * Filters on the l and c columns, which hold lessonId and clusterId.
     */
    public static List<Item> getList(int lessonId, int clusterId) {
	return new Select().from(Item.class).where("l = ? and c = ?", lessonId, clusterId).execute();
    }

    /**
     * Maps lessonId through Stages: 0 for trial lessons 1 to 5, 1 to 3 for the three main ranges,
     * and -1 otherwise.
     */
    public int getStageNumber() {
	return Stages.calculateStageNumberForList(lessonId);
    }

    /**
     * True for any lessonId of 5 or less, so 0 counts as trial here, while
     * calculateStageNumberForList maps 0 to -1.
     */
    public boolean isTrial() {
	return lessonId <= 5;
    }

    public static List<Item> getList(int lessonId) {
	return new Select().from(Item.class).where("l = ?", lessonId).execute();
    }
}
