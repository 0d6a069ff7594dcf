/*
 * Runs a picture quiz. Each round, InitQuestion takes a random topic from DbHelper and loads that
 * topic's answer rows. It picks one row at random as the target, shows its title in the question,
 * puts the icons of rows 0 to 3 on the four image buttons and plays the target's sound from
 * assets. A tap on an image goes through onClick to AnswerQuestion, which turns the button code
 * into an index 0 to 3 and compares it with trueAns. It then shows a DialogPractive with the
 * result and plays the yes or no raw sound. instance and currentQuestion are public static, so
 * they are reachable outside the activity.
 */
package com.melvodex.kidsongs.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.kidsongs.AdManager;
import com.melvodex.kidsongs.DialogPractive;
import com.melvodex.kidsongs.R;
import com.melvodex.kidsongs.data.DbHelper;
import com.melvodex.kidsongs.data.DbQuestion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class PractiveActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate, so it always points at the most recently created quiz screen.
	 */
	public static PractiveActivity instance;

	// object class
	ImageView imageViewAnswerA, imageViewAnswerB, imageViewAnswerC,
			imageViewAnswerD, imageViewSpeaker;

	TextView textViewQuestion;

	Typeface typeFace;

	MediaPlayer mediaPlayer;

	// random sound
	String randomSound = "";

	// current question
	public static int currentQuestion;

	String answerSound;

	DbHelper dbHelper;
	ArrayList<DbQuestion> qdata;
	String topic = "Animal";
	/**
	 * These are click codes, not indices. AnswerQuestion maps 10, 11, 12 and 13 to the row indices
	 * 0, 1, 2 and 3.
	 */
	public final int ANSWER_A = 10;
	public final int ANSWER_B = 11;
	public final int ANSWER_C = 12;
	public final int ANSWER_D = 13;

	MediaPlayer musicplay;
	/**
	 * isAnswer is cleared at the start of each round and set on any tap. isNext records whether
	 * the last tap was correct.
	 */
	boolean isAnswer = false;
	boolean isNext = false;
	// check true answer
	int trueAns = 1;

	// check select answer
	int selectAnswer = 1;

	// Banner Ads
	LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.practive_activity);
		instance = this;

		this.dbHelper = new DbHelper(this);
		dbHelper.openDataBase();

		typeFace = Typeface.createFromAsset(getAssets(), "Roboto.ttf");

		// answer button
		imageViewAnswerA = findViewById(R.id.imageViewAnswerA);
		imageViewAnswerB = findViewById(R.id.imageViewAnswerB);
		imageViewAnswerC = findViewById(R.id.imageViewAnswerC);
		imageViewAnswerD = findViewById(R.id.imageViewAnswerD);

		// get text view
		textViewQuestion = findViewById(R.id.textViewQuestion);

		// speaker
		imageViewSpeaker = findViewById(R.id.imageViewSpeaker);

		// set button listener
		imageViewAnswerA.setOnClickListener(this);
		imageViewAnswerB.setOnClickListener(this);
		imageViewAnswerC.setOnClickListener(this);
		imageViewAnswerD.setOnClickListener(this);

		imageViewSpeaker.setOnClickListener(this);

		// global ads
		AdManager.setBannerView(this, adContainer = findViewById(R.id.adView));
		// Starts the first round as soon as the views and listeners are ready.
		InitQuestion(0);

	}

	public void showButton() {
		imageViewAnswerA.setVisibility(View.VISIBLE);
		imageViewAnswerB.setVisibility(View.VISIBLE);
		imageViewAnswerC.setVisibility(View.VISIBLE);
		imageViewAnswerD.setVisibility(View.VISIBLE);
	}

	private void setAnswerClickable(boolean isClick) {
		// On/Off button
		imageViewAnswerA.setClickable(isClick);
		imageViewAnswerB.setClickable(isClick);
		imageViewAnswerC.setClickable(isClick);
		imageViewAnswerD.setClickable(isClick);
	}

	@Override
	public void onClick(View v) {

		// Each answer case first resets the other three buttons to the list_selector background
		// and then judges the tap.
		switch (v.getId()) {

		case R.id.imageViewAnswerA:
			imageViewAnswerB.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerC.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerD.setBackgroundResource(R.drawable.list_selector);
			AnswerQuestion(ANSWER_A);
			break;

		case R.id.imageViewAnswerB:
			imageViewAnswerA.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerC.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerD.setBackgroundResource(R.drawable.list_selector);
			AnswerQuestion(ANSWER_B);
			break;

		case R.id.imageViewAnswerC:
			imageViewAnswerA.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerB.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerD.setBackgroundResource(R.drawable.list_selector);
			AnswerQuestion(ANSWER_C);

			break;

		case R.id.imageViewAnswerD:
			imageViewAnswerA.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerB.setBackgroundResource(R.drawable.list_selector);
			imageViewAnswerC.setBackgroundResource(R.drawable.list_selector);
			AnswerQuestion(ANSWER_D);
			break;

		// The speaker replays the current target's sound, so answerSound must already be set by
		// InitQuestion.
		case R.id.imageViewSpeaker:
			playsound(answerSound);
			break;

		}

	}

	/**
	 * Opens the asset at the given path and decodes it. Any exception, such as a missing file,
	 * returns null instead of a bitmap.
	 */
	public Bitmap getBitmapFromAssets(String img) {
		AssetManager am = getApplicationContext().getAssets();
		InputStream is;
		Bitmap bm = null;

		try {

			is = am.open(img);
			bm = BitmapFactory.decodeStream(is);
			is.close();
			return bm;

		} catch (Exception e) {
			return null;
		}

	}

	// -------------------------------------------------------------------------------------------
	// method create question
	public void InitQuestion(int hasQuestion) {
		currentQuestion = hasQuestion;
		isAnswer = false;

		showButton();
		imageViewSpeaker.setImageResource(R.drawable.game_voice);

		// randomSound and topic are fetched again every round, so consecutive rounds can draw from
		// different topics.
		randomSound = this.dbHelper.getRandomSound();
		topic = this.dbHelper.getRandomTopic();

		qdata = this.dbHelper.getAnswer(topic);

		Random random = new Random();
		// nextInt excludes its bound, so with four rows randA is 0, 1, 2 or 3.
		int randA = random.nextInt(qdata.size());
		trueAns = randA;
		answerSound = qdata.get(randA).getSound();

		textViewQuestion.setText("Which picture is the "
				+ qdata.get(randA).getTitle().toString() + " ?");

		textViewQuestion.setTypeface(typeFace);

		// The buttons always show rows 0 to 3 in order, so the target's picture sits on the button
		// whose index equals trueAns. For example, randA = 2 puts the target on C, and tapping C
		// gives selectAnswer 2, which matches. This needs at least four rows from getAnswer.
		int imageA = getResources().getIdentifier(qdata.get(0).getIcon(),
				"drawable", getPackageName());
		int imageB = getResources().getIdentifier(qdata.get(1).getIcon(),
				"drawable", getPackageName());
		int imageC = getResources().getIdentifier(qdata.get(2).getIcon(),
				"drawable", getPackageName());
		int imageD = getResources().getIdentifier(qdata.get(3).getIcon(),
				"drawable", getPackageName());

		imageViewAnswerA.setImageResource(imageA);
		imageViewAnswerB.setImageResource(imageB);
		imageViewAnswerC.setImageResource(imageC);
		imageViewAnswerD.setImageResource(imageD);

		playsound(answerSound);

	}

	// -------------------------------------------------------------------------------------------
	private void AnswerQuestion(int select) {
		isAnswer = true;
		// selectAnswer keeps its previous value if select is none of the four codes.
		if (select == ANSWER_A) {
			selectAnswer = 0;
		} else if (select == ANSWER_B) {
			selectAnswer = 1;
		} else if (select == ANSWER_C) {
			selectAnswer = 2;
		} else if (select == ANSWER_D) {
			selectAnswer = 3;
		}

		if (selectAnswer == trueAns) {
			isNext = true;
			// On a correct answer the speaker icon is replaced by the target's picture.
			// InitQuestion restores game_voice on the next round.
			int imgtrue = getResources().getIdentifier(
					qdata.get(trueAns).getIcon(), "drawable", getPackageName());
			imageViewSpeaker.setImageResource(imgtrue);

			new DialogPractive(this, true).show();

			try {
				// MediaPlayer.create returns null when it fails. The empty catch absorbs the
				// resulting exception, so the dialog still shows without sound.
				musicplay = MediaPlayer.create(this, R.raw.yes);
				musicplay.setLooping(false);
				musicplay.start();
				musicplay
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer musicplay) {
								// The player releases itself when playback ends. The musicplay
								// field keeps the reference, and onDestroy releases it again
								// inside a try.
								musicplay.release();
							}
						});
			} catch (Exception e) {

			}

		} else {
			new DialogPractive(this, false).show();
			isNext = false;
			try {
				musicplay = MediaPlayer.create(this, R.raw.no);
				musicplay.setLooping(false);
				musicplay.start();
				musicplay
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer musicplay) {
								musicplay.release();
							}
						});
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Builds the asset path "audiodata/" + name + ".mp3", creates a new player on each call and
	 * releases it when playback completes.
	 */
	public void playsound(String name) {
		mediaPlayer = new MediaPlayer();
		try {

			AssetFileDescriptor descriptor = getApplicationContext().getAssets()
					.openFd("audiodata/" + name + ".mp3");
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// The descriptor can be closed right after setDataSource because the player keeps its
			// own reference to the file.
			descriptor.close();

			// prepare is synchronous, so loading the clip blocks the UI thread until it is ready.
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							mediaPlayer.release();
						}
					});
		} catch (Exception e) {
			// If opening or preparing fails, the new player is released at once and nothing is
			// played.
			mediaPlayer.release();

		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Releasing is wrapped in a try because musicplay may already have been released by its
		// completion listener.
		try {
		 if(musicplay!=null){
			 musicplay.release();
		 }
		 } catch (Exception e) {
		 
		 }
	}

}
