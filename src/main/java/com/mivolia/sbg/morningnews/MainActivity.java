/*
 * Lists the stored alarms as rows and fetches weather for a typed place or, failing that, for the
 * last known network position. Rows come from the database at start and from each new default
 * alarm the add button saves. The weather client survives recreation through
 * onRetainNonConfigurationInstance, and its answers arrive in onWeather. Ringtone picker results
 * go to the row whose view id equals the request code.
 */
package com.mivolia.sbg.morningnews;

import android.app.Activity;
import android.content.Intent;
import android.location.*;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.rest.WeatherClient_;
import com.mivolia.sbg.morningnews.view.*;

import org.json.*;

public class MainActivity extends Activity {

  private WeatherClient_ mWeatherClient;
  private ViewGroup mAlarmList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    mAlarmList = (ViewGroup) findViewById(R.id.alarm_list);
    // getAll orders rows by id, so the list keeps creation order across restarts.
    AlarmDao_ alarmDao = AlarmDao_.getInstance_(this);
    for (Alarm alarm : alarmDao.getAll()) {
      addRow(alarm);
    }
    // Saving first gives the row a real id, which it uses as its view id and picker request code.
    findViewById(R.id.add_button).setOnClickListener(view -> addRow(alarmDao.save(new Alarm())));
    // Non-null only when this instance replaces one that retained the client, which is then given
    // the new activity through rebind.
    mWeatherClient = (WeatherClient_) getLastNonConfigurationInstance();
    if (mWeatherClient == null) {
      mWeatherClient = WeatherClient_.getInstance_(this);
    } else {
      mWeatherClient.rebind(this);
    }
    findViewById(R.id.weather_button).setOnClickListener(view -> {
      String place = ((TextView) findViewById(R.id.place_edittext)).getText().toString().trim();
      // A typed place wins; with a blank field and no known position, nothing is requested.
      if (!place.isEmpty()) {
        mWeatherClient.getCurrentConditions(place);
        mWeatherClient.getWeather(place);
        return;
      }
      Location here = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      if (here != null) {
        mWeatherClient.getCurrentConditions((float) here.getLatitude(), (float) here.getLongitude());
        mWeatherClient.getWeather((float) here.getLatitude(), (float) here.getLongitude());
      }
    });
  }

  private void addRow(Alarm alarm) {
    AlarmListViewItem row = AlarmListViewItem_.build(this);
    row.bind(alarm);
    mAlarmList.addView(row);
  }

  @Override
  public Object onRetainNonConfigurationInstance() {
    return mWeatherClient;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker changes nothing; otherwise the row is found by its alarm id.
    if (resultCode == RESULT_OK) {
      ((AlarmListViewItem) mAlarmList.findViewById(requestCode)).onRingtonePicked(data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
    }
  }

  /**
   * Takes a "current" or "forecast" array of entries with temp and sky; e.g. place Oslo, units °C
   * and one entry {temp 3, sky Cloudy} give "Oslo\n3.0°C, Cloudy".
   */
  public void onWeather(JSONObject weather) {
    boolean current = weather.has("current");
    JSONArray days = weather.optJSONArray(current ? "current" : "forecast");
    String text = weather.optString("place");
    for (int day = 0; day < days.length(); day++) {
      text += "\n" + days.optJSONObject(day).optDouble("temp") + weather.optString("units") + ", " + days.optJSONObject(day).optString("sky");
    }
    ((TextView) findViewById(current ? R.id.current_textview : R.id.forecast_textview)).setText(text);
  }
}
