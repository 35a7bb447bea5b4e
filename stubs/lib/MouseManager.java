// Stand-in for the framework's lib.MouseManager: the mouse handling a viewer may be given; Swing's own serves here.
package lib;

public class MouseManager
{
}
