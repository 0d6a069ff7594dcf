/*
 * Starts the launcher activity and checks that it is MainActivity and that its list holds 18
 * topics. Tapping each row must start the topic screen with that row's index and a matching title.
 * The two buttons must start the practice and quiz screens.
 */
package com.melvodex.kidsongs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodex.kidsongs.R;
import com.melvodex.kidsongs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherListsEachTopicAndItsButtonsStartTheGames() {
		Activity menu = Screens.start();
		assertEquals(MainActivity.class, menu.getClass());

		ListView topics = menu.findViewById(R.id.listViewTopics);
		assertEquals(18, topics.getCount());
		for (int n = 0; n < 18; n++) {
			// With a null view the list still calls its click listener with position n.
			topics.performItemClick(null, n, n);
			// peek leaves the intent queued, so Screens.next can take it and start the topic
			// screen.
			Intent intent = shadowOf(menu).peekNextStartedActivity();
			assertEquals(n, intent.getIntExtra("position", -1));
			DetailsStartActivity topic = Screens.next(menu);
			assertEquals(topics.getItemAtPosition(n), ((TextView) topic.findViewById(R.id.textViewTitleTopic)).getText().toString());
		}

		menu.findViewById(R.id.buttonPractice).performClick();
		// getNextStartedActivity removes the intent it returns, so the quiz check below sees only
		// the quiz button's intent.
		assertEquals(PractiveActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.buttonQuiz).performClick();
		assertEquals(QuizActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
