/*
 * Formats, parses and converts date-time strings with SimpleDateFormat, and reads the current
 * date, time and weekday from Calendar in the device's default time zone. The parsing helpers
 * report failure by returning 0, an empty string or null instead of throwing. The formatting
 * helper treats 0 milliseconds as missing, so a failed parse turns into empty text.
 * timeFormatNewLocation chains the pieces: it reads SERVER_TYPE from PreferencesUtils to choose
 * the server zone, shifts the parsed time to the zone from getTimeZone through ConverDateGMT, then
 * formats the result with millisecondToString. Weekday names and one pattern come from string
 * resources, and one date layout depends on LanguageUtils.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.ui.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p/>
 * Description:时间相关<br/>
 * 
 */
public class TimeUtils {

  // 打印调试用的标签
  private final static String TAG = "TimeUtils";

  /**
   * 
   * Description:long to String<br/>
   * 
   * @param millisecond 毫秒数
   * @param dateTimeFormat  时间格式
   * @return 时间格式字符串
   */
  public final static String millisecondToString(long millisecond, String dateTimeFormat) {
    // Zero means no value here, so a 0 from a failed parse in ConverDateGMT or
    // stringDateToMillisecond becomes an empty string rather than the epoch.
    if (millisecond == 0) {
      return "";
    }
    SimpleDateFormat f = new SimpleDateFormat(dateTimeFormat);
    return f.format(millisecond);
  }
  /**
   *
   * Description:按同一格式解析并重新格式化时间字符串<br/>
   *
   * @param date 时间字符串
   * @param dateTimeFormat  时间格式
   * @return 时间格式字符串
   */
  public final static String timeFormat(String date, String dateTimeFormat) {
    SimpleDateFormat f ;
    try {
      f = new SimpleDateFormat(dateTimeFormat);
      // Parsing and reformatting with the same pattern normalizes the text; SimpleDateFormat is
      // lenient by default, so with yyyy-MM-dd an input of 2020-13-01 comes back as 2021-01-01. A
      // ParseException yields an empty string.
      Date d = f.parse(date);
      f = new SimpleDateFormat(dateTimeFormat);
      return f.format(d);
    } catch (ParseException e) {
      e.printStackTrace();
      return "";
    }
  }


