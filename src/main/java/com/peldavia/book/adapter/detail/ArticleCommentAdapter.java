/*
 * Shows an article's comments as one flat list, where each ArticleItemBean's item type chooses
 * either a top-level comment row or a reply row. setData replaces the adapter's own list and
 * addData appends to it, and both end in a full refresh. getItemViewType and onCreateViewHolder
 * then pick the layout and holder, and onBindViewHolder fills each row according to its holder
 * class. Row taps go to the optional OnItemClickListener: onItemClick for top-level rows and
 * onCommentItemClick for replies. Avatar and name taps open MyBookCircleActivity with a user's
 * uuid.
 */
package com.peldavia.book.adapter.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.article.ArticleItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int MaxLines = 3;
    private Context mContext;
    private List<ArticleItemBean> mDatas;
    /**
     * May stay null; row taps then do nothing, while avatar and name taps still open activities.
     */
    private OnItemClickListener mOnItemClickListener;

    public ArticleCommentAdapter(Context Context) {
        this.mContext = Context;
        // Starts empty, so getItemCount is 0 before any data arrives; entries from callers' lists
        // are copied into it rather than the lists being kept.
        mDatas = new ArrayList<>();
    }

    /**
     * A null argument clears the list, so setData(null) leaves zero rows after the refresh.
     */
    public void setData(List<ArticleItemBean> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<ArticleItemBean> data) {
        // Size before appending; for example, 10 existing items plus 5 new ones give lastPos 10.
        int lastPos = mDatas.size();
        if (data != null && data.size() > 0) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(data);
            notifyItemRangeInserted(lastPos, mDatas.size());
        }
        // Runs even when data is null or empty, redrawing every row.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * viewType comes from getItemViewType, which returns the bean's item type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        View view;
        // 0: top-level comment, 1: reply
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.article_all_comment, parent, false);
                holder = new GroupViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.article_all_comment_child, parent, false);
                holder = new ChildViewHolder(view);
                break;
            // Any other item type leaves holder null and returns it, so each ArticleItemBean must
            // report 0 or 1.
            default:
                break;
        }
        return holder;
    }

    /**
     * Branches on the holder's class, which onCreateViewHolder chose from the same position's item
     * type. Top-level rows also pick a level badge by name: level 3 looks up the drawable lv3 in
     * package com.peldavia.book. When no such drawable exists, getIdentifier returns 0, which
     * setBackgroundResource treats as no background.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Final so the anonymous listeners below can capture it; each bind installs new listeners
        // for the current bean.
        final ArticleItemBean dataBean = mDatas.get(position);
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder)holder).discussComment.setText(dataBean.getContent());
            ((GroupViewHolder)holder).timeDate.setText(dataBean.getCreate_date());
            ((GroupViewHolder)holder).discussWriter.setText(dataBean.getNickname());
            Glide.with(mContext).load(dataBean.getAvatar()).dontAnimate().
                    error(R.drawable.weideng).into(((GroupViewHolder) holder).discussImg);
            // An isvip of 0 clears the badge with resource 0, 1 shows the month badge and 2 the
            // year badge; a null isvip makes the string switch throw NullPointerException.
            switch (dataBean.getIsvip()) {
                case "0":
                    ((GroupViewHolder)holder).ivIsvip.setImageResource(0);
                    break;
                case "1":
                    ((GroupViewHolder)holder).ivIsvip.setImageResource(R.mipmap.monthvip);
                    break;
                case "2":
                    ((GroupViewHolder)holder).ivIsvip.setImageResource(R.mipmap.yearvip);
                    break;
                default:
                    break;
            }
            ((GroupViewHolder)holder).mLevel.setBackgroundResource(mContext.getResources().getIdentifier("lv" +
                    dataBean.getLevel(),"drawable","com.peldavia.book"));
            // Forwards the clicked view together with the comment's nickname, content, author uuid
            // and comment id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, dataBean.getNickname(), dataBean.getContent(),
                                dataBean.getUuid(), dataBean.getComment_id());
                    }
                }
            });

            ((GroupViewHolder) holder).discussImg.setOnClickListener(new View.OnClickListener() {
                // Tapping the avatar opens the comment author's circle by uuid.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyBookCircleActivity.class);
                    intent.putExtra("uuid", dataBean.getUuid());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder)holder).discussComment.setText(dataBean.getContent());
            ((ChildViewHolder)holder).timeDate.setText(dataBean.getCreate_date());
            ((ChildViewHolder)holder).nickname.setText(dataBean.getNickname());
            ((ChildViewHolder)holder).atNickName.setText(dataBean.getAt_nickname());
            Glide.with(mContext).load(dataBean.getAvatar()).dontAnimate()
                    .error(R.drawable.weideng).into(((ChildViewHolder) holder).discussImg);
            // Reply rows report through onCommentItemClick, which carries the same fields but no
            // view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCommentItemClick(dataBean.getNickname(), dataBean.getContent(),
                                dataBean.getUuid(), dataBean.getComment_id());
                    }
                }
            });
            ((ChildViewHolder) holder).discussImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyBookCircleActivity.class);
                    intent.putExtra("uuid", dataBean.getUuid());
                    mContext.startActivity(intent);
                }
            });
            ((ChildViewHolder)holder).nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the nickname opens the same page as the avatar, using the replier's
                    // uuid.
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyBookCircleActivity.class);
                    intent.putExtra("uuid", dataBean.getUuid());
                    mContext.startActivity(intent);
                }
            });
            ((ChildViewHolder)holder).atNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyBookCircleActivity.class);
                    // Uses at_uuid, so tapping the addressed name opens the replied-to user's
                    // circle rather than the replier's.
                    intent.putExtra("uuid", dataBean.getAt_uuid());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns the bean's own item type, so rows of both kinds interleave in list order with no
     * extra bookkeeping.
     */
    @Override
    public int getItemViewType(int position) {
        ArticleItemBean dataBean = mDatas.get(position);
        return dataBean.getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holder for top-level rows; ButterKnife.bind in the constructor fills the annotated fields
     * through the matching ViewBinding class.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.discuss_img)
        CircleImageView discussImg;
        @BindView(R.id.discuss_writer)
        TextView discussWriter;
        @BindView(R.id.iv_isvip)
        ImageView ivIsvip;
        @BindView(R.id.mLevel)
        ImageView mLevel;
        @BindView(R.id.discuss_comment)
        TextView discussComment;
        @BindView(R.id.time_date)
        TextView timeDate;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for reply rows, which add an at-nickname view and have no vip or level badge.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discuss_img)
        CircleImageView discussImg;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.atNickName)
        TextView atNickName;
        @BindView(R.id.discuss_comment)
        TextView discussComment;
        @BindView(R.id.time_date)
        TextView timeDate;

        ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set through setOnItemClickListener; onItemClick receives top-level row taps with the clicked
     * view, and onCommentItemClick receives reply taps.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String nickName, String content, String uuid, String comment_id);
        void onCommentItemClick(String nickName, String content, String uuid, String comment_id);
    }
}
