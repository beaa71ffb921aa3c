// Part of the Matisse stand-in (not served by any registry): the Glide engine callers pass; the
// system picker loads its own thumbnails.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
