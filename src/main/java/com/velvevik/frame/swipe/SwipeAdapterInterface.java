/*
 * Declares how an adapter supplies a swipe layout resource id for each position.
 */
package com.velvevik.frame.swipe;

public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);

}
