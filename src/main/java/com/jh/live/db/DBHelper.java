/*
 * Keeps the live areas in a SQLite database of three tables: area, which onCreate fills once from
 * the CSV asset; history_area, with one row per chosen area; and last_location, with a single row.
 * Reads go through queryAreas, which maps the shared SELECT column order onto AreaDto, and first,
 * which takes the head of that list or null. Writes go through replace, which stamps the row's
 * time and inserts or replaces it by key. Each public method ends by closing the helper in a
 * finally, so no connection stays open between calls.
 */
package com.jh.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jh.liveinterface.dto.AreaDto;
import com.jh.liveinterface.dto.LocationDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The areas (seeded from the asset live_areas.csv), the areas chosen before and the last
 * location. Every method opens the database, does its work and closes it.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Ends with a comma and a space so the table's next column can be appended straight after it.
     * code is the primary key in both area and history_area.
     */
    private static final String AREA_COLUMNS = "code TEXT PRIMARY KEY, name TEXT, spell_code TEXT, level INTEGER, group_index TEXT, ";
    /**
     * Has no trailing comma: area ends its column list with it, and history_area appends ", time
     * INTEGER" after it.
     */
    private static final String POINT_COLUMNS = "lat REAL, lng REAL, ne_lat REAL, ne_lng REAL, sw_lat REAL, sw_lng REAL";
    // Read in this order by toArea; the last column is the time.
    private static final String SELECT = "SELECT code, name, spell_code, level, group_index, lat, lng, ne_lat, ne_lng, sw_lat, sw_lng, ";

    /**
     * Kept only to open the CSV asset in onCreate.
     */
    private final Context context;

    public DBHelper(Context context) {
        // onCreate runs only when live_area.db does not exist yet, so the CSV is read once for
        // each new database.
        super(context, "live_area.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order is code, name, spell_code, level, group_index, parent_code, then the
        // six point columns. That makes twelve columns, which the twelve placeholders below fill
        // by position, so the CSV fields must come in this order.
        db.execSQL("CREATE TABLE area (" + AREA_COLUMNS + "parent_code TEXT, " + POINT_COLUMNS + ")");
        db.execSQL("CREATE TABLE history_area (" + AREA_COLUMNS + POINT_COLUMNS + ", time INTEGER)");
        // Holds at most one row, id 1, which updateLastLocation writes.
        db.execSQL("CREATE TABLE last_location (id INTEGER PRIMARY KEY, lat REAL, lng REAL, time INTEGER)");
        SQLiteStatement insert = db.compileStatement("INSERT INTO area VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("live_areas.csv"), "UTF-8"))) {
            // Drops the header line; a file with only a header leaves area empty.
            in.readLine();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // The limit -1 keeps trailing empty fields, so a line like "x,y,," gives four
                // fields, and the last two are bound as NULL.
                String[] values = line.split(",", -1);
                // Without this, a short line would keep the previous row's values in the places it
                // does not bind; once cleared, those places insert as NULL.
                insert.clearBindings();
                for (int i = 0; i < values.length; i++) {
                    // Column affinity turns the numeric texts into INTEGER / REAL.
                    if (values[i].isEmpty()) {
                        insert.bindNull(i + 1);
                    } else {
                        insert.bindString(i + 1, values[i]);
                    }
                }
                insert.executeInsert();
            }
        } catch (IOException e) {
            // onCreate cannot throw IOException, so the read failure leaves it as an unchecked
            // exception.
            throw new IllegalStateException("live_areas.csv unreadable", e);
        } finally {
            // Released whether or not the read succeeded.
            insert.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AreaDto selectLastHistoryArea() {
        // Gives the newest chosen area, or null when none has been chosen. rowid DESC settles a
        // tie when two rows share the same millisecond.
        return first(queryAreas(SELECT + "time FROM history_area ORDER BY time DESC, rowid DESC LIMIT 1"));
    }

    public AreaDto getAreaByCode(String code) {
        // The constant 0 fills the twelfth column, which queryAreas reads as the time, so areas
        // from this table carry time 0.
        return first(queryAreas(SELECT + "0 FROM area WHERE code = ?", code));
    }

    public AreaDto selectParentArea(String code) {
        // Returns null when the code is unknown or when its parent_code matches no row.
        return first(queryAreas(SELECT + "0 FROM area WHERE code = (SELECT parent_code FROM area WHERE code = ?)", code));
    }

    /**
     * Every area by level, group index and spelling; the country (000000) only when withCountry.
     */
    public List<AreaDto> selectAreas(boolean withCountry) {
        // When withCountry is true, "" is bound, so only a row with an empty code is left out.
        // When it is false, "000000" is bound and the country is dropped.
        return queryAreas(SELECT + "0 FROM area WHERE code <> ? ORDER BY level, group_index, spell_code",
                withCountry ? "" : "000000");
    }

    public void insertHistoryArea(String code, String name, String spellCode, int level, String groupIndex,
                                  double lat, double lng, double nelat, double nelng, double swlat, double swlng) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("spell_code", spellCode);
        values.put("level", level);
        values.put("group_index", groupIndex);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("ne_lat", nelat);
        values.put("ne_lng", nelng);
        values.put("sw_lat", swlat);
        values.put("sw_lng", swlng);
        // code is history_area's key, so choosing an area again replaces its row with a fresh time
        // and makes it the newest for selectLastHistoryArea.
        replace("history_area", values);
    }

    public LocationDto selectLastLocation() {
        // Returns null until updateLastLocation has run once; the stored time is never read here.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT lat, lng FROM last_location WHERE id = ?", new String[]{"1"})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LocationDto location = new LocationDto();
            location.setmCacheLat(cursor.getDouble(0));
            location.setmCacheLng(cursor.getDouble(1));
            return location;
        } finally {
            close();
        }
    }

    public void updateLastLocation(double lat, double lng) {
        ContentValues values = new ContentValues();
        // The id is always 1, so replace overwrites the single row instead of adding another.
        values.put("id", 1);
        values.put("lat", lat);
        values.put("lng", lng);
        replace("last_location", values);
    }

    // Insert or replace, stamped with the current time.
    private void replace(String table, ContentValues values) {
        // Put into the caller's values, so both history_area and last_location get their time
        // column from this one place.
        values.put("time", System.currentTimeMillis());
        try {
            // Throws SQLException when the write fails; the finally still closes the helper.
            getWritableDatabase().replaceOrThrow(table, null, values);
        } finally {
            close();
        }
    }

    private List<AreaDto> queryAreas(String sql, String... args) {
        List<AreaDto> areas = new ArrayList<AreaDto>();
        // The try-with-resources closes the cursor before the finally's close() closes the
        // database.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                AreaDto area = new AreaDto();
                area.setCode(cursor.getString(0));
                area.setName(cursor.getString(1));
                area.setSpellCode(cursor.getString(2));
                area.setLevel(cursor.getInt(3));
                area.setGroupIndex(cursor.getString(4));
                area.setLat(cursor.getDouble(5));
                area.setLng(cursor.getDouble(6));
                area.setNelat(cursor.getDouble(7));
                area.setNelng(cursor.getDouble(8));
                area.setSwlat(cursor.getDouble(9));
                area.setSwlng(cursor.getDouble(10));
                // Column 11 is the real time for history_area and the constant 0 for area queries.
                area.setTime(cursor.getLong(11));
                areas.add(area);
            }
        } finally {
            close();
        }
        return areas;
    }

    private static AreaDto first(List<AreaDto> areas) {
        return areas.isEmpty() ? null : areas.get(0);
    }
}
