/*
 * Runs WeatherClient's weather requests off the calling thread. Each of the four public fetch
 * methods wraps the matching superclass call in a BackgroundExecutor task and returns without
 * waiting. Both getInstance_ and rebind run init_, which fills mPrefs, mServiceUrl and mProducer
 * from the current context, so the superclass methods find those fields set before any request is
 * queued. A Throwable thrown inside a task goes to the default uncaught exception handler instead
 * of being dropped silently on the worker thread.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;

import org.androidannotations.api.BackgroundExecutor;

public final class WeatherClient_
    extends WeatherClient
{

    /**
     * Context that init_ reads the string resource from and builds Prefs_ and the producer with;
     * rebind replaces it.
     */
    private Context context_;

    private WeatherClient_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new instance, so fields set on one client are not shared with another.
     */
    public static WeatherClient_ getInstance_(Context context) {
        return new WeatherClient_(context);
    }

    private void init_() {
        mPrefs = new Prefs_(context_);
        // The base URL is read once here, so a new value is picked up only when init_ runs again
        // through rebind.
        mServiceUrl = context_.getResources().getString(R.string.service_weather_base);
        mProducer = WeatherProducer_.getInstance_(context_);
    }

    /**
     * Swaps in a new context and reruns init_, so mPrefs, mServiceUrl and mProducer are rebuilt
     * against that context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void getCurrentConditions(final String location) {
        // Zero delay lets the task start as soon as the executor has a thread free; the caller
        // gets no result back from this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                                       public void execute() {
                                           try {
                                               // The qualified super call is needed, because
                                               // calling getCurrentConditions plainly would
                                               // re-enter this override and queue tasks without
                                               // end.
                                               WeatherClient_.super.getCurrentConditions(location);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    /**
     * Same background wrapping as the location variant, but for a latitude and longitude pair.
     */
    public void getCurrentConditions(final float lat, final float lon) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                                       public void execute() {
                                           try {
                                               WeatherClient_.super.getCurrentConditions(lat, lon);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    /**
     * Queues the superclass getWeather for a named location on a background thread.
     */
    public void getWeather(final String location) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                                       public void execute() {
                                           try {
                                               WeatherClient_.super.getWeather(location);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

    /**
     * Coordinate form of getWeather, run on a background thread like the others.
     */
    public void getWeather(final float lat, final float lon) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                                       public void execute() {
                                           try {
                                               WeatherClient_.super.getWeather(lat, lon);
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }

                                   }
        );
    }

}
