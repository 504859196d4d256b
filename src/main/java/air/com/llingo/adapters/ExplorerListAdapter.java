/*
 * Shows items in explorer_item rows, each with the learner's word and a bookmark checkbox. The box
 * is checked when the item's flag is set or the bookmarks table holds a row for it. Checking or
 * unchecking saves through Bookmark.setBookmark, and in a bookmarks list an unchecked row is also
 * removed from the adapter.
 */
package air.com.llingo.adapters;

import air.com.llingo.R;
import air.com.llingo.entities.Bookmark;
import air.com.llingo.entities.Item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

/**
 * A row per word: the learner's word and its bookmark toggle.
 */
public class ExplorerListAdapter extends ArrayAdapter<Item> {

    private final boolean isBookmarks;

    public ExplorerListAdapter(Context context, int textViewResourceId, boolean isBookmarks) {
        super(context, R.layout.explorer_item, textViewResourceId);
        this.isBookmarks = isBookmarks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final Item item = getItem(position);
        ((TextView) view.findViewById(R.id.word)).setText(item.getLocaleWord());
        CheckBox bookmark = (CheckBox) view.findViewById(R.id.bookmark);
        // Rows are recycled, so the old listener must be removed before setChecked. Otherwise,
        // setting the state would fire the previous item's listener and change that item's
        // bookmark.
        bookmark.setOnCheckedChangeListener(null);
        // When the flag is false, this queries the bookmarks table once for each row drawn.
        bookmark.setChecked(item.isBookmark || Bookmark.isBookmarked(item));
        bookmark.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bookmark.setBookmark(item, isChecked);
                // A word taken off the bookmarks leaves the bookmarks list.
                if (isBookmarks && !isChecked) {
                    // remove notifies the list, so it redraws without the row.
                    remove(item);
                }
            }
        });
        return view;
    }
}
