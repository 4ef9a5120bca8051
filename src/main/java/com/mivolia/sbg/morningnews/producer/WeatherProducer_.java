/*
 * Passes weather JSON to the activity on its UI thread, so produce may be called from any thread;
 * the context must be a MainActivity or the cast fails.
 */
package com.mivolia.sbg.morningnews.producer;

import android.content.Context;

import com.mivolia.sbg.morningnews.MainActivity;

import org.json.JSONObject;

public final class WeatherProducer_ {

  private final MainActivity mActivity;

  private WeatherProducer_(Context context) {
    mActivity = (MainActivity) context;
  }

  public static WeatherProducer_ getInstance_(Context context) {
    return new WeatherProducer_(context);
  }

  public void produce(JSONObject weather) {
    mActivity.runOnUiThread(() -> mActivity.onWeather(weather));
  }
}
