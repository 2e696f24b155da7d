/*
 * A three-part number picker. initLayout inflates view_date_picker into this layout and finds the
 * three MyNumPicker children. setLimitValue then gives them the ranges 1–3000, 1–12 and 1–31,
 * overriding any min and max from their XML. getYear, getMonth and getDay read the children back,
 * and getDateTimeValue formats all three.
 */
package obdano.view;

import obdano.AndrManagerFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obdano.R;

public class MyDatePicker extends LinearLayout {
	private MyNumPicker pickerOne;
	private MyNumPicker pickerTwo;
	private MyNumPicker pickerThree;
	
	public MyDatePicker(Context context) {
		super(context);
		this.initLayout(context);
	}
	
	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initLayout(context);
	}
	
	/**
	 * Values are stored as given, with no check against the ranges. The buttons later step and
	 * wrap from whatever value is set.
	 */
	public void setPickerValue(int tmpOne, int tmpTwo, int tmpThree){
		pickerOne.setNumValue(tmpOne);
		pickerTwo.setNumValue(tmpTwo);
		pickerThree.setNumValue(tmpThree);
	}
	
	public int getYear(){
		return pickerOne.getNumValue();
	}
	
	public int getMonth(){
		return pickerTwo.getNumValue();
	}
	
	public int getDay(){
		return pickerThree.getNumValue();
	}
	
	/**
	 * format: 三个整数参数, 如 "%04d-%02d-%02d"
	 */
	public String getDateTimeValue(String format){
		int year = pickerOne.getNumValue();
		int month = pickerTwo.getNumValue();
		int day = pickerThree.getNumValue();
		// The format must hold three integer conversions. Fewer makes String.format throw
		// MissingFormatArgumentException; extra arguments are ignored. For example, "%d/%d/%d"
		// with 15, 3 and 7 gives "15/3/7".
		return String.format(format, year,month,day);
	}
	
	private void initLayout(Context context){
		new AndrManagerFactory().getLayoutInflater().inflate(R.xml.view_date_picker, this);
		pickerOne = (MyNumPicker)findViewById(R.id.year_np);
		pickerTwo = (MyNumPicker)findViewById(R.id.month_np);
		pickerThree = (MyNumPicker)findViewById(R.id.day_np);
		setLimitValue();
	}
	
	/**
	 * Protected so a subclass can replace the ranges; it runs from initLayout, during
	 * construction. The ranges are independent, so day 31 is accepted with any month.
	 */
	protected void setLimitValue(){
		//设置datePicker的minValue和maxValue
		pickerOne.setMinValue(1);
		pickerOne.setMaxValue(3000);
		pickerTwo.setMinValue(1);
		pickerTwo.setMaxValue(12);
		pickerThree.setMinValue(1);
		pickerThree.setMaxValue(31);
	}
	
}
