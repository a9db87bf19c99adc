/*
 * Keeps two small per-user records in a local SQLite database: the last message per user id in
 * LAST_MESSAGES, and a rate with a login date per user id in RATETABLE. Writes go through
 * updateMessages and updateRateAndDate, which first check whether a row for the id exists and then
 * update it or insert a new one. Reads return a fallback value when no row exists. Each insert and
 * read opens the database and closes it again. Raising DATABASE_VERSION drops both tables and
 * loses their contents.
 */
package my.renvero.firstproject.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "SPEAKYWORLDTEST";
    private static final int DATABASE_VERSION = 3;
    private static final String TABLE_NAME = "LAST_MESSAGES";
    private static final String KEY_ID = "id";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_MESSAGE = "lastmessage";

    /**
     * userid has no unique constraint; one row per id holds only while inserts go through the
     * update methods after an existence check.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_USER_ID + " TEXT,"
            + KEY_MESSAGE + " TEXT );";


    private static final String RATE_TABLE_NAME = "RATETABLE";
    private static final String RATE_KEY_ID = "id";
    private static final String RATE_USER_ID = "userid";
    private static final String RATE_LOGIN_DATE = "logindate";
    private static final String RATE_VALUE = "rate";


    private static final String CREATE_TABLE_RATE = "CREATE TABLE "
            + RATE_TABLE_NAME
            + "("
            + RATE_KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + RATE_USER_ID
            + " TEXT,"
            + RATE_LOGIN_DATE
            + " TEXT,"
            + RATE_VALUE
            + " TEXT );";

    public DbHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION );
        Log.d("table", CREATE_TABLE);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_RATE);
    }

    /**
     * Any version increase drops both tables and recreates them empty, so stored messages and
     * rates do not survive an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + RATE_TABLE_NAME + "'");
        onCreate(db);
    }

    /**
     * Always inserts a new row, even when the id already exists. The id is trimmed before it is
     * stored, but lookups compare the id as passed, so only ids without surrounding spaces are
     * found again. A failed insert returns -1 and is only logged.
     */
    public void addUser (String userid, String message){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put( KEY_USER_ID, userid.trim());
        contentValues.put(KEY_MESSAGE, message);

        long kayıt = db.insert(TABLE_NAME, null, contentValues);

        if ( kayıt > -1){
            Log.i("DatabaseHelper", "Not başarıyla kaydedildi");
        } else {
            Log.i("DatabaseHelper", "Not kaydedilemedi");
        }

        db.close();
    }

    /**
     * Same insert pattern for RATETABLE; the argument order is login date, rate, user id, and
     * updateRateAndDate uses the same order.
     */
    public void registerRate(String logindate,String rate,String userid){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RATE_LOGIN_DATE, logindate.trim());
        contentValues.put(RATE_VALUE, rate);
        contentValues.put(RATE_USER_ID, userid.trim());

        long kayıt = db.insert(RATE_TABLE_NAME, null, contentValues);

        if ( kayıt > -1){
            Log.i("DatabaseHelper", "Not başarıyla kaydedildi");
        } else {
            Log.i("DatabaseHelper", "Not kaydedilemedi");
        }

        db.close();
    }

    /**
     * Removes every LAST_MESSAGES row for the id; the id's RATETABLE row stays.
     */
    public void deleteUser (String userid){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, KEY_USER_ID + "=?", new String[]{userid});
        db.close();
    }

    /**
     * Update-or-insert: the update changes every row with this id, and only the insert path trims
     * the id.
     */
    public void updateMessages (String userid, String message){
        if (Exists(userid)){
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_MESSAGE, message);
            db.update(TABLE_NAME, contentValues, KEY_USER_ID + "=?", new String[]{userid});
        }else addUser(userid, message);
    }
    public void updateRateAndDate (String logindate,String rate,String userid){
        if (rateExists(userid)){
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(RATE_LOGIN_DATE, logindate);
            contentValues.put(RATE_VALUE, rate);
            db.update(RATE_TABLE_NAME, contentValues, RATE_USER_ID + "=?", new String[]{userid});
        }else registerRate(logindate,rate,userid);
    }


    /**
     * The query is limited to one row, so the count is 0 or 1 and only presence is tested.
     */
    public boolean Exists (String userid){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query( TABLE_NAME, new String[]{KEY_MESSAGE},KEY_USER_ID + " =?", new String[]{userid},null,null,null,"1");
        boolean exists = (cursor.getCount() > 0);
        cursor.close();;
        return exists;
    }

    public boolean rateExists (String userid){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query( RATE_TABLE_NAME, new String[]{RATE_VALUE},RATE_USER_ID + " =?", new String[]{userid},null,null,null,"1");
        boolean exists = (cursor.getCount() > 0);
        cursor.close();;
        return exists;
    }

    /**
     * Returns a single space, not null or empty, when no row exists; a message stored as null
     * comes back as null.
     */
    public String getMessagefromDB (String userid){
        String message = " ";

        if (Exists(userid)) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{KEY_MESSAGE}, KEY_USER_ID + " =?", new String[]{userid}, null, null, null, "1");

            if (cursor.moveToFirst()) {
                message = cursor.getString(cursor.getColumnIndex(KEY_MESSAGE));
            }

            db.close();
            cursor.close();
        }

        return message;
    }

    /**
     * Returns a list with the rate at index 0 and the login date at index 1, or an empty list when
     * the id has no row. Callers must check the size before reading index 0.
     */
    public ArrayList<String> getRatefromDB (String userid){
        String rate;
        String logindate;
        ArrayList<String> rateanddates = new ArrayList<>();
        rateanddates.clear();


        if (rateExists(userid)) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(RATE_TABLE_NAME, new String[]{RATE_VALUE, RATE_LOGIN_DATE}, RATE_USER_ID + " =?", new String[]{userid}, null, null, null, "1");

            if (cursor.moveToFirst()) {
                rate = cursor.getString(cursor.getColumnIndex(RATE_VALUE));
                rateanddates.add(0, rate);
                logindate = cursor.getString(cursor.getColumnIndex(RATE_LOGIN_DATE));
                rateanddates.add(1, logindate);
            }

            db.close();
            cursor.close();
        }

        return rateanddates;
    }
}
