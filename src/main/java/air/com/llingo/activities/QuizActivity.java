/*
 * Runs a quiz over one lesson's words. onCreate reads the lesson id and type from the intent,
 * loads the items, and fills the answer list with each item's learner word. showQuestion then
 * shows the item at mCurrent. onItemClick accepts only the row at mCurrent and counts the word as
 * right at first try when no wrong pick came before it. It then moves on until every word has been
 * asked, and finally shows the score. mCurrent and isMistaken are shared by these methods, and
 * isMistaken is reset for each question.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.R;
import air.com.llingo.entities.Item;
import air.com.llingo.utils.FilesUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a lesson's words one at a time: the Malay word with its picture, answered by picking the
 * learner's word.
 */
public class QuizActivity extends ActionBarActivity implements OnItemClickListener {

    private List<Item> mItems = new ArrayList<Item>();
    /**
     * The index into mItems of the word asked.
     */
    private int mCurrent;
    /**
     * How many words were answered without any wrong pick first.
     */
    private int mRightAtFirstTry;
    /**
     * Set once a wrong row is picked for the current question.
     */
    private boolean isMistaken;

    private TextView question;
    private TextView result;
    private ImageView image;
    private ListView answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are held in portrait; tablets may rotate.
        if (!Application.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Makes the volume keys control the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Intent intent = getIntent();
        int lessonId = intent.getIntExtra("lessonId", 0);
        // With lessonId 3, the title is the lesson string followed by " 3:".
        getSupportActionBar().setTitle(getResources().getString(R.string.lesson) + " " + lessonId + ":");
        setContentView(R.layout.activity_quiz);

        question = (TextView) findViewById(R.id.question);
        result = (TextView) findViewById(R.id.result);
        image = (ImageView) findViewById(R.id.image);
        answers = (ListView) findViewById(R.id.answers);

        // Type 1 asks the Malay words of the whole lesson.
        if (intent.getIntExtra("type", 0) == 1) {
            // Any other type leaves mItems empty, so the quiz shows only the no-words text.
            mItems = Item.getList(lessonId);
        }
        if (mItems.isEmpty()) {
            question.setText(R.string.no_words);
            // Returning before the adapter and listener are set means onItemClick can never run on
            // an empty list.
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (Item item : mItems) {
            // The rows follow the order of mItems, so row i is the answer to question i.
            adapter.add(item.getLocaleWord());
        }
        answers.setAdapter(adapter);
        answers.setOnItemClickListener(this);
        showQuestion();
    }

    private void showQuestion() {
        Item item = mItems.get(mCurrent);
        question.setText(item.getTranslationWord());
        // getImage gives null when a word has no picture, which leaves the image empty.
        image.setImageBitmap(FilesUtil.getImage(item.getAdaptiveResId(), item.isTrial(), this));
        isMistaken = false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The answers list the words in the order they are asked.
        if (position != mCurrent) {
            // A wrong pick costs the first-try point even if the next pick is right.
            isMistaken = true;
            result.setText(R.string.wrong);
            return;
        }
        result.setText("");
        if (!isMistaken) {
            mRightAtFirstTry++;
        }
        // Example: with three words answered right at first, wrong then right, and right at first,
        // the score is 2 of 3.
        mCurrent++;
        if (mCurrent < mItems.size()) {
            showQuestion();
        } else {
            question.setText(getString(R.string.quiz_result, mRightAtFirstTry, mItems.size()));
            image.setVisibility(View.GONE);
            answers.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up button acts as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
