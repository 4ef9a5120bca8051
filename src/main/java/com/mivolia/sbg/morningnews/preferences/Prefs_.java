/*
 * Wraps the private preferences file "Prefs"; units defaults to metric and goes out with every
 * weather request.
 */
package com.mivolia.sbg.morningnews.preferences;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.*;

public final class Prefs_ extends SharedPreferencesHelper {

  public Prefs_(Context context) {
    super(context.getSharedPreferences("Prefs", Context.MODE_PRIVATE));
  }

  public StringPrefField units() {
    return stringField("units", "metric");
  }
}
