/*
 * Shows an integer slider in a dialog, with progress shifted by the minimum so that progress 0 to
 * max minus min stands for values min to max. The constructor reads the bounds and sets the
 * layout, and onSetInitialValue loads or seeds the stored int. Each time the dialog opens,
 * onBindDialogView fills the labels and places the slider. onProgressChanged keeps the
 * current-value label in step, and onDialogClosed turns progress back into a value.
 */
package com.brasatix.xmlwp;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider in a dialog, bounded by the minValue and maxValue attributes. OK stores the value as an
 * int under the preference's key; Cancel stores nothing.
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	private final int _minValue;
	private final int _maxValue;
	/**
	 * The last value loaded or accepted; every opening of the dialog starts the slider from it.
	 */
	private int _value;
	private SeekBar _seekBar;
	private TextView _currentValue;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_brasatix_xmlwp_SeekBarPreference);
		_minValue = a.getInt(R.styleable.com_brasatix_xmlwp_SeekBarPreference_minValue, 0);
		_maxValue = a.getInt(R.styleable.com_brasatix_xmlwp_SeekBarPreference_maxValue, 100);
		a.recycle();
		setDialogLayoutResource(R.layout.dialog_slider);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// On the first call _value is still 0, so a missing persisted entry reads as 0. The value
		// is written back at once, so the file holds the default before the dialog is ever opened.
		_value = restorePersistedValue ? getPersistedInt(_value) : (Integer) defaultValue;
		persistInt(_value);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		((TextView) view.findViewById(R.id.min_value)).setText(String.valueOf(_minValue));
		((TextView) view.findViewById(R.id.max_value)).setText(String.valueOf(_maxValue));
		_currentValue = view.findViewById(R.id.current_value);
		_currentValue.setText(String.valueOf(_value));
		_seekBar = view.findViewById(R.id.seek_bar);
		// For min 1 and max 50 this gives max 49, and a stored 10 shows as progress 9.
		_seekBar.setMax(_maxValue - _minValue);
		_seekBar.setProgress(_value - _minValue);
		_seekBar.setOnSeekBarChangeListener(this);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		_currentValue.setText(String.valueOf(progress + _minValue));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		int value = _seekBar.getProgress() + _minValue;
		// The change listener can veto the value. On a veto or on Cancel nothing is stored and
		// _value keeps its old value.
		if (positiveResult && callChangeListener(value)) {
			_value = value;
			persistInt(value);
		}
	}
}
