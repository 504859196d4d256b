/*
 * Shows an about screen with two panels and a button. Each panel opens a fixed Play Store details
 * URL through an ACTION_VIEW intent. The button opens a dialog of Product entries from
 * AppsListAdapter, and tapping one opens a URL built from that product's getIso() value. Each
 * panel is hidden on a qnx system or when FilesUtil reports its app as absent for "mly".
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.R;
import air.com.llingo.adapters.AppsListAdapter;
import air.com.llingo.entities.Product;
import air.com.llingo.utils.FilesUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

public class AboutUsActivity extends ActionBarActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState means no saved state reaches the superclass
		// when the activity is recreated.
		super.onCreate(null);
		// Tablets keep free rotation; phones are locked to portrait.
		if(!Application.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.about_us));
		setContentView(R.layout.activity_about);
		
		LinearLayout pp = (LinearLayout) findViewById(R.id.phrasepack);
		pp.setOnClickListener(this);
		LinearLayout vl = (LinearLayout) findViewById(R.id.voclab);
		vl.setOnClickListener(this);
		Button apps = (Button) findViewById(R.id.list_apps);
		apps.setOnClickListener(this);	
		
		// On a qnx system all three store entries are hidden. The later checks only hide views as
		// well, so their order does not change the result.
		if("qnx".equals(System.getProperty("os.name"))) {
			pp.setVisibility(View.GONE);
			vl.setVisibility(View.GONE);
			apps.setVisibility(View.GONE);
		}
		
		if(!FilesUtil.hasVocLabApp("mly")) {
			vl.setVisibility(View.GONE);
		}
		
		if(!FilesUtil.hasPhrasepackApp("mly")) {
			pp.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home, the up arrow enabled in onCreate, acts as back and consumes the event; other items
		// go to the superclass, whose result is returned.
		boolean result = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;

		}
		
		return result;
	}

	@Override
	public void onClick(View v) {
		// A click on a view with any other id falls through the switch and does nothing.
		switch (v.getId()) {
			case R.id.phrasepack:

		        String hrefPP = "https://play.google.com/store/apps/details?id=air.com.phrasepack." + "pp_" + "mly";
		        Intent intentPP = new Intent(Intent.ACTION_VIEW);
		        intentPP.setData(Uri.parse(hrefPP));
		        startActivity(intentPP);			
				break;
			case R.id.voclab:

		        String hrefVL = "https://play.google.com/store/apps/details?id=air.com.voclab." + "voclabv2" + "mly";
		        Intent intentVL = new Intent(Intent.ACTION_VIEW);
		        intentVL.setData(Uri.parse(hrefVL));
		        startActivity(intentVL);			
				break;	
			case R.id.list_apps:
				AlertDialog dialog = createSelectionDialog();
				dialog.show();
				break;				
		}
		
	}
	
    /**
     * A new dialog is built on each button press. The adapter is final so that the item listener
     * can read the tapped Product by position.
     */
    private  AlertDialog createSelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = getLayoutInflater().inflate(R.layout.apps_dialog, null);
        ListView listView = (ListView) customView.findViewById(R.id.list); 
        final AppsListAdapter listAdapter = new AppsListAdapter(this, R.id.app_name);
        listView.setAdapter(listAdapter); 
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Product product  = listAdapter.getItem(position);
				 // Joins a fixed prefix, the product's getIso() value and a fixed suffix; for
				 // example, an iso of "xx" gives ...id=air.com.llingo.xx_l65_trl.
				 String href = "https://play.google.com/store/apps/details?id=air.com.llingo." + product.getIso() + "_l65_trl";
			        Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(href));
			        startActivity(intent);	
			}
		});  
        builder.setView(customView);
        return builder.create();
    }

}
