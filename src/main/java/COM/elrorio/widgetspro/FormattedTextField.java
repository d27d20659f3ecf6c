package COM.elrorio.widgetspro;

import COM.elrorio.widgets.TextFieldEx;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;

public class FormattedTextField
    extends TextFieldEx
    implements java.io.Serializable
{
    private static Font          f = null;
    private boolean              bOsFlag = false;
    String                       mask;
    String                       maskdisplay = "";
    int                          maskpointer;
    String                       fieldtext = "";
    String                       oldfieldtext = "";
    String                       unechoedtext = "";
    String                       oldunechoedtext = "";
    private boolean              bKeyPress = false;
    private FontMetrics          fm;
    private Dimension            minDim = new Dimension( super.getMinimumSize() );

    public int     nTextFieldId = -1;
    char           widgetEchoChar;


/* noMask constructor. */
public FormattedTextField()
{
    super();

    enableEvents( AWTEvent.KEY_EVENT_MASK );
}

/* mask constructor. */
public FormattedTextField(String mask)
{
    super();

    this.mask = mask;
    createMaskDisplay();

    enableEvents( AWTEvent.KEY_EVENT_MASK );
}


/* id constructor. */
public FormattedTextField(int nTextFieldId)
{
    super();

    this.nTextFieldId = nTextFieldId;
    enableEvents( AWTEvent.KEY_EVENT_MASK );
}

/* mask & id constructor. */
public FormattedTextField(String mask, int nTextFieldId)
{
    super();

    this.mask = mask;
    createMaskDisplay();

    this.nTextFieldId = nTextFieldId;
    enableEvents( AWTEvent.KEY_EVENT_MASK );
}


public void setMask( String mask )
{
    this.mask = mask;
    maskdisplay = "";
    createMaskDisplay();
    fieldtext = "";
    unechoedtext = "";
}


public String getMask()
{
    return mask;
}


public  char getWidgetEchoChar()
{
    return widgetEchoChar;
}


public boolean widgetEchoCharIsSet()
{
    return getWidgetEchoCharIsSetImpl();
}


public boolean getWidgetEchoCharIsSet()
{
    return getWidgetEchoCharIsSetImpl();
}


private boolean getWidgetEchoCharIsSetImpl()
{
    if ( widgetEchoChar == 0x00 )  return false;
    else                           return true;
}


public void setWidgetEchoCharacter(char c)
{
    widgetEchoChar = c;
}


public void setEchoCharacter(char c)
{
}


public String getHiddenText()
{
    if ( unechoedtext.length() < this.getText().length() )
    {
        return unechoedtext + maskdisplay.substring( unechoedtext.length() );
    }
    else
    {
        return unechoedtext;
    }
}


public String getHiddenTextTrimmed()
{
        return getHiddenText().trim();
}


public String getTextTrimmed()
{
        return getText().trim();
}


public void setMinimumSize( int w, int h )
{
    minDim.width  = Math.max( w, super.getMinimumSize().width );
    minDim.height = Math.max( h, super.getMinimumSize().height );
}


public Dimension getMinimumSize()
{
    minDim.width  = Math.max( minDim.width, super.getMinimumSize().width );
    minDim.height = Math.max( minDim.height, super.getMinimumSize().height );
    return minDim;
}


boolean checkMaskChar( String s )
{
    if ( s.equals("9") || s.equals("a") || s.equals("A") ||
         s.equals("X") || s.equals("x") || s.equals("C") || s.equals("c") )
    {
        return true;
    }
    else
    {
        return false;
    }
}


void createMaskDisplay()
{
    String new_msk = "";
    String maskChar;
    int i=0;

    while ( i < mask.length() )
    {
        maskChar = new String( mask.substring(i,i+1) );
        i++;
        if ( checkMaskChar( maskChar ) )
        {
            maskdisplay = new String( maskdisplay + " " );
        }
        else
        {
            maskdisplay = new String( maskdisplay + maskChar );
        }

        if ( maskChar.equals("c") )
        {
            new_msk = new String( new_msk + "C" );
        }
        else
        {
            new_msk = new String( new_msk + maskChar );
        }

    } // end while...

    try
    {
        fm = getFontMetrics( getFont() );

        // compute mininum size to hold mask text
        int wMin = fm.charWidth('W') * mask.length() + 8;
        int hMin = fm.getHeight();

        if ( minDim.width < wMin )   minDim.width = wMin;
        if ( minDim.height < hMin )  minDim.height = hMin;

        // resize container
        invalidate();
        validate();
        repaint();
    }
    catch( NullPointerException npe )
    {
    }

    super.setText( maskdisplay );

    setSelectionStart( 0 );
    setSelectionEnd( maskdisplay.length() );

    mask = new String( new_msk );
}


public void beep()
{
    System.out.print("\u0007");
    System.out.flush();
}


protected void processKeyEvent(KeyEvent e)
{
    String maskchar = "";

    switch( e.getID() )
    {
        case KeyEvent.KEY_TYPED:

            if ( mask != null && isEditable() )
            {
                if ( !mask.equals("") )  e.consume(); // the mask code edits the text itself: the native field must not insert or delete too
                if ( !mask.equals("") && e.getKeyChar() >= ' ' && e.getKeyChar() <= '~' )
                {
                    if ( ( fieldtext.length() < mask.length() ) || ( getSelectionStart() !=  getSelectionEnd() ) )
                    {
                        if ( getSelectionStart() > fieldtext.length() )  select( fieldtext.length(), fieldtext.length() );
                        maskpointer = getSelectionStart();
                        while ( maskpointer < mask.length() )
                        {
                            if ( maskpointer > fieldtext.length() )
                            {
                                maskpointer = fieldtext.length();
                            }
                            maskchar = new String( mask.substring( maskpointer, maskpointer + 1 ) );
                            if( maskchar.equals("a") )  { validateAlpha( e.getKeyChar() );break; }
                            if( maskchar.equals("A") )  { validateCaps( e.getKeyChar() );break; }
                            if( maskchar.equals("9") )  { validateNumeric( e.getKeyChar() );break; }
                            if( maskchar.equals("X") )  { validateAlphaNumericCaps( e.getKeyChar() );break; }
                            if( maskchar.equals("x") )  { validateAlphaNumeric( e.getKeyChar() );break; }
                            if( maskchar.equals("C") )  { validateChars( e.getKeyChar() );break; }

                            if( ( maskpointer == fieldtext.length() ) ||
                              ((maskpointer == 0) && (fieldtext.length()==0)) )
                            {
                                fieldtext = new String( fieldtext + maskchar );
                                unechoedtext = new String( unechoedtext + maskchar );
                            }

                            maskpointer++;
                            select( maskpointer, maskpointer );
                        }
                    } // end if( ( fieldtext.length() < mask.length() )...
                    else
                    {
                        beep();
                    } // end else...
                } // end if ( !mask.equals("") )...
            } // end if ( mask != null )...
            break;

        case KeyEvent.KEY_PRESSED:
            if ( mask != null && isEditable() )
            {
                if ( !mask.equals("") )
                {
                    if( (e.getKeyCode() != KeyEvent.VK_HOME ) &&
                        (e.getKeyCode() != KeyEvent.VK_END  ) &&
                        (e.getKeyCode() != KeyEvent.VK_LEFT ) &&
                        (e.getKeyCode() != KeyEvent.VK_RIGHT) &&
                        ( mask != null ) )
                    {
                        e.consume();
                    }
                    if( e.getKeyCode() == KeyEvent.VK_BACK_SPACE )
                    {
                        if ( getSelectionStart() > fieldtext.length() )  select( fieldtext.length(), fieldtext.length() );
                        maskpointer = getSelectionStart();
                        oldfieldtext = new String( fieldtext );
                        oldunechoedtext = new String( unechoedtext );

                        if ( ( maskpointer == 0 ) && ( getSelectionEnd() == maskpointer ) )
                        {
                            beep();
                        }
                        else if( (maskpointer == 0) && ( getSelectionEnd() >= fieldtext.length() ) )
                        {
                            fieldtext = new String("");
                            unechoedtext = new String("");
                            addMask();
                        }
                        else if( (maskpointer == 0) && ( getSelectionEnd() > maskpointer ) )
                        {
                            fieldtext = new String( fieldtext.substring( getSelectionEnd() ) );
                            backspaceCleanUp();
                            addMask();
                        }
                        else if( ( getSelectionEnd() > fieldtext.length() ) )
                        {
                            fieldtext = new String( fieldtext.substring(0,maskpointer) );
                            unechoedtext = new String( unechoedtext.substring(0,maskpointer) );
                            addMask();
                        }
                        else if( ( getSelectionEnd() > maskpointer ) )
                        {
                            fieldtext = new String( fieldtext.substring(0,maskpointer) + fieldtext.substring(getSelectionEnd()) );
                            backspaceCleanUp();
                            addMask();
                        }
                        else
                        {
                            while( maskpointer > 0 )
                            {
                                maskpointer--;
                                fieldtext = new String( fieldtext.substring(0,maskpointer) + fieldtext.substring(maskpointer+1) );
                                unechoedtext = new String( unechoedtext.substring(0,maskpointer) + unechoedtext.substring(maskpointer+1) );
                                if( checkMaskChar( new String( mask.substring( maskpointer, maskpointer + 1 ) ) ) )
                                {
                                    break;
                                }
                            }
                            if ( maskpointer < fieldtext.length() )
                            {
                                backspaceCleanUp();
                            }
                            addMask();
                        }
                    }
                    else if ( e.getKeyCode() == KeyEvent.VK_DELETE )
                    {
                        if ( getSelectionStart() > fieldtext.length() )  select( fieldtext.length(), fieldtext.length() );
                        maskpointer = getSelectionStart();
                        int sel_end = getSelectionEnd();
                        oldfieldtext = new String( fieldtext );
                        oldunechoedtext = new String( unechoedtext );

                        if ( maskpointer == fieldtext.length() )
                        {
                            beep();
                        }
                        else if ( ( maskpointer == 0 ) && ( sel_end >= fieldtext.length() ) )
                        {
                            fieldtext = new String( "" );
                            unechoedtext = new String( "" );
                            addMask();
                        }
                        else if ( ( sel_end >= fieldtext.length() ) )
                        {
                            fieldtext = new String( fieldtext.substring(0,maskpointer) );
                            unechoedtext = new String( unechoedtext.substring(0,maskpointer) );
                            addMask();
                        }
                        else if ( maskpointer == sel_end )
                        {
                            while( maskpointer < fieldtext.length() - 1 )
                            {
                                fieldtext = new String( fieldtext.substring(0,maskpointer) + fieldtext.substring(maskpointer+1) );
                                if( !checkMaskChar( new String( mask.substring( maskpointer, maskpointer + 1 ) ) ) )
                                {
                                    maskpointer++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                            deleteCleanUp();
                            addMask();
                        }
                        else
                        {
                            fieldtext = new String( fieldtext.substring(0,maskpointer) + fieldtext.substring(sel_end) );
                            unechoedtext = new String( unechoedtext.substring(0,maskpointer) + unechoedtext.substring(sel_end) );
                            deleteMultiCleanUp();
                            addMask();
                        }
                    } // end else if...
                } // end if ( !mask.equals("") )...
            } // end if ( mask != null )...
            break;

        case KeyEvent.KEY_RELEASED:
            if ( mask != null )
            {
                if ( !mask.equals("") )
                {
                    e.consume();
                }
            }
            break;

    } // end switch...

    super.processKeyEvent(e);
}


public void setText( String str )
{
    String new_msk = "";
    fieldtext = new String( str );
    unechoedtext = new String( str );

    if ( mask == null )
    {
        new_msk = "";
        for ( int i=0; i < str.length(); i++ )
        {
            new_msk = new String( new_msk + "c" );
        }
        setMask( new_msk );
        setText( str );
    }
    else
    {
            addMask();
    }
}


void addMask()
{
    if ( fieldtext.length() < maskdisplay.length() )
    {
        super.setText( fieldtext + maskdisplay.substring( fieldtext.length() ) );
    }
    else
    {
        super.setText( fieldtext );
    }

    if ( maskpointer >= mask.length() )
    {
        select( mask.length(), mask.length() );
        maskpointer = mask.length();
    }
    else
    {
        select( maskpointer, maskpointer );
    }
}


void insertCleanUp()
{
        // delete invalid chars after the insertion point
    int i=0;
    String maskChar = new String( mask.substring(i,i+1) );
    if( maskpointer < fieldtext.length() )
    {
        i = maskpointer;
        maskChar = new String( mask.substring(i,i+1) );

        while( i+2 <= fieldtext.length() )
        {
            if ( !checkMaskChar( maskChar ) )
            {
                String character = new String( fieldtext.substring(i,i+1) );
                fieldtext    = new String( fieldtext.substring( 0, i ) +
                                               mask.substring( i, i+1 ) +
                                               character.toString() +
                                               fieldtext.substring( i+2 ) );

                unechoedtext = new String( unechoedtext.substring( 0, i ) +
                                               mask.substring( i, i+1 ) +
                                               character.toString() +
                                               unechoedtext.substring( i+2 ) );
            }

            i++;
            maskChar = new String( mask.substring(i,i+1) );
        }
    }

    // add predetermined chars to the end of the text
    while( !checkMaskChar( maskChar ) )
    {
        String character = new String( fieldtext.substring(i,i+1) );

        fieldtext = new String( fieldtext.substring( 0, i ) +
                                    mask.substring( i, i+1 ) +
                                    character.toString() );

        character = new String( unechoedtext.substring(i,i+1) );

        unechoedtext = new String( unechoedtext.substring( 0, i ) +
                                    mask.substring( i, i+1 ) +
                                    character.toString() );
        i++;
        if ( i == mask.length() )
        {
            // no room after the mask's last literal: the character pushed past it is dropped
            fieldtext    = new String( fieldtext.substring( 0, i ) );
            unechoedtext = new String( unechoedtext.substring( 0, i ) );
            break;
        }
        maskChar = new String( mask.substring(i,i+1) );
    }
}


void deleteCleanUp()
{
    int sel_end = getSelectionEnd();
    int sel_start = getSelectionStart();

    if ( sel_start > fieldtext.length() )  sel_start = maskpointer;
    fieldtext    = new String( fieldtext.substring( 0, sel_start ) );
    unechoedtext = new String( unechoedtext.substring( 0, sel_start ) );

    //remove invalid mask chars to the end of the text
    buildNewMask( fieldtext.length(), sel_end );
}


void deleteMultiCleanUp()
{
    int sel_end = 0;

    if( getSelectionStart() != getSelectionEnd() )
    {
        sel_end = getSelectionEnd() - 1;
    }
    else
    {
        sel_end = getSelectionEnd();
    }

    int sel_start = getSelectionStart();
    if ( sel_start > fieldtext.length() )  sel_start = maskpointer;
    fieldtext    = new String( fieldtext.substring( 0, sel_start ) );
    unechoedtext = new String( unechoedtext.substring( 0, sel_start ) );

    //remove invalid mask chars to the end of the text
    buildNewMask( fieldtext.length(), sel_end );
}


void backspaceCleanUp()
{
    int sel_end = getSelectionEnd() - 1;

    fieldtext    = new String( fieldtext.substring( 0, maskpointer ) );
    unechoedtext = new String( unechoedtext.substring( 0, maskpointer ) );

    // remove invalid mask chars to the end of the text
    buildNewMask( fieldtext.length(), sel_end );
}


void buildNewMask( int field_index, int i )
{
    String oldPart1     = "";
    String oldPart2     = "";
    String maskedPart2  = "";

    // search for bad mask characters
    while ( i+1 < oldfieldtext.length() )
    {
        // skip literal mask positions, stopping at the end of the old text
        i++;
        while( i != oldfieldtext.length() && !checkMaskChar( new String( mask.substring(i,i+1) ) ) )
        {
            i++;
        }

        if( i == oldfieldtext.length() )
        {
            if( i < mask.length() && checkMaskChar( new String( mask.substring(i,i+1) ) ) )
            {
                oldPart2 = new String( oldfieldtext.substring(i) );
                maskedPart2 = new String( oldunechoedtext.substring(i) );
            }
            else
            {
                oldPart2    = new String( "" );
                maskedPart2 = new String( "" );
            }
        }
        else
        {
            oldPart2    = new String( oldfieldtext.substring(i, i+1) );
            maskedPart2 = new String( oldunechoedtext.substring(i, i+1) );
        }

        // Find next valid mask char or the end of the new string
        while( true )
        {
            if( field_index == mask.length() )
            {
                // check for mask char & break out of inner while
                if ( checkMaskChar( new String( mask.substring(field_index) ) ) )
                {
                    fieldtext    = new String( fieldtext + oldPart2 );
                    unechoedtext = new String( unechoedtext + maskedPart2 );
                    break;
                }
                // if invalid mask char then move to next valid position
                else
                {
                    fieldtext    = new String( fieldtext + mask.substring( field_index ) );
                    unechoedtext = new String( unechoedtext + mask.substring( field_index ) );
                    break;
                }
            }
            else if( checkMaskChar( new String( mask.substring(field_index,field_index+1) ) ) )
            {
                fieldtext    = new String( fieldtext + oldPart2 );
                unechoedtext = new String( unechoedtext + maskedPart2 );
                field_index++;
                break;
            }
            else
            {
                fieldtext    = new String( fieldtext + mask.substring( field_index, field_index+1 ) );
                unechoedtext = new String( unechoedtext + mask.substring( field_index, field_index+1 ) );
                field_index++;
            }
        }
    }
}

// validate num keyed with the current mask
void validateNumeric( char c )
{
    if ( c >= '0' && c <= '9' )
        setKeyToString( c );
    else
        beep();
}

// validate char keyed with the current mask & make the char a Caps char
void validateCaps( char c )
{
    if ( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == ' ' )
    {
        if ( c >= 'a' && c <= 'z' )
            c -= 32;
        setKeyToString( c );
    }
    else
        beep();
}

/* validate char keyed with the current mask & make alpha chars a Caps chars */
void validateAlphaNumericCaps( char c )
{
    if ( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == ' ' )
    {
        if ( c >= 'a' && c <= 'z' )
            c -= 32;
        setKeyToString( c );
    }
    else
        beep();
}


void validateAlphaNumeric( char c )
{
    if ( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == ' ' )
        setKeyToString( c );
    else
        beep();
}


void validateAlpha( char c )
{
    if ( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == ' ' )
        setKeyToString( c );
    else
        beep();
}


void validateChars( char c )
{
   setKeyToString( c );
   return;
}


void setKeyToString( char c )
{
    if ( maskpointer == 0 && getSelectionEnd() >= fieldtext.length() )
    {
        // field is highlighted & need to replace the chars.
        if ( !widgetEchoCharIsSet() )
        {
                fieldtext = new Character(c).toString();
        }
        else
        {
                fieldtext = new String( String.valueOf(getWidgetEchoChar()) );
        } // end if else...

        unechoedtext = new Character(c).toString();
    }
    else if ( maskpointer == 0 && getSelectionEnd() == getSelectionStart() )
    {
        // insert to the front of the stirng.
        if ( !widgetEchoCharIsSet() )
        {
            fieldtext = new String( c + fieldtext );
        }
        else
        {
            fieldtext = new String( String.valueOf(getWidgetEchoChar()) + fieldtext );
        } // end if else...

        unechoedtext = new String( c + unechoedtext );
        insertCleanUp();
        select( 1, 1 );
    }
    else if ( getSelectionEnd() > fieldtext.length() )
    {
        // Replace everything after the sel start with the new char,
        if ( !widgetEchoCharIsSet() )
        {
            fieldtext = new String( fieldtext.substring(0,maskpointer) + c );
        }
        else
        {
            fieldtext = new String( fieldtext.substring(0,maskpointer) + String.valueOf( getWidgetEchoChar() ) );
        } // end if else...

        unechoedtext = new String( unechoedtext.substring(0,maskpointer) + c );
    }
    else if ( ( maskpointer != fieldtext.length() ) && !( ( maskpointer == 0 ) && ( fieldtext.length()==0 ) ) )
    {
        // Insert new character at the sel start position.
        if ( getSelectionStart() == getSelectionEnd() )
        {
            if ( !widgetEchoCharIsSet() )
            {
                fieldtext = new String( fieldtext.substring(0,maskpointer) + c + fieldtext.substring(maskpointer) );
            }
            else
            {
                fieldtext = new String( fieldtext.substring(0,maskpointer) + String.valueOf( getWidgetEchoChar() ) + fieldtext.substring(maskpointer) );
            } // end if else...

            unechoedtext = new String( unechoedtext.substring(0,maskpointer) + c + unechoedtext.substring(maskpointer) );
            insertCleanUp();
        }

        // Replace everything upto the sel end with the new char,
        //delete the rest using order of precedence
        else
        {
            oldfieldtext = new String( fieldtext );
            oldunechoedtext = new String( unechoedtext );

            if ( !widgetEchoCharIsSet() )
            {
                fieldtext = new String( fieldtext.substring(0,maskpointer) + c + fieldtext.substring(getSelectionEnd()) );
            }
            else
            {
                fieldtext = new String( fieldtext.substring(0,maskpointer) + String.valueOf( getWidgetEchoChar() ) + fieldtext.substring(getSelectionEnd()) );
            } // end if else...

            unechoedtext = new String( unechoedtext.substring(0,maskpointer) + c + unechoedtext.substring(getSelectionEnd()) );
            insertMultiCleanUp();
        }
    }
    else    // maskpointer == fieldtext.length()
    {
        if ( !widgetEchoCharIsSet() )
        {
            fieldtext = new String( fieldtext + c );
        }
        else
        {
            fieldtext = new String( fieldtext + String.valueOf( getWidgetEchoChar() ) );
        } // end if else...

        unechoedtext = new String( unechoedtext + c );
    } // end if else...

    maskpointer ++ ;
    addMask();
}


void insertMultiCleanUp()
{
    fieldtext    = new String( fieldtext.substring( 0, maskpointer+1 ) );
    unechoedtext = new String( unechoedtext.substring( 0, maskpointer+1 ) );

    buildNewMask( fieldtext.length(), getSelectionEnd() - 1 );
}

}