  public final static String timeFormatNew(String date, String inDateTimeFormat, String outDateTimeFormat) {
    SimpleDateFormat f;
    String strDate="";
    try {
      f = new SimpleDateFormat(inDateTimeFormat);
      // Both patterns use the device zone, so the clock values carry over unshifted. For example,
      // yyyy-MM-dd HH:mm:ss into HH:mm keeps only the time. Unparseable input gives an empty
      // string.
      Date d = f.parse(date);
      strDate = new SimpleDateFormat(outDateTimeFormat).format(d);
      return strDate;
    } catch (ParseException e) {
      e.printStackTrace();
      return "";
    }
  }
  /**
   *
   * Description:将服务器时区的时间字符串转换为本地时区的时间字符串<br/>
   *
   * @param date 时间字符串
   * @param inDateTimeFormat  输入时间格式
   * @param outDateTimeFormat  输出时间格式
   * @return 时间格式字符串
   */
  public final static String timeFormatNewLocation(String date, String inDateTimeFormat, String outDateTimeFormat) {
    String strDate ="";
    long date1=0;
    try {
      // A SERVER_TYPE of 2 treats the server time as GMT+0. Any other value, including the default
      // 0 when the key is unset, treats it as GMT+8. For example, 08:00 from a GMT+8 server shown
      // on a GMT+1 device becomes 01:00.
      if(PreferencesUtils.getInt(PreferencesUtils.SERVER_TYPE)==2){
        date1=ConverDateGMT(date,inDateTimeFormat,"GMT+0",getTimeZone());
      }else{
        date1=ConverDateGMT(date,inDateTimeFormat,"GMT+8",getTimeZone());
      }

      // ConverDateGMT returns 0 on failure, and millisecondToString turns that into an empty
      // string.
      strDate = millisecondToString(date1, outDateTimeFormat);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
    return strDate;
  }
  /**
   * 获取时区
   */
  public static String getTimeZone() {
    Date nowDate = new Date();
    Calendar calendar = Calendar.getInstance();
    // Integer division turns each offset into whole hours, so a +5:30 zone counts as 5.
    int zoneOffset = calendar.get(java.util.Calendar.ZONE_OFFSET) / (1000 * 60 * 60);
    int dstOffset = calendar.get(java.util.Calendar.DST_OFFSET) / (1000 * 60 * 60);
    calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
    // The calendar is moved back by the zone-plus-DST hour count. The gap between the unmoved
    // nowDate and this calendar, divided by one hour, then gives that count, for example 8 for
    // GMT+8 or -5 for GMT-5.
    calendar.add(Calendar.HOUR, -(zoneOffset + dstOffset));

    Long t = nowDate.getTime();
    Long l = calendar.getTimeInMillis();

    // Unlike getDefaultTimeZoneOffset, this count includes DST, so a +1 zone in summer time yields
    // GMT+2; a zero offset yields GMT+0.
    int hours = (Long.valueOf((t - l) / (1000 * 60 * 60))).intValue();
    // 负时区自带负号，例如：GMT-5
    return (hours < 0 ? "GMT" : "GMT+") + hours;
  }
  /**
   * 将时间从一个时区转换到另一个时区，解析失败返回0
   */
  public static long ConverDateGMT(String date, String dateFormat, String curGMT, String newGMT) {
    long dGMT = 0;
    try {
      SimpleDateFormat f = new SimpleDateFormat(dateFormat);
      // The string is parsed in the device's default zone. The instant is then shifted by
      // subtracting the raw offset of curGMT and adding that of newGMT, so going from GMT+8 to
      // GMT+1 moves it back 7 hours. Raw offsets ignore DST, and any exception leaves the result
      // at 0.
      Date d = f.parse(date);
      d = new Date(d.getTime());
      long gmt0 = d.getTime();
      gmt0 = gmt0 - TimeZone.getTimeZone(curGMT).getRawOffset();
      dGMT = gmt0 + TimeZone.getTimeZone(newGMT).getRawOffset();
    } catch (Exception e) {
    }
    return dGMT;
  }

  /**
   *
   * Description:获取当前时区偏移小时数，例如：8.0<br/>
   * <br/>
   * 
   * @return
   */
  public static double getDefaultTimeZoneOffset() {
    // Raw offset excludes DST and may be fractional, for example 19800000 ms gives 5.5.
    int rawOffset = TimeZone.getDefault().getRawOffset();
    return (rawOffset / 1000d / 60d / 60d);
  }

  /**
   *
   * Description:获取当前时区名称，例如：中国标准时间<br/>
   *
   * @return
   */
  public static String getDefaultTimeZoneName() {
    // getDisplayName() uses the default locale, so the returned text follows the device language.
    return TimeZone.getDefault().getDisplayName();
  }

  /**
   * 
   * Description:String to long(String格式的日历时间!!!)<br/>
   * 
   * @param strDate 时间字符串
   * @param dateTimeFormat  时间格式
   * @return 毫秒数
   */
  public final static long stringDateToMillisecond(String strDate, String dateTimeFormat) {
    SimpleDateFormat f = new SimpleDateFormat(dateTimeFormat);
    long millisecond = 0;
    try {
      // On a parse failure the result stays 0. getTimeYear, getTimeMonth and getTimeDay then read
      // that as the epoch, for example year 1970 in zones at or east of UTC.
      millisecond = f.parse(strDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return millisecond;
  }

  /**
   * Description:当前日历时间 <br/>
   * 
   * @return 当前日历时间
   */
  public final static String currentDateAndTime() {
    // The pattern comes from a string resource, so it can differ per locale.
    String dateFormmat = App.getInstances().getResources().getString(R.string.date_and_time_format);
    SimpleDateFormat df = new SimpleDateFormat(dateFormmat);

    Date date = new Date();
    return df.format(date);
  }


  /**
   * Description:当前日历时间 <br/>
   *
   * @return 当前日历时间
   */
  public final static String currentDate(String dateFormmat) {
    SimpleDateFormat dateFormat_time = new SimpleDateFormat(dateFormmat);
    return dateFormat_time.format(new java.util.Date(System.currentTimeMillis()));
  }

  /**
   * 获取当前时间加6秒
   * @param dateFormmat
   * @return
     */
  public final static String currentDateAndTim(String dateFormmat) {
    SimpleDateFormat dateFormat_time = new SimpleDateFormat(dateFormmat);
    // The formatted time is six seconds after the current time.
    return dateFormat_time.format(new java.util.Date(System.currentTimeMillis()+6000));
  }

  public final static String currentSelectDateAndTim(Context context) {
    Calendar calendar = Calendar.getInstance();
    // 取一分钟之后的时间
    calendar.add(Calendar.MINUTE, 1);
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, which is why month is incremented before padding.
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);

    Log.d(TAG, "year=" + year + "\nmonth=" + month + "\nday=" + day);
    month += 1;
    // 不足两位时补0
    String monthStr = month < 10 ? "0" + month : String.valueOf(month);
    String dayStr = day < 10 ? "0" + day : String.valueOf(day);
    String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
    String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);

    // When LanguageUtils.isZh returns true, the layout puts the year first; otherwise the day
    // comes first. Both end with a padded hour and minute.
    if (LanguageUtils.isZh(context)) {
      return year + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr;
    } else {
      return dayStr + "-" + monthStr + "-" + year + " " + hourStr + ":" + minuteStr;
    }
  }

  /**
   * Description:当前时间 <br/>
   * 
   * @return 当前时间
   */
  public final static String currentTime() {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    Log.d(TAG, "hour=" + hour + "\nminute=" + minute + "\nsecond=" + second);
    // Only the minute is zero-padded; the hour is not, so the output reads 9:05 rather than 09:05,
    // and there are no seconds.
    if (minute < 10) {
      return hour + ":0" + minute;
    } else {
      return hour + ":" + minute;
    }
  }

  public final static int getTimeYear(String sTime) {
    Calendar calendar = Calendar.getInstance();
    // Parses with the fixed pattern yyyy-MM-dd HH:mm:ss in the device zone; getTimeMonth and
    // getTimeDay use the same pattern.
    calendar.setTimeInMillis(stringDateToMillisecond(sTime, "yyyy-MM-dd HH:mm:ss"));
    return calendar.get(Calendar.YEAR);
  }

  public final static int currentYear() {
    Calendar calendar = Calendar.getInstance();
    return calendar.get(Calendar.YEAR);
  }

  public final static int currenMonth() {
    Calendar calendar = Calendar.getInstance();
    // Returns 1 to 12, because Calendar.MONTH is zero-based.
    return calendar.get(Calendar.MONTH) + 1;

  }

  public final static int getTimeMonth(String sTime) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(stringDateToMillisecond(sTime, "yyyy-MM-dd HH:mm:ss"));
    return calendar.get(Calendar.MONTH) + 1;
  }

