/*
 * Manages a local SQLite file whose only created table, custom, stores questionId strings with
 * customTag, catalogTag and imageJson text columns. SQLiteOpenHelper calls onCreate on first open
 * and onUpgrade when the stored version is lower than DATABASE_VERSION. insert, delete, update and
 * query each open the database per call and match rows by questionId, while select reads whatever
 * table is named.
 */
package cn.melnetra.android.student.wrong.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 创建数据库表格
 */

public class SQLiteHelper extends SQLiteOpenHelper{
    private static final String DATABASE_NAME = "WrongList.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which drops custom and so discards
     * all its rows.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String QUESTION_TABLE = "custom";
    private static final String CATALOG_TABLE = "catalog";
    private static final String IMAGE_TABLE = "image";
    public SQLiteHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);

    }
    //数据库第一次被创建时 调用 确保 数据库完成了创建
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY takes SQLite rowid values; questionId is NOT NULL but not
        // unique, so several rows may share one id.
        String sql = "CREATE TABLE custom(_id INTEGER PRIMARY KEY,"
                + "questionId VARCHAR(200) NOT NULL,"
                + "customTag VARCHAR(2000),"
                + "catalogTag VARCHAR(2000),"
                + "imageJson VARCHAR(2000))";
        db.execSQL(sql);
        Log.e("mira","创建数据库完成");

    }

    //数据库版本号发生变化时 调用 改变表结构
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + QUESTION_TABLE;
        db.execSQL(sql);
        onCreate(db);
    }


    /**
     * Returns every row and column of the named table; the caller must close the cursor.
     */
    public Cursor select(String Table) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(Table, null, null, null, null, null, null);
        return cursor;
    }

    public long insert(String questionId,String custom,String catalog,String image){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("questionId",questionId);
        cv.put("customTag",custom);
        cv.put("catalogTag",catalog);
        cv.put("imageJson",image);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, such as a null
        // questionId breaking NOT NULL.
        long insertLong = db.insert(QUESTION_TABLE,null,cv);
        return insertLong;
    }

    public int delete(String questionId){
        SQLiteDatabase db = getWritableDatabase();
        String where = "questionId = ?";
        String[] wherevalues = {questionId};
        // Returns the number of rows removed: 0 when no row has that questionId, more than 1 when
        // duplicates exist.
        int delete = db.delete(QUESTION_TABLE,where,wherevalues);
        return delete;
    }

    public void update(String questionId,String changeString,int changType){
        SQLiteDatabase db = getWritableDatabase();
        String where = "questionId = ?";
        String[] whereValue = {questionId};
        ContentValues cv = new ContentValues();
        // changType picks the column: 1 customTag, 2 catalogTag, 3 imageJson, and any other value
        // writes nothing. Example: update("q1", "x", 2) sets catalogTag to x on every row whose
        // questionId is q1.
        switch (changType){
            case 1:
                cv.put("customTag",changeString);
                db.update(QUESTION_TABLE,cv,where,whereValue);
                Log.e("mira","更新错因成功");
                break;
            case 2:
                cv.put("catalogTag",changeString);
                db.update(QUESTION_TABLE,cv,where,whereValue);
                Log.e("mira","更新错误知识点成功");
                break;
            case 3:
                cv.put("imageJson",changeString);
                db.update(QUESTION_TABLE,cv,where,whereValue);
                Log.e("mira","更新图片成功");
                break;
        }

    }

    public Cursor query(String questionId){
        String where = "questionId = ?";
        String[] whereValue = {questionId};
        SQLiteDatabase db = getReadableDatabase();
        // The cursor covers all rows matching questionId and may be empty; the caller owns and
        // must close it.
        Cursor cursor = db.query(QUESTION_TABLE,null,where,whereValue,null,null,null);
        return cursor;
    }

}
