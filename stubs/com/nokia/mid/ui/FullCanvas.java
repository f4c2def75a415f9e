// Stand-in for the Nokia phone's API, which no registry serves: a Canvas that takes the whole
// screen, so the left soft key reaches keyPressed as -6.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * addCommand is not blocked here, while Nokia's FullCanvas throws on it.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
