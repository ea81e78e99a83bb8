/*
 * Parses text of the form FROM[:TO] into two Timeframe objects and turns them into date ranges,
 * display text, SQL conditions or membership tests. Each side is an exact year, month or day, or a
 * relative period such as LastQuarter or 3WeeksAgo. A Timeframe stores a state code plus the year,
 * month, day or signed count that state needs; relative states are resolved later against a
 * reference date passed to getStartDate, getEndDate, getQuery or compare. The state also fixes a
 * granularity (year, month or day), and getSQLMask and getMask render a database column and a Java
 * date in the same numeric yyyy, yyyymm or yyyymmdd text so the two can be compared. parse,
 * parseFrom or parseTo must run before the other methods give non-null results; the range runs
 * from the start of the from side to the end of the to side, and a lone side supplies both bounds.
 */
package valdetor.calendar;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import valdetor.sql.RawConnect;
import valdetor.util.DateUtil;
import valdetor.util.NString;

/**
 * Encapsulates parsing with dates and time ranges.
 * 
 * Supported formats<br>
 * Format : FROMMASK[:TOMASK]<br>
 * Masks : <br>
 * yyyy-mm year month<br>
 * yyyy-mm-dd year month day<br>
 * mm-dd-yyyy month day year<br>
 * mm/dd/yyyy month day year<br>
 * Yesterday<br>
 * Today<br>
 * Tomorrow<br>
 * LastWeek<br>
 * ThisWeek<br>
 * NextWeek<br>
 * LastMonth<br>
 * ThisMonth<br>
 * NextMonth<br>
 * LastQuarter<br>
 * ThisQuarter<br>
 * NextQuarter<br>
 * LastYear<br>
 * ThisYear<br>
 * NextYear<br>
 * NDaysAgo, NDaysFromNow<br>
 * NWeeksAgo, NWeeksFromNow<br>
 * NMonthsAgo, NMonthsFromNow<br>
 * NQuartersAgo, NQuartersFromNow<br>
 * NYearsAgo, NYearsFromNow<br>
 */
public class FromToTimeframe_data {

  /**
   * Separates the from and to parts in parse input and in getDisplayText output; getQuery joins
   * its two bounds with AND instead.
   */
  static final String TOKEN = ":";
  /**
   * State codes stored in Timeframe.nState: parse chooses one, and getDisplayText, getStartDate,
   * getEndDate, getSQLMask and getMask switch on it. DATE_BLANK makes the date and mask methods
   * return null and the display text empty.
   */
  final static public int DATE_BLANK = 0;
  final static public int DATE_EXACT_YYYY = 1;
  final static public int DATE_EXACT_YYYYMM = 2;
  final static public int DATE_EXACT_YYYYMMDD = 3;
  final static public int DATE_YESTERDAY = 4;
  final static public int DATE_TODAY = 5;
  final static public int DATE_TOMORROW = 6;
  final static public int DATE_LAST_WEEK = 7;
  final static public int DATE_THIS_WEEK = 8;
  final static public int DATE_NEXT_WEEK = 9;
  final static public int DATE_LAST_MONTH = 10;
  final static public int DATE_THIS_MONTH = 11;
  final static public int DATE_NEXT_MONTH = 12;
  final static public int DATE_LAST_QUARTER = 13;
  final static public int DATE_THIS_QUARTER = 14;
  final static public int DATE_NEXT_QUARTER = 15;
  final static public int DATE_LAST_YEAR = 16;
  final static public int DATE_THIS_YEAR = 17;
  final static public int DATE_NEXT_YEAR = 18;
  /**
   * The N states keep a signed count in Timeframe.nN: negative for the Ago forms, positive for the
   * FromNow forms.
   */
  final static public int DATE_N_DAY = 19;
  final static public int DATE_N_WEEK = 20;
  final static public int DATE_N_MONTH = 21;
  final static public int DATE_N_QUARTER = 22;
  final static public int DATE_N_YEAR = 23;
  /**
   * Set both for slash text read through DateUtil.parseDate and for a dashed three-part form whose
   * last part has more than two digits; its range is a single day, like DATE_EXACT_YYYYMMDD.
   */
  final static public int DATE_EXACT_MMDDYYYY = 24;

  /**
   * From and to sides of the range; either may be null, and the range getters fall back to the
   * other side when one is missing.
   */
  Timeframe tfFrom, tfTo;

  /**
   * Replaces tfFrom only when the text parses, so a failed call leaves the earlier from side in
   * place; tfTo is untouched.
   */
  public boolean parseFrom(String str){
    boolean b;

    Timeframe tf = new Timeframe();
    b = tf.parse(str);
    if(b)
      this.tfFrom = tf;

    return b;
  }

  /**
   * Same as parseFrom but for tfTo; tfFrom is untouched.
   */
  public boolean parseTo(String str){
    boolean b;

    Timeframe tf = new Timeframe();
    b = tf.parse(str);
    if(b)
      this.tfTo = tf;

    return b;
  }

