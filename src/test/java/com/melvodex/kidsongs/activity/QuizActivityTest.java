/*
 * Opens the quiz from the main menu and checks the answer dialog and the results. tap() opens a
 * cell's dialog and checks that it shows the cell's picture, answer() types text and presses OK,
 * and said() reads what the dialog reports after the finish button. Results are read from
 * Utils.lstAnswer and Utils.arrAnswer, which QuizActivity builds on each start, and from each
 * cell's title text and tick picture.
 */
package com.melvodex.kidsongs.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.kidsongs.Dialog_Quiz;
import com.melvodex.kidsongs.R;
import com.melvodex.kidsongs.Screens;
import com.melvodex.kidsongs.Utils;
import com.melvodex.kidsongs.data.DbQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	QuizActivity quiz;
	GridView grid;

	@Before
	public void setUp() {
		MainActivity menu = (MainActivity) Screens.start();
		menu.findViewById(R.id.buttonQuiz).performClick();
		quiz = Screens.next(menu);
		grid = quiz.findViewById(R.id.gridViewQuiz);
	}

	/**
	 * Grid items are DbQuestion rows, so a cell's right answer is its title.
	 */
	String title(int position) {
		return ((DbQuestion) grid.getItemAtPosition(position)).getTitle();
	}

	/** Taps a picture and gives the dialog it opens, checked to show that picture. */
	Dialog tap(int position) {
		View cell = grid.getChildAt(position);
		cell.findViewById(R.id.quiz_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Dialog_Quiz);
		// The two pictures are compared by the resource ids they were made from.
		assertEquals(Screens.drawableId(((ImageView) cell.findViewById(R.id.button_selection)).getDrawable()),
				Screens.drawableId(((ImageView) dialog.findViewById(R.id.imageViewAnswer)).getDrawable()));
		return dialog;
	}

	void answer(int position, String text) {
		Dialog dialog = tap(position);
		assertEquals("ENTER YOUR ANSWER : ", ((TextView) dialog.findViewById(R.id.textViewCurrentQuestion)).getText().toString());
		((EditText) dialog.findViewById(R.id.editTextAnswer)).setText(text);
		dialog.findViewById(R.id.buttonOK).performClick();
		assertFalse(dialog.isShowing());
	}

	String said(int position) {
		Dialog dialog = tap(position);
		// After finishing, the dialog hides the text field and only reports.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.editTextAnswer).getVisibility());
		return ((TextView) dialog.findViewById(R.id.textViewCurrentQuestion)).getText().toString();
	}

	int tick(int position) {
		return Screens.drawableId(((ImageView) grid.getChildAt(position).findViewById(R.id.tick)).getDrawable());
	}

	@Test
	public void typedNamesAreJudgedIgnoringCaseAndSpaces() {
		assertTrue(QuizActivity.isFinished);
		// Twelve pictures; before finishing, every laid-out cell hides its title and its tick.
		assertEquals(12, grid.getCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals(View.INVISIBLE, grid.getChildAt(i).findViewById(R.id.grid_text).getVisibility());
			assertEquals(View.INVISIBLE, grid.getChildAt(i).findViewById(R.id.tick).getVisibility());
		}

		// For a title "cat" the text "  CAT " is stored as "CAT" and judged right, so input is
		// trimmed and compared ignoring case.
		answer(0, "  " + title(0).toUpperCase() + " ");
		answer(1, "not a title");
		// Empty text still counts as entered: it is stored as "" and judged wrong, unlike the
		// untouched "not_answer".
		answer(2, "");
		answer(3, title(3));
		// Answering again overwrites both arrays, so position 3 ends as "changed" and false.
		answer(3, "changed");

		assertArrayEquals(new boolean[]{true, false, false, false}, Arrays.copyOf(Utils.lstAnswer, 4));
		// Position 4 was never answered and keeps the "not_answer" that QuizActivity fills in.
		assertArrayEquals(new String[]{title(0).toUpperCase(), "not a title", "", "changed", "not_answer"},
				Arrays.copyOf(Utils.arrAnswer, 5));
	}

	@Test
	public void finishShowsTitlesTicksAndStoredAnswers() {
		answer(0, title(0));
		answer(1, "not a title");
		quiz.findViewById(R.id.buttonFinish).performClick();
		// Idling lets the grid lay out again after adapter.update, so the cells show results.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(QuizActivity.isFinished);
		assertEquals(title(0), ((TextView) grid.getChildAt(0).findViewById(R.id.grid_text)).getText().toString());
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.grid_text).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tick).getVisibility());
		// A right answer shows green_tick; a wrong answer and an unanswered cell both show
		// red_stick.
		assertEquals(R.drawable.green_tick, tick(0));
		assertEquals(R.drawable.red_stick, tick(1));
		assertEquals(R.drawable.red_stick, tick(2));

		assertEquals("YOUR ANSWER IS : not a title", said(1));
		// Position 2 was never answered, so its dialog says so instead of showing an answer.
		assertEquals("YOU HAVE NOT ENTERED THIS ANSWER !!!", said(2));
	}
}
