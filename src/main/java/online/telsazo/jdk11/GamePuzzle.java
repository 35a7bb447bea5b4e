/*
 * Turns bridge mouse and action events into calls on the viewer v and on inherited puzzle
 * handlers. FinishSetup runs the inherited setup first and then registers this object as v's
 * mouse, motion and wheel listener, so mouse events from v reach it only after that call.
 */
package online.telsazo.jdk11;

import bridge.ActionEvent;
import bridge.ActionListener;
import bridge.MouseEvent;
import bridge.MouseListener;
import bridge.MouseMotionListener;
import bridge.MouseWheelListener;

import lib.HitPoint;
import lib.LFrameProtocol;
import lib.MouseState;

import online.telsazo.common.CommonPuzzle;

public class GamePuzzle extends CommonPuzzle implements Runnable,
        ActionListener, MouseListener, MouseMotionListener, MouseWheelListener {


    public void MouseDown(HitPoint hp) {
    }

    public synchronized void FinishSetup() {
        super.FinishSetup();
        // When v is still null after setup, no listeners are attached.
        if (v != null) {
            v.addMouseListener(this);
            v.addMouseMotionListener(this);
            v.addMouseWheelListener(this);
        }
    }

    public HitPoint MouseMotion(int x, int y, MouseState state) {
        return null;
    }

    // / MouseListener/MouseMotionListener methods
    public void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        if (v != null) {
            // The same point fills both coordinate pairs of the drag call.
            v.handleDragEvent(x, y, x, y);
        }

        doTouch();

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        v.handleMouseMoveEvent(x, y);
    }

    // / ActionListener methods
    public void actionPerformed(ActionEvent e) {
        handleActionEvent(e.getSource());
    }


    public void mousePressed(MouseEvent e) {
        mousePressed(e.getX(), e.getY());
    }

    public void mouseReleased(MouseEvent e) {
        DoMouseReleased(e.getX(), e.getY());
    }

    public boolean handleDeferredEvent(Object e) {
        // Every deferred event is reported as not handled.
        return (false);
    }

    public void killFrame(LFrameProtocol f) {
        // The frame argument is ignored; closing only tears down the selector.
        killSelector();
    }

}