  /**
   * One part sets tfFrom and clears tfTo; two parts set both and return true only if both sides
   * parse. Null input, no parts or more than two parts return false and leave both fields as they
   * were. With one or two parts the fields are replaced even when parsing fails, and a side that
   * failed keeps the blank state it was created with, since Timeframe.parse sets no state on
   * failure.
   */
  public boolean parse(String str){
    boolean b;

    b = false;
    if(str != null){
      String[] strs = NString.tokenize(str, TOKEN);
      if(strs.length > 0){
        if(strs.length == 1){
          this.tfFrom = new Timeframe();
          b = this.tfFrom.parse(strs[0]);
          this.tfTo = null;
        }else if(strs.length == 2){
          this.tfFrom = new Timeframe();
          b = this.tfFrom.parse(strs[0]);
          this.tfTo = new Timeframe();
          // The to side is parsed even when the from side failed; the && keeps the result false if
          // either side failed.
          b = this.tfTo.parse(strs[1]) && b;
        }
      }
      
    }

    return b;
  }

  /**
   * With only a from side the text repeats it on both sides of the colon, while a lone to side is
   * shown without a colon; null when neither side is set.
   */
  public String getDisplayText(){
    String str = null;

    if( (this.tfFrom != null) && (this.tfTo != null) )
      str = this.tfFrom.getDisplayText() + TOKEN + this.tfTo.getDisplayText();
    else if(this.tfFrom != null)
      str = this.tfFrom.getDisplayText() + TOKEN + this.tfFrom.getDisplayText();
    else if(this.tfTo != null)
      str = this.tfTo.getDisplayText();

    return str;
  }

  /**
   * Builds a condition of the form mask >= 'start' AND mask <= 'end', with the start from the from
   * side and the end from the to side, each rendered at its own side's granularity by
   * Timeframe.getQuery. A lone side supplies both bounds; null when neither side is set.
   */
  public String getQuery(Connection conn, String strField, Date dateRef){
    String str = null;

    if( (this.tfFrom != null) && (this.tfTo != null) ){
      str = this.tfFrom.getQuery(conn, strField, ">=", this.tfFrom.getStartDate(dateRef)) + " AND " + 
        this.tfTo.getQuery(conn, strField, "<=", this.tfTo.getEndDate(dateRef));
    }else if(this.tfFrom != null)
      str = this.tfFrom.getQuery(conn, strField, ">=", this.tfFrom.getStartDate(dateRef)) + " AND " + 
        this.tfFrom.getQuery(conn, strField, "<=", this.tfFrom.getEndDate(dateRef));
    else if(this.tfTo != null)
      str = this.tfTo.getQuery(conn, strField, ">=", this.tfTo.getStartDate(dateRef)) + " AND " + 
        this.tfTo.getQuery(conn, strField, "<=", this.tfTo.getEndDate(dateRef));

    return str;
  }

  /**
   * Returns a negative value when dateCompare falls before the range or cannot be placed, 0 when
   * it lies inside, and a positive value when it falls after the end. Each bound is compared as
   * the getMask digit text at that side's granularity, so under ThisMonth any day of the reference
   * month counts as inside. Missing or blank sides on both ends give -1.
   */
  public int compare(Date dateCompare, Date dateRef){
    int n;
    String strCompareFrom, strCompareTo, strFrom, strTo;

    n = 0;
    // Both sides set and non-blank: the start bound comes from tfFrom and the end bound from tfTo.
    if( (this.tfFrom != null) && (!this.tfFrom.isBlank()) && (this.tfTo != null) && (!this.tfTo.isBlank()) ){
      //Compare from
      strCompareFrom = this.tfFrom.getMask(dateCompare);
      strFrom = this.tfFrom.getMask(this.tfFrom.getStartDate(dateRef));
      // The side is known not to be blank, so a null mask here means dateCompare was null; it is
      // treated as before the range and the end check is skipped.
      if(strCompareFrom == null)
        n = -1;
      else
        n = strCompareFrom.compareTo(strFrom);
      // Only dates not before the start reach the end check; a negative result there means before
      // the end, so it is folded to 0 for inside, while a positive compareTo value is returned as
      // it is.
      if(n >= 0){
        //Compare to
        strCompareTo = this.tfTo.getMask(dateCompare);
        strTo = this.tfTo.getMask(this.tfTo.getEndDate(dateRef));
        n = strCompareTo.compareTo(strTo);
        if(n < 0)
          n = 0;
      }
    }else if( (this.tfFrom != null) && (!this.tfFrom.isBlank()) ){
      // Only the from side is usable: it supplies both bounds, as in getQuery.
      strCompareFrom = this.tfFrom.getMask(dateCompare);
      strFrom = this.tfFrom.getMask(this.tfFrom.getStartDate(dateRef));
      if(strCompareFrom == null)
        n = -1;
      else
        n = strCompareFrom.compareTo(strFrom);
      if(n >= 0){
        strCompareTo = this.tfFrom.getMask(dateCompare);
        strTo = this.tfFrom.getMask(this.tfFrom.getEndDate(dateRef));
        n = strCompareTo.compareTo(strTo);
        if(n < 0)
          n = 0;
      }
    }else if( (this.tfTo != null) && (!this.tfTo.isBlank()) ){
      // Reached when only the to side is usable, including a blank from side; it supplies both
      // bounds.
      strCompareFrom = this.tfTo.getMask(dateCompare);
      strFrom = this.tfTo.getMask(this.tfTo.getStartDate(dateRef));
      if(strCompareFrom == null)
        n = -1;
      else
        n = strCompareFrom.compareTo(strFrom);
      if(n >= 0){
        strCompareTo = this.tfTo.getMask(dateCompare);
        strTo = this.tfTo.getMask(this.tfTo.getEndDate(dateRef));
        n = strCompareTo.compareTo(strTo);
        if(n < 0)
          n = 0;
      }
    }else
      n = -1;

    return n;
  }

