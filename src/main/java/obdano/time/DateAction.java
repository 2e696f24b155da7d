/*
 * Builds date and time strings from a Calendar owned by each instance, and converts between
 * strings and Date objects. getDateOfToday and getTimeOfNow first reset that calendar to the
 * current clock and then read its fields through the getters, so the getters report whatever
 * moment the last reset or an outside change left in it. Parsing and formatting create a new
 * SimpleDateFormat on each call with Locale.CHINA, and the compact-format helpers cut separators
 * out at fixed character positions.
 */
package obdano.time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateAction {
	@SuppressWarnings("unused")
	private static final String TAG = DateAction.class.getSimpleName();

	public static final String SIMPLE_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_YYYY_MM = "%d-%02d";
    public static final String FORMAT_MM_DD = "%02d-%02d";
	public static final String FORMAT_YYYY_MM_DD = "%d-%02d-%02d";
	public static final String FORMAT_Y_M_D_HH_MM = "%d-%d-%d %02d:%02d";
	public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "%d-%02d-%02d %02d:%02d:%02d";
	/**
	 * Read by every getter; it is public, so outside code may move it to another moment, and
	 * getLastDay then reports that month's length.
	 */
	public Calendar calender;
    public DateAction() {
        this.calender = Calendar.getInstance();
    }

    /**
    *
    * 获得系統当前日期。
    *
    */
    public String getDateOfToday(String format) {
    	reinitCalender();
        // Calendar months run 0-11, hence the +1: month index 2 is printed as 03 under %02d. The
        // format must take integers in year, month, day order, and String.format ignores any
        // arguments it does not use.
        return new StringBuffer().append(String.format(format, getYear(), getMonth() + 1, getDay())).toString();
    }

    /**
    *
    * 获得系统当前时间
    *
    */
    public String getTimeOfNow(String format) {
    	reinitCalender();
        // Passes six values in year, month, day, hour, minute, second order; a shorter format such
        // as FORMAT_YYYY_MM_DD uses only the leading ones.
        return new StringBuffer().append(String.format(format, getYear(), getMonth() + 1, getDay(), getHour(), getMin(), getSecond())).toString();
    }


	/**
	 * 
	 * @param dateStr 要转换的日期字符串
	 * @param format 日期格式
	 * @return 转换后的Date对象
	 */
	public Date convertToDate(String dateStr, String format) {
		SimpleDateFormat dateFormat = null;
		Date date = null;
		dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		try {
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them over; any failure prints the error and returns null.
			dateFormat.setLenient(false);
			date = dateFormat.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 
	 * @param dateStr  要转换的日期字符串
	 * @param format   日期格式
	 * @param pos      起始位置
	 * @return 转换后的Date对象
	 */
	public Date convertToDate(String dateStr, String format, ParsePosition pos) {
		SimpleDateFormat dateFormat = null;
		Date date = null;
		dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		try {
			dateFormat.setLenient(false);
			// Parsing starts at pos's index and advances it; this overload reports failure through
			// pos and a null result rather than throwing.
			date = dateFormat.parse(dateStr, pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 
	 * @param date  要転化的日期
	 * @param format 日期格式
	 * @return 返回转化后的日其字符串
	 */
	public String convertFromDate(Date date, String format) {
		String result = "";
		SimpleDateFormat dateFormat = null;
		dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		try {
			// If formatting throws, the empty string set above is returned.
			result = dateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @param date 要转换的日期字符串
	 * @return 返回转化的日期，范例:20040101
	 */
	public String  getDateFormat(String date){
		String tmp;
		// Eight characters are taken as already compact; ten or more are read as text shaped like
		// yyyy-MM-dd and cut around indexes 4 and 7 into yyyyMMdd; null or any other length gives
		// empty.
		if (date == null){
			tmp="";
		}else if (date.length()==8)
				tmp = date;
		   else if (date.length()>=10)
				tmp = date.substring(0,4) + date.substring(5,7) + date.substring(8,10);
			    else tmp = "";
		return tmp;
		
	}
	
	/**
	 * 
	 * @param date 要转换的日期字符串
	 * @return 返回转化的日期时间，范例:20040101120000
	 */
	public String getDateTimeFormat(String date){
		String tmp;
		if (date == null) {tmp="";}
		else{
			// An eight-character date gets 000000 appended to reach the 14-character compact form;
			// text of 19 or more characters shaped like yyyy-MM-dd HH:mm:ss is cut at fixed
			// positions into yyyyMMddHHmmss.
			if (date.length() == 8) date +="000000";
		    if (date.length()==14) tmp = date;
		    else if(date.length()>=19) tmp = date.substring(0,4) + date.substring(5,7) + date.substring(8,10)+
		    		                date.substring(11,13) + date.substring(14,16) + date.substring(17,19);
			    else tmp="";
		}
		return tmp;
	}


    /**
    *重新初始化日历
    */
    public void reinitCalender() {
        this.calender.setTimeInMillis(System.currentTimeMillis());
    }

   
    /**
    * 
    * 
    * @return 系统当前年份
    */
    public int getYear() {
        return calender.get(Calendar.YEAR);
    }

   /**
   * 
   * @return 系统当前月份，范围 0-11
   */
    public int getMonth() {
        return calender.get(Calendar.MONTH);
    }

   /**
   * 
   * @return 系统当前日期，范围1-31
   */
    public int getDay() {
        return calender.get(Calendar.DAY_OF_MONTH);
    }

    public int getLastDay() {
        // Length of the month the calendar currently points at, from 28 to 31.
        return calender.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


   /**
    * 
    * @return 当前时间的小时
    */
    public int getHour() {
        return calender.get(Calendar.HOUR_OF_DAY);
    }

   /**
    * 
    * @return 当前时间的分
    */
    public int getMin() {
        return calender.get(Calendar.MINUTE);
    }


   /**
    * 
    * @return 当前时间的秒
    */
    public int getSecond() {
        return calender.get(Calendar.SECOND);
    }

}
