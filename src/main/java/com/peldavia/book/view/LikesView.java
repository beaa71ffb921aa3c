package com.peldavia.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.bean.ArticleDetailBean;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 文章点赞用户的头像横排，最多显示 MAX_COUNT 个。
 */
public class LikesView extends LinearLayout {
    private static final int MAX_COUNT = 8;
    private List<ArticleDetailBean.LikeListBean> mList = new ArrayList<>();

    public LikesView(Context context) {
        this(context, null);
    }

    public LikesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setList(List<ArticleDetailBean.LikeListBean> list) {
        mList = list == null ? new ArrayList<ArticleDetailBean.LikeListBean>() : list;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (28 * density);
        for (int i = 0; i < mList.size() && i < MAX_COUNT; i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = (int) (6 * density);
            addView(avatar, params);
            Glide.with(getContext()).load(mList.get(i).getAvatar()).dontAnimate()
                    .placeholder(R.drawable.weideng).error(R.drawable.weideng).into(avatar);
        }
    }
}