  /**
   * Start of the whole range: the from side's start, else the to side's start, else null.
   */
  public Date getStartDate(Date dateRef){
    Date date;

    date = null;
    if(this.tfFrom != null)
      date = this.tfFrom.getStartDate(dateRef);
    else if(this.tfTo != null)
      date = this.tfTo.getStartDate(dateRef);

    return date;
  }

  /**
   * End of the whole range: the to side's end, else the from side's end, else null.
   */
  public Date getEndDate(Date dateRef){
    Date date;

    date = null;
    if(this.tfTo != null)
      date = this.tfTo.getEndDate(dateRef);
    else if(this.tfFrom != null)
      date = this.tfFrom.getEndDate(dateRef);

    return date;
  }


  /**
   * Maps a 0-based Calendar.MONTH to the 1-based first month of its quarter, and callers subtract
   * 1 before setting it back. Month index 4 reads entry 4, giving 4, and setting MONTH to 3 lands
   * on the fourth month, the first of the second quarter.
   */
  static final int[] nStartThisQuarter0 = new int[]{1, 1, 1, 4, 4, 4, 7, 7, 7, 10, 10, 10};

  /**
   * One side of a range: parse stores a state code in nState plus the fields that state needs, and
   * the other methods read only those fields and a reference date passed in. As an inner class it
   * is created through a FromToTimeframe_data instance.
   */
  public class Timeframe {
    /**
     * nMonth and nDay are 1-based, nN is signed, and nYear may hold a short year that getFullYear
     * widens.
     */
    int nState, nN, nYear, nMonth, nDay;

    public Timeframe(){
      this.nState = DATE_BLANK;
    }

