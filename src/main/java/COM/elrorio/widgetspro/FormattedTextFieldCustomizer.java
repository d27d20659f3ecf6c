/*
 * Builder-tool customizer for a FormattedTextField. setObject must be called first: it copies the
 * target's current values into editors on four tabs and registers itself as listener on each
 * editor. Every later editor change arrives in propertyChange. That method writes the change to
 * the target and keeps the mask, preset and text editors in step. It then notifies this
 * customizer's own listeners so the tool can refresh.
 */
package COM.elrorio.widgetspro;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSFontEditor;
import COM.elrorio.util.customizer.editor.JSFormattedEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * A customizer an IDE might use to customize the 
 * FormattedTextField component.  It is written using the Customizer interface 
 * and the PropertyChangeListener interface for listening to property changes.
 */ 

public class FormattedTextFieldCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener, ActionListener
{
    /**
     * Holds the listeners the builder adds; events are fired with this customizer as their source.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private FormattedTextField target;
    private Panel tab1, tab2, tab3;
    private ElroRioCustomizerPanel tab4;
    private JSChoiceEditor tab1PresetMasks, tab1Editable;
    private JSChoiceEditor tab2Enabled, tab2Visible;
    private JSStringEditor tab1Mask, tab2Width, tab2Height;
    private JSFormattedEditor tab1Text;
    private JSColorEditor tab3ForegroundColor, tab3BackgroundColor;
    private JSFontEditor tab1Font;
    /**
     * Shared by all instances and loaded once at class initialization; every label, preset name
     * and choice item comes from it. If loading fails, a message is printed and res stays null.
     */
    static private ResourceBundle res = null;

	static {
		try { res = java.util.ResourceBundle.getBundle("COM.elrorio.widgetspro.VJFormattedTextFieldDesignTimeMsgs"); }
		catch(Exception e) { System.out.println("Error getting resource bundle"); }
	}

