/*
 * Adapts Gson's ISO8601Utils to the DateFormat API, so ISO-8601 text can be formatted and parsed
 * wherever a DateFormat is expected. Every instance uses the same static Calendar and
 * NumberFormat.
 */
package com.pririvex.library.utils;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ISO8601DateFormat
  extends DateFormat
{
  private static final long serialVersionUID = 1L;
  private static Calendar CALENDAR = new GregorianCalendar();
  private static NumberFormat NUMBER_FORMAT = new DecimalFormat();
  
  public ISO8601DateFormat()
  {
    this.numberFormat = NUMBER_FORMAT;
    this.calendar = CALENDAR;
  }
  
  public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition)
  {
    // fieldPosition is not consulted; the whole ISO text is appended.
    toAppendTo.append(ISO8601Utils.format(date));
    return toAppendTo;
  }
  
  public Date parse(String source, ParsePosition pos)
  {
    try
    {
      // A ParseException is swallowed and null is returned, which follows DateFormat's contract
      // for this overload.
      return ISO8601Utils.parse(source, pos);
    }
    catch (ParseException e) {}
    return null;
  }
  
  public Date parse(String text)
    throws ParseException
  {
    // Parsing always starts at index 0, and any ParseException reaches the caller.
    return ISO8601Utils.parse(text, new ParsePosition(0));
  }
  
  public String toString()
  {
    return getClass().getName();
  }
  
  public Object clone()
  {
    // Returns this same instance rather than a copy, so a clone shares all state with the
    // original.
    return this;
  }
}
