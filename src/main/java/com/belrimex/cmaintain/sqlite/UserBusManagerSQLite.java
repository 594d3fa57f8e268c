/*
 * Defines a SQLite database named user_bus_manager at schema version 1. It holds a user_manager
 * table keyed by a unique user_phone, and a bus_manager table keyed by a unique
 * license_plate_number and tied to users through user_phone. onCreate runs once, when the database
 * file is first created. The static builder methods only return SQL text and execute nothing, so
 * the caller must run the result on a database from this helper. Each builder returns an empty
 * string when its key argument is null or empty, and it quotes each value after escapeSqlValue
 * doubles any quote inside it.
 */
package com.belrimex.cmaintain.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Local user and bus tables; builds the query, insert, delete and update SQL statements for them.
 */

public class UserBusManagerSQLite extends SQLiteOpenHelper {

    /**
     * Shared by every instance; initSQLiteDatabase replaces it only when it is null or closed, so
     * later calls reuse the same connection.
     */
    private static SQLiteDatabase sqLiteDatabase;

    public UserBusManagerSQLite(Context context) {
        // Version 1 is handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade
        // on an existing file instead of onCreate.
        super(context, "user_bus_manager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLite does not enforce the VARCHAR lengths, so longer text is stored untruncated; the
        // UNIQUE on user_phone makes a second insert with the same phone fail with a constraint
        // error.
        StringBuilder createUserTableSQL = new StringBuilder("")
                .append("CREATE TABLE user_manager (")
                .append("    uid           INTEGER       PRIMARY KEY,")
                .append("    user_uid      VARCHAR (60),")
                .append("    user_name     VARCHAR (60),")
                .append("    user_head_url VARCHAR (255),")
                .append("    user_phone    VARCHAR (11)  UNIQUE")
                .append(");");

        // TextUtils.isEmpty accepts the StringBuilder as a CharSequence; the builder is never
        // empty here, so the statement always runs.
        if (!TextUtils.isEmpty(createUserTableSQL))
            db.execSQL(createUserTableSQL.toString());

        // Bus rows refer to their owner through user_phone, which is NOT NULL but not a declared
        // foreign key. license_plate_number is UNIQUE and NOT NULL and is the key for the update,
        // delete and single-row queries below, while checkDefaultBusInfoSQL filters on
        // is_default_bus = 1.
        StringBuilder createBusTableSQL = new StringBuilder("")
                .append("CREATE TABLE bus_manager (")
                .append("    uid                     INTEGER       PRIMARY KEY,")
                .append("    user_phone              VARCHAR (11)  NOT NULL,")
                .append("    bus_vin                 VARCHAR (17),")
                .append("    license_plate_number    VARCHAR (10)  UNIQUE")
                .append("                                          NOT NULL,")
                .append("    bus_brand_logo_url      VARCHAR (255),")
                .append("    bus_brand_name          VARCHAR (10),")
                .append("    bus_brand_id            INT (10),")
                .append("    bus_manufacturer_name   VARCHAR (10),")
                .append("    bus_series_name         VARCHAR (10),")
                .append("    bus_series_id           INT (10),")
                .append("    bus_market_year         VARCHAR (10),")
                .append("    bus_market_month        VARCHAR (10),")
                .append("    bus_engine_displacement VARCHAR (10),")
                .append("    bus_vehicle_model_name  VARCHAR (20),")
                .append("    bus_run_mileage         Double,")
                .append("    bus_register_time       LONG,")
                .append("    is_default_bus          INT (1)       NOT NULL")
                .append(");");

        if (!TextUtils.isEmpty(createBusTableSQL))
            db.execSQL(createBusTableSQL.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates a new helper on each call but only opens a writable database when the shared one is
     * null or closed; whichTable is not read.
     */
    private static void initSQLiteDatabase(Context context, int whichTable) {
        UserBusManagerSQLite userBusManagerSQLite = new UserBusManagerSQLite(context);
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = userBusManagerSQLite.getWritableDatabase();
        }
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal.
     */
    private static String escapeSqlValue(String value) {
        // Null stays null, and StringBuilder.append then writes the four letters null between the
        // quotes. Example: O'Neil becomes O''Neil, so the literal 'O''Neil' stays one SQL string.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Add User Information SQL
     */
    public static String insertUserInfoSQL(String phoneNumber, String uidNumber, String userNickName, String userHead) {
        String sql = "";
        // The phone is the only required value; without it no statement is produced.
        if (TextUtils.isEmpty(phoneNumber))
            return sql;
        else {
            // Missing optional fields become empty strings, so the row stores '' rather than the
            // text null.
            userNickName = TextUtils.isEmpty(userNickName) ? "" : userNickName;
            uidNumber = TextUtils.isEmpty(uidNumber) ? "" : uidNumber;
            userHead = TextUtils.isEmpty(userHead) ? "" : userHead;

            StringBuilder stringBuilder = new StringBuilder();
            // The uid column is left out, so SQLite assigns the INTEGER PRIMARY KEY itself.
            // Example: phone 12345678901 with every other argument null yields INSERT INTO
            // user_manager (user_uid,user_name,user_head_url,user_phone) VALUES
            // ('','','','12345678901').
            stringBuilder.append("INSERT INTO user_manager (")
                    .append("user_uid,")
                    .append("user_name,")
                    .append("user_head_url,")
                    .append("user_phone) ")
                    .append("VALUES (")
                    .append("'").append(escapeSqlValue(uidNumber)).append("',")
                    .append("'").append(escapeSqlValue(userNickName)).append("',")
                    .append("'").append(escapeSqlValue(userHead)).append("',")
                    .append("'").append(escapeSqlValue(phoneNumber)).append("')");
            sql = stringBuilder.toString();

        }
        return sql;
    }

    /**
     * Delete User Information SQL
     */
    public static String deleteUserInfoSQL(String phoneNumber) {
        String sql = "";
        if (TextUtils.isEmpty(phoneNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            // user_phone is UNIQUE, so at most one user row is removed; bus rows that carry the
            // same phone stay in bus_manager.
            stringBuilder.append("DELETE FROM user_manager ")
                    .append("WHERE ")
                    .append("user_phone = ")
                    .append("'")
                    .append(escapeSqlValue(phoneNumber))
                    .append("'");
            sql = stringBuilder.toString();
        }
        return sql;
    }

    /**
     * Delete bus Information SQL
     */
    public static String deleteBusInfoSQL(String licensePlateNumber) {
        String sql = "";
        if (TextUtils.isEmpty(licensePlateNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            // license_plate_number is UNIQUE, so at most one bus row is removed.
            stringBuilder.append("DELETE FROM bus_manager ")
                    .append("WHERE ")
                    .append("license_plate_number = ")
                    .append("'")
                    .append(escapeSqlValue(licensePlateNumber))
                    .append("'");
            sql = stringBuilder.toString();
        }
        return sql;
    }


    /**
     * Builds an UPDATE on user_manager for the row whose user_phone matches. Each map key is
     * written unchanged as a column name and each value is quoted. The early empty return also
     * keeps the trailing-comma trim below from running on an empty builder.
     */
    public static String amendUserInfoSQL(String phoneNumber, HashMap<String, String> updateHashMap) {
        String sql = "";
        if (TextUtils.isEmpty(phoneNumber) || updateHashMap == null || updateHashMap.size() == 0)
            return sql;

        StringBuilder updateValuesStringBuilder = new StringBuilder();

        Set<Map.Entry<String, String>> entrySet = updateHashMap.entrySet();
        // HashMap iteration order is unspecified, so the SET assignments can come out in any
        // order, which does not change the effect.
        for (Map.Entry<String, String> stringEntry : entrySet) {
            String itemKey = stringEntry.getKey();
            updateValuesStringBuilder.append(" ").append(itemKey).append(" = ");
            String itemValue = stringEntry.getValue();

            // Each assignment ends in a space and a comma, so the last one leaves a trailing
            // comma.
            updateValuesStringBuilder.append("'").append(escapeSqlValue(itemValue)).append("' ,");
        }

        String updateValuesString = updateValuesStringBuilder.toString();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UPDATE user_manager ")
                .append("SET")
                .append(updateValuesString.substring(0, updateValuesString.length() - 1))
                .append("WHERE")
                .append(" user_phone = ").append("'").append(escapeSqlValue(phoneNumber)).append("'");

        return stringBuilder.toString();
    }


    /**
     * Builds the bus_manager UPDATE the same way as amendUserInfoSQL, matching the row by
     * license_plate_number.
     */
    public static String amendBusInfoSQL(String licensePlateNumber, HashMap<String, String> updateHashMap) {
        String sql = "";
        if (TextUtils.isEmpty(licensePlateNumber) || updateHashMap == null || updateHashMap.size() == 0)
            return sql;

        StringBuilder updateValuesStringBuilder = new StringBuilder();

        Set<Map.Entry<String, String>> entrySet = updateHashMap.entrySet();
        for (Map.Entry<String, String> stringEntry : entrySet) {
            String itemKey = stringEntry.getKey();
            updateValuesStringBuilder.append(" ").append(itemKey).append(" = ");
            String itemValue = stringEntry.getValue();
            if (itemKey.equals("") ||
                    itemKey.equals("") ||
                    itemKey.equals("") ||
                    itemKey.equals("") ||
                    itemKey.equals("")) {
                updateValuesStringBuilder.append(itemValue).append(" ,");
            } else
                updateValuesStringBuilder.append("'").append(escapeSqlValue(itemValue)).append("' ,");
        }

        String updateValuesString = updateValuesStringBuilder.toString();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UPDATE bus_manager ")
                .append("SET")
                .append(updateValuesString.substring(0, updateValuesString.length() - 1))
                .append("WHERE")
                .append(" license_plate_number = ").append("'").append(escapeSqlValue(licensePlateNumber)).append("'");

        return stringBuilder.toString();
    }

    /**
     * user_phone is UNIQUE, so the result holds zero or one full user row.
     */
    public static String checkUserInfoSQLFromPhone(String phoneNumber) {
        String sql = "";
        if (TextUtils.isEmpty(phoneNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT ")
                    .append("* ")
                    .append("FROM user_manager ")
                    .append("WHERE ")
                    .append("user_phone = ")
                    .append("'")
                    .append(escapeSqlValue(phoneNumber))
                    .append("'");
            sql = stringBuilder.toString();
        }
        return sql;
    }

    /**
     * user_uid has no UNIQUE constraint, so this query can match several rows.
     */
    public static String checkUserInfoSQLFromUid(String uidNumber) {
        String sql = "";
        if (TextUtils.isEmpty(uidNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT ")
                    .append("* ")
                    .append("FROM user_manager ")
                    .append("WHERE ")
                    .append("user_uid = ")
                    .append("'")
                    .append(escapeSqlValue(uidNumber))
                    .append("'");
            sql = stringBuilder.toString();
        }
        return sql;
    }

    /**
     * Returns every bus stored under the phone, the default one included.
     */
    public static String checkBusInfoSQL(String phoneNumber) {
        String sql = "";
        if (TextUtils.isEmpty(phoneNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT ")
                    .append("* ")
                    .append("FROM bus_manager ")
                    .append("WHERE ")
                    .append("user_phone = ")
                    .append("'")
                    .append(escapeSqlValue(phoneNumber))
                    .append("'");
            sql = stringBuilder.toString();
        }
        return sql;
    }

    /**
     * Adds is_default_bus = 1 to the phone filter; nothing in the schema limits how many rows
     * carry 1, so more than one row can match.
     */
    public static String checkDefaultBusInfoSQL(String phoneNumber) {
        String sql = "";
        if (TextUtils.isEmpty(phoneNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT ")
                    .append("* ")
                    .append("FROM bus_manager ")
                    .append("WHERE ")
                    .append("user_phone = ")
                    .append("'")
                    .append(escapeSqlValue(phoneNumber))
                    .append("'")
                    .append(" and is_default_bus = 1");
            sql = stringBuilder.toString();
        }
        return sql;
    }

    /**
     * The UNIQUE plate constraint limits the result to zero or one row.
     */
    public static String checkSingleBusInfoSQL(String licensePlateNumber) {
        String sql = "";
        if (TextUtils.isEmpty(licensePlateNumber))
            return sql;
        else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT ")
                    .append("* ")
                    .append("FROM bus_manager ")
                    .append("WHERE ")
                    .append("license_plate_number = ")
                    .append("'")
                    .append(escapeSqlValue(licensePlateNumber))
                    .append("'");
            sql = stringBuilder.toString();
        }
        return sql;
    }

}
