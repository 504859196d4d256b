/*
 * Checks the bundled content under Robolectric: the words of lessons and clusters in both learner
 * languages, the resIds used for pictures, saving and reading models back, grammar text, where
 * files are read from, and the stage a lesson number falls in.
 */
package air.com.llingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.com.llingo.entities.Grammar;
import air.com.llingo.entities.Item;
import air.com.llingo.entities.Stages;
import air.com.llingo.utils.FilesUtil;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Joins each item as learner word, '=', translation word and ';', for example "hello=helo;".
     */
    private static String words(List<Item> items) {
        StringBuilder words = new StringBuilder();
        for (Item item : items) {
            words.append(item.getLocaleWord()).append('=').append(item.getTranslationWord()).append(';');
        }
        return words.toString();
    }

    @Test
    public void contentFileFillsLessonsAndClusters() {
        assertEquals("hello=helo;thank you=terima kasih;I speak Malay=Saya bercakap Melayu;",
                words(Item.getList(1, 1)));
        assertEquals("good morning=selamat pagi;I live in Malaysia=Saya tinggal di Malaysia;",
                words(Item.getList(1, 2)));
        assertEquals("book=buku;school=sekolah;", words(Item.getList(6)));
        // With both fields set to German, getLocaleWord returns the German words.
        Application.LOCALE = "de";
        Application.KEY_LOCALE_WORD = "ger";
        assertEquals("Ich spreche Malaiisch", Item.getList(1, 1).get(2).getLocaleWord());
        assertEquals("Ich wohne in Malaysia", Item.getList(1, 2).get(1).getLocaleWord());
    }

    @Test
    public void adaptiveResIdAddsTheWesternAndMalayPrefixes() {
        // The three expected values show the resId unchanged, with w in front, and with mly- in
        // front.
        assertEquals("1-1-1-1", Item.getList(1, 1).get(0).getAdaptiveResId());
        assertEquals("w1-1-3-2", Item.getList(1, 3).get(1).getAdaptiveResId());
        assertEquals("mly-1-2-1-2", Item.getList(2, 1).get(1).getAdaptiveResId());
    }

    @Test
    public void savedModelsComeBackFromTheirOwnLessonAndCluster() {
        Item item = new Item();
        item.setResId("1-7-2-1");
        item.setLessonId(7);
        item.setClusterId(2);
        item.eng = "bread";
        item.save();
        // The first save inserts the item under lesson 7, cluster 2, so cluster 1 of lesson 7 has
        // no words.
        assertEquals(0, Item.getList(7, 1).size());
        item.eng = "rice";
        // The object already has an Id, so this save updates the same row; lesson 7 still holds
        // one item.
        item.save();
        assertEquals("rice", Item.getList(7, 2).get(0).eng);
        assertEquals(1, Item.getList(7).size());

        // There is no grammar row for lesson 1 until one is saved.
        assertNull(Grammar.get(1));
        Grammar grammar = new Grammar();
        grammar.lessonId = 1;
        grammar.grammar_en = "No articles.";
        grammar.save();
        assertEquals("No articles.", Grammar.get(1).getText());
    }

    @Test
    public void grammarTextIsReadForTheLessonAndLocale() {
        assertEquals("Malay has no articles: buku is \"book\" and \"the book\".", Grammar.getGrammarText(context, 1, "en"));
        assertEquals("Die Mehrzahl entsteht durch Verdoppeln: buku-buku, Bücher.", Grammar.getGrammarText(context, 2, "de"));
        assertTrue(Grammar.hasGrammarInEnglish(context));
    }

    @Test
    public void trialFilesComeFromTheAssetsAndTheRestFromTheFilesFolder() throws Exception {
        // Writes a file into the files folder under the name getXML looks for.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "grammar_mly.xml"))) {
            writer.write("<g><grammar_en>downloaded</grammar_en><lesson_ID>1</lesson_ID></g>");
        }
        // With isTrial false, getXML reads the written file instead of the asset.
        assertEquals("downloaded", new Scanner(FilesUtil.getXML("grammar_mly", false, context)).findInLine("downloaded"));
        // Grammar.getGrammarText still gives the bundled English text after the file is written.
        assertEquals("Malay has no articles: buku is \"book\" and \"the book\".", Grammar.getGrammarText(context, 1, "en"));
        assertNotNull(FilesUtil.getImage("1-1-1-1", false, context));
        // There is no picture for this resId, so getImage gives null, and playAudio for it must
        // return without throwing.
        assertNull(FilesUtil.getImage("1-6-1-1", false, context));
        FilesUtil.playAudio("1-6-1-1", false, context, null);
        assertFalse(FilesUtil.hasTranscription("mly"));
        // getField finds only public fields, so Item has a public rus1 field and no mly1 field.
        assertTrue(FilesUtil.hasTranscription("rus"));
        assertTrue(FilesUtil.hasVocLabApp("mly") && FilesUtil.hasPhrasepackApp("mly"));
        assertFalse(FilesUtil.hasVocLabApp("rus"));
    }

    @Test
    public void stagesByLessonNumberAndSku() {
        // Pairs of lesson number and expected stage; the stage changes between lessons 5 and 6, 35
        // and 36, and 105 and 106, where lesson 106 gives -1.
        int[][] stageOfLesson = {{5, 0}, {6, 1}, {35, 1}, {36, 2}, {105, 3}, {106, -1}};
        for (int[] pair : stageOfLesson) {
            assertEquals(pair[1], Stages.calculateStageNumberForList(pair[0]));
        }
        assertEquals(Stages.STAGE2, Stages.get(2));
        assertEquals(Stages.FULL, Stages.get("full"));
        // There is no stage 4, so get returns null.
        assertNull(Stages.get(4));
    }
}
