// Stand-in for strongSwan's profile store: profiles kept in SQLite, found by their uuid.
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public VpnProfileDataSource(Context context) {
        helper = new SQLiteOpenHelper(context, "strongswan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A single version-1 table with six columns; strongSwan's own table holds many
                // more columns and migrates them on upgrade.
                db.execSQL("CREATE TABLE " + TABLE + " (_uuid TEXT PRIMARY KEY, name TEXT, gateway TEXT, "
                        + "vpn_type TEXT, username TEXT, password TEXT)");
            }

            // Does nothing on upgrade, unlike strongSwan, whose data source alters its table to
            // add columns from each newer schema.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only version 1 exists.
            }
        };
    }

    public VpnProfileDataSource open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("_uuid", profile.getUUID().toString());
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("vpn_type", profile.getVpnType().name());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        return database.insert(TABLE, null, values) == -1 ? null : profile;
    }

    /**
     * The profile stored under uuid, or null when there is none.
     */
    public VpnProfile getVpnProfile(String uuid) {
        if (uuid == null) return null;
        try (Cursor cursor = database.query(TABLE, null, "_uuid = ?", new String[]{uuid}, null, null, null)) {
            if (!cursor.moveToFirst()) return null;
            VpnProfile profile = new VpnProfile();
            profile.setUUID(UUID.fromString(uuid));
            profile.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            profile.setGateway(cursor.getString(cursor.getColumnIndexOrThrow("gateway")));
            profile.setVpnType(VpnType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("vpn_type"))));
            profile.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            profile.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
            return profile;
        }
    }
}
