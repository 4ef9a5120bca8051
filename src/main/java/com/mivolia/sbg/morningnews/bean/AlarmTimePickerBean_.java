/*
 * Shows a 12-hour time picker seeded with the given hour and minute; its listener receives the
 * chosen hour of day, 0 to 23, and the minute.
 */
package com.mivolia.sbg.morningnews.bean;

import android.app.TimePickerDialog;
import android.content.Context;

public final class AlarmTimePickerBean_ {

  private final Context mContext;

  private AlarmTimePickerBean_(Context context) {
    mContext = context;
  }

  public static AlarmTimePickerBean_ getInstance_(Context context) {
    return new AlarmTimePickerBean_(context);
  }

  public void show(int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
    new TimePickerDialog(mContext, listener, hour, minute, false).show();
  }
}
