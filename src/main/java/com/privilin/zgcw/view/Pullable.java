package com.privilin.zgcw.view;

/**
 * Lets a view say whether a pull in each direction may start now.
 */
public interface Pullable {
	/**
     * Whether the view can currently be pulled down.
     */
    boolean canPullDown();
        
    
    /**
     * Whether the view can currently be pulled up.
     */
    boolean canPullUp();

    
}
