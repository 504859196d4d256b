/*
 * Keeps bookmarks as rows that hold only an item's resId, and links them back to Item rows by that
 * resId. setBookmark first looks for an existing row, so repeating the same value neither adds a
 * duplicate nor fails, and it always sets the item's isBookmark flag to match. getBookmarks reads
 * the bookmarks sorted by Id and fetches the matching item for each one.
 */
package air.com.llingo.entities;

import air.com.llingo.activeandroid.Model;
import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;
import air.com.llingo.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * A bookmarked word, kept by its resId.
 */
@Table(name = "Bookmarks")
public class Bookmark extends Model {
    public static final String BOOKMARKS = "bookmarks";

    @Column(name = "resId")
    public String resId;

    public static boolean isBookmarked(Item item) {
        return get(item.resId) != null;
    }

    /**
     * Saves or deletes the item's bookmark.
     */
    public static void setBookmark(Item item, boolean isBookmark) {
        Bookmark bookmark = get(item.resId);
        if (isBookmark && bookmark == null) {
            bookmark = new Bookmark();
            bookmark.resId = item.resId;
            bookmark.save();
        } else if (!isBookmark && bookmark != null) {
            bookmark.delete();
        }
        item.isBookmark = isBookmark;
    }

    /**
     * The bookmarked items, in the order they were bookmarked.
     */
    public static List<Item> getBookmarks() {
        List<Item> items = new ArrayList<Item>();
        List<Bookmark> bookmarks = new Select().from(Bookmark.class).execute();
        for (Bookmark bookmark : bookmarks) {
            Item item = new Select().from(Item.class).where("resId = ?", bookmark.resId).executeSingle();
            // Setting the flag lets the list show the box checked without querying again.
            item.isBookmark = true;
            items.add(item);
        }
        return items;
    }

    private static Bookmark get(String resId) {
        // Gives the match with the lowest Id, or null when the word has no bookmark.
        return new Select().from(Bookmark.class).where("resId = ?", resId).executeSingle();
    }
}
