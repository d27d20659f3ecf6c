package COM.elrorio.widgetspro;

import COM.elrorio.widgets.TextFieldEx;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.math.BigInteger;

/**
 * FloatingTextField
 * Extended text field which forces right aligned floating justification of numeric input based on specified field length and precision, where
 *   - precision is the number of decimal places  (default 2)
 *   - length includes all digits before the decimal point
 *             hidden by padding character, plus the precision and the decimal point.
 *             (default 9)
 *         for example, a field with length 10 and precision 3 is formatted dddddd.ddd
 * Digits are aligned to the right of the field; further digits are refused with a beep when it is filled.
 * Setting of all alignment and length values will adjust them according to the
 *   rules above. Values set outside ranges are adjusted to equal the closest 
 *   in range value, therefore it will not always be possible to getText() to 
 *   yield what was setText()
 * The text field can have multiple of these applications, each with their own 
 *   unique IDs, that can be obtained in any higer level event handling
 *   - in addActionListener use 
 *     - event.getSource().getTextFieldID() = nTextFieldId, or 
 *     - event.getSource() instanceof FloatingTextField
 */
public class FloatingTextField
	extends	TextFieldEx
		implements
          Serializable 
{
  //---------------------------------------------------------------------------- 
  private static Font    font                      = null;

  //----------------------------------------------------------------------------
  private boolean bOsFlag = false;

  //----------------------------------------------------------------------------
  private String mask;
  private String maskdisplay                   = "";
  private int    maskpointer;

  private String fieldtext                     = "";
  private String oldfieldtext                  = "";
  private int    decimal;
  private int    length;
  private String padding                       = new String ("                       ");
  //should be able to handle 21 digits + sign + 1 decimal

  public  int    nTextFieldId                  = -1;
  public  int    maxFieldLength                = 23;

	//---------------------------------------------------------------------------
  /**
   * Default constructor - same as calling this (9, 2, -1)
   */
  public FloatingTextField ()
  {
    super ();

    length  = 9;
    decimal = 2;
    createMaskDisplay ();
    setKeyStrokesConsumed (true);
    setBackground (Color.white);
  } // default constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor - same as calling this (int length, int decimal, -1)
   */
  public FloatingTextField (int length, int decimal)
  {
    super ();

    this.length  = length;
    this.decimal = decimal;
    createMaskDisplay ();
    setKeyStrokesConsumed (true);
    setBackground (Color.white);
  } // full constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor with text field ID only - length and precision are
   *   raised to their minimums of 3 and 1
   */
  public FloatingTextField (int nTextFieldId)
  {
    super ();

    this.nTextFieldId = nTextFieldId;
    createMaskDisplay ();
    setKeyStrokesConsumed (true);
    setBackground (Color.white);
  } // id constructor

  //---------------------------------------------------------------------------
  /**
   * Full constructor
   */
  public FloatingTextField (int length, int decimal, int nTextFieldId)
  {
    super ();

    this.length  = length;
    this.decimal = decimal;
    this.nTextFieldId = nTextFieldId;
    createMaskDisplay ();
    setKeyStrokesConsumed (true);
    setBackground (Color.white);
  } // full constructor
	
  //---------------------------------------------------------------------------
	/**
   *  Masking procedure.
   *    - forces constraints on length and precision
   */
  private void createMaskDisplay ()
  {
    String nines = new String ("99999999999999999999999"); // as long as the padding
    if (length < 3) {
      length = 3;
    }
    if (length > maxFieldLength) {
      length = maxFieldLength;
    }
    if (decimal > length-2) {
      decimal = length-2;}
    if (decimal < 1) {
      decimal = 1;}
    mask = new String (nines.substring (0,length-1-decimal) + 
                       "." + nines.substring (0, decimal));
    maskdisplay = new String (padding.substring (0,length-1-decimal) + 
                              "." + padding.substring (0, decimal));
    maskdisplay = maskdisplay.replace (' ', '0');
    // resetting
    setText (maskdisplay);

  } // createMaskdisplay

  //---------------------------------------------------------------------------
  /**
   *  Beeps by writing the bell character to standard output.
   */
  private static void beep ()
  {
    System.out.print ('\u0007'); // System characters
    System.out.flush ();
  } // beep

  //---------------------------------------------------------------------------
  /**
   *  Process mouse events. Always force selection to end of text since
   *    we don't want users being able to move cursor anywhere in this control
   */
	protected void processMouseEvent (MouseEvent eEvent)
	{
		select (fieldtext.length(), fieldtext.length());// force select at end 
		if (mask == null) {
  		return;
    }

	  switch (eEvent.getID()) {
		  case MouseEvent.MOUSE_RELEASED:
        select (fieldtext.length(), fieldtext.length());// force select at end
        break;
	
      case MouseEvent.MOUSE_DRAGGED:
        select (fieldtext.length(), fieldtext.length());// force select at end
        break;
  
      default:
  			break;
    } // switch

    super.processMouseEvent (eEvent);

  } // processMouseEvent

  //---------------------------------------------------------------------------
  /**
   * Process raw key events - this control is keystrokeconsumed
   *   we don't want to allow any other keys but numbers, numpad corrections
   *   and - (number minus sign). See setKeyStrokesConsumed (true) above.
   */
  protected void processKeyEvent (KeyEvent eEvent)
  {
    select (fieldtext.length(), fieldtext.length());// force select at end 

  	switch (eEvent.getID()) {
    	case KeyEvent.KEY_PRESSED:
        if (eEvent.getKeyCode() <= 126 && eEvent.getKeyCode() >= 31) {
          if (eEvent.getKeyCode() == KeyEvent.VK_MINUS && fieldtext.indexOf ("-") < 0 &&
              fieldtext.startsWith (" ")) {
            int nInsertPos;
            // shift 1 right for minus sign
            for (nInsertPos = fieldtext.length()-1; nInsertPos > 0; nInsertPos--) {
              if (fieldtext.charAt (nInsertPos) == ' ') {
                break;
              } // if insert point
            } // for nInsertPos
            fieldtext = new String (fieldtext.substring (0, nInsertPos) + "-" + 
                                    fieldtext.substring (nInsertPos + 1));
            setText (fieldtext);
            maskpointer = length;
          }
          else {
            validateNumeric (eEvent.getKeyCode());
          }
          // printable keys are handled here only
          return;
        }
        else if (eEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
          fieldtext = fieldtext.substring (0, fieldtext.length() -1 );
          while (fieldtext.startsWith (" ")) {
            fieldtext = fieldtext.substring (1);
          } // while field length changes
          setText (fieldtext);
          select (fieldtext.length(), fieldtext.length());// force select at end 
        }
        break;

      default:
    } // switch
    super.processKeyEvent (eEvent);
  } // processKeyEvent

  //---------------------------------------------------------------------------
  /**
   *  Compares keystroke to defined keycode values and processes.
   */
  private void validateNumeric (int nKeyStroke)
  {
    String zeros = new String ("0000000000");
    
    if (nKeyStroke >= KeyEvent.VK_NUMPAD0 && nKeyStroke <= KeyEvent.VK_NUMPAD9) {
      nKeyStroke = nKeyStroke - KeyEvent.VK_NUMPAD0 + '0';
    } // the keypad's digits are digits too
    if (nKeyStroke < KeyEvent.VK_0 || nKeyStroke > KeyEvent.VK_9) {
      beep ();
      return;
    }

    if (getText().equals (maskdisplay)) {
      // left left padding if none and scrap leading decimal
      fieldtext = new String (padding.substring (0, length - decimal) +	"." + 
                              zeros.substring (0, decimal - 1) + (char)nKeyStroke);
      super.setText (fieldtext);
      select (fieldtext.length(), fieldtext.length());// force select at end 
      return;
    } // masked requires previous text to be slid over

    if (fieldtext.trim().length() - (fieldtext.indexOf ("-") < 0 ? 0 : 1) - (fieldtext.trim().startsWith ("0.") || fieldtext.trim().startsWith ("-0.") ? 1 : 0) >= length) { // the digits and point fill the length (a lone 0 before the point is a placeholder, after a sign too); the place before them is for the sign only
      beep ();
      return;
    }

    if (!fieldtext.substring (length - decimal - 1, 
                              length - decimal).equals (" ")) {
      if (fieldtext.substring (length - decimal - 1, 
                               length - decimal).equals ("0") &&
          " -".indexOf (fieldtext.charAt (length - decimal - 2)) >= 0) {
        fieldtext = new String (fieldtext.substring (0, length - decimal - 1) +
                                fieldtext.substring (length - decimal + 1, length - decimal + 2) +
                                "." + fieldtext.substring (length - decimal + 2) + (char)nKeyStroke);
      } // shift left to avoid leading zeroes in text, keeping a sign
      else {
        fieldtext = new String (fieldtext.substring (1, length - decimal) +
                                fieldtext.substring (length - decimal + 1, length - decimal + 2) +
                                "." + fieldtext.substring (length - decimal + 2) + (char)nKeyStroke);
      } // slide over
    }
    else {
      fieldtext = new String (fieldtext.substring (1, length - decimal) +
                              fieldtext.substring (length - decimal + 1, length - decimal + 2) +
                              "." + fieldtext.substring (length - decimal + 2) + (char)nKeyStroke);
    } // shift left 
    super.setText (fieldtext);
    select (fieldtext.length(), fieldtext.length());// force select at end 

  } // validateNumeric

  //---------------------------------------------------------------------------
  /**
   *  private method to double check format of incoming text
   *  strip out decimal points and leading whitespace, left pad with whitespace to field length
   *  the decimal point is always added at the precision
   *  always conditions to force format for field length and decimal precision
   *  Cases allowed
   *    - returns the current text if the input is not an integer value
   *    - numerical text is formatted with the decimal point and 
   *      left padded with zeroes if needed
   *    - returns the current text if text length > current length
   */
  private String validSetText (String strInput)
  {
    String fieldText = new String (fieldtext);
    String textText  = new String (strInput); // temp filtering string

    boolean bNeg = false;

    // don't do anything if length too long (the padding and the sign do not count)
    if (strInput.trim().length() > length + (strInput.indexOf ("-") < 0 ? 0 : 1)) {
      return (fieldText);
    }

    // strip decimal points
    while (textText.indexOf (".") >= 0) {
      if (textText.indexOf (".") == 0) {
        textText = textText.substring (1);
      }
      else {
        textText = textText.substring (0, textText.indexOf (".")) + 
                   textText.substring (textText.indexOf (".")+1);
      }
    } // if decimal

    // trim leading white space
    while (textText.startsWith (" ")) {
      textText = textText.substring (1); 
    } // while leading white is left

    if (textText.startsWith ("-")) {
      bNeg = true;
      textText = textText.substring (1);
    }

    BigInteger nInput = BigInteger.ZERO; // 21 digits do not fit an int or a long
    try {
      nInput = new BigInteger (textText);
    }
    catch (NumberFormatException eObj) { // garbage strings do nothing
      return (fieldText);
    }

    textText = String.valueOf (nInput);

    if (decimal > 0) {
      // if too short, left pad
      if (textText.length() <= decimal) {
        if (textText.length() <= 1 && textText.equals ("0")) {
          bNeg = false;
        } // if 0 !-0
        while (textText.length() < decimal) {
          textText = "0" + textText;
        } // while left pad
        textText = "0." + textText;  
      } // if too short, left pad
      // if not too short, decimal position not start, or end
      else {
        textText = textText.substring (0, textText.length()-decimal) + 
                      "." + textText.substring (textText.length()-decimal);
      }
    } // if needs decimal

    // add minus at all, if needed
    if (bNeg) {
      textText = "-" + textText;
    }

    // left pad to length
    while (textText.length() < (length+1)) {
      textText = " " + textText;
    } // while length < length

    return (textText);

  } // validateSetText

  //---------------------------------------------------------------------------
  /**
   *  Override the set text method, double check
   */
  public void setText (String strInput)
  {
    fieldtext = new String (validSetText (strInput));
    super.setText (fieldtext);
  } // setText

  //---------------------------------------------------------------------------
  /**
   *  Override the get text method, returns the formatted field text
   */
  public String getText ()
  {
    return (fieldtext);
  } // getText

  //---------------------------------------------------------------------------
  /**
   *  Execute the format change to new precision value, then reset the text to 
   *    itself so that the text field can check for bounds and conditions
   *    - recalling getText will produce the properly adjusted text string
   */
  public void setDecimalPlaces (int decimals)
  {
    int oldDecimal = decimal;
    if (decimals > length-2) {
      decimal = length-2;
    }
    else if (decimals < 1) {
      decimal = 1;
    }
    else {
      decimal = decimals;
    }
    while (fieldtext.startsWith (" ")) {
      fieldtext = fieldtext.substring (1);
    }
    // keep the value: pad its decimals with zeros or cut them to the new precision
    for (; oldDecimal < decimal; oldDecimal++) {
      fieldtext = fieldtext + "0";
    }
    fieldtext = fieldtext.substring (0, fieldtext.length() - (oldDecimal - decimal));
    setText (fieldtext);
  } // setDecimalPlaces

  //---------------------------------------------------------------------------
  /**
   *  Returns precision value set with setDecimalPlaces 
   */
  public int getDecimalPlaces ()
  {
    return (decimal);
  } // getDecimalPlaces

  //---------------------------------------------------------------------------
  /**
   *  Execute the format change to new length value, then reset the text to 
   *    itself so that the text field can check for bounds and conditions
   *    - recalling getText will produce the properly adjusted text string
   */
  public void setFieldLength (int fieldLength)
  {
    if (fieldLength < (decimal + 1)) {
      length = decimal + 1;
    }
    else if (fieldLength > maxFieldLength) {
      length = maxFieldLength;
    }
    else {
      length = fieldLength;
    }
    while (fieldtext.startsWith (" ")) {
      fieldtext = fieldtext.substring (1);
    }
    setText (getText());
  } // setFieldLength

  //---------------------------------------------------------------------------
  public int getFieldLength ()
  {
    return (length);
  } // getFieldLength

  //---------------------------------------------------------------------------
  public void setTextFieldID (int nTextFieldId)
  {
    this.nTextFieldId = nTextFieldId;
  } // setTextFieldID

  //---------------------------------------------------------------------------
  public int  getTextFieldID ()
  {
    return (this.nTextFieldId);
  } // getTextFieldID


} // class 


//-----------------------------------------------------------------------------*/
