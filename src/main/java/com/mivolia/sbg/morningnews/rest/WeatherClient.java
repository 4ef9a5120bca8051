/*
 * Fetches current conditions or a forecast by place name or position, reads the whole reply as one
 * JSON object and hands it to the producer. Nothing here sets the three fields; they must be set
 * before any request.
 */
package com.mivolia.sbg.morningnews.rest;

import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;

import org.json.JSONObject;

import java.net.*;
import java.util.Scanner;

public class WeatherClient {

  Prefs_ mPrefs;
  String mServiceUrl;
  WeatherProducer_ mProducer;

  public void getCurrentConditions(String location) throws Exception {
    request("current?q=" + URLEncoder.encode(location, "UTF-8"));
  }

  public void getCurrentConditions(float lat, float lon) throws Exception {
    request("current?lat=" + lat + "&lon=" + lon);
  }

  public void getWeather(String location) throws Exception {
    request("forecast?q=" + URLEncoder.encode(location, "UTF-8"));
  }

  public void getWeather(float lat, float lon) throws Exception {
    request("forecast?lat=" + lat + "&lon=" + lon);
  }

  private void request(String query) throws Exception {
    // The \\A delimiter makes next() return the whole body; e.g. getWeather("new york") adds
    // forecast?q=new+york&units=metric to the service URL.
    try (Scanner answer = new Scanner(new URL(mServiceUrl + query + "&units=" + mPrefs.units().get()).openStream(), "UTF-8")) {
      mProducer.produce(new JSONObject(answer.useDelimiter("\\A").next()));
    }
  }
}
