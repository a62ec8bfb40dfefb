package com.garrono.djb.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 借款页的滑块：进度是 min 与 max 之间的值，滑块上显示 NumericTransformer 换算后的数值。
 */
public class MainLoanSeekBar extends View {

	public interface NumericTransformer {
		int transform(int value);
	}

	public interface OnProgressChangeListener {
		void onProgressChanged(MainLoanSeekBar seekBar, int value, boolean fromUser);

		void onStartTrackingTouch(MainLoanSeekBar seekBar);

		void onStopTrackingTouch(MainLoanSeekBar seekBar);
	}

	private int min = 0;
	private int max = 100;
	private int progress = 0;
	private int thumbColor = Color.GRAY;
	private int thumbPressedColor = Color.GRAY;
	private int scrubberColor = Color.GRAY;
	private boolean dragging;
	private NumericTransformer transformer;
	private OnProgressChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MainLoanSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setMin(int min) {
		this.min = min;
		setProgress(progress, false);
	}

	public void setMax(int max) {
		this.max = max;
		setProgress(progress, false);
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	private void setProgress(int value, boolean fromUser) {
		progress = Math.max(min, Math.min(max, value));
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	public void setThumbColor(int color, int pressedColor) {
		thumbColor = color;
		thumbPressedColor = pressedColor;
		invalidate();
	}

	public void setScrubberColor(int color) {
		scrubberColor = color;
		invalidate();
	}

	public void setNumericTransformer(NumericTransformer transformer) {
		this.transformer = transformer;
		invalidate();
	}

	public void setOnProgressChangeListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	private float thumbRadius() {
		return getHeight() / 4f;
	}

	private float xOf(int value) {
		float left = thumbRadius(), width = getWidth() - 2 * thumbRadius();
		return max == min ? left : left + width * (value - min) / (max - min);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			// fall through: the thumb jumps to the touch
		case MotionEvent.ACTION_MOVE:
			float width = getWidth() - 2 * thumbRadius();
			float fraction = width <= 0 ? 0 : (event.getX() - thumbRadius()) / width;
			setProgress(min + Math.round(fraction * (max - min)), true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() * 0.7f, r = thumbRadius(), x = xOf(progress);
		paint.setStrokeWidth(r / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(r, cy, getWidth() - r, cy, paint);
		paint.setColor(scrubberColor);
		canvas.drawLine(r, cy, x, cy, paint);
		paint.setColor(dragging ? thumbPressedColor : thumbColor);
		canvas.drawCircle(x, cy, r, paint);
		String label = String.valueOf(transformer == null ? progress : transformer.transform(progress));
		canvas.drawText(label, x, cy - r - 4, paint);
	}
}