    public void setObject( Object object )
    {
	    // The object must be a FormattedTextField; any other type throws ClassCastException here.
	    target = ((FormattedTextField)object);
		setBackground( Color.lightGray );
		
		tab1 = new Panel();
		tab1Text = new JSFormattedEditor();
		tab1Text.addPropertyChangeListener( this );
		tab1Text.setLabel( res.getString("text") );
		// The text editor is seeded only for non-empty text, and its mask is applied before the
		// text, because setMask clears the text.
		if ( target.getText().length() > 0 )
		{
	        tab1Text.setMask( target.getMask() );
			tab1Text.setText( target.getText() );
	    }
		    
	    tab1Mask = new JSStringEditor();
	    tab1Mask.addPropertyChangeListener( this );
	    tab1Mask.setLabel( res.getString("format") );
		// A null mask leaves the mask editor at its default text.
		if (target.getMask() != null)
		    tab1Mask.setText( target.getMask() );
		
		tab1PresetMasks = new JSChoiceEditor();
	    tab1PresetMasks.addPropertyChangeListener( this );
	    tab1PresetMasks.setLabel( res.getString("preset") );
        // Item 0 stands for no mask; each item label is matched again in propertyChange to pick
        // its mask.
        tab1PresetMasks.addItem( res.getString("presetNone") );
	    tab1PresetMasks.addItem( res.getString("presetPhone") );
		tab1PresetMasks.addItem( res.getString("presetZip") );
		tab1PresetMasks.addItem( res.getString("presetSSN") );
		tab1PresetMasks.addItem( res.getString("presetIP") );
        
        tab1Editable = new JSChoiceEditor();
        tab1Editable.addPropertyChangeListener( this );
        tab1Editable.setLabel( res.getString("editable") );
        tab1Editable.addItem( res.getString("yes") );
        tab1Editable.addItem( res.getString("no") );
        // Choice item 0 is the "yes" label and item 1 the "no" label, so the selection mirrors the
        // boolean.
        if ( target.isEditable() )
        	tab1Editable.select( 0 );
        else
	        tab1Editable.select( 1 );

		tab1Font = new JSFontEditor();
		tab1Font.addPropertyChangeListener( this );
		tab1Font.setLabel( res.getString("font") );
		// A target without a font shows a plain 12-point Dialog font in the editor; that font is
		// not set on the target.
		if ( target.getFont() != null )
			tab1Font.setFont( target.getFont() );
		else
			tab1Font.setFont( new Font("Dialog", Font.PLAIN, 12) );
			
		tab1.add( tab1Text );
	    tab1.add( tab1Mask );
	    tab1.add( tab1PresetMasks );
	    tab1.add( tab1Editable );
		tab1.add( tab1Font );

		tab2 = new Panel();
        tab2Enabled = new JSChoiceEditor();
        tab2Enabled.addPropertyChangeListener( this );
        tab2Enabled.setLabel( res.getString("enable") );
        tab2Enabled.addItem( res.getString("yes") );
        tab2Enabled.addItem( res.getString("no") );
        if ( target.isEnabled() )
        	tab2Enabled.select( 0 );
        else
	        tab2Enabled.select( 1 );

        tab2Visible = new JSChoiceEditor();
        tab2Visible.addPropertyChangeListener( this );
        tab2Visible.setLabel( res.getString("show") );
        tab2Visible.addItem( res.getString("yes") );
        tab2Visible.addItem( res.getString("no") );
        if ( target.isVisible() )
        	tab2Visible.select( 0 );
        else
	        tab2Visible.select( 1 );

	    tab2Width = new JSStringEditor();
	    tab2Width.addPropertyChangeListener( this );
	    tab2Width.setLabel( res.getString("width") );
	    // Width and height are shown as decimal text from the current bounds and parsed back in
	    // propertyChange.
	    tab2Width.setText( Integer.toString( target.getBounds().width ) );
	    tab2Height = new JSStringEditor();
	    tab2Height.addPropertyChangeListener( this );
	    tab2Height.setLabel( res.getString("height") );
	    tab2Height.setText( Integer.toString( target.getBounds().height ) );
	    
    	tab2.add( tab2Width );
	    tab2.add( tab2Height );
	    tab2.add( tab2Visible );
	    tab2.add( tab2Enabled );

		tab3 = new Panel();
		tab3ForegroundColor = new JSColorEditor();
		tab3ForegroundColor.addPropertyChangeListener( this );
	    tab3ForegroundColor.setLabel( res.getString("foreground") );
	    tab3ForegroundColor.setColor( target.getForeground() );
	    tab3.add( tab3ForegroundColor );
	
	    tab3BackgroundColor = new JSColorEditor();
		tab3BackgroundColor.addPropertyChangeListener( this );
	    tab3BackgroundColor.setLabel( res.getString("background") );
	    tab3BackgroundColor.setColor( target.getBackground() );
	    tab3.add( tab3BackgroundColor );
	    
	    // The fourth tab holds only labels and no editors, so it never sends events here.
	    tab4 = new ElroRioCustomizerPanel();
		tab4.setTopLabel( res.getString("topLabel") );
		tab4.setBottomLabel( res.getString("bottomLabel") );

		// Tab titles come from the bundle; the order of these calls is the order of the tabs.
		addTabPanel( res.getString("formattedTextField"), true, tab1 );
		addTabPanel( res.getString("standard"), true, tab2 );
		addTabPanel( res.getString("standard2"), true, tab3 );
		addTabPanel( res.getString("elrorio"), true, tab4 );
		
		tab1.setVisible( true );
		tab2.setVisible( true );
		tab3.setVisible( true );
		tab4.setVisible( true );
		setVisible( true );
    }

    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
	    support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener( PropertyChangeListener listener )
    {
	    support.removePropertyChangeListener(listener);
    }

