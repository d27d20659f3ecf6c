package COM.elrorio.widgets;

import COM.elrorio.util.image.ImageSerializer;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

/**
    <p>Animator is an AWT component that uses double-buffered images to render frame based,
    sprite style animation sequences.  Animator makes use of a source image containing multiple
    frames of an animation sequence, and displays each frame of the animation by rendering the
    source image to an offscreen Image and then to the screen.</p>
    
    <p>Animator can be used as a "screensaver" that runs when the application is idle,
    or as an indication that a background process is running.</p>
 
    <p>By default, this bean fires an ActionEvent when pressed with the mouse.</p>

    @see         java.awt.Canvas

    @see	COM.elrorio.widgets.AnimatorCustomizer
    @see	COM.elrorio.widgets.AnimatorBeanInfo
*/
public class Animator extends Canvas implements Runnable, Serializable {
    /**
     * The transient image, buffer and thread are not written by default serialization; writeObject
     * stores the frame image separately.
     */
    private transient Image   aniFrames;	// The animation frame source
    private ImageObserver     imgObserver;		// Passed to drawImage and getWidth funcs
    private transient Image   offscreenImage;	// Double buffering image
    private transient Graphics offscreenGraphics;	// Double buffering graphics
    private boolean	      running = false;	// True if running
    private boolean	      loop;		// Set to true if animation is continuous
    private int		      numframes = -1;	// Number of frames to render
    private int		      width;		// Particular frame width
    private int		      height;		// Frame height
    private long	      delay;		// Duration between frame bumping
    private int		      evtId = 10800;	// Default fired ActionEvent's ID code
    private int		      curFrame;		// Current frame number
    private transient volatile Thread thread;	// Runnable thread
    private boolean	      serializeListeners = false; // Default: transient listeners
    private Vector 	      actionListenersSerializable;// User ActionListener registry
    private transient Vector  actionListenersTransient;
        
    public Animator() {
        // No image, zero frame size and zero delay; setAnimatorImage and the setters must supply
        // real values before anything is drawn. The event id is the default 10800, an id past
        // AWT's reserved range, so a press reaches the ActionListeners.
        this(null, null, 0, 0, 0, 0, 10800, false);
    }

    /**
    Creates a new Animator with the parameters provided
    @param aniFrames Image The image containing the animation frames
    @param imgObserver ImageObserver The animation image observer
    @param numframes int Number of frames in the animation's source image
    @param width int Width of each frame
    @param height int Height of each frame
    @param delay long Animation frame advancement delay
    @param evtId int ID code of the ActionEvent fired on mouse press
    @param startOnLoad boolean Starts animation immediately if true
    */
    public Animator(Image aniFrames, // Image
                        ImageObserver imgObserver, // Image Observer Object
                        int numframes, // Number of frames
                        int width, // width of canvas
                        int height, // height of canvas
                        long delay,
                        int evtId,
                        boolean startOnLoad) {
        // Enabling mouse events lets processMouseEvent see presses even when no MouseListener is
        // registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.ACTION_EVENT_MASK  );

        setAnimatorImage(aniFrames, imgObserver, numframes, width, height);

        this.delay = delay;
        this.evtId = evtId;
        this.loop  = true; // Default true
        // No thread exists yet, so run() only starts a thread and returns; the animation loop runs
        // in that new thread.
        if (startOnLoad)
            run(); // start the animation
    }

    /**
    Sets the listener storage scheme used by this component.  Pass "true" to have this component's
    registered ActionListeners stored in a serializable Vector data structure; pass "false" to
    have this component's registered ActionListeners stored in the default (non-serialized),
    transient manner.  The component's default behavior is to NOT serialize its ActionListeners.

    If "true" is used, the registered ActionListeners must themselves be properly serializable.

    @param serialize boolean Pass true if serialization is to be used, false for no serialization
    */
    public void setListenersSerializable(boolean serialize) {
        // The current registry is handed to the newly selected scheme, so switching keeps
        // listeners that are already registered. Switching back to transient clears the
        // serializable field, so the listeners are no longer written.
        if (serializeListeners != serialize) {
            serializeListeners = serialize;
            if(serializeListeners) {
                actionListenersSerializable = actionListenersTransient;
            } else {
                actionListenersTransient = actionListenersSerializable;
                actionListenersSerializable = null;
            }
        }
    }

