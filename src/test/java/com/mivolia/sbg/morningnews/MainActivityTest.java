/*
 * Robolectric tests that drive MainActivity through its views. One asks for weather by place, by
 * position and for an unknown place on a recreated activity, with units following the preference.
 * The other edits a row, recreates the activity, checks the database and the rebuilt row, then
 * deletes that row.
 */
package com.mivolia.sbg.morningnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.preferences.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private static String askWeather(Activity activity, String place) {
    // Runs work given to the BackgroundExecutor at once on the calling thread, so the texts can be
    // read right after the click.
    BackgroundExecutor.setExecutor(Runnable::run);
    ((TextView) activity.findViewById(R.id.place_edittext)).setText(place);
    activity.findViewById(R.id.weather_button).performClick();
    return ((TextView) activity.findViewById(R.id.current_textview)).getText() + "|"
        + ((TextView) activity.findViewById(R.id.forecast_textview)).getText();
  }

  @Test
  public void weatherForPlaceOrPositionReachesRecreatedActivity() {
    // After recreate() the second instance picks up the retained client, so answers must reach the
    // new activity.
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
    assertEquals("Oslo\n3.0\u00b0C, Cloudy|Oslo\n4.0\u00b0C, Rain\n2.0\u00b0C, Snow", askWeather(activity, "oslo"));
    // Switching to imperial changes the units sent with the next request.
    new Prefs_(activity).units().put("imperial");
    // The empty place asked for below makes the activity fall back to this location.
    Location here = new Location(LocationManager.NETWORK_PROVIDER);
    here.setLatitude(41);
    shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(here.getProvider(), here);
    assertEquals("Madrid\n64.4\u00b0F, Sunny|Madrid\n68.0\u00b0F, Sunny\n59.0\u00b0F, Rain", askWeather(activity, ""));
    Throwable[] failure = new Throwable[1];
    // A failed request does not come out of performClick; it ends up in this handler, where it is
    // kept for the check.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure[0] = e);
    askWeather(activity, "Atlantis");
    assertEquals("java.io.FileNotFoundException", failure[0].getClass().getName());
  }

  private static void click(Activity activity, int... ids) {
    for (int id : ids) {
      activity.findViewById(id).performClick();
    }
  }

  @Test
  public void rowEditsAreShownAndSavedAcrossRecreation() {
    var controller = Robolectric.buildActivity(MainActivity.class).setup();
    Activity activity = controller.get();
    // Adds two default alarms; findViewById returns the first match, so every click below edits
    // the first row.
    click(activity, R.id.add_button, R.id.add_button, R.id.alarm_time_textview);
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(18, 5);
    // button1 is the dialog's positive button, which delivers 18:05 to the row's time listener.
    ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    click(activity, R.id.alarm_detail_toggle, R.id.alarm_toggle, R.id.alarm_vibrate_checkbox, R.id.alarm_repeat_checkbox, R.id.alarm_ringtone_button);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_detail_container).getVisibility());
    // The picker was started with the alarm id as request code, so onActivityResult routes this
    // result back to the first row.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/7")));
    ((TextView) activity.findViewById(R.id.alarm_label_textview)).setText("Gym");
    activity = controller.recreate().get();
    Alarm alarm = AlarmDao_.getInstance_(activity).getAll().get(0);
    assertEquals("18:5 Gym true true true content://media/7", alarm.hour + ":" + alarm.minute + " " + alarm.label + " "
        + alarm.enabled + " " + alarm.vibrate + " " + alarm.repeat + " " + alarm.ringtone);
    // (18 + 11) % 12 + 1 gives 6, and 18 is past noon, hence 6:05 PM.
    assertEquals("6:05 PM Gym", ((TextView) activity.findViewById(R.id.alarm_time_textview)).getText() + " "
        + ((TextView) activity.findViewById(R.id.alarm_meridian_textview)).getText() + " "
        + ((TextView) activity.findViewById(R.id.alarm_label_textview)).getText());
    // Rows restore no saved state, so the details start closed again.
    assertEquals(View.GONE, activity.findViewById(R.id.alarm_detail_container).getVisibility());
    click(activity, R.id.alarm_delete_button);
    // Deleting the first row leaves the second, still at its default hour of 7.
    assertEquals(1, ((ViewGroup) activity.findViewById(R.id.alarm_list)).getChildCount());
    assertEquals(7, AlarmDao_.getInstance_(activity).getAll().get(0).hour);
  }
}
