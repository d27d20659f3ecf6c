package COM.elrorio.util.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;

/**
    <p>The ImageSerializer class turns an Image, which is not serializable, into a value that
    ObjectOutputStream can write, and back.</p>

    <p>The value is an int array: the width, the height, then the ARGB pixels row by row.</p>
*/
public class ImageSerializer {

    /**
     * Grabs the pixels of an image, waiting until it is fully loaded.
     * @param img The image.
     * @return A serializable value, or null when img is null or its pixels cannot be grabbed.
     * @throws IOException If the grab is interrupted.
     */
    public static Object serializeImage(Image img) throws IOException {
        if (img == null)
            return null;
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        try {
            if (!pg.grabPixels())
                return null;
        } catch(InterruptedException e) {
            throw new IOException("Image grab interrupted");
        }
        int w = pg.getWidth();
        int h = pg.getHeight();
        int pixels[] = (int[])pg.getPixels();
        int data[] = new int[2 + w * h];
        data[0] = w;
        data[1] = h;
        System.arraycopy(pixels, 0, data, 2, w * h);
        return data;
    }

    /**
     * Rebuilds the image written by serializeImage.
     * @param o The value serializeImage returned.
     * @return The image, or null when o is null.
     */
    public static Image deserializeImage(Object o) {
        if (o == null)
            return null;
        int data[] = (int[])o;
        return Toolkit.getDefaultToolkit().createImage(
            new MemoryImageSource(data[0], data[1], data, 2, data[0]));
    }
}
