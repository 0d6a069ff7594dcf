/*
 * Checks the topic screen under Robolectric: its title and font, the pictures its grid shows for a
 * given position extra, the scale animation and sound on a tap, whether DbHelper copies its
 * database again, and two adapter helpers. Each screen is opened through Screens.open, which idles
 * the main looper before any assertion. setUp makes every media player prepare with a 400 ms
 * length, so playback and its end can be checked by moving time.
 */
package com.melvodex.kidsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.kidsongs.activity.DetailsStartActivity;
import com.melvodex.kidsongs.data.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TopicScreenTest {

	/**
	 * Application context used to build intents and to look up drawables, fonts and assets.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Screens.playSounds();
	}

	/**
	 * A null position sends no extra at all, which lets the tests see the screen's default choice.
	 */
	Activity topic(Integer position) {
		Intent intent = new Intent(context, DetailsStartActivity.class);
		if (position != null) {
			intent.putExtra("position", position);
		}
		return Screens.open(intent);
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewTitleTopic)).getText().toString();
	}

	/** The titles under the grid's pictures, each checked to show the picture named by its icon. */
	List<String> shown(Activity screen) {
		GridView grid = screen.findViewById(R.id.gridView);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Item i of the adapter's list is paired with grid child i, which holds only while
			// every item is laid out.
			String icon = ((ListItemAdapter) grid.getAdapter()).getList().get(i).getIcon();
			ImageView image = grid.getChildAt(i).findViewById(R.id.image);
			assertEquals(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()), Screens.drawableId(image.getDrawable()));
			titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		// Fails if the grid has more items than laid-out children, so no picture escapes the icon
		// check.
		assertEquals(grid.getCount(), titles.size());
		return titles;
	}

	@Test
	public void topicShowsItsTitleInRobotoAndItsPictures() {
		Activity fruits = topic(2);
		assertEquals("Fruits", title(fruits));
		// The title's typeface is compared with one built from the same asset, by font
		// description.
		Typeface roboto = Typeface.createFromAsset(context.getAssets(), "Roboto.ttf");
		assertEquals(shadowOf(roboto).getFontDescription(), shadowOf(((TextView) fruits.findViewById(R.id.textViewTitleTopic)).getTypeface()).getFontDescription());
		assertEquals(List.of("apple", "banana", "orange", "grape"), shown(fruits));

		// Without the extra the screen shows the Alphabet topic and its letters.
		Activity noExtra = topic(null);
		assertEquals("Alphabet", title(noExtra));
		assertEquals(List.of("A", "B", "C", "D"), shown(noExtra));

		// A position past the last topic still shows the Alphabet title but gives an empty grid.
		Activity outside = topic(99);
		assertEquals("Alphabet", title(outside));
		assertEquals(0, ((GridView) outside.findViewById(R.id.gridView)).getCount());
	}

	@Test
	public void tappingAPictureScalesItAndPlaysItsSound() throws Exception {
		// The click goes to the cell's item_album_layout, not to its image.
		GridView grid = topic(3).findViewById(R.id.gridView);
		View item = grid.getChildAt(1);
		item.findViewById(R.id.item_album_layout).performClick();

		// Checked right after the click, before the looper runs, so the click handler must set the
		// animation itself.
		assertTrue(item.findViewById(R.id.image).getAnimation() instanceof ScaleAnimation);
		ListItemAdapter adapter = (ListItemAdapter) grid.getAdapter();
		String sound = adapter.getList().get(1).getSound();
		// adapter.m is the player for the latest tap; its data source must be the asset file at
		// the sound's offset.
		Screens.assertPlays(context.getAssets().openFd("audiodata/" + sound + ".mp3"), adapter.m);

		// A second tap while the first sound plays: the first player's end releases only itself.
		MediaPlayer first = adapter.m;
		// Moves 200 ms into the 400 ms sound, so the first sound is still playing at the second
		// tap. Another 250 ms gives 450 ms for the first player, past its end, but only 250 ms for
		// the second.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		item.findViewById(R.id.item_album_layout).performClick();
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		// The first player has reached END on completion, while adapter.m, now the second player,
		// still plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		Screens.assertPlays(context.getAssets().openFd("audiodata/" + sound + ".mp3"), adapter.m);
	}

	@Test
	public void theBundledDatabaseIsCopiedOnFirstOpenOnly() {
		DbHelper helper = new DbHelper(context);
		// Deletes the fruit rows through one helper; opening through a second helper must not
		// restore them.
		helper.openDataBase().execSQL("DELETE FROM english_quiz WHERE topic_key = ?", new Object[]{"fruit"});
		new DbHelper(context).openDataBase();
		assertEquals(0, helper.getDetail("fruit").size());
		// The animal rows are untouched, so the empty fruit result comes from the delete and not
		// from an empty database.
		assertEquals(4, helper.getDetail("animal").size());
	}

	@Test
	public void adaptersOpenStoreLinksAndGiveNullForMissingPictures() {
		Activity screen = topic(0);
		// Empty lists are enough, since only openlink and getBitmapFromAssets are called.
		ListItemAdapter list = new ListItemAdapter(screen, new ArrayList<>());
		QuizAdapter quiz = new QuizAdapter(screen, new ArrayList<>());
		list.openlink("com.example.one");
		// openlink starts a view intent on a market URI built from the given package name.
		assertEquals(Uri.parse("market://details?id=com.example.one"), shadowOf(screen).getNextStartedActivity().getData());
		quiz.openlink("com.example.two");
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.two"), view.getData());
		// A missing asset gives null instead of throwing.
		assertNull(list.getBitmapFromAssets("missing.png"));
		assertNull(quiz.getBitmapFromAssets("missing.png"));
	}
}
