// Part of the Matisse stand-in (not served by any registry): the type of the image engine a
// caller passes. The system picker shows its own thumbnails, so an engine needs no methods.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
