package com.melvodex.kidsongs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.melvodex.kidsongs.QuizAdapter;
import com.melvodex.kidsongs.R;
import com.melvodex.kidsongs.Utils;
import com.melvodex.kidsongs.data.DbHelper;
import com.melvodex.kidsongs.data.DbQuestion;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The quiz: a grid of random pictures to name. The finish button shows the results.
 */
public class QuizActivity extends Activity {

	/**
	 * True while answers can be typed; the finish button sets it false.
	 */
	public static boolean isFinished;

	GridView gridView;
	DbHelper dbHelper;
	ArrayList<DbQuestion> qdata;
	QuizAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_activity);
		isFinished = true;

		this.dbHelper = new DbHelper(this);
		dbHelper.openDataBase();
		qdata = this.dbHelper.getQuiz();

		Utils.lstAnswer = new boolean[qdata.size()];
		Utils.arrAnswer = new String[qdata.size()];
		Arrays.fill(Utils.arrAnswer, "not_answer");

		gridView = findViewById(R.id.gridViewQuiz);
		adapter = new QuizAdapter(this, qdata);
		gridView.setAdapter(adapter);

		findViewById(R.id.buttonFinish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFinished = false;
				adapter.update(qdata);
			}
		});
	}
}
