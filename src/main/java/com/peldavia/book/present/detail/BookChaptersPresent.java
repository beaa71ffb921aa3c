/*
 * Binds a presenter to BookChaptersActivity without adding requests or state.
 */
package com.peldavia.book.present.detail;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.peldavia.book.activity.detail.BookChaptersActivity;

public class BookChaptersPresent extends XPresent<BookChaptersActivity> {

}
