// Stand-in for the framework's com.codename1.ui.geom.Rectangle: a rectangle handed to robots.
package com.codename1.ui.geom;

public class Rectangle
{
	public int x, y, width, height;

	public Rectangle(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
