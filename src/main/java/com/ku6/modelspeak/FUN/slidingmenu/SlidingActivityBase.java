package com.ku6.modelspeak.FUN.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Extends an Activity to handle showing a sliding menu.
 */
public interface SlidingActivityBase {
	
	/**
	 * Sets the Behind view. the layoutResID.
	 * 
	 * @param layoutResID
	 *            The layout resource ID.
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Sets the Behind view. the view.
	 * 
	 * @param view
	 *            The view.
	 */
	public void setBehindContentView(View view);

	/**
	 * Sets the Behind view. the view.
	 * 
	 * @param view
	 *            The view.
	 * @param layoutParams
	 *            LayoutParams for the view.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Gets the sliding menu.
	 * 
	 * @return The sliding menu.
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice
	 * versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and open the secondary menu.
	 */
	public void showSecondaryMenu();

	/**
	 * Close the SlidingMenu and open the main menu.
	 */
	public void showMenu();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Sets whether or not swipe the action bar will allow the menu to open.
	 * 
	 * @param b
	 *            true to enable, false to disable.
	 */
	public void setSlidingActionBarEnabled(boolean b);
    
	
}
