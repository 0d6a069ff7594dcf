/*
 * Builds the main menu: a list of topic names from the topics string array and two buttons.
 * Tapping a topic starts DetailsStartActivity with the tapped row's index as the "position" extra.
 * The Practice and Quiz buttons each start their own screen with no extras. None of the listeners
 * keeps any state.
 */
package com.melvodex.kidsongs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvodex.kidsongs.R;

/**
 * The main menu: the topics in DetailsStartActivity's order, and the Practice and Quiz buttons.
 */
public class MainActivity extends Activity {

	ListView listViewTopics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		listViewTopics = findViewById(R.id.listViewTopics);
		listViewTopics.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.topics)));
		listViewTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, DetailsStartActivity.class);
				// The row index is sent unchanged, so tapping the third row sends 2, which the
				// topic screen shows as Fruits.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

		findViewById(R.id.buttonPractice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, PractiveActivity.class));
			}
		});
		findViewById(R.id.buttonQuiz).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, QuizActivity.class));
			}
		});
	}
}
