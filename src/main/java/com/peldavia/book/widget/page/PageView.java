package com.peldavia.book.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.peldavia.book.bean.change.CollBookBean;
import com.peldavia.book.manager.SettingManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 显示书页并处理翻页手势。
 * 静止时显示 mNextBitmap；翻页时 PageLoader 调用 drawNextPage，mCurBitmap 变成旧页，mNextBitmap 画新页，
 * 动画从旧页过渡到新页，取消时换回旧页。
 * SCROLL 模式是上下翻页：正文画在 (宽, 高 - 2 * 上下边距) 的位图上，标题、页码等画在单独的背景位图上。
 * AutoPage 模式下，新页从上往下逐行盖住旧页（autoPager 每次前进若干像素）。
 * SIMULATION 模式下，翻动的页从触点一侧的右角沿折线翻起，背面盖在下一页上（drawSimulation）。
 */
public class PageView extends View {
    private static final int ANIM_DURATION = 400;

    private int mViewWidth;
    private int mViewHeight;
    private boolean isPrepare;
    private boolean isFullScreen; //全屏翻页：点击左右两侧都翻到下一页
    private int mBgColor = Color.WHITE;
    private PageMode mPageMode = PageMode.SIMULATION;
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;

    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;
    private Bitmap mBgBitmap; //仅 SCROLL 模式使用
    private int mContentTop; //SCROLL 模式正文区域的顶部

    private final Scroller mScroller;
    private final GradientDrawable mShadow;
    private final int mTouchSlop;

    // 触摸与翻页状态
    private int mStartX;
    private int mStartY;
    private int mTouchY; //仿真翻页：触点的纵坐标，决定从上角还是下角翻起
    private int mLastPos;
    private boolean isMove;
    private boolean canTouch = true;
    private boolean isRunning; //正在拖动或播放翻页
    private boolean isAnimating; //正在播放翻页动画
    private boolean isNext;
    private boolean isCancel;
    private int mOffset; //翻动页面沿翻页方向的位移

