/*
 * Drives the practice game reached from the main menu's Practice button. In each round the
 * question names one of four pictures from one topic. answer() reads the question, checks the four
 * pictures and finds the named one. The tests cover the spoken word, the right and wrong dialogs
 * with their sounds, moving on after a right answer by tap or by timer, and whether every position
 * is sometimes right. Time is moved by idling the main looper.
 */
package com.melvodex.kidsongs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.melvodex.kidsongs.DialogPractive;
import com.melvodex.kidsongs.R;
import com.melvodex.kidsongs.Screens;
import com.melvodex.kidsongs.data.DbQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PractiveActivityTest {

	/**
	 * Kept in the order of qdata's first four items, so ANSWERS[i] must show qdata.get(i).
	 */
	static final int[] ANSWERS = {R.id.imageViewAnswerA, R.id.imageViewAnswerB, R.id.imageViewAnswerC, R.id.imageViewAnswerD};

	PractiveActivity game;

	@Before
	public void setUp() {
		// Set before the game starts, since the round's word is already playing once the screen
		// opens.
		Screens.playSounds();
		MainActivity menu = (MainActivity) Screens.start();
		menu.findViewById(R.id.buttonPractice).performClick();
		game = Screens.next(menu);
	}

	/** The position of the picture that the question names, checked against the four shown. */
	int answer() {
		// The question must match this form exactly, including the space before the question mark;
		// group 1 is the named title.
		Matcher question = Pattern.compile("Which picture is the (.+) \\?").matcher(game.textViewQuestion.getText());
		assertTrue(question.matches());
		int answer = -1;
		for (int i = 0; i < 4; i++) {
			DbQuestion item = game.qdata.get(i);
			// All four items must share the first item's topic.
			assertEquals(game.qdata.get(0).getTopic_key(), item.getTopic_key());
			assertEquals(icon(item), Screens.drawableId(((ImageView) game.findViewById(ANSWERS[i])).getDrawable()));
			// If two titles matched, the later position would be returned.
			if (item.getTitle().equals(question.group(1))) {
				answer = i;
			}
		}
		// Still -1 only when no shown title equals the named one.
		assertTrue(answer >= 0);
		return answer;
	}

	int icon(DbQuestion item) {
		return game.getResources().getIdentifier(item.getIcon(), "drawable", game.getPackageName());
	}

	void assertPlays(DbQuestion item) throws Exception {
		Screens.assertPlays(game.getAssets().openFd("audiodata/" + item.getSound() + ".mp3"), game.mediaPlayer);
	}

	void assertFeedback(int sound) {
		// musicplay is the feedback player, identified by the raw resource it was made from, apart
		// from mediaPlayer, which says the word.
		assertEquals(sound, shadowOf(game.musicplay).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.musicplay).getState());
	}

	static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void roundNamesOneOfFourPicturesOfATopicAndSaysIt() throws Exception {
		// The named word must already be playing before any tap, and tapping the speaker plays it
		// again.
		DbQuestion named = game.qdata.get(answer());
		assertPlays(named);
		game.findViewById(R.id.imageViewSpeaker).performClick();
		assertPlays(named);
		assertNull(game.getBitmapFromAssets("missing.png"));
	}

	@Test
	public void rightAnswerMovesOnOnceWhetherTappedOrTimedOut() {
		int answer = answer();
		game.findViewById(ANSWERS[answer]).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogPractive);
		assertEquals(R.drawable.dialog_true, Screens.drawableId(dialog.findViewById(R.id.imageViewWin).getBackground()));
		// After a right answer the speaker shows the answer's picture; it goes back to game_voice
		// on the next question.
		assertEquals(icon(game.qdata.get(answer)), Screens.drawableId(((ImageView) game.findViewById(R.id.imageViewSpeaker)).getDrawable()));
		assertFeedback(R.raw.yes);

		// Tapping the dialog closes it and moves to question 1; the later 3000 ms idle shows that
		// no timer moves the game on a second time.
		dialog.findViewById(R.id.imageViewWin).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, PractiveActivity.currentQuestion);
		assertEquals(R.drawable.game_voice, Screens.drawableId(((ImageView) game.findViewById(R.id.imageViewSpeaker)).getDrawable()));
		idle(3000);
		assertEquals(1, PractiveActivity.currentQuestion);

		game.findViewById(ANSWERS[answer()]).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Left alone, the dialog closes between 1900 and 2100 ms after the tap and moves on by
		// exactly one.
		idle(1900);
		assertTrue(dialog.isShowing());
		idle(200);
		assertFalse(dialog.isShowing());
		assertEquals(2, PractiveActivity.currentQuestion);
		idle(3000);
		assertEquals(2, PractiveActivity.currentQuestion);
	}

	@Test
	public void wrongAnswerKeepsTheQuestion() {
		int answer = answer();
		CharSequence question = game.textViewQuestion.getText();
		// (answer + 1) % 4 always picks another picture; for example, answer 3 gives 0.
		game.findViewById(ANSWERS[(answer + 1) % 4]).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.dialog_false, Screens.drawableId(dialog.findViewById(R.id.imageViewWin).getBackground()));
		assertFeedback(R.raw.no);
		// Past the dialog's close time, neither the question text nor currentQuestion has changed.
		idle(2100);
		assertFalse(dialog.isShowing());
		assertEquals(0, PractiveActivity.currentQuestion);
		assertEquals(question, game.textViewQuestion.getText());
	}

	@Test
	public void eachOfTheFourPicturesIsSometimesTheAnswer() {
		Set<Integer> answers = new HashSet<Integer>();
		for (int round = 0; round < 60; round++) {
			// InitQuestion is called directly for each round; after 60 rounds the set must hold
			// all four positions, so a position never picked fails the test.
			game.InitQuestion(round);
			answers.add(answer());
		}
		assertEquals(Set.of(0, 1, 2, 3), answers);
	}
}