	/**
	 * Each editor's change is copied to the matching target property, identified by event source,
	 * and told to the listeners of support, as a builder expects.
	 */
	public void propertyChange( PropertyChangeEvent event )
    {
	    // Events are matched by source, and only the first matching branch handles each one.
	    if ( event.getSource() == tab1Text )
	    {
			// An empty string is ignored, so this editor cannot clear the target's text.
			if ( ((String)event.getNewValue()).length() > 0 )
				target.setText( (String)event.getNewValue() );
	    }
		else if ( event.getSource() == tab1Mask )
	    {
			// An empty mask is ignored. A typed mask goes to both the target and the text editor.
			// The preset choice is then set back to its first item.
			if ( ((String)event.getNewValue()).length() > 0 )
			{
				target.setMask( (String)event.getNewValue() );
		        tab1Text.setMask( (String)event.getNewValue() );
			    tab1PresetMasks.select( 0 );
			}
	    }
	    else if ( event.getSource() == tab1PresetMasks )
	    {
            // Each preset puts the same mask string on the target, the text editor and the mask
            // editor, so all three stay in step. The none preset clears all three with an empty
            // mask.
            if ( (String)event.getNewValue() == res.getString("presetNone") )
            {
	            target.setMask( "" );
		        tab1Text.setMask( "" );
                tab1Mask.setText( "" );
            }
			else if ( (String)event.getNewValue() == res.getString("presetPhone") )
		    {
				target.setMask( "(999)999-9999" );
		        tab1Text.setMask( "(999)999-9999" );
		        tab1Mask.setText( "(999)999-9999" );	            
		    }
			else if ( (String)event.getNewValue() == res.getString("presetZip") )
		    {
				target.setMask( "99999-9999" );
		        tab1Text.setMask( "99999-9999" );
		        tab1Mask.setText( "99999-9999" );	            
		    }
			else if ( (String)event.getNewValue() == res.getString("presetSSN") )
			{
				target.setMask( "999-99-9999" );
		        tab1Text.setMask( "999-99-9999" );
		        tab1Mask.setText( "999-99-9999" );	            
		    }
			else if ( (String)event.getNewValue() == res.getString("presetIP") )
			{
				target.setMask( "999.999.999.999" );
		        tab1Text.setMask( "999.999.999.999" );
		        tab1Mask.setText( "999.999.999.999" );	            
		    }
	    }
	    else if ( event.getSource() == tab1Editable )
	    {
			// Any choice other than the "yes" label turns the property off.
			if ( (String)event.getNewValue() == res.getString("yes") )
				target.setEditable( true );
			else
		        target.setEditable( false );
	    }
	    else if ( event.getSource() == tab1Font )
	    {
		    // The font and color editors send Font and Color values, which are cast and set on the
		    // target as they arrive.
		    target.setFont( (Font)event.getNewValue() );
		 }   
	    else if ( event.getSource() == tab2Enabled )
	    {
			if ( (String)event.getNewValue() == res.getString("yes") )
				target.setEnabled( true );
			else
		        target.setEnabled( false );
	    }
	    else if ( event.getSource() == tab2Visible )
	    {
			if ( (String)event.getNewValue() == res.getString("yes") )
				target.setVisible( true );
			else
		        target.setVisible( false );
	    }
	    else if ( event.getSource() == tab2Width )
	    {
	    	// The other dimension is read back from the current bounds, so only one changes. For
	    	// example, "120" with a height of 25 calls setSize(120, 25). Text that is not an
	    	// integer prints the bundle's error message to stderr and leaves the size as it was.
	    	if ( event.getNewValue() != null )
		    {
		    	try { target.setSize( Integer.parseInt( (String)event.getNewValue() ), target.getBounds().height ); }
		    	catch ( NumberFormatException e ) { System.err.println( res.getString("widthError") ); }
		    }
	    }
	    else if ( event.getSource() == tab2Height )
	    {
	    	if ( event.getNewValue() != null )
		    {
		    	try { target.setSize( target.getBounds().width, Integer.parseInt( (String)event.getNewValue() ) ); }
		    	catch ( NumberFormatException e ) { System.err.println( res.getString("heightError") ); }
		    }
	    }
	    else if ( event.getSource() == tab3ForegroundColor )
	    {
		    target.setForeground( (Color)event.getNewValue() );
	    }  
	    else if ( event.getSource() == tab3BackgroundColor )
	    {
		    target.setBackground( (Color)event.getNewValue() );
	    }  
	    // This fires after every event, matched or not. With null name and values,
	    // PropertyChangeSupport does not suppress it, so listeners always hear of it and must
	    // re-read the target.
	    support.firePropertyChange(null, null, null);
    }

	/**
	 * The customizer asks for a fixed 350 by 300 area, and the preferred size is the same.
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension(350, 300);
	}
	
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
}
