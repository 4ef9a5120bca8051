package com.mivolia.sbg.morningnews.producer;

import android.content.Context;

import com.mivolia.sbg.morningnews.MainActivity;

import org.json.JSONObject;

public final class WeatherProducer_ {

  private final Context mContext;

  private WeatherProducer_(Context context) {
    mContext = context;
  }

  public static WeatherProducer_ getInstance_(Context context) {
    return new WeatherProducer_(context);
  }

  public void produce(JSONObject weather) {
    if (mContext instanceof MainActivity) {
      ((MainActivity) mContext).runOnUiThread(() -> ((MainActivity) mContext).onWeather(weather));
    }
  }
}
