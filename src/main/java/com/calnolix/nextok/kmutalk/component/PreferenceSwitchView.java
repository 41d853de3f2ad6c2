/*
 * A settings row built from pref_switch_title_summary_layout, with a title, a summary and a Switch
 * whose state is mirrored in the isChecked field. Toggles reach the switch's listener, a kind-0
 * SwitchCheckedListener, which calls onSwitchCheckedChanged. That stores the state and then
 * notifies onChangeListener if one is set. setOnChangeListener and both setOnChangeCheckedListener
 * overloads write the same field, so only the listener set last is called.
 */
package com.calnolix.nextok.kmutalk.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.ResourceIds;

import kotlin.jvm.functions.Function1;

public final class PreferenceSwitchView extends ConstraintLayout {
    public static final int $stable = 8;
    private OnChangeCheckedListener onChangeListener;
    private Switch switchView;
    private TextView summaryTextView;
    private boolean isChecked;
    private TextView titleTextView;
    private String summary;
    private String title;
    private View view;

    public PreferenceSwitchView(Context context) {
        this(context, null, 0);
    }

    public PreferenceSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs before the setters, because they write to the text views and the switch that
        // it looks up.
        setupView();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    ResourceIds.styleable.PreferenceSwitchView,
                    0,
                    ResourceIds.style.Preferences_Switch_View);

            setTitle(typedArray.getString(ResourceIds.styleable.PreferenceSwitchView_title));
            setSummary(typedArray.getString(ResourceIds.styleable.PreferenceSwitchView_summary));
            // If this value differs from the switch's current state, the switch listener fires,
            // but onChangeListener is still null during construction, so only the field is
            // updated.
            setChecked(typedArray.getBoolean(ResourceIds.styleable.PreferenceSwitchView_checked, false));

            typedArray.recycle();
        }
    }

    public static void onSwitchCheckedChanged(PreferenceSwitchView view, CompoundButton button, boolean z) {
        applySwitchChecked(view, button, z);
    }

    private void setupView() {

        View view = View.inflate(getContext(), ResourceIds.layout.pref_switch_title_summary_layout, this);
        this.view = view;

        View titleTextView = this.view.findViewById(ResourceIds.id.titleTextView);
        this.titleTextView = (TextView) titleTextView;

        View summaryTextView = this.view.findViewById(ResourceIds.id.summaryTextView);
        this.summaryTextView = (TextView) summaryTextView;

        View switchView = this.view.findViewById(ResourceIds.id.switchView);
        this.switchView = (Switch) switchView;
        // Kind 0 makes the listener cast its target to PreferenceSwitchView and call
        // onSwitchCheckedChanged on this view.
        this.switchView.setOnCheckedChangeListener(new SwitchCheckedListener(0, this));
    }

    /**
     * The switch already holds isChecked here, so the nested setChecked only updates the field.
     * The listener is notified afterward so that isChecked() already returns the new state.
     */
    private static final void applySwitchChecked(PreferenceSwitchView this$0, CompoundButton compoundButton, boolean isChecked) {
        this$0.setChecked(isChecked);
        OnChangeCheckedListener onChangeCheckedListener = this$0.onChangeListener;
        if (onChangeCheckedListener != null)
            onChangeCheckedListener.onChange(isChecked);
    }

    public final OnChangeCheckedListener getOnChangeListener() {
        return this.onChangeListener;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean z) {
        this.isChecked = z;
        // Switch fires its checked-change listener only when the state actually changes, so a
        // programmatic change also reaches onChangeListener, and the nested call from that path
        // stops because the state already matches.
        this.switchView.setChecked(z);
    }

    public final void setOnChangeCheckedListener(final Function1 function1) {
        this.onChangeListener = new OnChangeCheckedListener() {
            @Override
            public void onChange(boolean isChecked) {
                // Function1 takes an Object argument, so the state is boxed before invoking.
                function1.invoke(Boolean.valueOf(isChecked));
            }
        };
    }

    public final void setOnChangeListener(OnChangeCheckedListener onChangeCheckedListener) {
        this.onChangeListener = onChangeCheckedListener;
    }

    public final void setSummary(String str) {
        this.summary = str;
        this.summaryTextView.setText(str);
    }

    public final void setTitle(String str) {
        this.title = str;
        this.titleTextView.setText(str);
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setOnChangeCheckedListener(OnChangeCheckedListener onChangeCheckedListener) {
        this.onChangeListener = onChangeCheckedListener;
    }

    /**
     * A single-method callback that receives the switch's new state after the field has been
     * updated.
     */
    public interface OnChangeCheckedListener {
        void onChange(boolean isChecked);
    }

}
