/*
 * Shows the book app's choice page: recommended books, a comment list, a grid of ticket-ranked
 * books and the four top readers by read time. Data loads as a chain. `initData` asks the
 * presenter for the book list. Each `Load…` callback fills its part of the page and then asks the
 * presenter for the next list: comments after books, tickets after comments, users after tickets.
 * `LoadUserList` ends the chain by stopping the GIF dialog and the swipe indicator. A bus event,
 * swipe-to-refresh, the loading view's retry button and `refreshCurrentPage` all restart the chain
 * from the book list. Click handlers open search, list and ranking screens, and open a reader's
 * book circle using uuids kept from the last user list.
 */
package com.peldavia.book.fragment.HotList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.SearchActivity;
import com.peldavia.book.activity.choice.BookListActivity;
import com.peldavia.book.activity.choice.CommentListActivity;
import com.peldavia.book.activity.choice.RankingListActivity;
import com.peldavia.book.activity.choice.RecommendMoreActivity;
import com.peldavia.book.activity.choice.UserListActivity;
import com.peldavia.book.adapter.choice.CommentAdapter;
import com.peldavia.book.adapter.choice.HotBookAdapter;
import com.peldavia.book.adapter.choice.RecommendAdapter;
import com.peldavia.book.bean.choice.CommentsListBean;
import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.bean.choice.UserListBean;
import com.peldavia.book.event.ChoiceFragmentRefreshEvent;
import com.peldavia.book.present.choice.ChoicePresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Objects;

import rx.functions.Action1;

/**
 * Fragment whose presenter comes from `newP` and whose layout comes from `getLayoutId`; the Butter
 * Knife fields below are bound from that layout.
 */
public class ChoiceFragment extends XFragment<ChoicePresent> {


    String TAG = "ChoiceFragment";

