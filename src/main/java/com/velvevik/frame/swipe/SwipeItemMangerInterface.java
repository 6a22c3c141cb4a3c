/*
 * Declares the swipe item manager contract: open, close and query items by position, close all but
 * one layout, switch the mode, and list the open layouts and positions.
 */
package com.velvevik.frame.swipe;

import java.util.List;

public interface SwipeItemMangerInterface {
    void openItem(int position);

    void closeAllExcept(SwipeLayout layout);

    void closeItem(int position);

    boolean isOpen(int position);

    SwipeItemMangerImpl.Mode getMode();

    void setMode(SwipeItemMangerImpl.Mode mode);

    List<SwipeLayout> getOpenLayouts();

    List<Integer> getOpenItems();

    void removeShownLayouts(SwipeLayout layout);
}
