// Stand-in for FlycoTabLayout's tab listener (not served by any registry): a tap on a tab calls
// onTabSelect, a tap on the tab already selected calls onTabReselect.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
