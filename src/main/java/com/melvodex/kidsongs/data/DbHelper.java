/*
 * Serves quiz rows from a prebuilt SQLite file that ships in the app's assets and is copied into
 * the app's databases folder the first time openDataBase finds no file there. Each query method
 * opens a readable database, runs a query with random ordering, wraps each row in a DbQuestion and
 * closes both the cursor and the database before returning. The static context set by the
 * constructor is shared by the copy and path helpers, so an instance must exist before they run.
 */
package com.melvodex.kidsongs.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper{
    private static final String DB_PATH = "/databases/";
    private static final String DB_NAME = "practive.sqlite";
    private static final int DB_VERSION = 1;
    private static final String QUIZ = "english_quiz";
    private SQLiteDatabase database;
    /**
     * Static so the static getDatabasePath can reach it; each new DbHelper replaces it.
     */
    static Context ctx;

    /**
     * Collects the id (column 0) of each row a query returns, on top of the ids loaded from
     * QuestionHandler.
     */
    ArrayList<Integer> arrQuestionID;
    QuestionHandler questionHandler;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        ctx = context;
    }

    /**
     * Left empty because the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    /**
     * Builds a full DbQuestion from columns 0 to 4 but returns only its sound; if the table is
     * empty the list stays empty and get(0) throws IndexOutOfBoundsException.
     */
    public String getRandomSound() {
        questionHandler = new QuestionHandler(ctx);
        arrQuestionID = questionHandler.getAllId();
        database = getReadableDatabase();
        List<DbQuestion> quizList;
        quizList = new ArrayList<DbQuestion>();
        String MY_QUERY = "select * from english_quiz ORDER BY RANDOM() LIMIT 1";
        Cursor results = database.rawQuery(MY_QUERY, null);
        for (results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
            DbQuestion quiz = new DbQuestion(results.getInt(0), results.getString(1), results.getString(2), results.getString(3), results.getString(4));
            arrQuestionID.add(results.getInt(0));
            quizList.add(quiz);
        }
        results.close();
        database.close();
        return quizList.get(0).getSound();
    }

    /**
     * Selects only topic_key, so the one-argument DbQuestion constructor is used; an empty table
     * makes get(0) throw.
     */
    public String getRandomTopic() {
        questionHandler = new QuestionHandler(ctx);
        arrQuestionID = questionHandler.getAllId();
        database = getReadableDatabase();
        List<DbQuestion> quizList;
        quizList = new ArrayList<DbQuestion>();
        String MY_QUERY = "select topic_key from english_quiz ORDER BY RANDOM() LIMIT 1";
        Cursor results = database.rawQuery(MY_QUERY, null);
        for (results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
            DbQuestion quiz = new DbQuestion(results.getString(0));
            quizList.add(quiz);
        }
        results.close();
        database.close();
        return quizList.get(0).getTopic_key();
    }

    /**
     * Unlike the other queries, this one does not reload arrQuestionID first, so it expects an
     * earlier call on this instance to have set the list.
     */
    public ArrayList<DbQuestion> getAnswer(String topic) {
        questionHandler = new QuestionHandler(ctx);
        database = getReadableDatabase();
        List<DbQuestion> quizList;
        quizList = new ArrayList<DbQuestion>();
        // LIKE with no wildcard in the topic matches the whole value, ignoring ASCII case in
        // SQLite's default mode; LIMIT 4 returns fewer rows when the topic has fewer than four.
        String MY_QUERY = "select  * from english_quiz WHERE topic_key LIKE ? ORDER BY RANDOM() LIMIT 4";
        // String.valueOf turns a null topic into the text "null", which is then matched literally.
        Cursor results = database.rawQuery(MY_QUERY, new String[]{String.valueOf(topic)});
        for (results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
            DbQuestion quiz = new DbQuestion(results.getInt(0), results.getString(1), results.getString(2), results.getString(3), results.getString(4));
            arrQuestionID.add(results.getInt(0));
            quizList.add(quiz);
        }
        results.close();
        database.close();
        return (ArrayList<DbQuestion>) quizList;
    }


    public ArrayList<DbQuestion> getQuiz() {
        questionHandler = new QuestionHandler(ctx);
        arrQuestionID = questionHandler.getAllId();
        database = getReadableDatabase();
        List<DbQuestion> quizList;
        quizList = new ArrayList<DbQuestion>();
        // Returns up to 12 distinct rows in random order, or every row if the table holds fewer.
        String MY_QUERY = "select  * from english_quiz ORDER BY RANDOM() LIMIT 12";
        Cursor results = database.rawQuery(MY_QUERY, null);
        for (results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
            DbQuestion quiz = new DbQuestion(results.getInt(0), results.getString(1), results.getString(2), results.getString(3), results.getString(4));
            arrQuestionID.add(results.getInt(0));
            quizList.add(quiz);
        }
        results.close();
        database.close();
        return (ArrayList<DbQuestion>) quizList;
    }

    public ArrayList<DbQuestion> getDetail(String topic) {
        questionHandler = new QuestionHandler(ctx);
        arrQuestionID = questionHandler.getAllId();
        database = getReadableDatabase();
        List<DbQuestion> quizList;
        quizList = new ArrayList<DbQuestion>();
        // With no LIMIT, every row for the topic is returned, in the database's own order.
        String MY_QUERY = "select  * from english_quiz WHERE topic_key LIKE ?";
        Cursor results = database.rawQuery(MY_QUERY, new String[]{String.valueOf(topic)});
        for (results.moveToFirst(); !results.isAfterLast(); results.moveToNext()) {
            DbQuestion quiz = new DbQuestion(results.getInt(0), results.getString(1), results.getString(2), results.getString(3), results.getString(4));
            arrQuestionID.add(results.getInt(0));
            quizList.add(quiz);
        }
        results.close();
        database.close();
        return (ArrayList<DbQuestion>) quizList;
    }

    /**
     * Copies the database from the assets folder into the app's databases folder
     * by transferring the byte stream.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput;
        myInput = ctx.getAssets().open(DB_NAME);
        String outFileName = getDatabasePath();
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH);
        // mkdir creates only the last folder, which works because dataDir itself already exists.
        if (!f.exists()) f.mkdir();
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks; a 2500-byte asset is written as 1024, 1024 and 452 bytes
        // before read signals the end.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Builds dataDir + "/databases/" + DB_NAME, the target the copy writes to.
     */
    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH + DB_NAME;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        // The existence check uses the context's own database path, while the copy writes to the
        // path built by getDatabasePath.
        File dbFile = ctx.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // Wraps the checked IOException so callers of openDataBase handle only
                // SQLException.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // NO_LOCALIZED_COLLATORS lets the file open without an android_metadata locale table;
        // CREATE_IF_NECESSARY creates an empty file if none exists.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }
}