    /**
    Returns true if registered ActionListeners are stored in the serializable registry.
    
    @return boolean True if listeners are serialized, false otherwise
    */
    public boolean getListenersSerializable() {
        return serializeListeners;
    }

    /**
    Returns true if the animation sequence is currently running (or isn't stopped or suspended),
    false if it isn't.
    
    @return boolean True if the animation is alive, false otherwise
    */
    public boolean getAnimationRunning() {
        return running;
    }

    /**
    Loads an image from the given pathstring (uses class loader getResource() method), and
    returns an Image object populated with the appropriate data.  This is a convenience method
    only and does not have to be used when loading an image.  Note that if the path specified
    is incorrect, or the image file cannot be found/loaded properly, the Image returned by this
    method will be null.
    
    @param pathstring The local or relative path to the file
    @return Image The image at that location
    */
    public Image loadImage(String pathstring) {
        try {
            URL url = this.getClass().getResource(pathstring);
            // A missing resource makes url null, and content that is not an ImageProducer fails
            // the cast; the catch turns both into a null return.
            ImageProducer ip = (ImageProducer)url.getContent();
            return Toolkit.getDefaultToolkit().createImage(ip);
        } catch (Exception e) {
            return null;
        }
    }

    /**
    Stops the animation, if it is being performed, and prepares the animation for a new source
    image.  This method has an effect equal to execution of stop() inside a run() execution, except
    that an additional step allows the animation to reset its animation image and any old image data
    that may have been left over from the last animation.
    
    @param newImage The image containing the animation frames
    @param newObserver The animation image observer
    @param newNumframes Number of frames in the animation's source image
    @param newWidth Width of each frame
    @param newHeight Height of each frame
    */
    public void setAnimatorImage(Image newImage, ImageObserver newObserver, int newNumframes, int newWidth, int newHeight) {
        // The animation thread is stopped before the image and frame size it paints from are
        // replaced.
        if (thread != null) stop();

        offscreenGraphics= null;
        offscreenImage= null;
        aniFrames = newImage;
        if (newObserver == null) {
            // Without a caller-supplied observer, this component receives the load notifications
            // through imageUpdate.
            imgObserver = this;
        } else {
            imgObserver = newObserver;
        }

        if (aniFrames != null) {
            // any image data already available?
            if (checkImage(aniFrames, imgObserver) > 0) {
                imageUpdate(aniFrames,
                            ImageObserver.ALLBITS, 0, 0, 0, 0);
            } else {
                prepareImage(aniFrames, imgObserver);
            }
        }
        numframes = newNumframes;
        width = newWidth;
        height = newHeight;
        // The component is sized to one frame, and the minimum and preferred sizes follow width
        // and height.
        resize(width, height);

        curFrame = 0;
        // Clearing the buffer makes the next paint allocate a new one at the new frame size.
        offscreenGraphics = null;
    }

    /**
    Returns the image object referenced as the container for the animation frames of this object.
    
    @return Image The image containing the animation frames
    */
    public Image getAnimatorImage() {
        return aniFrames;
    }

    /**
    Returns the delay between each animation frame, or the animation time slice for each frame to be
    drawn.  A long integral value is returned.
    
    @return long Animation frame advancement delay
    */
    public long getFrameDelay() {
        return delay;
    }

    /**
    Sets the delay between each animation frame, or the animation time slice for each frame to be
    drawn.  A long integral value should be used.
    
    @param newDelay long Animation frame advancement delay
    */
    public void setFrameDelay(long newDelay) {
        delay = newDelay;
    }

    /**
    Returns the integer that identifies the fired ActionEvent delegate.
    
    @return long ID code of the fired ActionEvent
    */
    public long getClickEventId() {
        return evtId;
    }

