/*
 * Stores alarms in one SQLite table and maps its rows to Alarm objects and back. Each getInstance_
 * call returns a new helper over the same file, and reads and writes both rely on the column order
 * fixed in onCreate.
 */
package com.mivolia.sbg.morningnews.dao;

import android.content.Context;
import android.database.*;
import android.database.sqlite.*;

import java.util.*;

public final class AlarmDao_ extends SQLiteOpenHelper {

  private AlarmDao_(Context context) {
    super(context, "alarms.db", null, 1);
  }

  public static AlarmDao_ getInstance_(Context context) {
    return new AlarmDao_(context);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Columns carry no types; getAll reads them by position and save binds them by position, so
    // this order must match both.
    db.execSQL("CREATE TABLE alarm (_id INTEGER PRIMARY KEY, hour, minute, enabled, vibrate, repeat, label, ringtone)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public List<Alarm> getAll() {
    List<Alarm> alarms = new ArrayList<>();
    try (Cursor cursor = getReadableDatabase().query("alarm", null, null, null, null, null, "_id")) {
      while (cursor.moveToNext()) {
        Alarm alarm = new Alarm();
        alarm.id = cursor.getInt(0);
        alarm.hour = cursor.getInt(1);
        alarm.minute = cursor.getInt(2);
        alarm.enabled = cursor.getInt(3) != 0;
        alarm.vibrate = cursor.getInt(4) != 0;
        alarm.repeat = cursor.getInt(5) != 0;
        alarm.label = cursor.getString(6);
        alarm.ringtone = cursor.getString(7);
        alarms.add(alarm);
      }
    }
    return alarms;
  }

  public Alarm save(Alarm alarm) {
    SQLiteDatabase db = getWritableDatabase();
    // A null id lets SQLite choose a new one, while an existing id makes REPLACE overwrite that
    // row; booleans go in as 1 or 0 and are read back as non-zero.
    db.execSQL("REPLACE INTO alarm VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {alarm.id == 0 ? null : alarm.id,
        alarm.hour, alarm.minute, alarm.enabled, alarm.vibrate, alarm.repeat, alarm.label, alarm.ringtone});
    // Takes the rowid just written, so a new alarm gets its id and a resaved one keeps its own.
    alarm.id = (int) DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
    return alarm;
  }

  public void delete(Alarm alarm) {
    getWritableDatabase().delete("alarm", "_id = ?", new String[] {"" + alarm.id});
  }
}
