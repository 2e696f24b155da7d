/*
 * A five-part picker. initLayout inflates view_datetime_picker into this layout, looks up the five
 * MyNumPicker children and sets their ranges; the getters and getDateTimeValue then read the
 * values back. Because the ranges are set after inflation, they replace any min and max the
 * children read from XML.
 */
package obdano.view;

import obdano.AndrManagerFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obdano.R;

public class MyDateTimePicker extends LinearLayout {
	private MyNumPicker yearPicker;
	private MyNumPicker monPicker;
	private MyNumPicker dayPicker;
	private MyNumPicker hourPicker;
	private MyNumPicker minuPicker;
	
	public MyDateTimePicker(Context context) {
		super(context);
		this.initLayout(context);
	}
	
	public MyDateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initLayout(context);
	}
	
	/**
	 * Values are stored as given, with no check against the ranges.
	 */
	public void setPickerValue(int initYear, int initMon, int initDay, int initHour, int initMinu){
		yearPicker.setNumValue(initYear);
		monPicker.setNumValue(initMon);
		dayPicker.setNumValue(initDay);
		hourPicker.setNumValue(initHour);
		minuPicker.setNumValue(initMinu);
	}
	
	public int getYear(){
		return yearPicker.getNumValue();
	}
	
	public int getMonth(){
		return monPicker.getNumValue();
	}
	
	public int getDay(){
		return dayPicker.getNumValue();
	}
	
	public int getHour(){
		return hourPicker.getNumValue();
	}
	
	public int getMinu(){
		return minuPicker.getNumValue();
	}
	
	/**
	 * format: 五个整数参数 (年, 月, 日, 时, 分)
	 */
	public String getDateTimeValue(String format){
		int year = yearPicker.getNumValue();
		int mon = monPicker.getNumValue();
		int day = dayPicker.getNumValue();
		int hour = hourPicker.getNumValue();
		int min = minuPicker.getNumValue();
		// The format must hold five integer conversions, in the order year, month, day, hour,
		// minute. For example, "%d %d %d %02d:%02d" with 15, 3, 7, 9 and 5 gives "15 3 7 09:05".
		return String.format(format, year,mon,day,hour,min);
	}
	
	
	private void initLayout(Context context){
		new AndrManagerFactory().getLayoutInflater().inflate(R.xml.view_datetime_picker, this);
		yearPicker = (MyNumPicker)findViewById(R.id.year_np);
		monPicker = (MyNumPicker)findViewById(R.id.month_np);
		dayPicker = (MyNumPicker)findViewById(R.id.day_np);
		hourPicker = (MyNumPicker)findViewById(R.id.hour_np);
		minuPicker = (MyNumPicker)findViewById(R.id.minu_np);
		//设置各picker的minValue和maxValue
		yearPicker.setMinValue(1); 
		yearPicker.setMaxValue(3000); 
		monPicker.setMinValue(1); 
		monPicker.setMaxValue(12); 
		dayPicker.setMinValue(1); 
		dayPicker.setMaxValue(31);
		// Hours range 0 to 23 and minutes 0 to 59.
		hourPicker.setMinValue(0); 
		hourPicker.setMaxValue(23); 
		minuPicker.setMinValue(0); 
		minuPicker.setMaxValue(59); 
	}
}
