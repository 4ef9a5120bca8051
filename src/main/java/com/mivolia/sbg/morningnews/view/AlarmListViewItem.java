/*
 * One editable alarm row. bind shows an Alarm in the views, and each edit handler changes the
 * Alarm and calls save, which stores it and binds it again. The view and bean fields are not
 * assigned here and must be set before onFinishInflate and bind run. Leaving the window also
 * saves.
 */
package com.mivolia.sbg.morningnews.view;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.dao.*;

public class AlarmListViewItem extends LinearLayout {

  TextView mMeridianTextView, mRepeatSummaryTextView, mTimeTextView, mLabelTextView;
  ImageView mExpandContractView;
  CompoundButton mAlarmToggle;
  CheckBox mRepeatCheckBox, mVibrateCheckbox;
  View mDetailContainer, mDetailToggle;
  ViewGroup mRepeatContainer;
  Button mRingtoneButton;
  AlarmDao_ mAlarmDao;
  AlarmTimePickerBean_ mAlarmTimePickerBean;
  private Alarm mAlarm;
  private boolean mShowing; // while bind() sets the boxes, their handlers save nothing

  public AlarmListViewItem(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setSaveFromParentEnabled(false); // rows share their children's ids: restore none
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Opens or shuts the details and turns the arrow half a turn while open.
    mDetailToggle.setOnClickListener(view -> {
      boolean open = mDetailContainer.getVisibility() != VISIBLE;
      mDetailContainer.setVisibility(open ? VISIBLE : GONE);
      mExpandContractView.setRotation(open ? 180 : 0);
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Saves edits that have no handler of their own, such as typed label text, when the activity
    // goes away.
    save();
  }

  public void bind(Alarm alarm) {
    mAlarm = alarm;
    setId(alarm.id); // also the request code of the row's ringtone picker
    mShowing = true;
    // Maps hour of day to a 12-hour clock: 0 gives 12 and 18 gives 6, so 18:05 shows as 6:05 PM.
    mTimeTextView.setText(String.format("%d:%02d", (alarm.hour + 11) % 12 + 1, alarm.minute));
    mMeridianTextView.setText(alarm.hour < 12 ? "AM" : "PM");
    mLabelTextView.setText(alarm.label);
    mAlarmToggle.setChecked(alarm.enabled);
    mVibrateCheckbox.setChecked(alarm.vibrate);
    mRepeatCheckBox.setChecked(alarm.repeat);
    mRingtoneButton.setText(alarm.ringtone == null ? R.string.silent : R.string.ringtone);
    mShowing = false;
  }

  private void save() {
    // Without this guard, the setChecked calls in bind would run the handlers, which would save
    // and bind again without end.
    if (!mShowing) {
      // Read from the view because typing a label calls no handler.
      mAlarm.label = mLabelTextView.getText().toString();
      mAlarmDao.save(mAlarm);
      bind(mAlarm);
    }
  }

  void onLabelClicked() {
    save();
  }

  void onTimeClicked() {
    mAlarmTimePickerBean.show(mAlarm.hour, mAlarm.minute, (picker, hourOfDay, minute) -> {
      mAlarm.hour = hourOfDay;
      mAlarm.minute = minute;
      save();
    });
  }

  void onRingtoneClicked() {
    ((Activity) getContext()).startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER), mAlarm.id);
  }

  public void onRingtonePicked(Uri ringtone) {
    mAlarm.ringtone = ringtone == null ? null : ringtone.toString();
    save();
  }

  void onDeleteClicked() {
    ((ViewGroup) getParent()).removeView(this); // first: leaving its window saves the row
    // Deleting after the detach save keeps that REPLACE from bringing the row back.
    mAlarmDao.delete(mAlarm);
  }

  void onEnabledChanged(CompoundButton button, boolean isChecked) {
    mAlarm.enabled = isChecked;
    save();
  }

  void onVibrateChanged(CompoundButton button, boolean isChecked) {
    mAlarm.vibrate = isChecked;
    save();
  }

  void onRepeatChanged(CompoundButton button, boolean isChecked) {
    mAlarm.repeat = isChecked;
    save();
  }
}