  public final static int currentHour() {
    Calendar calendar = Calendar.getInstance();
    return calendar.get(Calendar.HOUR_OF_DAY);
  }

  public final static int currentMinute() {
    Calendar calendar = Calendar.getInstance();
    return calendar.get(Calendar.MINUTE);

  }

  public final static int currentDay() {
    Calendar calendar = Calendar.getInstance();
    return calendar.get(Calendar.DAY_OF_MONTH);

  }

  public final static int getTimeDay(String sTime) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(stringDateToMillisecond(sTime, "yyyy-MM-dd HH:mm:ss"));
    return calendar.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * 获取past天之前的日期
   * @param past
   * @param dateFormat
     * @return
     */
  public static String getPastDate(int past,String dateFormat) {
    Calendar calendar = Calendar.getInstance();
    // Calendar is lenient by default, so a day-of-year below 1 rolls into the previous year. Day 3
    // minus 5 becomes -2, which lands late in the previous December. The time of day is kept.
    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
        - past);
    Date today = calendar.getTime();
    SimpleDateFormat format = new SimpleDateFormat(dateFormat);
    String result = format.format(today);
    return result;
  }

  public static String getNextDate(int few,String dateFormat) {
    Calendar calendar = Calendar.getInstance();
    // The same leniency rolls forward past the end of the year when few is large.
    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
            + few);
    Date today = calendar.getTime();
    SimpleDateFormat format = new SimpleDateFormat(dateFormat);
    String result = format.format(today);
    return result;
  }
  public static long getNextDateLong(int few) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
            + few);
    Date today = calendar.getTime();
    // Returns the current instant plus few days in milliseconds, keeping the current time of day.
    return today.getTime();
  }

  public final static String currentWeek() {
    Calendar calendar = Calendar.getInstance();
    int week_month = calendar.get(Calendar.WEEK_OF_MONTH);
    int week_year = calendar.get(Calendar.WEEK_OF_YEAR);
    int week_day = calendar.get(Calendar.DAY_OF_WEEK);
    int week_day_month = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
    // The week fields are only logged; only DAY_OF_WEEK decides the result.
    Log.d(TAG, "week_month=" + week_month + "\nweek_year=" + week_year + "\nweek_day=" + week_day + "\nweek_day_month=" + week_day_month);
    String result = "";
    // Maps each of the seven Calendar weekday constants to its localized name resource; any other
    // value leaves the result empty.
    switch (week_day) {
    case Calendar.SUNDAY:
        result = App.getInstances().getResources().getString(R.string.Sunday);
        break;

     case Calendar.MONDAY:
        result = App.getInstances().getResources().getString(R.string.Monday);
        break;
     case Calendar.TUESDAY:
        result = App.getInstances().getResources().getString(R.string.Tuesday);
              break;
     case Calendar.WEDNESDAY:
        result = App.getInstances().getResources().getString(R.string.Wednesday);
         break;
    case Calendar.THURSDAY:
        result = App.getInstances().getResources().getString(R.string.Thursday);
        break;
   case Calendar.FRIDAY:
        result = App.getInstances().getResources().getString(R.string.Friday);
        break;

   case Calendar.SATURDAY:
        result = App.getInstances().getResources().getString(R.string.Saturday);
        break;
      default:
      }
      return result;
  }

  /**
   * 判断当前时间是否在规定时间内
   *
   * @return
   */
  public static boolean isEffectiveDate(Date nowTime, Date startDate, Date endDate) {
    // An exact match on either bound counts as inside, while after and before below are strict, so
    // the range is inclusive. With start 10:00 and end 12:00, both 10:00 and 12:00 return true and
    // 12:01 returns false.
    if (nowTime.getTime() == startDate.getTime()
        || nowTime.getTime() == endDate.getTime()) {
      return true;
    }

    Calendar date = Calendar.getInstance();
    date.setTime(nowTime);

    Calendar begin = Calendar.getInstance();
    begin.setTime(startDate);

    Calendar end = Calendar.getInstance();
    end.setTime(endDate);

    if (date.after(begin) && date.before(end)) {
      return true;
    } else {
      return false;
    }

  }

  public final static Date stringToDate(String sTime, String sFormart) {
    // A null or empty time or pattern, or a parse failure, returns null, so callers have to check
    // the result before use.
    if (!TextUtils.isEmpty(sTime) && !TextUtils.isEmpty(sFormart)) {
      try {
        SimpleDateFormat sdf = new SimpleDateFormat(sFormart);
        return sdf.parse(sTime);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
