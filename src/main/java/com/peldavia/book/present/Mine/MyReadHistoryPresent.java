/*
 * Presenter with no members of its own, binding MyReadHistoryActivity to the XPresent base.
 */
package com.peldavia.book.present.Mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.peldavia.book.activity.Mine.MyReadHistoryActivity;

public class MyReadHistoryPresent extends XPresent<MyReadHistoryActivity> {
}
