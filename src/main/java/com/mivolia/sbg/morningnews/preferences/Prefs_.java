package com.mivolia.sbg.morningnews.preferences;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.*;

public final class Prefs_ extends SharedPreferencesHelper {

  public Prefs_(Context context) {
    super(context.getSharedPreferences("Prefs", 0));
  }

  public StringPrefField units() {
    return stringField("units", "metric");
  }
}
