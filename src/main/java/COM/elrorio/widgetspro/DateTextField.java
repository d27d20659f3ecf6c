package COM.elrorio.widgetspro;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A FormattedTextField with a date mask. A date typed in the current format is checked on Enter
 * and when the field loses focus: an impossible date (02/30/1999) or one outside the minimum and
 * maximum dates is refused with a beep, and the last good date is shown again.
 */
public class DateTextField
    extends FormattedTextField
    implements java.io.Serializable
{
    public static final int MONTH_DAY_YEAR = 1000;     // MM/DD/YYYY
    public static final int DAY_MONTH_YEAR = 1001;     // DD/MM/YYYY
    public static final int YEAR_MONTH_DAY = 1002;     // YYYY/MM/DD

    private int     dateFormat = MONTH_DAY_YEAR;
    private Date    minDate;
    private Date    maxDate;
    private Date    lastDate = null;    // last good date, null while the field is blank


public DateTextField()
{
    super( "99/99/9999" );
    setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
    setColumns( 10 );
    minDate = parseDate( "01/01/1900" );
    maxDate = parseDate( "12/31/9999" );
    enableEvents( AWTEvent.FOCUS_EVENT_MASK );
}


public int getDateFormat()
{
    return dateFormat;
}


/**
 * Switch to MONTH_DAY_YEAR, DAY_MONTH_YEAR or YEAR_MONTH_DAY; other codes are ignored. The last
 * good date and the minimum and maximum dates are shown in the new format from then on.
 */
public void setDateFormat( int format )
{
    if ( format != MONTH_DAY_YEAR && format != DAY_MONTH_YEAR && format != YEAR_MONTH_DAY )  return;
    dateFormat = format;
    setMask( format == YEAR_MONTH_DAY ? "9999/99/99" : "99/99/9999" );
    if ( lastDate != null )  setText( formatDate( lastDate ) );
}


public String getMinimumDate()
{
    return formatDate( minDate );
}


/**
 * @exception IllegalArgumentException if the date is not valid in the current format or is after
 * the maximum date
 */
public void setMinimumDate( String date )
{
    Date d = parseDate( date );
    if ( d == null || d.after( maxDate ) )  throw new IllegalArgumentException( date );
    minDate = d;
}


public String getMaximumDate()
{
    return formatDate( maxDate );
}


/**
 * @exception IllegalArgumentException if the date is not valid in the current format or is before
 * the minimum date
 */
public void setMaximumDate( String date )
{
    Date d = parseDate( date );
    if ( d == null || d.before( minDate ) )  throw new IllegalArgumentException( date );
    maxDate = d;
}


private SimpleDateFormat dateFormatter()
{
    SimpleDateFormat sdf;
    if ( dateFormat == DAY_MONTH_YEAR )       sdf = new SimpleDateFormat( "dd/MM/yyyy" );
    else if ( dateFormat == YEAR_MONTH_DAY )  sdf = new SimpleDateFormat( "yyyy/MM/dd" );
    else                                      sdf = new SimpleDateFormat( "MM/dd/yyyy" );
    // Not lenient, so a day past the end of its month is refused instead of rolled over.
    sdf.setLenient( false );
    return sdf;
}


private String formatDate( Date d )
{
    return dateFormatter().format( d );
}


// The whole string must be one date in the current format, else null.
private Date parseDate( String s )
{
    if ( s == null )  return null;
    ParsePosition pos = new ParsePosition( 0 );
    Date d = dateFormatter().parse( s, pos );
    if ( d == null || pos.getIndex() != s.length() )  return null;
    return d;
}


// Accept the typed date or put the last good one back.
void checkDate()
{
    String good = ( lastDate == null ) ? "" : formatDate( lastDate );
    if ( fieldtext.equals( good ) )  return;
    Date d = parseDate( getText() );
    if ( d == null || d.before( minDate ) || d.after( maxDate ) )
    {
        beep();
        setText( good );
    }
    else
    {
        lastDate = d;
    }
}


protected void processKeyEvent( KeyEvent e )
{
    if ( e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER )  checkDate();
    super.processKeyEvent( e );
}


protected void processFocusEvent( FocusEvent e )
{
    if ( e.getID() == FocusEvent.FOCUS_LOST )  checkDate();
    super.processFocusEvent( e );
}

}
