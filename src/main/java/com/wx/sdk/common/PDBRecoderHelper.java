/*
 * Keeps a local SQLite log of payments. getInstance lazily builds one helper on the AppSession
 * context, and onCreate makes the pay_record table when the database is first created. instert
 * copies a RecorderInfo field by field into a new row; rows are only appended, and nothing here
 * reads, updates or deletes them.
 */
package com.wx.sdk.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wx.core.session.AppSession;
import com.wx.sdk.model.RecorderInfo;

/** The device's pay records: one SQLite table, a row per web payment started. */
public class PDBRecoderHelper extends SQLiteOpenHelper {

    public static final String TABLE = "pay_record";
    public static PDBRecoderHelper instance;

    public PDBRecoderHelper(Context context) {
        // Version 1 with no cursor factory; a higher version would route through onUpgrade, which
        // leaves the table untouched.
        super(context, "p_pay_record.db", null, 1);
    }

    /**
     * synchronized so two threads can't both see null and build two helpers.
     */
    public static synchronized PDBRecoderHelper getInstance() {
        if (instance == null) {
            instance = new PDBRecoderHelper(AppSession.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, so every insert gets a new key even for a repeated order id;
        // pay_time is the only INTEGER data column, matching RecorderInfo's long payTime.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " p8_order_id TEXT, cp_order_id TEXT, uid TEXT, money TEXT, pay_time INTEGER,"
                + " roleid TEXT, rolename TEXT, serverid TEXT, product_name TEXT, extra_info TEXT,"
                + " product_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void instert(RecorderInfo info) {
        ContentValues values = new ContentValues();
        values.put("p8_order_id", info.getP8OrderId());
        values.put("cp_order_id", info.getCpOrderId());
        values.put("uid", info.getUid());
        values.put("money", info.getMoney());
        values.put("pay_time", info.getPayTime());
        values.put("roleid", info.getRoleid());
        values.put("rolename", info.getRolename());
        values.put("serverid", info.getServerid());
        values.put("product_name", info.getProductName());
        values.put("extra_info", info.getExtraInfo());
        values.put("product_id", info.getProductId());
        // getWritableDatabase creates the file and runs onCreate on first use, so no separate open
        // step is needed before instert.
        getWritableDatabase().insert(TABLE, null, values);
    }
}
