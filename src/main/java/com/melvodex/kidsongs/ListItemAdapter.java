/*
 * Backs a list of DbQuestion rows, each showing a title and an icon found by name among the app's
 * drawables. Tapping a row plays a scale animation on its icon and plays an mp3 from the audiodata
 * asset folder, named after the item's sound field. Row views are recycled through a ViewHolder
 * kept in each view's tag. update and setList swap the backing list and refresh the view; setList
 * also records a tag that getTag returns.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.kidsongs.data.DbQuestion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	private List<DbQuestion> list;
	private String tag;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Holds only the most recently started player; each earlier one releases itself when it
	 * finishes.
	 */
	MediaPlayer m;
	/**
	 * Loaded once and shared by every row, so each tap restarts the same animation on the tapped
	 * icon.
	 */
	Animation animScale;

	public void update(List<DbQuestion> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public ListItemAdapter(Context c, List<DbQuestion> list) {
		this.list = list;
		this.context = c;
		inflater = LayoutInflater.from(c);
		animScale = AnimationUtils.loadAnimation(c, R.anim.scale);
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

	/**
	 * The row position also serves as its id.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	class ViewHolder {
		LinearLayout layout;
		public TextView title;
		public ImageView image;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;
		// A new row is inflated only when no recycled view is passed in; otherwise the holder
		// stored in its tag is reused.
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.list_single, null);
			holder.layout = v.findViewById(R.id.item_album_layout);
			holder.title = v.findViewById(R.id.title);
			holder.image = v.findViewById(R.id.image);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		Log.d("Data", "Title : " + list.get(position).getTitle());
		Log.d("Data", "Icon : " + list.get(position).getIcon());
		Log.d("Data", "Sound : " + list.get(position).getSound());

		// The listener is set again on every bind so that a recycled row plays the sound for its
		// current position, not the one it was first built for.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.image.startAnimation(animScale);
				// A sound value of "a1" plays audiodata/a1.mp3.
				playsound(list.get(position).getSound() + ".mp3");
			}
		});
		holder.title.setText(list.get(position).getTitle());
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier(list.get(position)
				.getIcon(), "drawable",
				context.getPackageName());
		holder.image.setImageResource(id);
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
	 * Each call creates a new player. It is released when playback ends, or at once if opening,
	 * preparing or starting fails.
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
