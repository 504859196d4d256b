/*
 * Shows a list of words for one lesson cluster or for the bookmarks, with the selected word's
 * text, picture and audio in a block above the list. onCreate loads mItems on a background thread,
 * then messages a main-thread Handler whose callback, init, builds the list adapter and shows the
 * first word. In a lesson, swipes reload mItems for the next or previous of three clusters and
 * message the same Handler. mCurrent holds the shown position and is shared by showWord, the
 * transcription toggle and list clicks.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.Cache;
import air.com.llingo.R;
import air.com.llingo.adapters.ExplorerListAdapter;
import air.com.llingo.entities.Bookmark;
import air.com.llingo.entities.Item;
import air.com.llingo.entities.OnSwipeTouchListener;
import air.com.llingo.utils.AutoResizeTextView;
import air.com.llingo.utils.BlackberryUtil;
import air.com.llingo.utils.FilesUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class ExplorerActivity extends ActionBarActivity implements
        OnClickListener, OnItemClickListener {

    /**
     * Set from the Bookmark.BOOKMARKS extra. When true, the list comes from bookmarks, swipes do
     * nothing, no menu is inflated and the first word is shown without audio.
     */
    private boolean isBookmarks;

    private ImageView image;
    private AutoResizeTextView translation;
    /**
     * Cluster number within the lesson, kept in the range 1..3 by the swipe handlers.
     */
    private int mCurrentCluster = 1;
    private boolean isPhonetic;

    /**
     * Written by the loader thread and by the swipe handlers; read by init, showWord and
     * showTextWord.
     */
    private List<Item> mItems;

    private int mCurrent;
    private int lessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Application.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Intent intent = getIntent();

        isBookmarks = intent.getBooleanExtra(Bookmark.BOOKMARKS, false);

        if (!isBookmarks) {
            // Defaults to 0 when the extra is missing; the same value is passed on to
            // QuizActivity.
            lessonId = intent
                    .getIntExtra("lessonId", 0);
            String lessonName = intent
                    .getStringExtra("lessonName");

            getSupportActionBar().setTitle(
                    getResources().getString(R.string.lesson) + " " + lessonId + ":");

            getSupportActionBar().setSubtitle(lessonName);
        } else {
            getSupportActionBar()
                    .setTitle(
                            getResources().getString(
                                    R.string.title_activity_bookmark));
        }

        setContentView(R.layout.activity_explorer);

        // The empty view is made visible here only for bookmarks; init later attaches it to the
        // list as its empty view.
        if (isBookmarks) {
            TextView tvEmpty = (TextView) findViewById(R.id.empty_view);
            tvEmpty.setVisibility(View.VISIBLE);
        }

        YoYo.with(Techniques.SlideInUp).duration(3000)
                .playOn(findViewById(R.id.block));
        YoYo.with(Techniques.SlideInUp).duration(3000)
                .playOn(findViewById(R.id.words));

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);

        bbScreenAdjustments();

        // Created on the UI thread without a Looper argument, so it binds to the main looper and
        // init runs on the UI thread even when the message comes from the loader thread.
        final Handler initHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                init();
                return false;
            }
        });

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (isBookmarks) {
                    mItems = Bookmark.getBookmarks();

                    // With no bookmarks, the word block and the picture are hidden on the UI
                    // thread, leaving only the list's empty view.
                    if (mItems.isEmpty()) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                RelativeLayout block = (RelativeLayout) findViewById(R.id.block);
                                block.setVisibility(View.GONE);
                                ImageView imageView = (ImageView) findViewById(R.id.image);
                                imageView.setVisibility(View.GONE);
                            }
                        });
                    }

                } else {
                    mItems = Item.getList(lessonId,
                            mCurrentCluster);
                }

                // Sent only after mItems has been assigned, so init sees the loaded list.
                initHandler.sendEmptyMessage(0);
            }
        });

        thread.start();

        if (BlackberryUtil.isBBQModel(this)) {
            ImageView imageView = (ImageView) findViewById(R.id.image);
            imageView.setVisibility(View.GONE);
        }

        // in a lesson, swipes cycle through clusters 1..3; bookmarks stay as they are
        parent.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeRight() {
                if (isBookmarks) {
                    return;
                }
                // For example, a right swipe from cluster 3 gives 4, which wraps to 1.
                mCurrentCluster++;
                if(mCurrentCluster == 4) {
                    mCurrentCluster = 1;
                }
                // This reload runs on the UI thread, and init then fills a new adapter from the
                // result.
                mItems = Item.getList(lessonId, mCurrentCluster);

                initHandler.sendEmptyMessage(0);
            }

            public void onSwipeLeft() {
                if (isBookmarks) {
                    return;
                }
                // For example, a left swipe from cluster 1 gives 0, which wraps to 3.
                mCurrentCluster--;
                if(mCurrentCluster == 0) {
                    mCurrentCluster = 3;
                }
                mItems = Item.getList(lessonId, mCurrentCluster);

                initHandler.sendEmptyMessage(0);
            }

            public void onSwipeTop() {

            }

            public void onSwipeBottom() {

            }
        });
    }


    /**
     * On devices where isBBQModel is true, this shrinks the picture and the translation text and
     * sets a minimum block height; other devices keep the sizes from the layout.
     */
    private void bbScreenAdjustments() {
        if (BlackberryUtil.isBBQModel(this)) {
            ImageView imageView = (ImageView) findViewById(R.id.image);
            imageView.getLayoutParams().height = 225;
            imageView.getLayoutParams().width = 300;

            RelativeLayout block = (RelativeLayout) findViewById(R.id.block);
            block.setMinimumHeight(100);

            TextView translationView = (TextView) findViewById(R.id.translation);
            translationView.setTextSize(30);
            translationView.setPadding(2, 2, 2, 2);
        }
    }

    /**
     * Runs on every Handler message, so each call attaches the listeners and a new
     * ExplorerListAdapter to the same ListView and resets the selection to the first word.
     */
    private void init() {
        ListView wordsList = (ListView) findViewById(R.id.words);
        wordsList.setEmptyView(findViewById(R.id.empty_view));
        wordsList.setOnItemClickListener(this);
        image = (ImageView) findViewById(R.id.image);
        translation = (AutoResizeTextView) findViewById(R.id.translation);
        // The script mode is reread from Cache on each call, so a toggle saved in onClick carries
        // over to later reloads.
        isPhonetic = Cache.getScriptMode(this);
        ImageView transcription = (ImageView) findViewById(R.id.transcription);
        if (FilesUtil.hasTranscription("mly")) {
            transcription.setOnClickListener(this);
        } else {
            transcription.setVisibility(View.GONE);
        }
        ExplorerListAdapter explorerListAdapter = new ExplorerListAdapter(this, R.id.word, isBookmarks);
        explorerListAdapter.addAll(mItems);
        wordsList.setAdapter(explorerListAdapter);
        wordsList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Checks row 0 as the single choice and resets mCurrent to match it. With an empty mItems,
        // getView(0) or mItems.get(0) throws, and the empty catch leaves no word shown while the
        // list shows its empty view.
        try {
            View viewItem = explorerListAdapter.getView(0, null, null);
            viewItem.setSelected(true);
            wordsList.setSelection(0);
            wordsList.setItemChecked(0, true);
            explorerListAdapter.notifyDataSetChanged();

            mCurrent = 0;
            if (isBookmarks) {
                showWord(mCurrent, false);
            } else {
                showWord(mCurrent, true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only lessons get the menu; for bookmarks this returns true with an empty menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isBookmarks) {
            getMenuInflater().inflate(R.menu.grammar, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Any item other than home opens QuizActivity for this lesson with type 1 and finishes
            // this activity, so going back from the quiz does not return here.
            default: {
                Intent intent = new Intent(this, QuizActivity.class);
                intent.putExtra("lessonId", lessonId);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
                break;
        }
        return true;
    }

    /**
     * Shows the text, the picture with a fade-in and, when isPlay is true, the audio. FilesUtil
     * looks these up from the item's getAdaptiveResId and isTrial values. number must be a valid
     * index into mItems.
     */
    private void showWord(int number, boolean isPlay) {
        showTextWord(number);
        Item selectedItem = mItems.get(number);
        image.setImageBitmap(FilesUtil.getImage(selectedItem.getAdaptiveResId(),
                selectedItem.isTrial(), this));
        image.setVisibility(BlackberryUtil.isBBQModel(this) ? View.GONE : View.VISIBLE);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        image.startAnimation(fadeInAnimation);
        if (isPlay) {
            FilesUtil.playAudio(selectedItem.getAdaptiveResId(),
                    selectedItem.isTrial(), this, null);
        }
    }

    private void showTextWord(int number) {
        if (isPhonetic) {
            translation.setText(mItems.get(number)
                    .getTranscription());
        } else {
            translation.setText(mItems.get(number)
                    .getTranslationWord());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transcription:
                // Flips the mode and saves it, then redraws only the current word's text; the
                // picture and audio are left as they are.
                isPhonetic = !isPhonetic;
                Cache.setScriptMode(getApplicationContext(), isPhonetic);
                showTextWord(mCurrent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // The tapped position indexes mItems directly, because init filled the adapter from mItems
        // in the same order.
        mCurrent = position;
        showWord(mCurrent, true);
    }
}