    /**
    Sets the integer that identifies the fired ActionEvent delegate.
    
    @param newEvtId int ID code of the fired ActionEvent
    */
    public void setClickEventId(int newEvtId) {
        evtId = newEvtId;
    }

    /**
    Sets the animation loop setting, and determines whether the display of the animation frames
    continue or halt at the end frame.  Note that if you pass 'false' to the animation loop flag,
    you should ensure that the number of frames to be rendered fits within the area of the supplied
    source image, otherwise weird behavior will arise when looping is disabled.  It is recommended
    that pausing the animation be done using suspend() or stop() methods.

    @param loopVal boolean Animation looping (continuous run) flag
    */
    public void setAnimationLooping(boolean loopVal) {
        loop = loopVal;
    }

    /**
    Returns 'true' if the animation is set to loop (continuous run), otherwise returns 'false',
    indicating that automatic looping is disabled.  Note that disabling looping does not mean the
    animation cannot be re-run by a call to a runMethod, but the animation run will only be of
    one iteration's length (at most one frame per image frame).
    
    @return boolean Animation looping (continuous run) flag
    */
    public boolean getAnimationLooping() {
        return loop;
    }

    /**
    Returns the number of frames that the animation is set to render and display.  This does not
    indicate the number of frames in simple terms, but the number of different frames in the
    source image contained in the object aniFrames (returned by getAnimatorImage()).  Animations
    whose image doesn't contain that many frames will result in an infinite loop cycle where
    frames continually render into the same space on the image (see setAnimationLooping(bool)
    method documentation for more info).
    
    @return int Number of animation frames
    */
    public int getNumberOfFrames() {
        return numframes;
    }

    /**
    Depending on the status of the animation instance, run() will execute where appropriate
    to start immediate animation, or resume animation.  Because the thread implementation
    does not allow for calling run() again inside itself, run() will first create the currently
    non-existant thread, and then start it.
    */
    public void run() {
        // Called with no thread, run() starts one that plays the frames, and returns; called while
        // a thread exists, it resumes a suspended animation and returns. The flag is set before the
        // thread starts, so the program reads it as soon as run() returns.
        if (thread == null) {
            running = true;
            thread = new Thread(new Runnable() {
                public void run() {
                    // The loop ends when stop() clears thread, or when a later run() has replaced
                    // it with a new thread.
                    while(thread == Thread.currentThread()) {
                        nextFrame();
                        try {
                            // Thread.sleep is static, so this pauses the animation thread itself;
                            // delay is in milliseconds.
                            thread.sleep(delay);
                        } catch (InterruptedException exc) {
                            System.out.println(exc);
                        }
                    }
                }
            });
            thread.start();
        } else if (!running) {
            resume();
        }
    }

    /**
    Halts the animation by suspending the thread, if it is running.
    */
    public void suspend() {
	if (thread != null) {
            thread.suspend();
	}
	running = false;
    }

    /**
    Halts the animation by stopping the thread, if it is running.
    */
    public void stop() {
        Thread t = thread;
        if (t != null) {
            // Clearing the reference ends the frame loop and lets the next run() or resume()
            // create a new thread; a suspended loop (running is false) is resumed so that it ends.
            thread = null;
            if (!running) t.resume();
            running = false;
        }
    }

    /**
    Resumes a suspended animation by resuming the thread of the class, if it was running when
    suspend was called.  If the animation instance was stopped, the animation will restart.
    Use reset() to force the loop sequence to start over.
    */
    public void resume() {
        // With no thread, a new animation starts from the current frame; call reset() first to
        // begin at frame 0.
        if (thread != null) {
            thread.resume();
            running = true;
        } else if (thread == null) {
            run();
        }
    }

    /**
    Resets the animation to it's default ("zeroth"), or first frame.
    */
    public void reset() {
        reset(0);
    }

