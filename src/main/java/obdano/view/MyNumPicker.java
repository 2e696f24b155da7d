/*
 * A number field with increment and decrement buttons. The attribute constructor inflates
 * view_num_picker and reads the range, text size, color and timeFormat from the NumPicker
 * attributes. It styles the field and both buttons, then wires the buttons to step curNum. Steps
 * wrap around the range, and every change goes through updateCurNumDisplay.
 */
package obdano.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obdano.R;

public class MyNumPicker extends LinearLayout {
	private Button btnAdd;
	private Button btnDec;
	private EditText etxtNum;
	
	private int maxValue;
	private int minValue;
	/**
	 * Starts at 0, which is below the default minimum of 1. The field's text is not set until the
	 * first setNumValue call or button press.
	 */
	private int curNum = 0;
	private float textSize;
	private int textColor;
	private boolean timeFormat;
	
	public MyNumPicker(Context context) {
		// This constructor inflates nothing, so the buttons and the field stay null.
		super(context);
	}

	public MyNumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initLayout(context);
		
		TypedArray typeAttrs = context.obtainStyledAttributes(attrs, R.styleable.NumPicker);
		// Defaults when the attributes are absent: max 10, min 1, size 20sp, black text.
		maxValue = typeAttrs.getInt(R.styleable.NumPicker_maxValue, 10);
		minValue = typeAttrs.getInt(R.styleable.NumPicker_minValue, 1);
		textSize = typeAttrs.getDimension(R.styleable.NumPicker_textSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
		timeFormat = typeAttrs.getBoolean(R.styleable.NumPicker_timeFormat,false);
		textColor = typeAttrs.getInt(R.styleable.NumPicker_textColor, Color.BLACK);
		typeAttrs.recycle();
		etxtNum.setTextColor(textColor);
		// getDimension returned pixels, so sizes are applied in px to avoid scaling them twice.
		etxtNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		btnAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		btnDec.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addNumValues(v);
			}
		});
		
		btnDec.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				decNumValues(v);
			}
		});
	}
	
	/**
	 * Returns curNum, which only setNumValue and the two buttons change.
	 */
	public int getNumValue(){
		return curNum;
	}
	
	public void setNumValue(int value){
		curNum = value;
		updateCurNumDisplay();
	}
	
	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * Changing a bound neither clamps curNum nor refreshes the display; the new bound takes effect
	 * on the next button press.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	private void initLayout(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.xml.view_num_picker, this);
		btnAdd = (Button) findViewById(R.id.add_btn);
		btnDec = (Button) findViewById(R.id.dec_btn);
		etxtNum = (EditText) findViewById(R.id.num_text);
	}
	
	/**
	 * Past the maximum it jumps to the minimum. With range 1–12, 12 becomes 1, while the starting
	 * 0 simply becomes 1.
	 */
	private void addNumValues(View v) {
		int tmpNum = curNum + 1;
		if (tmpNum > maxValue) {
			curNum = minValue;
		} else {
			curNum = tmpNum;
		}
		updateCurNumDisplay();
	}

	private void decNumValues(View v) {
		// Below the minimum it jumps to the maximum. With range 1–12, 1 becomes 12, and from the
		// starting 0 a decrement also gives 12.
		int tmpNum = curNum - 1;
		if (tmpNum < minValue) {
			curNum = maxValue;
		} else {
			curNum = tmpNum;
		}
		updateCurNumDisplay();
	}
	
	private void updateCurNumDisplay(){
		if(timeFormat){
			// %02d pads to two digits, so 5 shows as "05" and 123 stays "123".
			etxtNum.setText(String.format("%02d", curNum));
		}else{
			etxtNum.setText(curNum+"");
		}
	}
	
}
