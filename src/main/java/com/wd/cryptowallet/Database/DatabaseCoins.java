/*
 * Keeps coin balances in a local SQLite table of ID, coin name and amount, all written as the
 * model's strings. FragmentHome clears the table and refills it from the server reply.
 * FragmentWithdraw reads back the rows for one coin name to show its balance. Rows are never
 * updated in place; they are only added or wiped together.
 */
package com.wd.cryptowallet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wd.cryptowallet.Model.ModelCoin;

import java.util.ArrayList;

public class DatabaseCoins extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Coin.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "COIN";
    public static final String ID = "ID";
    public static final String CoinName = "CoinName";
    public static final String Coin = "Coin";


    /**
     * The name and version arguments are ignored. Coin.db at version 1 is always used, so both
     * fragments open the same file.
     */
    public DatabaseCoins(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SelectData reads columns by position 0, 1, 2, so it depends on this order of ID,
        // CoinName and Coin.
        String CREATE_PRODUCTS_TABLE = "CREATE TABLE " +
                TABLE_NAME + " ("
                + ID + " INTGER,"
                + CoinName + " TEXT,"
                + Coin + " TEXT"
                + ")";
        db.execSQL(CREATE_PRODUCTS_TABLE);
    }

    /**
     * Opens, inserts one row and closes on every call. There is no unique key, so the same coin
     * can appear in several rows.
     */
    public void AddData(ModelCoin modelCoin) {
        ContentValues values = new ContentValues();
        values.put(ID, modelCoin.getID());
        values.put(CoinName, modelCoin.getCoinName());
        values.put(Coin, modelCoin.getCoin());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Matches CoinName exactly and case-sensitively through a bound argument. For example, "BTC
     * Cash" matches only that exact text. An empty list means no row matched. A null coin is bound
     * as the text "null".
     */
    public ArrayList<ModelCoin> SelectData(String coin) {
        ArrayList<ModelCoin> product_List = new ArrayList<ModelCoin>();
        String Query = "SELECT * FROM " + TABLE_NAME + " WHERE " + CoinName + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(coin)});
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String Coinname = cursor.getString(1);
            String Coinamount = cursor.getString(2);
            ModelCoin products = new ModelCoin(id,Coinname,Coinamount);
            products.setID(id);
            products.setCoinName(Coinname);
            products.setCoin(Coinamount);
            product_List.add(products);
        }
        cursor.close();
        db.close();
        return product_List;
    }

    /**
     * Clears the table in place, keeping its schema, so the AddData calls that follow need no
     * onCreate.
     */
    public void DeleteTableData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM '" + TABLE_NAME + "'");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