    @BindView(R.id.comment_list_recyclerView)
    XRecyclerView commentListRecyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.hot_book_list_recyclerContentLayout)
    XRecyclerView hotBookRecyclerView;

    @BindView(R.id.high_quality_goods_list)
    XRecyclerView highQualityGoodsRecyclerView;

    /**
     * Four fixed avatar, nickname and read-time slots, filled in order from the first four entries
     * of the user list.
     */
    @BindView(R.id.avatar_1)
    CircleImageView avatar1;
    @BindView(R.id.nickname_1)
    TextView nickname1;
    @BindView(R.id.read_time_1)
    TextView readTime1;
    @BindView(R.id.avatar_2)
    CircleImageView avatar2;
    @BindView(R.id.nickname_2)
    TextView nickname2;
    @BindView(R.id.read_time_2)
    TextView readTime2;
    @BindView(R.id.avatar_3)
    CircleImageView avatar3;
    @BindView(R.id.nickname_3)
    TextView nickname3;
    @BindView(R.id.read_time_3)
    TextView readTime3;
    @BindView(R.id.avatar_4)
    CircleImageView avatar4;
    @BindView(R.id.nickname_4)
    TextView nickname4;
    @BindView(R.id.read_time_4)
    TextView readTime4;


    /**
     * Created and shown once in `initData`; only `LoadUserList` and `showReload` dismiss it, so a
     * chain that stops early leaves it showing.
     */
    private GifLoadingDialog gifLoadingDialog;
    private HotBookAdapter hotBookAdapter;
    private RecommendAdapter recommendAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Created lazily by `getDialog` and set back to null by `dismissDialog`.
     */
    private CustomDialog dialog;
    private App global;
    /**
     * Uuids of the four shown readers. They stay null until `LoadUserList` gets at least four
     * users, so tapping a reader slot before that sends a null "uuid" extra.
     */
    private String firstUuid, secondUuid, thirdUuid, forthUuid;
    /**
     * Read once from the "user" preferences, with "0" when unset; the ticket list request and the
     * `RecommendMoreActivity` intent both use it.
     */
    private String sex;

    @Override
    public void initData(Bundle savedInstanceState) {

        // `requireNonNull` throws if the fragment is not attached to an activity when this runs.
        sex = Objects.requireNonNull(getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE).getString("sex", "0");
        // Must be set before `initRecyclerVIew`, which reads the uuid, token and login state from
        // it for `CommentAdapter`.
        global = (App) context.getApplication();
        initRecyclerVIew();
        gifLoadingDialog = new GifLoadingDialog(context);
        gifLoadingDialog.show();
        init();
        // Starts the load chain; the user-list step at its end dismisses the GIF dialog shown just
        // above.
        getP().getBookList("", "fav_num", 0, 5);

        // Clears all three adapters and then reloads from the book list. `bindToLifecycle` ends
        // the subscription with the fragment's lifecycle.
        BusProvider.getBus().toObservable(ChoiceFragmentRefreshEvent.class).compose(this.<ChoiceFragmentRefreshEvent>bindToLifecycle()).subscribe(new Action1<ChoiceFragmentRefreshEvent>() {
            @Override
            public void call(ChoiceFragmentRefreshEvent choiceFragmentRefreshEvent) {
                recommendAdapter.clearData();
                commentAdapter.clearData();
                hotBookAdapter.clearData();
                getP().getBookList("", "fav_num", 0, 5);
            }
        });

        // Unlike the bus handler and `refreshCurrentPage`, this reload does not clear the adapters
        // first. `LoadUserList` turns the indicator off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getBookList("", "fav_num", 0, 5);
            }
        });


    }


    /**
     * Clears the lists and reloads them, and shows the swipe indicator as if the user had pulled.
     * `LoadUserList` (or `showReload`) hides it again.
     */
    public void refreshCurrentPage() {
        recommendAdapter.clearData();
        commentAdapter.clearData();
        hotBookAdapter.clearData();
        getP().getBookList("", "fav_num", 0, 5);
        // Posted so that `setRefreshing(true)` runs on the view's message queue rather than during
        // the current call.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Wires each list to its adapter: recommendations as a vertical list, ticket books as a
     * 3-column grid and comments as a vertical list.
     */
    private void initRecyclerVIew() {
        recommendAdapter = new RecommendAdapter(getActivity(), false);
        highQualityGoodsRecyclerView.verticalLayoutManager(getActivity());
        // Nested scrolling is off for each list, so the enclosing `NestedScrollView` does all the
        // scrolling.
        highQualityGoodsRecyclerView.setNestedScrollingEnabled(false);
        highQualityGoodsRecyclerView.setAdapter(recommendAdapter);

        hotBookAdapter = new HotBookAdapter(getActivity());
        hotBookRecyclerView.gridLayoutManager(getActivity(), 3);
        hotBookRecyclerView.setNestedScrollingEnabled(false);
        hotBookRecyclerView.setAdapter(hotBookAdapter);

        // The uuid, token and login flag passed here are the values `App` holds at this moment.
        commentAdapter = new CommentAdapter(getActivity(),global.getUuid(),global.getToken(),global.isLoginState());

        commentListRecyclerView.verticalLayoutManager(getActivity());
        commentListRecyclerView.setNestedScrollingEnabled(false);
        commentListRecyclerView.setAdapter(commentAdapter);
    }


    /**
     * Configures the empty, error, no-network and loading texts and icons of the state view. Its
     * retry button restarts the load chain from the book list.
     */
    private void init() {
        mLoadingView
                .withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.ic_chat_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.ic_chat_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.ic_chat_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retrying reloads only from the first step. The later lists follow
                        // through the callback chain.
                        getP().getBookList("", "fav_num", 0, 5);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    /**
     * Stops every loading indicator, hides the scroll content and leaves only the state view
     * showing, in its no-network state.
     */
    public void showReload() {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        swipeRefreshLayout.setRefreshing(false);
        mScrollView.setVisibility(View.GONE);
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        // Whatever the earlier visibility was, the view ends up visible here.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);

    }

    @Override
    public ChoicePresent newP() {
        return new ChoicePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choice;
    }

    /**
     * Top-level navigation: search, the book list screen, the day ticket list, all comments and
     * the reader list.
     */
    @OnClick({R.id.high_quality_good, R.id.tv_ticket_list_all, R.id.comment_list_more, R.id.read_time_list_more, R.id.rlSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSearch:
                startActivity( new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.high_quality_good:
                BookListActivity.startActivity(getActivity(),false);
                break;
            // Passes "day" as the sort and the stored `sex` value to the recommend-more screen.
            case R.id.tv_ticket_list_all:
                Intent intent = new Intent();
                intent.setClass(Objects.requireNonNull(getActivity()), RecommendMoreActivity.class);
                intent.putExtra("sort", "day");
                intent.putExtra("sex", sex);
                startActivity(intent);
                break;
            case R.id.comment_list_more:
                Intent sintent = new Intent();
                sintent.setClass(Objects.requireNonNull(getActivity()), CommentListActivity.class);
                startActivity(sintent);
                break;
            case R.id.read_time_list_more:
                startActivity(new Intent(getActivity(), UserListActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Builds the cancelable dialog on first use and returns the same instance until
     * `dismissDialog` clears it.
     */
    public CustomDialog getDialog() {
        if (dialog == null) {
            dialog = CustomDialog.instance(getActivity());
            dialog.setCancelable(true);
        }
        return dialog;
    }

    public void showDialog() {
        // Skips showing while the activity is finishing. `requireNonNull` throws if the fragment
        // is detached.
        if (!Objects.requireNonNull(getActivity()).isFinishing())
            getDialog().show();
    }

    /**
     * Safe to call when no dialog exists. Setting the field to null makes the next `getDialog`
     * build a new one.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * With an empty list, shows the empty state in place of the ticket grid. Either way it then
     * requests the user list, so the chain always continues.
     */
    public void LoadEveryDayTicketList(TicketListBookBean ticketListBookBean) {
        if (ticketListBookBean.getData().isEmpty()){
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
            hotBookRecyclerView.setVisibility(View.GONE);
        }else {
            // For example, 10 books show the first 6 and 4 books show all 4. `subList` is a view
            // of the bean's list, not a new list.
            mLoadingView.setVisibility(View.GONE);
            hotBookRecyclerView.setVisibility(View.VISIBLE);
            // Show at most the first six books
            List<TicketListBookBean.DataBean> data = ticketListBookBean.getData().subList(0, Math.min(6, ticketListBookBean.getData().size()));
            hotBookAdapter.setData(data);
            LogUtils.d(TAG, "LoadEveryDayTicketList size ==" + ticketListBookBean.getData().size());
        }
        // The user list is sorted by "read_time" and fills the four reader slots in
        // `LoadUserList`.
        getP().getUserList(global.getUuid(), "read_time");
    }


    /**
     * Makes the scroll content visible again (`showReload` hides it) and fills the
     * recommendations. It then requests comments sorted by "like_num".
     */
    public void LoadBookList(GetListBean bookListBean) {
        mScrollView.setVisibility(View.VISIBLE);
        recommendAdapter.setData(bookListBean.getData());
        LogUtils.d(TAG, "LoadBookList size ==" + bookListBean.getData().size());
        getP().getCommentsList(global.getUuid(),"like_num",0);
    }


    /**
     * Fills the comment list, then requests the "day" ticket list for the stored `sex` value.
     */
    public void LoadCommentList(CommentsListBean commentsListBean) {
        LogUtils.d(TAG, "LoadComment size ==" + commentsListBean.getData().size());
        commentAdapter.setData(commentsListBean.getData());
        getP().getTicketList(global.getUuid(),"day",sex,0);
    }


    /**
     * Last step of the load chain. It stops the GIF dialog and the swipe indicator before any data
     * check, so both stop even when the list is too short to show.
     */
    @SuppressLint("SetTextI18n")
    public void LoadUserList(UserListBean bookListBean) {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        swipeRefreshLayout.setRefreshing(false);
        // Fewer than four users leaves the previously shown entries in place.
        if (bookListBean.getData().size() < 4) {
            // Returning here also leaves the stored uuids from the last full list unchanged.
            return;
        }
        // Only the first four entries are used; any beyond index 3 are ignored.
        UserListBean.DataBean  dataBean1= bookListBean.getData().get(0);
        UserListBean.DataBean  dataBean2 =bookListBean.getData().get(1);
        UserListBean.DataBean dataBean3 =bookListBean.getData().get(2);
        UserListBean.DataBean dataBean4 =bookListBean.getData().get(3);

        // Kept for `onViewClicked`, which opens the matching reader's book circle.
        firstUuid = dataBean1.getUuid();
        secondUuid = dataBean2.getUuid();
        thirdUuid = dataBean3.getUuid();
        forthUuid = dataBean4.getUuid();

        // The placeholder stays while the avatar loads; `dontAnimate` turns off Glide's transition
        // when the image replaces it.
        Glide.with(context).load(dataBean1.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(avatar1);
        // Read time is divided by 3600 with integer division: "7200" shows 2 and "3599" shows 0. A
        // read_time that is not a decimal integer makes `parseInt` throw `NumberFormatException`.
        nickname1.setText(dataBean1.getNickname());
        // Read time is given in seconds and shown in hours
        readTime1.setText(""+Integer.parseInt(dataBean1.getRead_time())/3600);

        // Only the first reader gets the VIP badge, level badge and intro. "0" clears the badge
        // and "1" and "2" pick the month or year icon. Any other code keeps the earlier image, and
        // a null code throws in the string switch.
        switch (dataBean1.getIsvip()) {
            case "0":
                ivIsVip.setImageResource(0);
                break;
            case "1":
                ivIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                ivIsVip.setImageResource(R.mipmap.yearvip);
                break;
            default:
                break;
        }

        // Level badge drawables are named lv<level>
        ivLevel.setBackgroundResource(context.getResources().getIdentifier("lv" + dataBean1.getLevel(), "drawable", "com.peldavia.book"));
        // The level badge above is looked up by name, so level "3" resolves "lv3". If no such
        // drawable exists, `getIdentifier` returns 0, which clears the background.
        intro.setText(dataBean1.getIntro());

        // Readers two to four get only an avatar, nickname and read time, using the same hour
        // conversion.
        Glide.with(context).load(dataBean2.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(avatar2);
        nickname2.setText(dataBean2.getNickname());
        readTime2.setText(""+Integer.parseInt(dataBean2.getRead_time())/3600);

        Glide.with(context).load(dataBean3.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(avatar3);
        nickname3.setText(dataBean3.getNickname());
        readTime3.setText(""+Integer.parseInt(dataBean3.getRead_time())/3600);

        Glide.with(context).load(dataBean4.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(avatar4);
        nickname4.setText(dataBean4.getNickname());
        readTime4.setText(""+Integer.parseInt(dataBean4.getRead_time())/3600);

    }


    /**
     * Views for the first reader only, set in `LoadUserList`. They are bound from the same layout
     * as the fields at the top of the class.
     */
    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.iv_isVip)
    ImageView ivIsVip;
    @BindView(R.id.intro)
    TextView intro;

    /**
     * Ranking links open `RankingListActivity` with a sort key and a title. Reader slots open
     * `MyBookCircleActivity` with that reader's uuid.
     */
    @OnClick({R.id.all_ticket, R.id.fav_num, R.id.second_c, R.id.first_c, R.id.comment_num, R.id.read_num, R.id.third_c, R.id.forth_c})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Each ranking case builds its own `Bundle` holding the "sort" key the ranking screen
            // reads and a title string resource.
            case R.id.all_ticket:
                intent = new Intent(getActivity(), RankingListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "all_ticket");
                bundle.putString("title", getString(R.string.tickets));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.fav_num:
                intent = new Intent(getActivity(), RankingListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("sort", "fav_num");
                bundle1.putString("title", getString(R.string.collection));
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.comment_num:
                intent = new Intent(getActivity(), RankingListActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("sort", "comment_num");
                bundle2.putString("title", getString(R.string.score_sort));
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.read_num:
                intent = new Intent(getActivity(), RankingListActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("sort", "read_num");
                bundle3.putString("title", getString(R.string.discuss_click));
                intent.putExtras(bundle3);
                startActivity(intent);
                break;
            // Started through the fragment's `context`, not `startActivity`, using the uuid stored
            // by the last full user list.
            case R.id.first_c:
                intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", firstUuid);
                context.startActivity(intent);
                break;
            case R.id.second_c:
                intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", secondUuid);
                context.startActivity(intent);
                break;
            case R.id.third_c:
                intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", thirdUuid);
                context.startActivity(intent);
                break;
            case R.id.forth_c:
                intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", forthUuid);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

}
