package COM.elrorio.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSImageEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * The Customizer for the ImageCanvas Bean.
 *
 */
public class ImageCanvasCustomizer extends CustomizerTabbedPanel implements Customizer,
    PropertyChangeListener {
    private PropertyChangeSupport   support  = new PropertyChangeSupport(this);
    private ImageCanvas             target;
    private transient Image         image;
    private Panel                   tab1;
    private Panel                   tab2;
    private ElroRioCustomizerPanel   tab3;
    JSImageEditor                   tab1Image;
    private JSStringEditor          tab2Width;
    private JSStringEditor          tab2Height;
    private JSColorEditor           tab2Background;
    JSChoiceEditor                  tab1PresetImages;
    private JSChoiceEditor          tab2Visible;
    private String                  imageTag;
    private static ResourceBundle   res      = null;
    
    /**
     Get a handle on the resource bundle for language independence.
     */
    static {
		// If the bundle cannot be found, res stays null and only a console message is printed;
		// every later res.getString call in this class depends on it having loaded.
		try {res = ResourceBundle.getBundle("COM.elrorio.widgets.VJImageCanvasDesignTimeMsgs");}
		catch(Exception e) {System.out.println("Error getting resource bundle");}
	}
    
    /**
     * Constructor for the ImageCanvasCustomizer. The layout manager is set to null.
     */
    public ImageCanvasCustomizer() {
        // With no layout manager, child components are not arranged automatically.
        setLayout(null);
    }
    
    /**
     * Set the target object.  
     * 
     * @param bean      The bean currently being customized.
     */
    public void setObject(Object bean) {
        // The bean must be an ImageCanvas; any other type makes this cast throw
        // ClassCastException.
        target = (ImageCanvas) bean;
        setBackground(Color.lightGray);
        
        // Create the first panel, and add the image editor panel and preset images panel.
        tab1 = new Panel();
        tab1Image = new JSImageEditor();
        // Listeners are registered before the initial values are set, so any change event those
        // setters fire reaches propertyChange.
        tab1Image.addPropertyChangeListener(this); 
        tab1Image.setLabel(res.getString("image"));
        tab1Image.setButtonLabel(res.getString("imageSelect"));
        if (target.getImage() != null) tab1Image.setImage(target.getImage());
        tab1PresetImages = new JSChoiceEditor(); 
        tab1PresetImages.addPropertyChangeListener(this); 
        tab1PresetImages.setLabel(res.getString("preset"));
        // Order matters: "none" must stay at index 0, because propertyChange resets the preset
        // choice with select(0).
        tab1PresetImages.addItem(res.getString("presetNone"));
        tab1PresetImages.addItem(res.getString("presetStop"));
        tab1PresetImages.addItem(res.getString("presetExclamation"));
        tab1PresetImages.addItem(res.getString("presetInformation"));
        tab1PresetImages.addItem(res.getString("presetMail"));
        tab1PresetImages.addItem(res.getString("presetNotepad"));
        tab1PresetImages.addItem(res.getString("presetPhone"));
        tab1PresetImages.addItem(res.getString("presetPrinter"));
        tab1PresetImages.addItem(res.getString("presetComputer"));
        tab1.add(tab1Image);
        tab1.add(tab1PresetImages);
        
        // Create the second panel for background colour and the width and height. 
        tab2 = new Panel();
        tab2Width = new JSStringEditor();
        tab2Width.addPropertyChangeListener(this);
        tab2Width.setLabel(res.getString("width"));
        // Width and height are seeded from the target's current bounds, not from its image.
        tab2Width.setText(Integer.toString(target.getBounds().width));
        tab2Height = new JSStringEditor();
        tab2Height.addPropertyChangeListener(this);
        tab2Height.setLabel(res.getString("height"));
        tab2Height.setText(Integer.toString(target.getBounds().height));
        tab2Visible = new JSChoiceEditor();
        tab2Visible.addPropertyChangeListener(this);
        tab2Visible.setLabel(res.getString("show"));
        tab2Visible.addItem(res.getString("yes"));
        tab2Visible.addItem(res.getString("no"));
        // Index 0 is "yes" and index 1 is "no", matching the order the items were added.
        if (target.isVisible()) tab2Visible.select(0);
        else tab2Visible.select(1);
        tab2Background = new JSColorEditor();
        tab2Background.addPropertyChangeListener(this);
        tab2Background.setLabel(res.getString("background"));
        tab2Background.setColor(target.getBackground());

        
        tab2.add(tab2Width);
        tab2.add(tab2Height);
        tab2.add(tab2Visible);
        tab2.add(tab2Background);
        

        // Create the third panel for the ElroRio information.
        tab3 = new ElroRioCustomizerPanel();
        tab3.setTopLabel(res.getString("topLabel"));
        tab3.setBottomLabel(res.getString("bottomLabel"));
        
        // Specify the names of the tabbed panels, make all three visible, and then show each panel.
        addTabPanel(res.getString("imageCanvas"), true, tab1);
        addTabPanel(res.getString("standard"), true, tab2);
        addTabPanel(res.getString("elrorio"), true, tab3);
        tab1.setVisible(true);
        tab2.setVisible(true);
        tab3.setVisible(true);
        
        // Show the entire customizer panel.
        setVisible(true);
    }
    
    /**
     * Adds a property change listener to the support variable.
     * 
     * @see                 PropertyChangeListener, PropertyChangeSupport
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }
    
    /**
     * Removes a property change listener from the support variable. 
     * 
     * @see                 PropertyChangeListener, PropertyChangeSupport
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
    
    /**
     * Called by the editor when the corresponding property changes. This method checks if the 
     * property is the image, preset images, background, width, height or visibility property. If
     * it is, the corresponding property of the target is changed according to the user's choice,
     * and the listeners of support are told of the change, as a builder expects.
     * 
     * @see                 PropertyChangeEvent
     * @param event         The PropertyChangeEvent corresponding to the property that has changed.
     */
    public void propertyChange(PropertyChangeEvent event) {
        // If the image property changed and resulted in a non-null image then......
        if (event.getSource() == tab1Image) {
            Image newImage = (Image)event.getNewValue();
            // A null image is ignored, so clearing the editor leaves the target's current image in
            // place.
            if ((newImage != null)) {
                target.setImage(newImage, newImage.getWidth(null), newImage.getHeight(null));
                // Unlike the preset path, choosing an image here also resizes the target to the
                // image's dimensions.
                target.setSize(newImage.getWidth(null), newImage.getHeight(null));
                // The preset list goes back to "none" so it no longer shows an earlier preset
                // choice.
                tab1PresetImages.select(0);
                setImageTag(tab1Image.getImageTag());
            }
        }
        
        // Else if the preset images property was changed then.....
        else if (event.getSource() == tab1PresetImages) {
            // Each preset label from the bundle maps to a GIF path relative to this class.
            String presetValue = (String)event.getNewValue();
            // An empty file name means no preset matched, and then nothing is loaded.
            String imageFileName = "";

            // If the "none" item was selected then clear the target image.
            if (presetValue == res.getString("presetNone")) {
                // Choosing "none" empties both the target and the image editor.
                target.clear();
                target.repaint();
                tab1Image.setImage(null);
            }
            
            // Else check which item was selected and assign it the corresponding image file name. 
            else {
                if (presetValue == res.getString("presetStop")) imageFileName = "images/stop.gif"; 
                else if (presetValue == res.getString("presetExclamation")) imageFileName = 
                    "images/exclamation.gif";
                else if (presetValue == res.getString("presetInformation")) imageFileName = 
                    "images/information.gif";
                else if (presetValue == res.getString("presetMail")) imageFileName = 
                    "images/mail.gif";
                else if (presetValue == res.getString("presetNotepad")) imageFileName = 
                    "images/notepad.gif";
                else if (presetValue == res.getString("presetPhone")) imageFileName = 
                    "images/phone.gif";
                else if (presetValue == res.getString("presetPrinter")) imageFileName = 
                    "images/printer.gif";
                else if (presetValue == res.getString("presetComputer")) imageFileName = 
                    "images/computer.gif";

                // If a preset image was chosen then load it.
                if (imageFileName != "") {     
                    // If loading fails, the exception is only printed, and the steps below still
                    // run with whatever image currently holds.
                    try {
                        // Load the image from the resource using an URL.
                        URL url = getClass().getResource(imageFileName);
                        image = Toolkit.getDefaultToolkit().createImage
                            ((ImageProducer) url.getContent());
                    } catch (Exception ex) {
                        System.err.println(res.getString("imageError")); 
                        ex.printStackTrace();
                    }
                    
                    // Wait for the image to load.
                    MediaTracker tracker = new MediaTracker(this);
                    // Waiting for the image to load makes its width and height known before they
                    // are passed to setImage below.
                    tracker.addImage(image, 0);
                    try {
                        tracker.waitForAll();
                    } catch (Exception e) {} 
                    
                    // Set the target's image with the new image's width and height. 
                    // Also, update the image property with the new image.
                    target.setImage(image, image.getWidth(null), image.getHeight(null));
                    // The target keeps its current size here; only its image and the editor's
                    // image change.
                    tab1Image.setImage(image);
                    
                    // For presets, the tag is the resource file name; for user-chosen images, it
                    // comes from the image editor.
                    setImageTag(imageFileName);  
                }             
            }
        }
        
        // Else if the background property changed then.....
        else if (event.getSource() == tab2Background) {
            target.setBackground((Color)event.getNewValue());
        }

        // Else if the width changed then.....
        else if (event.getSource() == tab2Width) {
            // If the new value is a valid number then resize the target. Else print an error.
            if (event.getNewValue() != null) {
                try {
                    // The height is kept from the current bounds. Text that is not a number only
                    // prints an error and leaves the size unchanged.
                    target.setSize(Integer.parseInt((String)event.getNewValue()), 
                        target.getBounds().height);
                } catch (NumberFormatException e) {
                    System.err.println(res.getString("widthError"));
                }
            }
        }
        
        // Else if the height changed then.....
        else if (event.getSource() == tab2Height) {
            // If the new value is a valid number then resize the target. Else print an error.
            if (event.getNewValue() != null) {
                try {
                    // The width is kept from the current bounds. Text that is not a number only
                    // prints an error and leaves the size unchanged.
                    target.setSize(target.getBounds().width, 
                        Integer.parseInt((String)event.getNewValue()));
                } catch (NumberFormatException e) {
                    System.err.println(res.getString("heightError"));
                }
            }
        } else if (event.getSource() == tab2Visible) {
            // Any value other than the "yes" label hides the target.
            if ((String)event.getNewValue() == res.getString("yes")) target.setVisible(true);
            else target.setVisible(false);
        }
        support.firePropertyChange(null, null, null);
    }
    
    /**
     * Assigns the value passed to this method to the image tag string. 
     * 
     * @param imageTag      The image tag to be assigned.
     */
    public void setImageTag(String imageTag) {
        // Records where the current image came from: a preset file name or the image editor's tag.
        this.imageTag = imageTag;
    }  
    
    /**
     * Returns the image tag string.
     */
    public String getImageTag() {
        return imageTag;
    }
    
    /**
     * Returns the minimum size of the panel.
     * 
     * @return              The minimum dimensions of the customizer panel in pixels.
     */
    public Dimension getMinimumSize() {
        // The size is fixed at 350 by 300 pixels, whatever the contents.
        return new Dimension(350, 300);
    }

    /**
     * Returns the preferred size of the panel.  This is the same as the minimum size.
     * 
     * @return              The preferred dimensions of the customizer panel in pixels.
     */
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }
}