    /**
     * Upper-cases the text and strips spaces, so this week, This Week and THISWEEK all match, then
     * tries the fixed words, the N-period suffixes, the slash form and finally dashed numbers, in
     * that order. Returns false only when the dashed numeric branch rejects the text, and in that
     * case nState is not changed.
     */
    public boolean parse(String str){
      boolean bOk;

      bOk = false;
      str = str.toUpperCase();
      str = NString.removeChars(str, " ");
      // An empty or all-space side parses as blank and counts as success.
      if(str.equals("")){
        this.nState = DATE_BLANK;
        bOk = true;
      }else if(str.equals("YESTERDAY")){
        nState = DATE_YESTERDAY;
        bOk = true;
      }else if(str.equals("TODAY")){
        nState = DATE_TODAY;
        bOk = true;
      }else if(str.equals("TOMORROW")){
        nState = DATE_TOMORROW;
        bOk = true;
      }else if(str.equals("LASTWEEK")){
        nState = DATE_LAST_WEEK;
        bOk = true;
      }else if(str.equals("THISWEEK")){
        nState = DATE_THIS_WEEK;
        bOk = true;
      }else if(str.equals("NEXTWEEK")){
        nState = DATE_NEXT_WEEK;
        bOk = true;
      }else if(str.equals("LASTMONTH")){
        nState = DATE_LAST_MONTH;
        bOk = true;
      }else if(str.equals("THISMONTH")){
        nState = DATE_THIS_MONTH;
        bOk = true;
      }else if(str.equals("NEXTMONTH")){
        nState = DATE_NEXT_MONTH;
        bOk = true;
      }else if(str.equals("LASTQUARTER")){
        nState = DATE_LAST_QUARTER;
        bOk = true;
      }else if(str.equals("THISQUARTER")){
        nState = DATE_THIS_QUARTER;
        bOk = true;
      }else if(str.equals("NEXTQUARTER")){
        nState = DATE_NEXT_QUARTER;
        bOk = true;
      }else if(str.equals("LASTYEAR")){
        nState = DATE_LAST_YEAR;
        bOk = true;
      }else if(str.equals("THISYEAR")){
        nState = DATE_THIS_YEAR;
        bOk = true;
      }else if(str.equals("NEXTYEAR")){
        nState = DATE_NEXT_YEAR;
        bOk = true;
      }else if(str.endsWith("DAYSAGO")){
        String strT;
        int nT;

        strT = NString.replace(str, "DAYSAGO", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_TODAY;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_YESTERDAY;
            bOk = true;
            break;
          default:
            this.nN = -nT;
            this.nState = DATE_N_DAY;
            bOk = true;
            break;
        }
      }else if(str.endsWith("DAYSFROMNOW")){
        String strT;
        int nT;

        strT = NString.replace(str, "DAYSFROMNOW", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_TODAY;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_TOMORROW;
            bOk = true;
            break;
          default:
            this.nN = nT;
            this.nState = DATE_N_DAY;
            bOk = true;
            break;
        }
      }else if(str.endsWith("WEEKSAGO")){
        String strT;
        int nT;

        strT = NString.replace(str, "WEEKSAGO", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_WEEK;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_LAST_WEEK;
            bOk = true;
            break;
          default:
            this.nN = -nT;
            this.nState = DATE_N_WEEK;
            bOk = true;
            break;
        }
      }else if(str.endsWith("WEEKSFROMNOW")){
        String strT;
        int nT;

        strT = NString.replace(str, "WEEKSFROMNOW", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_WEEK;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_NEXT_WEEK;
            bOk = true;
            break;
          default:
            this.nN = nT;
            this.nState = DATE_N_WEEK;
            bOk = true;
            break;
        }
      }else if(str.endsWith("MONTHSAGO")){
        String strT;
        int nT;

        strT = NString.replace(str, "MONTHSAGO", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_MONTH;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_LAST_MONTH;
            bOk = true;
            break;
          default:
            this.nN = -nT;
            this.nState = DATE_N_MONTH;
            bOk = true;
            break;
        }
      }else if(str.endsWith("MONTHSFROMNOW")){
        String strT;
        int nT;

        strT = NString.replace(str, "MONTHSFROMNOW", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_MONTH;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_NEXT_MONTH;
            bOk = true;
            break;
          default:
            this.nN = nT;
            this.nState = DATE_N_MONTH;
            bOk = true;
            break;
        }
      }else if(str.endsWith("QUARTERSAGO")){
        String strT;
        int nT;

        strT = NString.replace(str, "QUARTERSAGO", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_QUARTER;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_LAST_QUARTER;
            bOk = true;
            break;
          default:
            this.nN = -nT;
            this.nState = DATE_N_QUARTER;
            bOk = true;
            break;
        }
      }else if(str.endsWith("QUARTERSFROMNOW")){
        String strT;
        int nT;

        strT = NString.replace(str, "QUARTERSFROMNOW", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_QUARTER;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_NEXT_QUARTER;
            bOk = true;
            break;
          default:
            this.nN = nT;
            this.nState = DATE_N_QUARTER;
            bOk = true;
            break;
        }
      }else if(str.endsWith("YEARSAGO")){
        String strT;
        int nT;

        strT = NString.replace(str, "YEARSAGO", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_YEAR;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_LAST_YEAR;
            bOk = true;
            break;
          default:
            this.nN = -nT;
            this.nState = DATE_N_YEAR;
            bOk = true;
            break;
        }
      }else if(str.endsWith("YEARSFROMNOW")){
        String strT;
        int nT;

        strT = NString.replace(str, "YEARSFROMNOW", "");
        nT = valdetor.math.Integer.parse(strT);
        switch(nT){
          case 0:
            this.nState = DATE_THIS_YEAR;
            bOk = true;
            break;
          case 1:
            this.nState = DATE_NEXT_YEAR;
            bOk = true;
            break;
          default:
            this.nN = nT;
            this.nState = DATE_N_YEAR;
            bOk = true;
            break;
        }
      }else if(str.contains("/")){
      	//mm/dd/yyyy
      	Date date;
      	Calendar cal;
      	
      	// Any text holding a slash goes to DateUtil.parseDate, and its year, month and day are
      	// taken from the resulting Date.
      	date = DateUtil.parseDate(str);
      	cal = Calendar.getInstance();
      	cal.setTime(date);
        this.nYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; nMonth is kept 1-based like the dashed forms, and
        // getStartDate subtracts 1 again.
        this.nMonth = cal.get(Calendar.MONTH) + 1;
        this.nDay = cal.get(Calendar.DAY_OF_MONTH);				
        this.nState = DATE_EXACT_MMDDYYYY;
        bOk = true;
      }else{ String strDashed = str.replace('/','-');
        { //yyyy, yyyy-mm, yyyy-mm-dd or mm-dd-yyyy
          // One part is a year, two parts a year and month, and three parts either yyyy-mm-dd or
          // mm-dd-yyyy; any other count leaves bOk false.
          String[] strs = NString.tokenize(strDashed, "-");
          switch(strs.length){
            case 1:
            {
              int nYearP = valdetor.math.Integer.parse(strs[0]);
              // A part that parses to zero or less is rejected, leaving bOk false.
              if(nYearP > 0){
                this.nYear = nYearP;
                this.nState = DATE_EXACT_YYYY;
                bOk = true;
              }
            }
            break;
            case 2:
            {
              int nYearP = valdetor.math.Integer.parse(strs[0]);
              int nMonthP = valdetor.math.Integer.parse(strs[1]);
              if( (nYearP > 0) && (nMonthP > 0) ){
                this.nYear = nYearP;
                this.nMonth = nMonthP;
                this.nState = DATE_EXACT_YYYYMM;
                bOk = true;
              }
            }
            break;
            case 3:
            {
            	
              int nYearP = valdetor.math.Integer.parse(strs[0]);
              int nMonthP = valdetor.math.Integer.parse(strs[1]);
              int nDayP = valdetor.math.Integer.parse(strs[2]);
              if( (nYearP > 0) && (nMonthP > 0) && (nDayP > 0) ){
								//check the format...
							String year = String.valueOf(nYearP).trim();
							if(!NString.blank(year)) { 
							// Digits are counted on the parsed number, so leading zeros are
							// dropped: a first part written 0099 counts as two digits.
							int nDigits = year.length();
							// A first part under four digits is read as a month, and the layout is
							// taken as mm-dd-yyyy only when the third part has more than two
							// digits; otherwise nothing is set and false is returned.
							if(nDigits < 4){
								//may be mm-dd-yyyy
								String day = String.valueOf(nDayP).trim();
								if(!NString.blank(day)) { 
								int nDayDigits = day.length();
								if(nDayDigits > 2)
								{
									//mm dd yyyy
									this.nYear = nDayP;
	                // The parts are rotated: the third becomes nYear, the first nMonth and the
	                // second nDay.
	                this.nMonth = nYearP;
	                this.nDay = nMonthP;
	                this.nState = DATE_EXACT_MMDDYYYY;
	                bOk = true;
                }
								}
							} 
							else //yyyy-mm-dd 
							{
                // Four or more digits in the first part keep the year-first order; month and day
                // are only required to be positive, so a month of 13 rolls into the next year when
                // getStartDate sets it on the default lenient Calendar.
                this.nYear = nYearP;
                this.nMonth = nMonthP;
                this.nDay = nDayP;
                this.nState = DATE_EXACT_YYYYMMDD;
                bOk = true;
                
                
              }
								          
            }
          }
            break;
          }
          }
        }
      }

      return bOk;
    }

