// Part of the Matisse stand-in (not served by any registry): the base class of the app's
// picker filters (GifSizeFilter). The system picker cannot apply filters, so a filter only
// has to exist; K is a kilobyte, for sizes written as 5 * K * K bytes.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
