/*
 * Shows the items of one topic in a grid. onCreate reads an int "position" from the launching
 * intent's extras and maps it to a display title and a database category key. It loads that
 * category's rows through DbHelper.getDetail and binds them to the GridView through a
 * ListItemAdapter. The database is opened before the query runs, and a banner ad is attached to
 * the adView container.
 */
package com.melvodex.kidsongs.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.kidsongs.AdManager;
import com.melvodex.kidsongs.ListItemAdapter;
import com.melvodex.kidsongs.R;
import com.melvodex.kidsongs.data.DbHelper;
import com.melvodex.kidsongs.data.DbQuestion;

import java.util.ArrayList;

public class DetailsStartActivity extends Activity {

	TextView textViewTitleTopic;
	Bundle extras;
	int position = 0;
	Typeface typeFace;
	DbHelper dbHelper;
	/**
	 * Only topic has a default; category does not. A position outside 0 to 17 therefore keeps the
	 * title "Alphabet" and leaves category null for getDetail.
	 */
	String topic = "Alphabet";
	String category;
	ArrayList<DbQuestion> qdata;
	ListItemAdapter adapter;

	GridView list;

	// Banner Ads
	private LinearLayout mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_start_activity);

		list = findViewById(R.id.gridView);

		// With no extras, or if reading them throws, position stays 0, which selects "Alphabet"
		// with category "abc".
		try {
			extras = getIntent().getExtras();
			if (extras != null) {

				position = extras.getInt("position");

			}
		} catch (Exception e) {
			position = 0;
		}

		this.dbHelper = new DbHelper(this);
		dbHelper.openDataBase();

		// Banner Ads
		this.loadAd();

		textViewTitleTopic = findViewById(R.id.textViewTitleTopic);
		
		// The title and the key do not always match. For example, position 5 shows "Career" but
		// queries category "job", and position 15 shows "Sport" but queries "sports".
		if (position == 0) {
			topic = "Alphabet";
			category = "abc";
		} else if (position == 1) {
			topic = "Number";
			category = "number";
		} else if (position == 2) {
			topic = "Fruits";
			category = "fruit";
		} else if (position == 3) {
			topic = "Animals";
			category = "animal";
		} else if (position == 4) {
			topic = "House";
			category = "house";
		} else if (position == 5) {
			topic = "Career";
			category = "job";
		} else if (position == 6) {
			topic = "Vegetable";
			category = "vegetable";
		} else if (position == 7) {
			topic = "Body";
			category = "body";
		} else if (position == 8) {
			topic = "Food";
			category = "food";
		} else if (position == 9) {
			topic = "Color";
			category = "color";
		} else if (position == 10) {
			topic = "Vehicle";
			category = "vehicle";
		} else if (position == 11) {
			topic = "School";
			category = "school";
		} else if (position == 12) {
			topic = "Kitchen";
			category = "kitchen";
		} else if (position == 13) {
			topic = "Flower";
			category = "flower";
		} else if (position == 14) {
			topic = "Country";
			category = "country";
		} else if (position == 15) {
			topic = "Sport";
			category = "sports";
		} else if (position == 16) {
			topic = "Geometry";
			category = "geometry";
		} else if (position == 17) {
			topic = "Clothes";
			category = "clothes";
		}
		
		typeFace = Typeface.createFromAsset(getAssets(), "Roboto.ttf");
		
		textViewTitleTopic.setText(topic);
		textViewTitleTopic.setTypeface(typeFace);

		// Any failure while querying or binding is only logged, and the grid is left with no
		// adapter or with whatever was set before the throw.
		try {

			qdata = this.dbHelper.getDetail(category);
			adapter = new ListItemAdapter(DetailsStartActivity.this, qdata);
			
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			Log.d("Err", "Data : " + qdata.size());

		} catch (Exception e) {
			Log.d("Err", "Err json parse : " + e.getMessage());
		}

	}

	// global ads
	void loadAd() {
		mAdView = findViewById(R.id.adView);
		AdManager.setBannerView(this, mAdView);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back closes just this screen.
		this.finish();
	}

}
