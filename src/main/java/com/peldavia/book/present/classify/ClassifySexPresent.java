/*
 * Presenter bound to ClassifySexFragment that declares no requests or state of its own.
 */
package com.peldavia.book.present.classify;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.peldavia.book.fragment.Classification.ClassifySexFragment;

public class ClassifySexPresent extends XPresent<ClassifySexFragment>{
}