    public int getState(){
      return this.nState;
    }

    public boolean isBlank(){
      return this.nState == DATE_BLANK;
    }

    // a short year, as in 12-02, counts from 2000
    int getFullYear(){
      // Years of 1000 and up pass through unchanged, while 99 becomes 2099 and 999 becomes 2999.
      return (this.nYear < 1000) ? 2000 + this.nYear : this.nYear;
    }

    /**
     * Exact dates print without zero padding and with the widened year, the MMDDYYYY state in
     * month-day-year order and the others year first. Relative states print words, and the N
     * states print the magnitude of nN followed by ago or from now; blank gives an empty string.
     */
    public String getDisplayText(){
      String str;

      str = "";
      switch(this.nState){
        case DATE_BLANK:
          break;
        case DATE_EXACT_YYYY:
          str = "" + getFullYear();
          break;
        case DATE_EXACT_YYYYMM:
          str = "" + getFullYear();
          str = str + "-" + this.nMonth;
          break;
        case DATE_EXACT_YYYYMMDD:
          str = "" + getFullYear();
          str = str + "-" + this.nMonth;
          str = str + "-" + this.nDay;
          break;        	
          //mm dd yyyy
        case DATE_EXACT_MMDDYYYY:
        str = "" + this.nMonth;
        str = str + "-" + this.nDay;
        str = str + "-" + getFullYear();
        break;  
        case DATE_YESTERDAY:
          str = "Yesterday";
          break;
        case DATE_TODAY:
          str = "Today";
          break;
        case DATE_TOMORROW:
          str = "Tomorrow";
          break;
        case DATE_LAST_WEEK:
          str = "Last Week";
          break;
        case DATE_THIS_WEEK:
          str = "This Week";
          break;
        case DATE_NEXT_WEEK:
          str = "Next Week";
          break;
        case DATE_LAST_MONTH:
          str = "Last Month";
          break;
        case DATE_THIS_MONTH:
          str = "This Month";
          break;
        case DATE_NEXT_MONTH:
          str = "Next Month";
          break;
        case DATE_LAST_QUARTER:
          str = "Last Quarter";
          break;
        case DATE_THIS_QUARTER:
          str = "This Quarter";
          break;
        case DATE_NEXT_QUARTER:
          str = "Next Quarter";
          break;
        case DATE_LAST_YEAR:
          str = "Last Year";
          break;
        case DATE_THIS_YEAR:
          str = "This Year";
          break;
        case DATE_NEXT_YEAR:
          str = "Next Year";
          break;
        case DATE_N_DAY:
          if(nN < 0)
            str = (-nN) + " days ago";
          else
            str = nN + " days from now";
          break;
        case DATE_N_WEEK:
          if(nN < 0)
            str = (-nN) + " weeks ago";
          else
            str = nN + " weeks from now";
          break;
        case DATE_N_MONTH:
          if(nN < 0)
            str = (-nN) + " months ago";
          else
            str = nN + " months from now";
          break;
        case DATE_N_QUARTER:
          if(nN < 0)
            str = (-nN) + " quarters ago";
          else
            str = nN + " quarters from now";
          break;
        case DATE_N_YEAR:
          if(nN < 0)
            str = (-nN) + " years ago";
          else
            str = nN + " years from now";
          break;
      }

      return str;
    }

