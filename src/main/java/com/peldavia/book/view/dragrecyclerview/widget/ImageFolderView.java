package com.peldavia.book.view.dragrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 选择图片界面中放相册文件夹列表的容器。
 */
public class ImageFolderView extends FrameLayout {

    public ImageFolderView(Context context) {
        super(context);
    }

    public ImageFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
