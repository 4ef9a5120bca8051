/*
 * Alarm record; id 0 marks an unsaved alarm, defaulting to 7:00.
 */
package com.mivolia.sbg.morningnews.dao;

public class Alarm {

  public int id, hour = 7, minute;
  public boolean enabled, vibrate, repeat;
  public String label = "", ringtone; // ringtone: a URI, null for silent
}