    /**
     * Resolves the state against dateRef: exact states ignore it and build the date from the
     * stored fields, while relative states shift dateRef by the period, snap to the period's first
     * day, and then call DateUtil.setMinTimeStamp on the time fields. Returns null for the blank
     * state.
     */
    public Date getStartDate(Date dateRef){
      Date dateR;
      Calendar cal;
      int nMonth0, nQ;

      dateR = null;
      switch(this.nState){
        case DATE_BLANK:
          break;
        case DATE_EXACT_YYYY:
        {
          cal = Calendar.getInstance();
          // Exact states start from Calendar.getInstance and overwrite only year, month and day,
          // leaving the time fields to DateUtil.setMinTimeStamp.
          cal.set(Calendar.YEAR, getFullYear());
          cal.set(Calendar.MONTH, Calendar.JANUARY);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_EXACT_YYYYMM:
        {
          cal = Calendar.getInstance();
          cal.set(Calendar.YEAR, getFullYear());
          // nMonth is 1-based and Calendar.MONTH 0-based, hence the -1.
          cal.set(Calendar.MONTH, this.nMonth - 1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_EXACT_YYYYMMDD:
        {
          cal = Calendar.getInstance();
          cal.set(Calendar.YEAR, getFullYear());
          cal.set(Calendar.MONTH, this.nMonth - 1);
          cal.set(Calendar.DAY_OF_MONTH, this.nDay);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_EXACT_MMDDYYYY:
        {
        	cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, getFullYear());
        cal.set(Calendar.MONTH, this.nMonth - 1);
        cal.set(Calendar.DAY_OF_MONTH, this.nDay);
        DateUtil.setMinTimeStamp(cal);
        dateR = cal.getTime();
      }
        break;
        case DATE_YESTERDAY:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.DAY_OF_YEAR, -1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();

        }
        break;
        case DATE_TODAY:
          // Today returns dateRef itself without DateUtil.setMinTimeStamp, so its time of day is
          // kept, and getEndDate returns that same instant.
          dateR = dateRef;
          break;
        case DATE_TOMORROW:
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.DAY_OF_YEAR, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
          break;
        case DATE_LAST_WEEK:
        {
          cal = Calendar.getInstance();
          // Weeks run Sunday to Saturday: with Sunday as first day, setting DAY_OF_WEEK to Sunday
          // moves back to the start of the week holding the date rather than forward.
          cal.setFirstDayOfWeek(Calendar.SUNDAY);
          cal.setTime(dateRef);
          // Moving back seven days first lands in the previous week whatever weekday dateRef is
          // on.
          cal.add(Calendar.DAY_OF_YEAR, -7);
          cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_THIS_WEEK:
        {
          cal = Calendar.getInstance();
          cal.setFirstDayOfWeek(Calendar.SUNDAY);
          cal.setTime(dateRef);
          cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_NEXT_WEEK:
        {
          cal = Calendar.getInstance();
          cal.setFirstDayOfWeek(Calendar.SUNDAY);
          cal.setTime(dateRef);
          cal.add(Calendar.DAY_OF_YEAR, 7);
          cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_LAST_MONTH:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.MONTH, -1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_THIS_MONTH:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_NEXT_MONTH:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.MONTH, 1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_LAST_QUARTER:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          // The three-month shift comes before snapping, so the quarter is the one holding the
          // shifted month. With dateRef in month index 1, minus three gives index 10 of the prior
          // year, whose table entry 10 puts the start on month index 9 of that year.
          cal.add(Calendar.MONTH, -3);
          nMonth0 = cal.get(Calendar.MONTH);
          nQ = nStartThisQuarter0[nMonth0];
          cal.set(Calendar.MONTH, nQ - 1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_THIS_QUARTER:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          nMonth0 = cal.get(Calendar.MONTH);
          nQ = nStartThisQuarter0[nMonth0];
          cal.set(Calendar.MONTH, nQ - 1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_NEXT_QUARTER:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.MONTH, 3);
          nMonth0 = cal.get(Calendar.MONTH);
          nQ = nStartThisQuarter0[nMonth0];
          cal.set(Calendar.MONTH, nQ - 1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_LAST_YEAR:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.YEAR, -1);
          cal.set(Calendar.MONTH, Calendar.JANUARY);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_THIS_YEAR:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.set(Calendar.MONTH, Calendar.JANUARY);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_NEXT_YEAR:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.YEAR, 1);
          cal.set(Calendar.MONTH, Calendar.JANUARY);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_N_DAY:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          // nN already carries the sign set by parse, so Ago counts move back and FromNow counts
          // forward.
          cal.add(Calendar.DAY_OF_YEAR, this.nN);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_N_WEEK:
        {
          cal = Calendar.getInstance();
          cal.setFirstDayOfWeek(Calendar.SUNDAY);
          cal.setTime(dateRef);
          // A count of -3 moves back 21 days and then snaps to that week's Sunday.
          cal.add(Calendar.DAY_OF_YEAR, this.nN * 7);
          cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_N_MONTH:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.MONTH, this.nN);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_N_QUARTER:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          // Each quarter counts as three months; the table then snaps the shifted month to its
          // quarter's first month.
          cal.add(Calendar.MONTH, this.nN * 3);
          nMonth0 = cal.get(Calendar.MONTH);
          nQ = nStartThisQuarter0[nMonth0];
          cal.set(Calendar.MONTH, nQ - 1);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
        case DATE_N_YEAR:
        {
          cal = Calendar.getInstance();
          cal.setTime(dateRef);
          cal.add(Calendar.YEAR, this.nN);
          cal.set(Calendar.MONTH, Calendar.JANUARY);
          cal.set(Calendar.DAY_OF_MONTH, 1);
          DateUtil.setMinTimeStamp(cal);
          dateR = cal.getTime();
        }
        break;
      }

      return dateR;
    }

    /**
     * Derives the end from getStartDate, so the same reference date and rules apply, and returns
     * null whenever the start is null. Month, quarter and year ends add the period to the start
     * and step back one day before DateUtil.setMaxTimeStamp adjusts the time fields.
     */
    public Date getEndDate(Date dateRefIn){
      Date dateStart, dateRE;
      Calendar cal;

      dateStart = getStartDate(dateRefIn);
      dateRE = null;
      if (dateStart != null) {
        switch(this.nState){
          case DATE_BLANK:
            break;
          case DATE_EXACT_YYYY:
          {
            cal = Calendar.getInstance();
            cal.setTime(dateStart);
            // An exact year starts on the first of January, so one year forward and one day back
            // gives the thirty-first of December of that year.
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.DATE, -1);
            DateUtil.setMaxTimeStamp(cal);
            dateRE = cal.getTime();
          }
          break;
          case DATE_EXACT_YYYYMM:
          {
            cal = Calendar.getInstance();
            cal.setTime(dateStart);
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DATE, -1);
            DateUtil.setMaxTimeStamp(cal);
            dateRE = cal.getTime();
          }
          break;
          case DATE_EXACT_YYYYMMDD:
            
          case DATE_EXACT_MMDDYYYY:
          case DATE_YESTERDAY:
          case DATE_TODAY:
          case DATE_TOMORROW:
          case DATE_N_DAY:
            // Day-granular states end at their start instant; since getMask reduces both bounds to
            // yyyymmdd, compare and getQuery still cover the whole day.
            dateRE = dateStart;
            break;
          case DATE_LAST_WEEK:
          case DATE_THIS_WEEK:
          case DATE_NEXT_WEEK:
          case DATE_N_WEEK:
          {
            cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Calendar.SUNDAY);
            cal.setTime(dateStart);
            // With Sunday as first day, setting Saturday moves forward inside the start's week to
            // its last day.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            DateUtil.setMaxTimeStamp(cal);
            dateRE = cal.getTime();
          }
          break;
          case DATE_LAST_MONTH:
          case DATE_THIS_MONTH:
          case DATE_NEXT_MONTH:
          case DATE_N_MONTH:
          {
            cal = Calendar.getInstance();
            cal.setTime(dateStart);
            cal.add(Calendar.MONTH, 1);
            // One month forward and one day back gives the start month's last day whatever its
            // length: a start on the first of a 30-day month ends on day 30.
            cal.add(Calendar.DAY_OF_YEAR, -1);
            DateUtil.setMaxTimeStamp(cal);
            dateRE = cal.getTime();
          }
          break;
  
          case DATE_LAST_QUARTER:
          case DATE_THIS_QUARTER:
          case DATE_NEXT_QUARTER:
          case DATE_N_QUARTER:
          {
            cal = Calendar.getInstance();
            cal.setTime(dateStart);
            // Three months forward and one day back: a quarter starting at month index 3 ends on
            // the last day of month index 5.
            cal.add(Calendar.MONTH, 3);
            cal.add(Calendar.DAY_OF_YEAR, -1);
            DateUtil.setMaxTimeStamp(cal);
            dateRE = cal.getTime();
          }
          break;
          case DATE_LAST_YEAR:
          case DATE_THIS_YEAR:
          case DATE_NEXT_YEAR:
          case DATE_N_YEAR:
          {
            cal = Calendar.getInstance();
            cal.setTime(dateStart);
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.DAY_OF_YEAR, -1);
            DateUtil.setMaxTimeStamp(cal);
            dateRE = cal.getTime();
          }
          break;
        }
      }

      return dateRE;
    }

    public String getQuery(Connection conn, String strField, String strRelOp, Date date){
      // Yields one comparison: the column expression from getSQLMask, the operator, and the
      // getMask text of date in quotes, both laid out at this state's granularity.
      return getSQLMask(conn, strField) + " " + strRelOp + " '" + getMask(date) + "'";
    }

    /**
     * Picks the column expression for the state's granularity: the year, year*100+month or
     * year*10000+month*100+day, as text. Connections that RawConnect reports as Sybase or
     * SQLServer use year, month and day functions under ltrim; any other connection uses TO_CHAR
     * with a YYYY, YYYYMM or YYYYMMDD pattern. Quarters share the month expression and weeks the
     * day expression; blank returns null.
     */
    public String getSQLMask(Connection conn, String strField){
      String str;

      str = null;
      switch(this.nState){
        case DATE_BLANK:
          break;
        case DATE_EXACT_YYYY:
        case DATE_LAST_YEAR:
        case DATE_THIS_YEAR:
        case DATE_NEXT_YEAR:
        case DATE_N_YEAR:
        	if(RawConnect.getInstance().isType("Sybase", conn)){
            str = "ltrim(str(year(" + strField + ")))";
          }else if(RawConnect.getInstance().isType("SQLServer", conn)){
            str = "ltrim(convert(varchar, year(" + strField + ")))";
          }else
          	str = "TO_CHAR(" + strField + ",'YYYY')";
          break;
        case DATE_EXACT_YYYYMM:
        case DATE_LAST_MONTH:
        case DATE_THIS_MONTH:
        case DATE_NEXT_MONTH:
        case DATE_LAST_QUARTER:
        case DATE_THIS_QUARTER:
        case DATE_NEXT_QUARTER:
        case DATE_N_QUARTER:
        case DATE_N_MONTH:
        	if(RawConnect.getInstance().isType("Sybase", conn)){
             // Multiplying the year by 100 leaves the month in the last two digits, so month 5 of
             // a four-digit year Y reads as Y followed by 05, the same text the YYYYMM pattern
             // gives.
             str = "ltrim(str(year(" + strField + ") * 100 +" + "month(" + strField + ")))";
           }else if(RawConnect.getInstance().isType("SQLServer", conn)){
             str = "ltrim(convert(varchar,year(" + strField + ") * 100 +" + "month(" + strField + ")))";
           }else
           	str = "TO_CHAR(" + strField + ",'YYYYMM')";
          break;
        case DATE_EXACT_YYYYMMDD:
        case DATE_EXACT_MMDDYYYY:
        case DATE_YESTERDAY:
        case DATE_TODAY:
        case DATE_TOMORROW:
        case DATE_LAST_WEEK:
        case DATE_THIS_WEEK:
        case DATE_NEXT_WEEK:
        case DATE_N_DAY:
        case DATE_N_WEEK:
        	if(RawConnect.getInstance().isType("Sybase", conn)){
             str = "ltrim(str(year(" + strField + ") * 10000 +" + "month(" + strField + ") * 100 +day(" + strField + ")))";
           }else if(RawConnect.getInstance().isType("SQLServer", conn)){
             str = "ltrim(convert(varchar, year(" + strField + ") * 10000 +" + "month(" + strField + ") * 100 +day(" + strField + ")))";
           }else
           	str = "TO_CHAR(" + strField + ",'YYYYMMDD')";

          break;
      }

      return str;
    }

    /**
     * Renders date as the number getSQLMask builds for this state: year, year*100+month or
     * year*10000+month*100+day, with Calendar's 0-based month raised by 1. Month index 4 of year Y
     * under a month or quarter state gives Y*100+5; a null date or the blank state gives null.
     */
    public String getMask(Date date){
      String str;
      Calendar cal;
      int n;

      str = null;
      if(date != null){
        cal = Calendar.getInstance();
        cal.setTime(date);
        switch(this.nState){
          case DATE_BLANK:
            break;
          case DATE_EXACT_YYYY:
          case DATE_LAST_YEAR:
          case DATE_THIS_YEAR:
          case DATE_NEXT_YEAR:
          case DATE_N_YEAR:
            n = cal.get(Calendar.YEAR);
            str = "" + n;
            break;
          case DATE_EXACT_YYYYMM:
          case DATE_LAST_MONTH:
          case DATE_THIS_MONTH:
          case DATE_NEXT_MONTH:
          case DATE_LAST_QUARTER:
          case DATE_THIS_QUARTER:
          case DATE_NEXT_QUARTER:
          case DATE_N_QUARTER:
          case DATE_N_MONTH:
            n = cal.get(Calendar.YEAR)  * 100 + (cal.get(Calendar.MONTH) + 1);
            str = "" + n;
            break;
          case DATE_EXACT_YYYYMMDD:
          case DATE_EXACT_MMDDYYYY:
          case DATE_YESTERDAY:
          case DATE_TODAY:
          case DATE_TOMORROW:
          case DATE_LAST_WEEK:
          case DATE_THIS_WEEK:
          case DATE_NEXT_WEEK:
          case DATE_N_DAY:
          case DATE_N_WEEK:
            n = (cal.get(Calendar.YEAR) * 10000) + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE);
            str = "" + n;
            break;
        }
      }

      return str;
    }
  }
}