    // 自动翻页
    private int mAutoY;
    private boolean isAutoStop;
    private volatile long mLastAutoTime; //最近一次 autoPager 的时间，计时器停止后点击和滑动按无动画翻页处理
    private final AtomicInteger mAutoSteps = new AtomicInteger();
    private final AtomicBoolean isAutoPosted = new AtomicBoolean();
    private final Runnable mAutoRunnable = new Runnable() {
        @Override
        public void run() {
            isAutoPosted.set(false);
            stepAuto(mAutoSteps.getAndSet(0));
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (!isInEditMode()) {
            isFullScreen = SettingManager.getInstance().isFullScreen();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        isPrepare = w > 0 && h > 0;
        if (!isPrepare) return;
        createBitmaps();
        if (mPageLoader != null && !mPageLoader.isClose()) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    /**
     * 按当前模式准备位图，尺寸不变时保留原位图。
     */
    private void createBitmaps() {
        if (mViewWidth <= 0 || mViewHeight <= 0) return;
        int contentHeight = mViewHeight;
        mContentTop = 0;
        if (mPageMode == PageMode.SCROLL) {
            mContentTop = mPageLoader != null ? mPageLoader.getMarginHeight() : 0;
            contentHeight = Math.max(1, mViewHeight - mContentTop * 2);
            if (mBgBitmap == null || mBgBitmap.getWidth() != mViewWidth || mBgBitmap.getHeight() != mViewHeight) {
                mBgBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
            }
        } else {
            mBgBitmap = null;
        }
        if (mNextBitmap == null || mNextBitmap.getWidth() != mViewWidth || mNextBitmap.getHeight() != contentHeight) {
            mCurBitmap = Bitmap.createBitmap(mViewWidth, contentHeight, Bitmap.Config.RGB_565);
            mNextBitmap = Bitmap.createBitmap(mViewWidth, contentHeight, Bitmap.Config.RGB_565);
        }
    }

    /**
     * 获取与书籍对应的加载器：本地 txt 书籍读取文件，其它书籍读取章节缓存。
     */
    public PageLoader getPageLoader(CollBookBean collBook, Context context) {
        if (mPageLoader != null) {
            return mPageLoader;
        }
        String id = collBook.get_id();
        if (collBook.isLocal() || (id != null && id.endsWith(".txt"))) {
            mPageLoader = new LocalPageLoader(this, context, collBook);
        } else {
            mPageLoader = new NetPageLoader(this, context, collBook);
        }
        if (isPrepare) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        if (isAnimating) {
            mScroller.abortAnimation();
        }
        isAnimating = false;
        isRunning = false;
        isCancel = false;
        mAutoY = 0;
        isAutoStop = false;
        createBitmaps();
        postInvalidate();
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public Bitmap getBgBitmap() {
        return mPageMode == PageMode.SCROLL ? mBgBitmap : mNextBitmap;
    }

    /**
     * 重绘当前页；isUpdate 为 true 时只刷新背景（时间、电量）。
     */
    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare || mPageLoader == null || mPageLoader.isClose()) return;
        mPageLoader.drawPage(mNextBitmap, isUpdate);
    }

    /**
     * PageLoader 换页后调用：旧页留在 mCurBitmap，新页画到 mNextBitmap。
     */
    public void drawNextPage() {
        if (!isPrepare || mPageLoader == null || mPageLoader.isClose()) return;
        swapBitmap();
        mPageLoader.drawPage(mNextBitmap, false);
    }

    private void swapBitmap() {
        Bitmap temp = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = temp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mNextBitmap == null) return;
        int size = turnSize();
        if (mPageMode == PageMode.SCROLL) {
            if (mBgBitmap != null) {
                canvas.drawBitmap(mBgBitmap, 0, 0, null);
            }
            canvas.save();
            canvas.clipRect(0, mContentTop, mViewWidth, mContentTop + mNextBitmap.getHeight());
            if (isRunning) {
                canvas.drawBitmap(mCurBitmap, 0, mContentTop + mOffset, null);
                canvas.drawBitmap(mNextBitmap, 0, mContentTop + mOffset + (isNext ? size : -size), null);
            } else {
                canvas.drawBitmap(mNextBitmap, 0, mContentTop, null);
            }
            canvas.restore();
        } else if (mPageMode == PageMode.AutoPage && mAutoY > 0) {
            canvas.save();
            canvas.clipRect(0, 0, mViewWidth, mAutoY);
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, mAutoY, mViewWidth, mViewHeight);
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.restore();
            mShadow.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            mShadow.setBounds(0, mAutoY, mViewWidth, mAutoY + 20);
            mShadow.draw(canvas);
        } else if (!isRunning) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        } else if (mPageMode == PageMode.SLIDE) {
            canvas.drawBitmap(mCurBitmap, mOffset, 0, null);
            canvas.drawBitmap(mNextBitmap, mOffset + (isNext ? size : -size), 0, null);
        } else if (mPageMode == PageMode.SIMULATION) {
            drawSimulation(canvas, size);
        } else {
            // COVER：翻动的页盖在另一页上，边缘带阴影
            int edge;
            if (isNext) {
                canvas.drawBitmap(mNextBitmap, 0, 0, null);
                canvas.drawBitmap(mCurBitmap, mOffset, 0, null);
                edge = mOffset + size;
            } else {
                canvas.drawBitmap(mCurBitmap, 0, 0, null);
                canvas.drawBitmap(mNextBitmap, mOffset - size, 0, null);
                edge = mOffset;
            }
            mShadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            mShadow.setBounds(edge, 0, edge + 30, mViewHeight);
            mShadow.draw(canvas);
        }
    }

    /**
     * 仿真翻页：右边的角 C（触点在上半屏时为右上角，否则为右下角）被拖到 P，折线是 CP 的中垂线。
     * 折线靠 C 一侧露出下面的页并带阴影；翻起的部分按折线对称翻到另一侧，画成翻动页的背面。
     * 翻过的比例 t 从 0 到 1 时，P 从 C 移到左边界外（-宽度），纵坐标从触点移到 C，翻完时整页翻过。
     */
    private void drawSimulation(Canvas canvas, int size) {
        Bitmap turning = isNext ? mCurBitmap : mNextBitmap;
        Bitmap under = isNext ? mNextBitmap : mCurBitmap;
        float t = isNext ? -mOffset / (float) size : 1 - mOffset / (float) size;
        float cx = mViewWidth;
        float cy = mTouchY > mViewHeight / 2 ? mViewHeight : 0;
        float dx = -2 * size * t;
        float dy = (mTouchY - cy) * (1 - t);
        float len = (float) Math.hypot(dx, dy);
        if (t <= 0 || len < 1) {
            canvas.drawBitmap(turning, 0, 0, null);
            return;
        }
        if (t >= 1) {
            canvas.drawBitmap(under, 0, 0, null);
            return;
        }
        float mx = cx + dx / 2, my = cy + dy / 2; //折线经过 CP 的中点
        float nx = -dx / len, ny = -dy / len; //折线的法向，指向 C
        float ux = -ny, uy = nx; //折线的方向
        float far = 2 * (mViewWidth + mViewHeight);
        canvas.drawBitmap(turning, 0, 0, null);
        // 折线靠角一侧：下面的页，折线处的阴影
        canvas.save();
        canvas.clipPath(halfPlane(mx, my, nx, ny, far));
        canvas.drawBitmap(under, 0, 0, null);
        canvas.translate(mx, my);
        canvas.rotate((float) Math.toDegrees(Math.atan2(ny, nx)));
        mShadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        mShadow.setBounds(0, (int) -far, 30, (int) far);
        mShadow.draw(canvas);
        canvas.restore();
        // 翻起的部分按折线对称到另一侧：页的背面，透出反着的字
        Matrix reflect = new Matrix();
        float a = 2 * ux * ux - 1, b = 2 * ux * uy, d = 2 * uy * uy - 1;
        reflect.setValues(new float[]{a, b, mx - a * mx - b * my, b, d, my - b * mx - d * my, 0, 0, 1});
        canvas.save();
        canvas.clipPath(halfPlane(mx, my, -nx, -ny, far));
        canvas.concat(reflect);
        canvas.clipRect(0, 0, mViewWidth, mViewHeight);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.drawColor((mBgColor & 0x00FFFFFF) | 0xCC000000);
        canvas.restore();
    }

    /**
     * 折线（经过 (mx, my)、法向为 (nx, ny) 的直线）朝法向一侧的半平面，用一个够大的矩形（长 2 * far，宽 far）表示。
     */
    private static Path halfPlane(float mx, float my, float nx, float ny, float far) {
        Path path = new Path();
        path.moveTo(mx - ny * far, my + nx * far);
        path.lineTo(mx + ny * far, my - nx * far);
        path.lineTo(mx + ny * far + nx * far, my - nx * far + ny * far);
        path.lineTo(mx - ny * far + nx * far, my + nx * far + ny * far);
        path.close();
        return path;
    }

    private int turnSize() {
        if (mPageMode == PageMode.SCROLL) {
            return mNextBitmap != null ? mNextBitmap.getHeight() : mViewHeight;
        }
        return mViewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPrepare || mPageLoader == null || mPageLoader.isClose()) return true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int pos = mPageMode == PageMode.SCROLL ? y : x;
        int start = mPageMode == PageMode.SCROLL ? mStartY : mStartX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mTouchY = y;
                mLastPos = pos;
                isMove = false;
                if (isAnimating) {
                    mScroller.abortAnimation();
                    endTurn();
                }
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) break;
                if (!isMove) {
                    if (Math.abs(x - mStartX) < mTouchSlop && Math.abs(y - mStartY) < mTouchSlop) break;
                    isMove = true;
                    if (isInstantMode()) break;
                    if (!turnPage(pos < start)) break;
                    isRunning = true;
                    isCancel = false;
                }
                if (isRunning && !isAnimating) {
                    mOffset = isNext ? Math.min(0, pos - start) : Math.max(0, pos - start);
                    mTouchY = y;
                    if (pos != mLastPos) {
                        isCancel = isNext ? pos > mLastPos : pos < mLastPos;
                        mLastPos = pos;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!canTouch) break;
                if (!isMove) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onClick(x, y);
                    }
                } else if (isRunning && !isAnimating) {
                    if (isCancel) {
                        cancelTurn();
                    }
                    startAnim();
                    touchUp(true);
                } else if (isInstantMode() && !isAutoActive() && pos != start) {
                    if (turnPage(pos < start)) {
                        invalidate();
                        touchUp(true);
                    }
                }
                break;
        }
        return true;
    }

    private void onClick(int x, int y) {
        if (isAutoActive()
                || (x > mViewWidth / 5 && x < mViewWidth * 4 / 5 && y > mViewHeight / 3 && y < mViewHeight * 2 / 3)) {
            if (mTouchListener != null) {
                mTouchListener.center();
            }
            return;
        }
        boolean next = isFullScreen || (mPageMode == PageMode.SCROLL ? y > mViewHeight / 2 : x > mViewWidth / 2);
        if (!turnPage(next)) return;
        if (isInstantMode()) {
            invalidate();
        } else {
            isRunning = true;
            isCancel = false;
            mOffset = 0;
            startAnim();
        }
        touchUp(true);
    }

    /**
     * 让 PageLoader 翻到上一页或下一页，成功时位图已经换好。
     */
    private boolean turnPage(boolean next) {
        isNext = next;
        mAutoY = 0;
        if (next) {
            return (mTouchListener == null || mTouchListener.nextPage()) && mPageLoader.next();
        }
        return (mTouchListener == null || mTouchListener.prePage()) && mPageLoader.prev();
    }

    private void cancelTurn() {
        if (mTouchListener != null) {
            mTouchListener.cancel();
        }
        mPageLoader.pageCancel();
    }

    private void startAnim() {
        int size = turnSize();
        int target = isCancel ? 0 : (isNext ? -size : size);
        int duration = Math.max(100, ANIM_DURATION * Math.abs(target - mOffset) / Math.max(1, size));
        isAnimating = true;
        mScroller.startScroll(mOffset, 0, target - mOffset, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!isAnimating) return;
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrX();
            invalidate();
        }
        if (mScroller.isFinished()) {
            endTurn();
        }
    }

    private void endTurn() {
        isAnimating = false;
        isRunning = false;
        if (isCancel) {
            swapBitmap();
            isCancel = false;
        }
        invalidate();
        touchUp(false);
    }

    private void touchUp(boolean isUp) {
        if (mTouchListener != null) {
            mTouchListener.onTouchUp(isUp);
        }
    }

    public boolean autoPrevPage() {
        return autoTurn(false);
    }

    public boolean autoNextPage() {
        return autoTurn(true);
    }

    private boolean autoTurn(boolean next) {
        if (!isPrepare || mPageLoader == null || isRunning) return false;
        if (!turnPage(next)) return false;
        mTouchY = mViewHeight;
        if (isInstantMode()) {
            invalidate();
        } else {
            isRunning = true;
            isCancel = false;
            mOffset = 0;
            startAnim();
        }
        return true;
    }

    /**
     * 自动翻页，可在任意线程调用：每次让新页向下多盖住 step 像素（step 不大于 0 时为 1 像素）。
     */
    public void autoPager(int step) {
        mLastAutoTime = SystemClock.uptimeMillis();
        mAutoSteps.addAndGet(step > 0 ? step : 1);
        if (!isAutoPosted.getAndSet(true)) {
            post(mAutoRunnable);
        }
    }

    private boolean isInstantMode() {
        return mPageMode == PageMode.NONE || mPageMode == PageMode.AutoPage;
    }

    /** 自动翻页正在进行（一秒内调用过 autoPager） */
    private boolean isAutoActive() {
        return mPageMode == PageMode.AutoPage && SystemClock.uptimeMillis() - mLastAutoTime < 1000;
    }

    private void stepAuto(int step) {
        if (!isPrepare || mPageLoader == null || mPageMode != PageMode.AutoPage || isRunning || isAutoStop) return;
        if (mAutoY == 0) {
            // 当前章加载完成后才翻到下一页
            if (mPageLoader.getPageStatus() != PageLoader.STATUS_FINISH) return;
            if (!turnPage(true)) {
                isAutoStop = true;
                return;
            }
        }
        mAutoY += step;
        if (mAutoY >= mViewHeight) {
            mAutoY = 0;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAutoRunnable);
        isAutoPosted.set(false);
        mScroller.abortAnimation();
    }

    public interface TouchListener {
        /** 按下时调用，返回 false 时本次触摸不翻页 */
        boolean onTouch();

        void center();

        boolean prePage();

        boolean nextPage();

        void cancel();

        /** isUp 为 true：手指抬起（无动画的模式已翻完）；false：翻页动画结束 */
        void onTouchUp(boolean isUp);
    }
}
