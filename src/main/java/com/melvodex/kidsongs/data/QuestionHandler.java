/*
 * Collects every id in english_quiz by opening the database through a new DbHelper and walking a
 * cursor over the query's rows. It closes the cursor and the database before returning the list.
 */
package com.melvodex.kidsongs.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the ids of the installed database's english_quiz rows.
 */
public class QuestionHandler {

	Context context;

	public QuestionHandler(Context context) {
		this.context = context;
	}

	public ArrayList<Integer> getAllId() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		SQLiteDatabase database = new DbHelper(context).openDataBase();
		Cursor results = database.rawQuery("select id from english_quiz", null);
		// On an empty table the cursor is already after the last row, so the loop is skipped and
		// an empty list is returned.
		for (results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
			ids.add(results.getInt(0));
		}
		results.close();
		database.close();
		return ids;
	}
}
