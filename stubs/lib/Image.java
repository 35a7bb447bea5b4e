// Stand-in for the framework's image type: an AWT image.
package lib;

public class Image
{
	public final java.awt.Image image;

	public Image(java.awt.Image image)
	{
		this.image = image;
	}
}