    /**
    Resets the animation to the specified frame index.  Note that if the desired frame
    is out of the bounds of the supplied image/number of frames, no error will occur, it
    will simply bound the frame by placing a 0 into the current frame number.  Index base
    is zero.  If the index is negative, it will be bound to 0.
    
    @param resetFrame int The "zeroth" based index of the desired frame
    */
    public void reset(int resetFrame) {
        // With numframes 4, reset(3) selects frame 3, while reset(4) and reset(-1) both select
        // frame 0. While numframes is -1, every index becomes 0.
        if (resetFrame >= 0 && resetFrame < numframes)
            curFrame = resetFrame;
        else
            curFrame = 0;
        repaint();
    }

    /**
    Arbitrarily sleep (by halting the animation thread) for length of time specified in longVal.
    
    @param longVal The time, in milliseconds, that execution should suspend
    */
    public void sleep(long longVal) {
        // This blocks the calling thread, not the animation thread, and does nothing when no
        // animation thread exists. Interruption is ignored.
        if (thread != null) {
            try {
                Thread.sleep(longVal);
            } catch (InterruptedException excp) {
            }
        }
    }

    void nextFrame() {
        // With numframes 4 and looping on, frames go 0, 1, 2, 3, 0. With looping off, reaching 4
        // stops the animation and curFrame stays at 3, the last frame.
        if (++curFrame >= numframes) {
            if (loop) curFrame = 0;
            else {
                curFrame--;
                this.stop();
            }
        }
        // Repaint is requested only while an animation thread exists.
        if (thread != null) {
            invalidate();
            repaint();
        }
    }

    /**
    Invoked when the animation's window system paths start the painting mechanism.
    */
    public void update(Graphics g) {
        // Overriding update skips the default background clear, because paint covers the whole
        // frame from the offscreen buffer; this avoids flicker.
        if (g != null) paint(g);
    }

    /**
    Invoked when the animation's window system paths start the painting mechanism.
    */
    public void paint(Graphics g) {
        // Frames sit side by side in the source image, so this is a horizontal offset. With width
        // 32 and curFrame 3 it is 96, and drawing at -96 puts source columns 96 to 127 at 0 to 31.
        int xOffset = curFrame * width;
        // Clipping to one frame keeps the neighbouring frames of the source image off the screen.
        g.clipRect(0, 0, width, height);
        if (aniFrames != null) {
            //Create the single offscreen image.
            if (offscreenGraphics == null) {
                // One buffer of frame size is allocated and reused until setAnimatorImage clears
                // it.
                offscreenImage = createImage(width, height);
                offscreenGraphics = offscreenImage.getGraphics();
            }
            if (offscreenGraphics != null) {
                // Clear image
                offscreenGraphics.setColor(getBackground());
                offscreenGraphics.fillRect(0, 0, width, height);
                offscreenGraphics.drawImage(aniFrames, -xOffset, 0, imgObserver);
                g.drawImage(offscreenImage, 0, 0, imgObserver);
            }
        }
    }

