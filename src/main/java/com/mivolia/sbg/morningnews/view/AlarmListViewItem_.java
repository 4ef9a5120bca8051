/*
 * Builds an alarm list row and wires it to its layout. The constructor runs init_, which fetches
 * the alarm DAO and the time picker bean and registers this view to be told when its layout is
 * inflated. onFinishInflate inflates view_alarm_listview_item into the row once and then fires the
 * notifier, which calls onViewChanged. That method binds the superclass view fields by id and
 * routes clicks and checked changes to the superclass handlers. Code that creates a row directly
 * should use build, because it forces onFinishInflate; otherwise the view fields stay null until
 * something else calls onFinishInflate.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListViewItem_
    extends AlarmListViewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since build calls onFinishInflate itself and a later call
     * would otherwise add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlarmListViewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully inflated row with its fields bound and its listeners attached, ready for the
     * list to display.
     */
    public static AlarmListViewItem build(Context context) {
        AlarmListViewItem_ instance = new AlarmListViewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view, so
            // findViewById on this row can find them.
            inflate(getContext(), R.layout.view_alarm_listview_item, this);
            // Must come after inflate, because onViewChanged looks up the children that inflate
            // has just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier so the registration below attaches to it. Restoring
        // the previous notifier afterwards lets any enclosing view that is still being set up keep
        // its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAlarmDao = AlarmDao_.getInstance_(getContext());
        mAlarmTimePickerBean = AlarmTimePickerBean_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Called once through the notifier after inflation. Each lookup returns null if the layout
     * lacks that id, and the null checks below then skip wiring that listener.
     */
    public void onViewChanged(HasViews hasViews) {
        mMeridianTextView = ((TextView) hasViews.findViewById(R.id.alarm_meridian_textview));
        mRepeatSummaryTextView = ((TextView) hasViews.findViewById(R.id.alarm_repeat_summary_textview));
        mTimeTextView = ((TextView) hasViews.findViewById(R.id.alarm_time_textview));
        mExpandContractView = ((ImageView) hasViews.findViewById(R.id.alarm_expand_contract_button));
        mAlarmToggle = ((CompoundButton) hasViews.findViewById(R.id.alarm_toggle));
        mRepeatCheckBox = ((CheckBox) hasViews.findViewById(R.id.alarm_repeat_checkbox));
        mDetailContainer = hasViews.findViewById(R.id.alarm_detail_container);
        mDetailToggle = hasViews.findViewById(R.id.alarm_detail_toggle);
        mVibrateCheckbox = ((CheckBox) hasViews.findViewById(R.id.alarm_vibrate_checkbox));
        mRepeatContainer = ((ViewGroup) hasViews.findViewById(R.id.alarm_repeat_container));
        mRingtoneButton = ((Button) hasViews.findViewById(R.id.alarm_ringtone_button));
        mLabelTextView = ((TextView) hasViews.findViewById(R.id.alarm_label_textview));
        // The label view is looked up again here because the click handler needs a View, separate
        // from the TextView field above.
        View view = hasViews.findViewById(R.id.alarm_label_textview);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    AlarmListViewItem_.this.onLabelClicked();
                }

            });
        }
        view = hasViews.findViewById(R.id.alarm_time_textview);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    AlarmListViewItem_.this.onTimeClicked();
                }

            });
        }
        view = hasViews.findViewById(R.id.alarm_ringtone_button);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    AlarmListViewItem_.this.onRingtoneClicked();
                }

            });
        }
        // The delete button gets a click handler only; no field keeps a reference to it.
        view = hasViews.findViewById(R.id.alarm_delete_button);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    AlarmListViewItem_.this.onDeleteClicked();
                }

            });
        }
        // The vibrate checkbox is cast to CompoundButton here so the same checked-change wiring
        // also fits the alarm toggle below.
        CompoundButton compoundButton = ((CompoundButton) hasViews.findViewById(R.id.alarm_vibrate_checkbox));
        if (compoundButton!= null) {
            compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AlarmListViewItem_.this.onVibrateChanged(compoundButton, isChecked);
                }

            });
        }
        // Checking or unchecking the toggle calls onEnabledChanged with the new state.
        compoundButton = ((CompoundButton) hasViews.findViewById(R.id.alarm_toggle));
        if (compoundButton!= null) {
            compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AlarmListViewItem_.this.onEnabledChanged(compoundButton, isChecked);
                }

            });
        }
        // Repeat checkbox changes go to onRepeatChanged, which receives the button and its new
        // checked state.
        compoundButton = ((CompoundButton) hasViews.findViewById(R.id.alarm_repeat_checkbox));
        if (compoundButton!= null) {
            compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AlarmListViewItem_.this.onRepeatChanged(compoundButton, isChecked);
                }

            });
        }
    }

}
