/*
 * Stores ad unit records in a local SQLite table where every value is written from the model's
 * getters. Callers can add rows, fetch them by format, or empty the table. The table is created
 * the first time the database is opened. AddData writes one row per call with no uniqueness check,
 * so adding the same record twice stores it twice.
 */
package com.wd.cryptowallet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wd.cryptowallet.Model.AdMob;

import java.util.ArrayList;

public class DatabaseAdMob extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AdMob.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "AdMob_ID";
    public static final String ID = "ID";
    public static final String Uniq = "Uniq";
    public static final String Formats = "Formats";
    public static final String IsActive = "IsActive";

    /**
     * The name and version arguments are ignored. The file is always AdMob.db at version 1, so
     * every instance shares one database.
     */
    public DatabaseAdMob(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes 0 to 3 that SelectData reads through Select
        // *. The table has no primary key or unique constraint.
        String CREATE_PRODUCTS_TABLE = "CREATE TABLE " +
                TABLE_NAME + " ("
                + ID + " INTGER,"
                + Uniq + " TEXT,"
                + Formats + " TEXT,"
                + IsActive + " TEXT"
                + ")";
        db.execSQL(CREATE_PRODUCTS_TABLE);
    }

    /**
     * Each call opens the writable database, inserts one row and closes it. insert reports failure
     * by returning -1 rather than throwing, and that result is discarded here.
     */
    public void AddData(AdMob products) {
        ContentValues values = new ContentValues();
        values.put(ID, products.getID());
        values.put(Uniq, products.getUniq());
        values.put(Formats, products.getFormats());
        values.put(IsActive, products.getIsActive());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Returns every row whose Formats exactly equals format, or an empty list when none match. A null
     * format becomes the text "null" through String.valueOf.
     */
    public ArrayList<AdMob> SelectData(String format) {
        ArrayList<AdMob> product_List = new ArrayList<AdMob>();
        String Query = "Select * FROM " + TABLE_NAME + " WHERE " + Formats + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(format)});
        while (cursor.moveToNext()) {
            String ID = cursor.getString(0);
            String Uniqe = cursor.getString(1);
            String Format = cursor.getString(2);
            String Active = cursor.getString(3);
            AdMob products = new AdMob(ID, Uniqe, Format, Active);
            products.setID(ID);
            products.setUniq(Uniqe);
            products.setFormats(Format);
            products.setIsActive(Active);
            product_List.add(products);
        }
        cursor.close();
        db.close();
        return product_List;
    }

    /**
     * Removes all rows but keeps the table, so later AddData calls still work without onCreate
     * running again.
     */
    public void DeleteTableData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM '" + TABLE_NAME + "'");
    }

    /**
     * The helper always passes version 1, so this runs only if DATABASE_VERSION is raised. Its
     * empty body would then leave the old table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
