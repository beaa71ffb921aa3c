/*
 * Binds the views of a ChoiceFragment layout to the fragment's fields, routes clicks on thirteen
 * views to its handlers, and undoes both in unbind. The constructor looks up each view in the
 * source view by resource ID and stores it on the target. For each clickable view it also keeps
 * its own reference, so that unbind can detach the listener later. Five of these views forward to
 * target.onClick and eight to target.onViewClicked, and each handler receives the clicked view so
 * it can tell them apart. The constructor must run before unbind, and unbind may run only once.
 */
package com.peldavia.book.fragment.HotList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.widget.XHLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChoiceFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
     * it has already been called.
     */
    private ChoiceFragment target;

    /**
     * Each of the thirteen view fields below holds one clickable view found in the constructor. It
     * is kept only so that unbind can remove that view's click listener and then drop the
     * reference.
     */
    private View view7f090118;
    private View view7f090261;
    private View view7f09004a;
    private View view7f0902b8;
    private View view7f08008f;
    private View view7f090088;
    private View view7f090064;
    private View view7f090077;
    private View view7f09005c;
    private View view7f090056;
    private View view7f09006c;
    private View view7f09007e;
    private View view7f09008e;

    /**
     * Must run on the UI thread. Each required lookup throws if the ID is absent from source or,
     * for typed lookups, if the view is of another class, so a layout missing any of these views
     * fails here rather than at first use. The quoted string names the field or method in that
     * error message.
     */
    @UiThread
    public ChoiceFragment_ViewBinding(final ChoiceFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view before it is copied into its own field.
        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLoadingView'", XHLoadingView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.hotBookRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_book_list_recyclerContentLayout, "field 'hotBookRecyclerView'", XRecyclerView.class);
        target.highQualityGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.high_quality_goods_list, "field 'highQualityGoodsRecyclerView'", XRecyclerView.class);
        target.commentListRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list_recyclerView, "field 'commentListRecyclerView'", XRecyclerView.class);
        // Four parallel groups of avatar, nickname and read-time views are numbered 1 to 4. Only
        // the first group also binds the VIP icon, the level icon and the intro text.
        target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar_1, "field 'avatar1'", CircleImageView.class);
        target.nickname1 = Utils.findRequiredViewAsType(source, R.id.nickname_1, "field 'nickname1'", TextView.class);
        target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
        target.readTime1 = Utils.findRequiredViewAsType(source, R.id.read_time_1, "field 'readTime1'", TextView.class);
        target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar_2, "field 'avatar2'", CircleImageView.class);
        target.nickname2 = Utils.findRequiredViewAsType(source, R.id.nickname_2, "field 'nickname2'", TextView.class);
        target.readTime2 = Utils.findRequiredViewAsType(source, R.id.read_time_2, "field 'readTime2'", TextView.class);
        target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar_3, "field 'avatar3'", CircleImageView.class);
        target.nickname3 = Utils.findRequiredViewAsType(source, R.id.nickname_3, "field 'nickname3'", TextView.class);
        target.readTime3 = Utils.findRequiredViewAsType(source, R.id.read_time_3, "field 'readTime3'", TextView.class);
        target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar_4, "field 'avatar4'", CircleImageView.class);
        target.nickname4 = Utils.findRequiredViewAsType(source, R.id.nickname_4, "field 'nickname4'", TextView.class);
        target.readTime4 = Utils.findRequiredViewAsType(source, R.id.read_time_4, "field 'readTime4'", TextView.class);
        // Listener bindings look the view up without a type check because they need only
        // setOnClickListener, which every View has.
        view = Utils.findRequiredView(source, R.id.high_quality_good, "method 'onClick'");
        view7f090118 = view;
        // The debouncing listener ignores clicks that arrive before the reset it posts to the main
        // thread after a previous click has run, so a quick double tap reaches the handler once.
        // doClick forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ticket_list_all, "method 'onClick'");
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_list_more, "method 'onClick'");
        view7f09004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_time_list_more, "method 'onClick'");
        view7f0902b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // rlSearch shares the onClick handler with the four views above, so that handler has to
        // branch on the view's ID to tell all five apart.
        view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onClick'");
        view7f08008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // From here on the views call onViewClicked instead of onClick, and all eight of them
        // share that one method.
        view = Utils.findRequiredView(source, R.id.all_ticket, "method 'onViewClicked'");
        view7f090088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fav_num, "method 'onViewClicked'");
        view7f090064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_num, "method 'onViewClicked'");
        view7f090077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_num, "method 'onViewClicked'");
        view7f09005c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // first_c through forth_c also go to onViewClicked, so that method must tell them apart
        // from all_ticket and the three count views by ID.
        view = Utils.findRequiredView(source, R.id.first_c, "method 'onViewClicked'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_c, "method 'onViewClicked'");
        view7f09006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_c, "method 'onViewClicked'");
        view7f09007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forth_c, "method 'onViewClicked'");
        view7f09008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order as in the constructor; any field added there needs
        // a matching null here, or the fragment keeps a stale view.
        target.mScrollView = null;
        target.mLoadingView = null;
        target.swipeRefreshLayout = null;
        target.hotBookRecyclerView = null;
        target.highQualityGoodsRecyclerView = null;
        target.commentListRecyclerView = null;
        target.avatar1 = null;
        target.nickname1 = null;
        target.ivIsVip = null;
        target.ivLevel = null;
        target.intro = null;
        target.readTime1 = null;
        target.avatar2 = null;
        target.nickname2 = null;
        target.readTime2 = null;
        target.avatar3 = null;
        target.nickname3 = null;
        target.readTime3 = null;
        target.avatar4 = null;
        target.nickname4 = null;
        target.readTime4 = null;

        // Removing the listener breaks the link from the view back to the anonymous listener,
        // which captures target. Nulling the field then drops this binding's own reference to the
        // view.
        view7f090118.setOnClickListener(null);
        view7f090118 = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f09004a.setOnClickListener(null);
        view7f09004a = null;
        view7f0902b8.setOnClickListener(null);
        view7f0902b8 = null;
        view7f08008f.setOnClickListener(null);
        view7f08008f = null;
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
        view7f090064.setOnClickListener(null);
        view7f090064 = null;
        view7f090077.setOnClickListener(null);
        view7f090077 = null;
        view7f09005c.setOnClickListener(null);
        view7f09005c = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
        view7f09006c.setOnClickListener(null);
        view7f09006c = null;
        view7f09007e.setOnClickListener(null);
        view7f09007e = null;
        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
    }
}
