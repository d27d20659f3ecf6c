package COM.elrorio.widgetspro;

import COM.elrorio.util.image.ImageSerializer;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Cell Item.
 */
public class CellItem implements Serializable
{
	//-------------------------------------------------------------------------
	// Public Members
	//-------------------------------------------------------------------------

	public int		column;					// Column Index
	public int		row;					// Row Index
	public String	sItem;					// Cell Value
	public String	sEditItem;				// Edit Value
	/**
	 * The image is transient, so default serialization skips it; writeObject and readObject carry
	 * it separately.
	 */
	public transient Image	image;			// Cell Image
	public boolean	bEdited;				// Cell Edited Flag

	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------

	/**
	 * Construct using the column, row, item, edit item, image, &amp; edited flag.
	 *
	 * @param	column		column index.
	 * @param	row			row index.
	 * @param	sItem		the grid item text.
	 * @param	sEditItem	the edit item text.
	 * @param	image		the grid item image.
	 * @param	bEdited		the edited status.
	 */
	public CellItem(int column,
					int row,
					String sItem,
					String sEditItem,
					Image image,
					boolean bEdited)
	{
		this.column = column;
		this.row = row;
		this.sItem = sItem;
		this.sEditItem = sEditItem;
		this.image = image;
		this.bEdited = bEdited;
	}

	//-------------------------------------------------------------------------
	// Object Methods
	//-------------------------------------------------------------------------

	/**
	 * Return string representation of the cell item.
	 */
	public String toString()
	{
		// Example result: "connect.widgetspro.CellItem [column=2, row=5, sItem=abc]". sEditItem
		// appears only when non-null, and an image shows only as the word "Image".
		String s = "connect.widgetspro.CellItem [column=";
		s = s + Integer.toString(column);
		s = s + ", row=";
		s = s + Integer.toString(row);
		s = s + ", sItem=";
		s = s + sItem;
		if(sEditItem != null )
		{
			s = s + ", sEditItem=";
			s = s + sEditItem;
		}
		if(image != null )
			s = s + ", Image";
		s = s + "]";
		return s;
	}
	
	/**
	 * Handles serialization of the CellItem,  the icon values.
	 *
	 * @param	out		the object output stream.
	 */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Default fields are written first and the image after them, only when one is set.
        // readObject reads in this same order.
        out.defaultWriteObject();
        if(image != null)
		{
			// Serialize the Image.
			out.writeObject(ImageSerializer.serializeImage(image));
        	out.flush();
		}
    }
	/**
	 * Handles deserialization of the CellItem,  the icon values.
	 *
	 * @param	in		the object input stream.
	 */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
		in.defaultReadObject();
		try
		{
			// Deserialize the Image.
	        // If no image was written, reading it throws, and the empty catch leaves image null.
	        // Any other exception in reading the image is also swallowed.
	        image = ImageSerializer.deserializeImage(in.readObject());
		}
		catch (Exception e) {}
    }
	//-------------------------------------------------------------------------
}
