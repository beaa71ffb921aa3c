/*
 * Binds a list of ArticleListBean.DataBean posts to discussion-card rows. onBindViewHolder fills
 * text, the avatar, the elite label, a VIP badge and a nine-image grid, and it wires three
 * gestures. Tapping the avatar opens MyBookCircleActivity, tapping the row opens
 * ArticleDetailActivity, and a long press goes to an optional OnItemClickListener. ViewHolder
 * keeps one pending Glide target per row so that a recycled row can cancel an image load started
 * by its earlier bind.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookCircleDetailAdapter extends SimpleRecAdapter<ArticleListBean.DataBean, BookCircleDetailAdapter.ViewHolder> {

    /**
     * Optional; when it is null, long presses are consumed and nothing else happens.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {

        /**
         * Receives the pressed row view and that post's zone id.
         */
        void onItemLongClick(View view, String zoneId);

    }
    public BookCircleDetailAdapter(Context context) {

        super(context);
    }
    @Override
    public ViewHolder newViewHolder(View view) {

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ArticleListBean.DataBean dataBean= data.get(position);
        holder.discussComment.setText(data.get(position).getIntro());
        holder.createTime.setText(TimeUtils.getStandardDate(dataBean.getCreate_date()));
        holder.discussWriter.setText(dataBean.getNickname());
        holder.zanNum.setText(dataBean.getLike_num());
        holder.commentNum.setText(dataBean.getComment_num());
        // Only the exact string "1" shows the top label. The else branch is needed because a
        // recycled holder may still show it from an earlier post.
        if(dataBean.getIselite().equals("1")){
            holder.tvTop.setVisibility(View.VISIBLE);
        }else {
            holder.tvTop.setVisibility(View.GONE);
        }
        //加载头像
        Glide.with(context).load(data.get(position).getAvatar())
                .dontAnimate()
                .error(R.drawable.weideng)
                .into(holder.discussImg);
        // A ratio load started for this holder's previous post is cleared first. Otherwise its
        // callback could set that post's image ratio on the grid now showing a different post.
        if (holder.ratioTarget != null) {
            Glide.clear(holder.ratioTarget);
            holder.ratioTarget = null;
        }
        final List<ArticleListBean.DataBean.PicListBean> pic_list = dataBean.getPic_list();
        // With no pictures the grid is hidden. Each picture becomes one ImageInfo holding its
        // thumbnail and full-size address.
        if (!pic_list.isEmpty()){
            holder.nineGrid.setVisibility(View.VISIBLE);
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (ArticleListBean.DataBean.PicListBean s:pic_list) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(s.getPic_thumbs());
                info.setBigImageUrl(s.getPic_url());
                imageInfo.add(info);

            }
            //单图宽高比：优先取首图缩略图地址"?"后的值，否则按图片实际尺寸计算
            final String thumbnailUrl = imageInfo.get(0).getThumbnailUrl();
            if(thumbnailUrl.contains("?")){
                String[] s = thumbnailUrl.split("\\?");
                holder.nineGrid.setSingleImageRatio(Float.parseFloat(s[s.length-1]));
            }else {
                // The target is stored in the holder so the next bind can clear it. The ratio is
                // width over height, so a 300×200 bitmap gives 1.5.
                holder.ratioTarget = Glide.with(context).load(imageInfo.get(0).getThumbnailUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        Log.d("BookCircleDetailAdapter", "position" + position+ " ==width " + width);
                        Log.d("BookCircleDetailAdapter", "height " + height);
                        holder.nineGrid.setSingleImageRatio(width / height);
                    }
                });
            }
            // The click adapter gets both the thumbnail and the big-image address of every
            // picture.
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context,imageInfo));


        }else{
            holder.nineGrid.setVisibility(View.GONE);
        }
        // "0" clears the badge, "1" and "2" show the month and year badges, and any other value
        // leaves whatever image the recycled holder already had.
        switch (dataBean.getIsvip()){
            case "0":
                holder.isVip.setImageResource(0);
                break;
            case "1":
                holder.isVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                holder.isVip.setImageResource(R.mipmap.yearvip);

                break;
        }
        //点击头像跳转个人书圈
        holder.discussImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,MyBookCircleActivity.class);
                intent.putExtra("uuid",data.get(position).getUuid());
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the post's zone id under the key "Article_id".
                bundle.putString("Article_id",data.get(position).getZone_id());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, dataBean.getZone_id());
                }
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    public int getLayoutId() {

        // Row layout for every holder; it must contain each id bound in ViewHolder.
        return R.layout.book_circle_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discuss_img)
        CircleImageView discussImg;
        @BindView(R.id.iv_isvip)
        ImageView isVip;
        @BindView(R.id.mLevel)
        ImageView mLevel;
        @BindView(R.id.discuss_writer)
        TextView discussWriter;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.zan_num)
        TextView zanNum;
        @BindView(R.id.comment_num)
        TextView commentNum;
        @BindView(R.id.discuss_comment)
        TextView discussComment;
        @BindView(R.id.create_time)
        TextView createTime;
        @BindView(R.id.tv_top)
        TextView tvTop;
        /**
         * Pending bitmap load that measures the first picture's ratio. It is null when none is
         * pending or when the ratio came from the address.
         */
        SimpleTarget<Bitmap> ratioTarget;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
