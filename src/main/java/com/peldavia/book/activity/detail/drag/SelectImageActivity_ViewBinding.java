/*
 * Looks up the select-image screen's views under a source view and stores them in the activity's
 * fields. Clicks on the back, ok, photo and preview labels all go to the activity's single
 * onViewClicked handler, which must tell them apart by the clicked view. The four clickable views
 * are also kept in this binder so that unbind can detach their listeners after it nulls the
 * activity's fields.
 */
package com.peldavia.book.activity.detail.drag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldavia.book.R;
import com.peldavia.book.view.dragrecyclerview.widget.ImageFolderView;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  /**
   * These are kept only so unbind can remove the click listeners; the activity's own fields are
   * nulled first.
   */
  private View tvBackView;
  private View tvOkView;
  private View tvPhotoView;
  private View tvPreviewView;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(final SelectImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    // Butter Knife's debouncing listener ignores further clicks on any bound view until the main
    // thread has handled the current one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvSelectCount' and method 'onViewClicked'");
    target.mTvSelectCount = Utils.castView(view, R.id.tv_ok, "field 'mTvSelectCount'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list and the folder view are bound without listeners, so unbind only nulls them.
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'mTvPhoto' and method 'onViewClicked'");
    target.mTvPhoto = Utils.castView(view, R.id.tv_photo, "field 'mTvPhoto'", TextView.class);
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClicked'");
    target.mTvPreview = Utils.castView(view, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImageFolderView = Utils.findRequiredViewAsType(source, R.id.image_folder_view, "field 'mImageFolderView'", ImageFolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageActivity target = this.target;
    // A second call to unbind throws, because target is cleared before any other field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvSelectCount = null;
    target.mRvImage = null;
    target.mTvPhoto = null;
    target.mTvPreview = null;
    target.mImageFolderView = null;

    // Listeners are removed as well as nulled, because each anonymous listener holds the activity,
    // and a view that outlives the binder would otherwise keep the activity reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
  }
}
