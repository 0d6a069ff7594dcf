/*
 * Backs the quiz grid, where each cell shows an icon found by name among the drawables, a title,
 * and a tick. The tick is green when Utils.lstAnswer is true at that position and red otherwise.
 * Titles and ticks stay invisible until update is called, which sets isShow. Because the title is
 * also the answer the quiz dialog checks against, it stays hidden while the player answers.
 * Tapping a cell stores the icon id in Utils.currentImage and opens Dialog_Quiz, passing the title
 * as the right answer and the cell position as the index into the shared answer arrays.
 */
package com.melvodex.kidsongs;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.kidsongs.data.DbQuestion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QuizAdapter extends BaseAdapter {

	private ArrayList<DbQuestion> list;
	private String tag;
	private LayoutInflater inflater;
	Context context;
	MediaPlayer m;
	/**
	 * False from construction until the first update; nothing sets it back to false.
	 */
	boolean isShow = false;

	public QuizAdapter(Context c, ArrayList<DbQuestion> list) {
		this.list = list;
		this.context = c;
		inflater = LayoutInflater.from(c);
		isShow = false;
	}

	/**
	 * Besides swapping the list, this makes titles and ticks visible on every cell at the next
	 * redraw.
	 */
	public void update(ArrayList<DbQuestion> list){
		this.list = list;
		isShow = true;
		notifyDataSetChanged();
	}

	public String getTag() {
		return tag;
	}

	public void setList(ArrayList<DbQuestion> mplist, String mptag) {
		this.list = mplist;
		this.tag = mptag;
		notifyDataSetChanged();
	}

	public List<DbQuestion> getList() {
		return this.list;
	}

	public int getCount() {
		return list.size();
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	class ViewHolder {
		public ImageView tick;
		public ImageView button_selection;
		public TextView grid_text;
		LinearLayout layout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = convertView;
		// A new cell is inflated only when no recycled view is passed in; otherwise the holder in
		// its tag is reused.
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.quiz_row, null);
			holder.layout = v.findViewById(R.id.quiz_layout);
			holder.grid_text = v.findViewById(R.id.grid_text);
			holder.button_selection = v.findViewById(R.id.button_selection);
			holder.tick = v.findViewById(R.id.tick);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// The listener is set again on every bind so that a recycled cell opens the dialog for its
		// current position. currentImage is set first because the dialog's constructor reads it.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.currentImage = context.getResources().getIdentifier(list.get(position)
								.getIcon(), "drawable",
						context.getPackageName());
				new Dialog_Quiz(context, list.get(position).getTitle(), position).show();
			}
		});

		holder.grid_text.setText(list.get(position).getTitle());
		// getIdentifier returns 0 when no drawable matches the icon name.
		int id = context.getResources().getIdentifier(list.get(position)
				.getIcon(), "drawable",
				context.getPackageName());

		holder.button_selection.setImageResource(id);
		// Utils.lstAnswer is read at every position, so it needs at least as many slots as the
		// list has items.
		if(Utils.lstAnswer[position]==true){
			holder.tick.setImageResource(R.drawable.green_tick);
		} else {
			holder.tick.setImageResource(R.drawable.red_stick);
		}

		// Visibility is set in both branches because a recycled cell may arrive in either state.
		if(isShow==false){
			holder.tick.setVisibility(View.INVISIBLE);
			holder.grid_text.setVisibility(View.INVISIBLE);
		} else {
			holder.tick.setVisibility(View.VISIBLE);
			holder.grid_text.setVisibility(View.VISIBLE);
		}

		return v;
	}

	/**
	 * Returns null if the asset cannot be opened or decoded.
	 */
	public Bitmap getBitmapFromAssets(String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (Exception e) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Each call creates a new player, which is released when playback ends, or at once if setup or
	 * start fails; m keeps only the latest one.
	 */
	public void playsound(String music) {
		m = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = context.getAssets().openFd(
					"audiodata/" + music);
			m.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m.prepare();
			m.start();
			m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} catch (Exception e) {
			m.release();
		}
	}

	/**
	 * Opens a market details URI for the given package id through whatever app handles
	 * ACTION_VIEW.
	 */
	public void openlink(String link) {
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id=" + link));
		context.startActivity(rateIntent);
	}


}
