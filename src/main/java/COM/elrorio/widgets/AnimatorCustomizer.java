package COM.elrorio.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSAnimationEditor;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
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
 * AnimatorCustomizer invokes the property editors for an Animator bean.
 */
public class AnimatorCustomizer extends CustomizerTabbedPanel
				implements Customizer,
							PropertyChangeListener {

	/**
	 * Holds listeners added through this customizer's own add/remove methods, separate from the
	 * editors' listeners.
	 */
	PropertyChangeSupport support = new PropertyChangeSupport( this );

	// Animator for which we are a customizer
	Animator target;

	// Panels to be displayed in the customizer
    Panel tab1;
    Panel tab2;
    ElroRioCustomizerPanel tab3;

	// The various editors that will be displayed
    JSChoiceEditor tab1Choice;
    JSChoiceEditor tab1RunAnimation;
    JSChoiceEditor tab1PresetAnimations;
    JSChoiceEditor tab2Visible;
    JSChoiceEditor tab2Enabled;
    JSStringEditor tab1String;
    JSStringEditor tab2Width;
    JSStringEditor tab2Height;
    JSAnimationEditor tab1Animation;
    JSColorEditor tab2Background;

	// Frame object and FileDialog we use to obtain the animation
	Frame frame;
	FileDialog fileDialog;

	// The image which is displayed in the various editors
	Image image;

	// Animation frame information; numFrames starts at -1 (undefined)
	int numFrames = -1;
	int frameWidth;
    int frameHeight;

	// Some strings and booleans
	String str;
	String imageTag;
	boolean runAnimation;

	// Will hold the localization bundle
	private static ResourceBundle res = null;

	static {
		try {
			res = ResourceBundle.getBundle(
			  "COM.elrorio.widgets.VJAnimatorDesignTimeMsgs");
		} catch (Exception e) {
			System.out.println("Error getting resource bundle");
		}
	}

	/**
	 * This is set to give it the Animator for which we are a customizer
	 * @param obj Object we are customizing
	 */
	public void setObject(Object obj) {

		// Throws ClassCastException if obj is not an Animator. Every editor below reads its
		// starting value from this target.
		target = (Animator) obj;

		setBackground(Color.lightGray);

		// -----------------------------------------------------------
		// Start by putting together the Animator tab
		// -----------------------------------------------------------
		tab1 = new Panel();

		// Setup the animation property editor
		tab1Animation = new JSAnimationEditor();
		tab1Animation.addPropertyChangeListener(this);
		tab1Animation.setLabel(res.getString("animation"));
		tab1Animation.setButtonLabel(res.getString("selectAnimation"));
		// The editor starts with the target's current frame count and image, so it shows the
		// animation as it is now.
		tab1Animation.setNumberOfFrames(target.getNumberOfFrames());
		if (target.getAnimatorImage() != null)
		  tab1Animation.setImage (target.getAnimatorImage());

		// Setup the preset animations choice editor
		tab1PresetAnimations = new JSChoiceEditor();
		tab1PresetAnimations.addPropertyChangeListener(this);
		tab1PresetAnimations.setLabel(res.getString("preset"));
		// presetNone must stay item 0, because choosing a custom animation selects index 0 to
		// clear the preset.
		tab1PresetAnimations.addItem(res.getString("presetNone"));
		tab1PresetAnimations.addItem(res.getString("presetAlarm"));
		tab1PresetAnimations.addItem(res.getString("presetConstruction"));
		tab1PresetAnimations.addItem(res.getString("presetConstruction2"));
		tab1PresetAnimations.addItem(res.getString("presetLook"));
		tab1PresetAnimations.addItem(res.getString("presetNew"));
		tab1PresetAnimations.addItem(res.getString("presetRunner"));
		tab1PresetAnimations.addItem(res.getString("presetSearch"));
		tab1PresetAnimations.addItem(res.getString("presetWait"));
		tab1PresetAnimations.addItem(res.getString("presetWait2"));

		// Setup the speed string property editor
		tab1String = new JSStringEditor();
		tab1String.addPropertyChangeListener(this);
		tab1String.setLabel(res.getString("speed"));
		// Speed is shown as 100 minus a tenth of the frame delay. For example, a delay of 150
		// shows "85".
		tab1String.setText(Long.toString(
		  100 - (target.getFrameDelay() / 10)));

		// Setup the loop choice editor
		tab1Choice = new JSChoiceEditor();
		tab1Choice.addPropertyChangeListener(this);
		tab1Choice.setLabel(res.getString("loop"));
		// The "yes" item comes before "no", so index 0 means true and index 1 means false. The
		// select calls below depend on this order.
		tab1Choice.addItem(res.getString("yes"));
		tab1Choice.addItem(res.getString("no"));
		if (target.getAnimationLooping ())
			tab1Choice.select(0);
		else
			tab1Choice.select(1);

		// Setup the run animation choice editor
		tab1RunAnimation = new JSChoiceEditor();
		tab1RunAnimation.addPropertyChangeListener(this);
		tab1RunAnimation.setLabel(res.getString("run"));
		tab1RunAnimation.addItem(res.getString("yes"));
		tab1RunAnimation.addItem(res.getString("no"));
		if (target.getAnimationRunning ()) {
		  tab1RunAnimation.select(0);
		  // runAnimation mirrors the run choice. Later image and loop changes resume the target
		  // only when it is set.
		  runAnimation = true;
		}
		else {
			tab1RunAnimation.select(1);
			runAnimation = false;
		}

		tab1.add(tab1Animation);
		tab1.add(tab1PresetAnimations);
		tab1.add(tab1String);
		tab1.add(tab1Choice);
		tab1.add(tab1RunAnimation);

		// -----------------------------------------------------------
		// Now put together the Standard tab
		// -----------------------------------------------------------
		tab2 = new Panel();

		// Setup the width string property editor
		tab2Width = new JSStringEditor();
		tab2Width.addPropertyChangeListener(this);
		tab2Width.setLabel(res.getString("width"));
		tab2Width.setText(Integer.toString(target.getBounds().width));

		// Setup the height string property editor
		tab2Height = new JSStringEditor();
		tab2Height.addPropertyChangeListener(this);
		tab2Height.setLabel(res.getString("height"));
		tab2Height.setText(Integer.toString(target.getBounds().height));

		// Setup the visible choice editor
		tab2Visible = new JSChoiceEditor();
		tab2Visible.addPropertyChangeListener(this);
		tab2Visible.setLabel(res.getString("show"));
		tab2Visible.addItem(res.getString("yes"));
		tab2Visible.addItem(res.getString("no"));
		if (target.isVisible ())
			tab2Visible.select(0);
		else
			tab2Visible.select(1);

		// Setup the enabled choice editor
		tab2Enabled = new JSChoiceEditor();
		tab2Enabled.addPropertyChangeListener(this);
		tab2Enabled.setLabel(res.getString("enable"));
		tab2Enabled.addItem(res.getString("yes"));
		tab2Enabled.addItem(res.getString("no"));
		if (target.isEnabled ())
		  tab2Enabled.select(0);
		else
		  tab2Enabled.select(1);

		// Setup the background color property editor
		tab2Background = new JSColorEditor();
		tab2Background.addPropertyChangeListener(this);
		tab2Background.setLabel(res.getString("backgroundColor"));
		tab2Background.setColor(target.getBackground ());

		tab2.add(tab2Width);
		tab2.add(tab2Height);
		tab2.add(tab2Visible);
		tab2.add(tab2Enabled);
		tab2.add(tab2Background);

		// -----------------------------------------------------------
		// What's left from here is that we have to make a "ElroRio"
		// panel in which we put information about Elrorio.
		// -----------------------------------------------------------
		tab3 = new ElroRioCustomizerPanel();
	    tab3.setTopLabel(res.getString("topLabel"));
	    tab3.setBottomLabel(res.getString("bottomLabel"));

		// Now actually add the panels to the tabbed customizer panel
		addTabPanel(res.getString("animator"), true, tab1);
		addTabPanel(res.getString("standard"), true, tab2);
		addTabPanel(res.getString("elrorio"), true, tab3);

		// Make the tab panels visible and then show the whole thing
		tab1.setVisible(true);
		tab2.setVisible (true);
		tab3.setVisible (true);
		setVisible(true);
	}

	/**
	 * Add a PropertyChangeListener to the listener list
	 * @param listener The PropertyChangeListener to add
	 */
	public void addPropertyChangeListener (PropertyChangeListener listener) {

	  support.addPropertyChangeListener (listener);
	}

	/**
	 * Remove a PropertyChangeListener from the listener list
	 * @param listener The PropertyChangeListener to remove
	 */
	public void removePropertyChangeListener
	  (PropertyChangeListener listener) {

	  support.removePropertyChangeListener (listener);
	}

	/**
	 * This is the event handler for all events on the customizer panels,
	 * namely selecting buttons and choices, as well as entering text.
	 * "evt" holds the event that was generated, so we see what we just did
	 * and handle the event accordingly. Each change is then told to the
	 * listeners of support, as a builder expects.
	 * @param evt The current event
	*/
	public void propertyChange (PropertyChangeEvent evt) {

		// numFrames, frameWidth and frameHeight hide the fields of the same names; the loaded image
		// is stored through this.image.
		String imageFileName = "";
		int numFrames = 0;
		int frameWidth = 0;
		int frameHeight = 0;
		long frameDelay = 0;


		// -----------------------------------------------------------
		// Switch on the tab we are currently on.  If the tab is the
		// "Animator" tab, then do the following
		// -----------------------------------------------------------
		if (evt.getSource() == tab1PresetAnimations) {
	    	if (((String) evt.getNewValue()) == res.getString("presetNone")) {
		      // "None" clears the image, keeps the current bounds and zeroes the editor's frame
		      // count. It returns before any image is loaded.
		      target.setAnimatorImage(null, null, 0, target.bounds().width, target.bounds().height);
		      target.resize(target.bounds().width, target.bounds().height);
 		      // The target is hidden and then shown again right after its image is cleared.
 		      target.setVisible(false);
			  target.setVisible(true);
  			  tab1Animation.setImage (null);
	          tab1Animation.setNumberOfFrames (0);
	          support.firePropertyChange(null, null, null);
	          return;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetAlarm")) {
			  imageFileName = "JSAlarmAnimation.gif";
  			  numFrames = 4;
   			  frameWidth = 33;
  			  frameHeight = 33;
              frameDelay = 60;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetConstruction")) {
			  imageFileName = "JSConstructionAnimation.gif";
  			  numFrames = 7;
    		  frameWidth = 150;
    		  frameHeight = 98;
              frameDelay = 250;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetConstruction2")) {
			  imageFileName = "JSConstructionAnimation2.gif";
     		  numFrames = 2;
    		  frameWidth = 134;
    		  frameHeight = 100;
              frameDelay = 400;
	  	    }
	    	else if (((String) evt.getNewValue()) == res.getString("presetLook")) {
		      imageFileName = "JSLookAnimation.gif";
  			  numFrames = 8;
    		  frameWidth = 85;
    		  frameHeight = 40;
              frameDelay = 150;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetNew")) {
			  imageFileName = "JSNewAnimation.gif";
  			  numFrames = 12;
     		  frameWidth = 80;
	  		  frameHeight = 37;
              frameDelay = 150;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetRunner")) {
			  imageFileName = "JSRunnerAnimation.gif";
  			  numFrames = 6;
  			  frameWidth = 23;
    		  frameHeight = 30;
              frameDelay = 150;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetSearch")) {
			  imageFileName = "JSSearchAnimation.gif";
  			  numFrames = 5;
  			  frameWidth = 34;
  			  frameHeight = 33;
              frameDelay = 200;
		    }
		    else if (((String) evt.getNewValue()) == res.getString("presetWait")) {
			  imageFileName = "JSWaitAnimation.gif";
  			  numFrames = 8;
    		  frameWidth = 19;
    		  frameHeight = 19;
              frameDelay = 500;
		    }
	    	else if (((String) evt.getNewValue()) == res.getString("presetWait2")) {
			  imageFileName = "JSWaitAnimation2.gif";
  			  numFrames = 4;
    		  frameWidth = 25;
    		  frameHeight = 25;
              frameDelay = 150;
		    }

            try {
		   		// The preset GIF is looked up relative to this class's package. A missing resource
		   		// or a failed load is caught here, and this.image keeps its earlier value.
		   		URL url = getClass().getResource(imageFileName);
              this.image = Toolkit.getDefaultToolkit().createImage(
			   	(ImageProducer) url.getContent());
		    }catch (Exception e) {
		       System.err.println(res.getString("animationError"));
		       e.printStackTrace();
		      }

		    // Make sure the image is finished loading
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(this.image,0);
			try { tracker.waitForAll();} catch (Exception e) {}

			// Each preset resizes the target to exactly one frame.
			target.resize(frameWidth, frameHeight);
			target.invalidate();
			target.layout();
			target.repaint();

			target.setAnimatorImage (this.image, null, numFrames, frameWidth,
			  frameHeight);
			target.setFrameDelay (frameDelay);

			// The speed text is worked out from the preset delay with the same formula as
			// setObject. For example, a delay of 60 shows "94" and a delay of 500 shows "50".
			tab1String.setText (Long.toString (100 - (frameDelay/10)));
			tab1Animation.setImage(this.image);
	        tab1Animation.setNumberOfFrames (numFrames);
			if (runAnimation) target.resume();

			// Remembers which preset GIF name is in use, read back through getImageTag.
			setImageTag(imageFileName);
		}
		else if (evt.getSource() == tab1Choice) {
    		if (((String) evt.getNewValue()) == res.getString("yes")) {
    			target.setAnimationLooping (true);
    			if (runAnimation) {
    			  // While the animation is running, it is reset, stopped and resumed so that
    			  // playback starts again.
    			  target.reset ();
     			  target.stop ();
     			  target.resume ();
    			}
    		}
    		else target.setAnimationLooping (false);
		}
		else if (evt.getSource() == tab1String) {
    		try {
  			  // Speed s from 1 to 99 sets the delay to 1000 - 10*s. For example, 50 gives a delay
  			  // of 500. Below 1, or text that is no number, the delay becomes 990 and the text becomes
  			  // "1". Above 99 the delay becomes 5 and the text becomes "100".
  			  if (Long.valueOf((String) evt.getNewValue()).longValue() < 1) {
  				target.setFrameDelay (990);
    		  	tab1String.setText ("1");
    		  }
    		  else if (Long.valueOf((String) evt.getNewValue()).longValue() > 99) {
  				target.setFrameDelay (5);
    		  	tab1String.setText ("100");
    		  }
    		  else {
	          	target.setFrameDelay (1000 -
		     	  (Long.valueOf((String) evt.getNewValue()).longValue() * 10));
    		  }
  			}
  			catch (Exception e) {
     		  System.out.println (res.getString("speedError"));
	          target.setFrameDelay (990);
    		  tab1String.setText ("1");
  			}
		}
		else if (evt.getSource() == tab1Animation) {
  			Image tempImage = null;

  			// This editor's new value is an array holding the Image and an Integer frame count.
  			Object[] array = (Object[])evt.getNewValue();

  			tempImage = (Image)array[0];
  			int frames = ((Integer)array[1]).intValue();

  			if (tempImage != null) {
    	      target.setAnimatorImage (tempImage, null, frames,
    	    	calculateFrameWidth (tempImage, frames), tempImage.getHeight (null));
	          target.resize (calculateFrameWidth (tempImage, frames),
	        	tempImage.getHeight (null));
  			  // A custom image matches no preset, so the preset choice goes back to item 0.
  			  tab1PresetAnimations.select (0);
    	      if (runAnimation)
    	    	target.resume ();
    		}
		}
		else if (evt.getSource() == tab1RunAnimation) {
    		if (((String) evt.getNewValue()) == res.getString("yes")) {
    			runAnimation = true;
    			target.resume ();
    		}
    		else {
    			runAnimation = false;
    			target.stop ();
    		}
		}

		// -----------------------------------------------------------
		// If we are on the "Standard" tab, do the following
		// -----------------------------------------------------------
		else if (evt.getSource() == tab2Background) {
    		target.setBackground ((Color) evt.getNewValue());
		}
		else if (evt.getSource() == tab2Width) {
    		// A null value is ignored. A non-numeric value prints a message and leaves the size
    		// unchanged. Only the width changes here.
    		if (evt.getNewValue() != null) {
    		  try {
    	        target.resize (Integer.parseInt((String) evt.getNewValue()),
    	          target.getBounds().height);
       	      }
    	      catch (NumberFormatException e) {
     	        System.err.println (res.getString("widthError"));
    	      }
    		}
		}
		else if (evt.getSource() == tab2Height) {
    		if (evt.getNewValue() != null) {
    		  try {
    	        target.resize(target.getBounds().width,
    		      Integer.parseInt((String) evt.getNewValue()));
    		  }
    		  catch (NumberFormatException e) {
     	        System.err.println(res.getString("heightError"));
    		  }
    		}
		}
		else if (evt.getSource() == tab2Visible) {
    		if (((String) evt.getNewValue()) == res.getString("yes"))
    			target.setVisible(true);
    		else target.setVisible(false);
		}
		else if (evt.getSource() == tab2Enabled) {
    		if (((String) evt.getNewValue()) == res.getString("yes"))
    			target.setEnabled(true);
    		else target.setEnabled(false);
		}
		support.firePropertyChange(null, null, null);
	}

	// For calculating the exact frame width of an animation
	public int calculateFrameWidth (Image image, int numFrames) {
		return (image.getWidth (null) / numFrames);
	}

    /**
	 * Set the new tag for the image
     * @param imageTag
	 */
    public void setImageTag (String imageTag) {
		this.imageTag = imageTag;
    }

    /**
     * Return the new tag for our image
    */
    public String getImageTag () {
		return (imageTag);
    }

    /**
     * Return the minimum size of the customizer.
     * @return The minimum size of the customizer
     */
    public Dimension getMinimumSize () {
		// The size is fixed at 350 x 300, and getPreferredSize returns this same size.
		return (new Dimension (350, 300));
    }

    /**
     * Return the preferred size of the customizer.
     * @return The preferred size of the customizer
     */
    public Dimension getPreferredSize () {
		return (getMinimumSize ());
    }

}