    /**
    Default mouse event handler for this component which fires the ActionEvent on user mouse
    press.  Methods of this calibre are only to be overriden if you really understand AWT
    event-handling processes.
    */
    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                if (e.getSource() == this) {
                    // Dispatching the ActionEvent sends it through processEvent to the registered
                    // ActionListeners, with evtId as the id and a null command.
                    dispatchEvent(new ActionEvent(this, evtId, null));
                }
                break;
        }
        // Passing the event on still delivers it to any registered MouseListeners.
        super.processMouseEvent(e);
    }


    /**
    Dispatches Action events from the native Component to all it's registered ActionListeners.
    @param e The event created by the AWT Component system
    */
    public void processEvent(AWTEvent e) {
        if (e instanceof ActionEvent) processActionEvent((ActionEvent)e);
        super.processEvent(e);
    }

    /**
    Supplied for backwards compatibility with the deprecated AWT size API
    */
    public Dimension preferredSize() {
        return getPreferredSizeImpl();
    }

    /**
    Standard AWT preferred size accessor
    */
    public Dimension getPreferredSize() {
        return getPreferredSizeImpl();
    }

    private Dimension getPreferredSizeImpl() {
        // Private helper function for both preferredSize and getPreferredSize
        Dimension mine = size();
        Dimension min = minimumSize();
        return new Dimension(Math.max(mine.width, min.width), Math.max(mine.height, min.height));
    }

    /**
    Supplied for backwards compatibility with the deprecated AWT size API
    */
    public Dimension minimumSize() {
        return getMinimumSizeImpl();
    }

    /**
    Standard AWT minimum size accessor
    */
    public Dimension getMinimumSize() {
        return getMinimumSizeImpl();
    }

    private Dimension getMinimumSizeImpl() {
        // Private helper function for both minimumSize and getMinimumSize
        return new Dimension(width, height);
    }

    /**
     * Asynchronous update interface for receiving notifications
     * about Image information as the Image is constructed.
     * @see java.awt.image.ImageObserver#imageUpdate(java.awt.Image, int, int, int, int, int)
     */
    public boolean imageUpdate(Image img,
                               int infoflags,
                               int x, int y,
                               int width, int height) {
        // Returning false once all bits have arrived ends further notifications for this image;
        // any other update asks for more.
        if ((infoflags & ImageObserver.ALLBITS) == ImageObserver.ALLBITS) {
            invalidate();
            validate();
            repaint();
            return false;
        }
        return true;
    }

    /**
    Adds an ActionListener so that the ActionEvent is sent when the user clicks the bean.
    @param l The ActionListener that is to be notified
    */
    public void addActionListener(ActionListener l) {
        // Listeners go only into the active registry, and removal searches only that registry.
        if (serializeListeners) {
            if (actionListenersSerializable == null) {
                actionListenersSerializable = new Vector();
            }
            actionListenersSerializable.addElement(l);
        } else {
            if (actionListenersTransient == null) {
                actionListenersTransient = new Vector();
            }
            actionListenersTransient.addElement(l);
        }
    }

    /**
    Removes an ActionListener so it no longer receives action events when the user clicks the bean.
    @param l The ActionListener to remove from registration
    */
    public void removeActionListener(ActionListener l) {
        if (serializeListeners) {
            if (actionListenersSerializable != null)
                actionListenersSerializable.removeElement(l);
        } else {
            if (actionListenersTransient != null)
                actionListenersTransient.removeElement(l);
        }
    }

    protected void processActionEvent(ActionEvent e) {
        Vector listenerList = null;

        // Listeners are called on a copy and while this component's lock is held, so registry
        // changes made during delivery apply from the next event.
        synchronized (this) {
            if (serializeListeners) {
                if (actionListenersSerializable != null)
                    listenerList = (Vector)actionListenersSerializable.clone();
            } else {
                if (actionListenersTransient != null)
                    listenerList = (Vector)actionListenersTransient.clone();
            }
            if (listenerList != null) {
                for (int i=0; i<listenerList.size(); i++) {
                ((ActionListener)listenerList.elementAt(i)).actionPerformed(e);
            }
        }
      }
    }

    /** 
     * Serialization of the animation image.
     * @throws IOException If something goes wrong.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        // invoke default serialization
        oos.defaultWriteObject();

        // The image is written only when present. On reading, a missing or unreadable image is
        // swallowed by the catch and aniFrames stays null.
        if (aniFrames != null) {
            // serialize the toolkit image
            oos.writeObject(ImageSerializer.serializeImage(aniFrames));
            oos.flush();
        }
    }

    /** 
     * Deserialization of animation image.
     * @throws IOException If something goes wrong.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // invoke default deserialization; a failure there is passed to the caller
        ois.defaultReadObject();
        try {
            // deserialize the image
            aniFrames = ImageSerializer.deserializeImage(ois.readObject());
        } catch(Exception ex) {
        }
        // running is restored from the stream while the thread field is not, so an animation that
        // was running restarts with a new thread.
        if (running) {
            run();
        }
    }

}
