// Stand-in for the framework's online.shared.StockArt: stock images; the game icon is a blank placeholder.
package online.shared;

import java.awt.image.BufferedImage;

import lib.Image;

public class StockArt
{
	public static final StockArt GameIcon = new StockArt(new Image(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)));
	public final Image image;

	private StockArt(Image image)
	{
		this.image = image;
	}
}
