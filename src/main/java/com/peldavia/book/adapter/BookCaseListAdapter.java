/*
 * Shows the user's bookshelf as a RecyclerView list and runs the per-book actions started from it.
 * onBindViewHolder fills each row and wires a tap, which opens the reader or toggles selection,
 * and a long-press menu for pin, details, download, delete and batch delete. Download is a chain
 * of asynchronous calls: getHistoryFromNet or a stored record gives a source id, checkDownload
 * asks the server, and popDownLoad confirms with the user. After that, getSourceList stores the
 * source settings and getBookChapters saves chapters, queues a DownloadData row and sets the
 * book's "down" flag. That flag sits in a SharedPreferences file named by the book id and is read
 * by binding, download and delete, while selection lives in isSelected, keyed by row position.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.bumptech.glide.Glide;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavia.book.App;
import com.peldavia.book.Constant;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.SimpleWebActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.change.BookChapterBean;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.read.ReadChapterBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.event.BookCaseDeleteEvent;
import com.peldavia.book.event.LoadStopEvent;
import com.peldavia.book.event.SetTopEvent;
import com.peldavia.book.event.ShowDeleteEvent;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.net.Api;
import com.peldavia.book.net.WebUri;
import com.peldavia.book.service.Chpterbean;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.NetworkUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.utils.glide.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书架列表适配器
 */
public class BookCaseListAdapter extends SimpleRecAdapter<BookListBean.DataBean, BookCaseListAdapter.ViewHolder> {

    /**
     * When true, rows show their check boxes and a tap toggles selection instead of opening the
     * book.
     */
    private boolean isShowCheckBox = false;
    /**
     * Selection flag per row position; setData fills it with false for every index, and code that
     * reads it treats a missing entry as unselected.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * Chapter links built by the latest getBookChapters reply, handed to the repository to save.
     */
    private List<BookChapterBean> bookChapters;
    /**
     * Book ids of the selected rows; all fills it, cancel removes from it, and getBookIds rebuilds
     * it and returns this same list object.
     */
    private List<String> selectDatas = new ArrayList<>();
    /**
     * Session values sent with the download requests; the long-press handler overwrites both from
     * App each time the menu opens.
     */
    private String uuid;
    private String token;



    /**
     * Keeps the session uuid and token given by the caller until a long press replaces them.
     */
    public BookCaseListAdapter(Context context, String uuid, String token) {
        super(context);
        this.uuid = uuid;
        this.token = token;
    }

    /**
     * New data resets selection: isSelected is recreated with one false entry per row, so flags
     * from an earlier list do not carry over to new rows.
     */
    @Override
    public void setData(List<BookListBean.DataBean> data) {
        super.setData(data);
        isSelected = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i,false);
        }

    }

    /**
     * Rebinds every row so each check box's visibility follows the new flag.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.isShowCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * Clearing first keeps ids from being added twice; afterwards selectDatas holds every book id
     * in row order and every flag is true.
     */
    public void all(){
        selectDatas.clear();
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i,true);
            selectDatas.add(data.get(i).getBook_main_id());
        }
        notifyDataSetChanged();
    }

    /**
     * Only rows flagged true are unflagged and have their id removed; List.remove drops the first
     * matching id.
     */
    public void cancel(){
        for (int i = 0; i < data.size(); i++) {
            if (isSelected.get(i) != null && isSelected.get(i)) {
                isSelected.put(i, false);
                selectDatas.remove(data.get(i).getBook_main_id());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The result comes from isSelected, not from tap history: with rows 0 and 2 flagged it holds
     * exactly those two book ids in that order. Because it returns the adapter's own list, a later
     * all, cancel or getBookIds call changes what the caller holds.
     */
    public List<String> getBookIds(){
        selectDatas.clear();
        for (int i = 0; i < data.size(); i++) {
            if (isSelected.get(i) != null && isSelected.get(i)) {
                selectDatas.add(data.get(i).getBook_main_id());
            }
        }
        return selectDatas;
    }

    /**
     * Fills a row from data at position, then wires its tap and long-press listeners. Both
     * listeners capture position as it was at bind time and look up data by that index when they
     * run.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {



        // Glide shows the default book image until the cover loads, rounds its corners with
        // GlideRoundTransform(context, 4), and dontAnimate turns off the transition.
        Glide.with(context).load(data.get(position).getCover())
                .placeholder(R.drawable.default_book)
                .bitmapTransform(new GlideRoundTransform(context, 4))
                .dontAnimate()
                .into(holder.bookImg);

        holder.bookName.setText(data.get(position).getName());

        holder.tvLatestChapters.setText(data.get(position).getLast_update_content());
        holder.tvTime.setText(TimeUtils.getStandardDate(data.get(position).getLast_update_time()));
        holder.tvHasRead.setText(data.get(position).getLast_read_chapter());
        holder.author.setText(data.get(position).getAuthor());
        // istop is a numeric string: "1" shows the pinned label and any other number hides it; the
        // long-press menu later reads this visibility back.
        if (Integer.parseInt(data.get(position).getIstop()) == 1){
            holder.tvTop.setVisibility(View.VISIBLE);

        }else {
            holder.tvTop.setVisibility(View.GONE);
        }
        // has_new equal to "0" hides the new-update badge; any other number shows it.
        if (Integer.parseInt(data.get(position).getHas_new()) == 0){
            holder.ivIsLatest.setVisibility(View.GONE);

        }else {
            holder.ivIsLatest.setVisibility(View.VISIBLE);
        }

        // A book counts as downloaded when its SharedPreferences file, named by the book id, holds
        // "down" true; getBookChapters sets it and delete resets it.
        final boolean down = context.getSharedPreferences(data.get(position).getBook_main_id(), Context.MODE_PRIVATE).getBoolean("down", false);

        if (down){
            holder.tvIsDownload.setVisibility(View.VISIBLE);
        }else {
            holder.tvIsDownload.setVisibility(View.GONE);
        }

        // In selection mode the check box mirrors this position's flag in isSelected; outside it
        // the box is hidden.
        if (isShowCheckBox) {
            holder.checkbox.setVisibility(View.VISIBLE);
            if (isSelected.get(position) != null) {
                holder.checkbox.setChecked(isSelected.get(position));
            }
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap flips this row's flag and rebinds only this row;
                // selectDatas is untouched, so callers get the selection through getBookIds.
                if (isShowCheckBox) {
                    if (isSelected.get(position) != null) {
                        if (!isSelected.get(position)) {
                            isSelected.put(position, true);
                        } else {
                            isSelected.put(position, false);
                        }
                        notifyItemChanged(position);
                    }
                } else {
                    // Offline with five or fewer chapters saved locally, the book does not open
                    // and a toast is shown; offline with 12 saved chapters it still opens.
                    if (!NetworkUtils.isConnected(context) && BookRepository.getInstance().getBookChapter(data.get(position).getBook_main_id()).size() <= 5) {

                        ToastUtils.showSingleToast("网络不给力");
                        return;
                    }else{
                        // Hides the new-update badge on this row as the reader opens.
                        holder.ivIsLatest.setVisibility(View.GONE);
                        Intent intent = new Intent(context, ReadActivity.class);
                        Bundle bundle = new Bundle();
                        // The reader gets the book as a Recommend.RecommendBooks built from the
                        // row, with isFav 1, plus "from" set to "bookcase" and isBookShelf true.
                        Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                        BookListBean.DataBean dataBean = data.get(position);
                        recommendBooks.title = dataBean.getName();
                        recommendBooks.isFav = 1;
                        recommendBooks._id = dataBean.getBook_main_id();
                        recommendBooks.author = dataBean.getAuthor();
                        recommendBooks.cover = dataBean.getCover();
                        recommendBooks.lastChapter = dataBean.getLast_update_content();
                        recommendBooks.updated = dataBean.getLast_update_time();
                        bundle.putSerializable("recommendBooks", recommendBooks);
                        bundle.putString("from", "bookcase");
                        bundle.putBoolean("isBookShelf", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }

        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                // The session may have changed since this adapter was built (login or logout).
                uuid = App.getsInstance().getUuid();
                token = App.getsInstance().getToken();
                String isTop ;
                // The first menu entry depends on the pinned label: hidden formats menu_action_top
                // with an empty prefix, shown fills in 取消 instead.
                if (holder.tvTop.getVisibility() == View.GONE) {
                    isTop = String.format(context.getString(R.string.menu_action_top), "");
                    LogUtils.d("BookCaseListAdapter", "isTop=");
                } else {
                    isTop = String.format(getString(R.string.menu_action_top), "取消");
                    LogUtils.d("BookCaseListAdapter", "isTop=" + context.getResources().getString(R.string.cancel));
                }

                // The array order fixes the switch cases below: index 0 pin, 1 details, 2
                // download, 3 delete, 4 batch delete.
                final String[] items = {isTop, getString(R.string.menu_action_cache), getString(R.string.menu_action_download),getString(R.string.menu_action_delete), getString(R.string.menu_action_batch_delete)};
                AlertDialog actionDialog = new AlertDialog.Builder(context)
                        .setAdapter(new ArrayAdapter<>(context, R.layout.simple_list_item, items), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                switch (item){
                                    case 0:
                                        // Requests pin when the label is hidden and unpin when it
                                        // is shown; the event carries only the flag and the book
                                        // id, and its subscriber does the actual change.
                                        boolean istop = holder.tvTop.getVisibility() == View.GONE;
                                        BusProvider.getBus().post(new SetTopEvent(istop,data.get(position).getBook_main_id()));
                                        break;
                                    case 1:
                                        // Opens BookDetailActivity with the book id under
                                        // "book_id".
                                        Intent intent = new Intent(context,BookDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("book_id",data.get(position).getBook_main_id());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                        break;
                                    case 2:
                                        // Download starts only if the book is not already flagged
                                        // "down"; otherwise a toast says it is already queued.
                                        if (!context.getSharedPreferences(data.get(position).getBook_main_id(), Context.MODE_PRIVATE).getBoolean("down", false)) {
                                            //如果没有在wifi下
                                            if (!NetworkUtils.isWifiConnected(context)) {
                                                // Off Wi-Fi the user must confirm the download in a
                                                // second dialog; cancelling it does nothing.
                                                new AlertDialog.Builder(context)
                                                        .setTitle(R.string.tips_download)
                                                        .setMessage(R.string.has_not_connect_wifi)
                                                        .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // With no local reading record, or one whose source
                                                                // id is empty, the source is looked up from server
                                                                // history; with a stored source id, checkDownload
                                                                // runs straight away with it.
                                                                if (BookRepository.getInstance().getBookRecord(data.get(position).getBook_main_id()) == null){
                                                                    getHistoryFromNet(uuid,token,data.get(position).getBook_main_id(),data.get(position).getName(),data.get(position).getAuthor(),"");
                                                                }else {
                                                                    String sourceId = BookRepository.getInstance().getBookRecord(data.get(position).getBook_main_id()).getSourceId();
                                                                    if (sourceId.equals("")){
                                                                        getHistoryFromNet(uuid,token,data.get(position).getBook_main_id(),data.get(position).getName(),data.get(position).getAuthor(),"");
                                                                    }else{
                                                                        checkDownload(uuid,data.get(position).getBook_main_id(),data.get(position).getName(),data.get(position).getAuthor(),sourceId);
                                                                    }
                                                                }

                                                            }
                                                        })
                                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        })
                                                        .create().show();
                                            } else {
                                                // On Wi-Fi there is no confirmation, and the source
                                                // id comes from the server history.
                                                getHistoryFromNet(uuid,token,data.get(position).getBook_main_id(),data.get(position).getName(),data.get(position).getAuthor(),"");
                                            }
                                        } else {
                                            ToastUtils.showSingleToast("下载队列中已存在");
                                        }
                                        break;
                                    case 3:
                                        // For a downloaded book, its cache folder is removed
                                        // first: BOOK_CACHE_PATH + source id from the download
                                        // table + separator + book id.
                                        if (context.getSharedPreferences(data.get(position).getBook_main_id(), Context.MODE_PRIVATE).getBoolean("down", false)) {
                                            DownloadData dataByID = Db.getInstance(context).getDataByID(data.get(position).getBook_main_id());
                                            try {
                                                Thread.sleep(350);
                                                FileUtils.deleteFileOrDirectory(new File(Constant.BOOK_CACHE_PATH + dataByID.getSourceid() + File.separator + data.get(position).getBook_main_id()));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            // Carries the book id and the row's source id so a
                                            // listener can stop a download in progress.
                                            BusProvider.getBus().post(new LoadStopEvent(data.get(position).getBook_main_id(),data.get(position).getSource_id()));
                                            SharedPreferences sharedPreferences1 = context.getSharedPreferences(data.get(position).getBook_main_id(), Context.MODE_PRIVATE);
                                            // The download row is deleted only while the flag is
                                            // still true, then the flag is reset so the badge and
                                            // download action treat the book as not downloaded.
                                            if (sharedPreferences1.getBoolean("down",false)){
                                                Db.getInstance(context).deleteData(data.get(position).getBook_main_id());
                                            }
                                            sharedPreferences1.edit().putBoolean("down",false).apply();

                                        }
                                        // Removal from the shelf is posted for every delete,
                                        // whether or not the book was downloaded.
                                        BusProvider.getBus().post(new BookCaseDeleteEvent(data.get(position).getBook_main_id()));
                                        break;
                                    case 4:
                                        // Batch delete turns on check boxes for all rows and tells
                                        // listeners to show the delete controls.
                                        setShowCheckBox(true);
                                        BusProvider.getBus().post(new ShowDeleteEvent(true));
                                        break;
                                }
                            }
                        }).setNegativeButton(null, null)
                        .setPositiveButton(null, null)
                        .create();
                // The menu gets a custom title view inflated from R.layout.title, with the text
                // set on its txtPatient view.
                View menuItem =  LayoutInflater.from(context).inflate(R.layout.title,  null);
                TextView txtTitle = (TextView) menuItem.findViewById(R.id.txtPatient);
                txtTitle.setText(R.string.book_read_settings);
                actionDialog.setCustomTitle(menuItem);
                actionDialog.show();
                // Consumed, so lifting the finger does not also open the book.
                return true;
            }
        });


    }

    /**
     * Asks the server whether uuid may download book_main_id, then passes the reply on the main
     * thread to popDownLoad with the same book details; a failed request shows nothing.
     */
    public void checkDownload(String uuid,String book_main_id,String title,String author,String source_id){
        Api.getBookInfoService().checkDownload(uuid,book_main_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        popDownLoad(isexistBean,book_main_id,title,author,source_id);

                    }
                });
    }

    /**
     * The dialog depends on the result code: "200" confirms and downloads, "-200" also calls
     * cutTicket before downloading, and "-201" links to a page about getting book tickets. Any
     * other code shows no dialog.
     */
    public void popDownLoad(final IsexistBean bean, final String bookMainId, final String title, final String author, final String source_id){
        switch (bean.getResult()){
            case "200":
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.Caching_books))
                        .setMessage(bean.getMsg())
                        .setPositiveButton("确定下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addDownNum(bookMainId);
                                getSourceList(bookMainId,title,author,source_id);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
            case "-200":
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.Caching_books))
                        .setMessage(bean.getMsg())
                        .setPositiveButton("确定下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The three calls start one after another without waiting, so the
                                // source list is fetched even if the ticket request fails.
                                cutTicket(uuid,token,bookMainId);
                                addDownNum(bookMainId);
                                getSourceList(bookMainId,title,author,source_id);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
            case "-201":
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.Caching_books))
                        .setMessage(bean.getMsg())
                        .setPositiveButton("查看书票获取方式", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, SimpleWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title",getString(R.string.Method_of_obtaining_book_ticket));
                                bundle.putString("url",WebUri.ADBOUTTICKECTS);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
        }
    }


    /**
     * Stamps the request with the system time adjusted by MainActivity.offset and derives
     * csrfToken from that same time string, so the two values belong together.
     */
    public void cutTicket(String uuid,String token,String book_main_id){
        String time = FormatUtils.getSystemTime(MainActivity.offset);
        String csrfToken = StringUtils.getCSRF(time);
        Api.getBookInfoService()
                .cutTicket(uuid,token,book_main_id,time,csrfToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<IsexistBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        // The request failed; a successful reply shows the server's own message
                        // instead.
                        ToastUtils.showSingleToast("扣取书票失败");

                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        ToastUtils.getSingleToast(isexistBean.getMsg(),Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Reports one more download of the book to the server; the reply and any error are ignored.
     */
    public void addDownNum(String book_main_id){
        Api.getBookInfoService()
                .addDownNum(book_main_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {

                    }
                });
    }

    /**
     * Fetches every source for the book, stores each source's text and parsing settings under its
     * source id, then picks one source for getBookChapters.
     */
    private void getSourceList(String book_main_id, String title, String author,String sourceId) {
        Api.getBookInfoService()
                .changeHttp(book_main_id,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<ChangeHttpWithFailedBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("获取源列表失败");

                    }

                    @Override
                    public void onNext(ChangeHttpWithFailedBean changeHttpWithFailedBean) {
                        for (int i = 0; i < changeHttpWithFailedBean.getData_success().size(); i++) {
                            // Each key gets its own edit and apply; getBookChapters later reads
                            // "site_url" from this file to build full chapter links.
                            SharedPreferences encodingPref = context.getSharedPreferences(changeHttpWithFailedBean.getData_success().get(i).getSource().getSource_id(), Context.MODE_PRIVATE);
                            encodingPref.edit().putString("encoding",changeHttpWithFailedBean.getData_success().get(i).getSource().getEncoding()).apply();
                            encodingPref.edit().putString("reg_content",changeHttpWithFailedBean.getData_success().get(i).getSource().getReg_content()).apply();
                            encodingPref.edit().putString("reg_title",changeHttpWithFailedBean.getData_success().get(i).getSource().getReg_title()).apply();
                            encodingPref.edit().putString("replace_content",changeHttpWithFailedBean.getData_success().get(i).getSource().getReplace_content()).apply();
                            encodingPref.edit().putString("replace_title",changeHttpWithFailedBean.getData_success().get(i).getSource().getReplace_title()).apply();
                            encodingPref.edit().putString("sourceName",changeHttpWithFailedBean.getData_success().get(i).getSource().getName()).apply();
                            encodingPref.edit().putString("site_url",changeHttpWithFailedBean.getData_success().get(i).getSource().getSite_url()).apply();
                            encodingPref.edit().putString("reg_next_page",changeHttpWithFailedBean.getData_success().get(i).getSource().getReg_next_page()).apply();
                        }
                        // The requested sourceId is used if it is in the list; otherwise the first
                        // entry is used, so a request with "" goes to index 0.
                        boolean needChangeSource = true;
                        for (int i = 0; i < changeHttpWithFailedBean.getData_success().size(); i++) {
                            if (sourceId.equals(changeHttpWithFailedBean.getData_success().get(i).getSource().getSource_id())){
                                getBookChapters(changeHttpWithFailedBean.getData_success().get(i).getBook_url(),title,author,book_main_id,sourceId,changeHttpWithFailedBean.getData_success().get(i).getSource().getName());
                                needChangeSource = false;
                                break;
                            }
                        }
                        if (needChangeSource){
                            getBookChapters(changeHttpWithFailedBean.getData_success().get(0).getBook_url(),title,author,book_main_id, changeHttpWithFailedBean.getData_success().get(0).getSource().getSource_id(), changeHttpWithFailedBean.getData_success().get(0).getSource().getName());
                        }


                    }
                });

    }

    /**
     * Reads the user's reading history for the book and passes its first entry's source id to
     * checkDownload, or "" if the history is empty; a failed request ends the chain without a
     * message.
     */
    public void getHistoryFromNet(String useridentity, String token, String bookid,
                                  final String title, final String author,String sourceId) {
        Api.getBookInfoService()
                .getHistoryFromNet(useridentity, token, bookid,sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    public void onNext(ReadChapterBean readChapterBean) {

                        if (readChapterBean.getData().isEmpty()) {
                            checkDownload(uuid,bookid,title,author,"");
                        } else {
                            checkDownload(uuid,bookid,title,author,readChapterBean.getData().get(0).getSource_id());
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {


                    }
                });
    }

    /**
     * Loads the chapter table from book_url; if it has chapters, saves them and queues the book
     * for download.
     */
    private void getBookChapters(String book_url,String title,String author,String book_id,String source_id,String source_name) {
        Api.getBookInfoService()
                .getAllChapters(book_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("获取目录失败");

                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {

                        // Serializes chapter data with upper-camel-case field names before saving
                        // it with the source id.
                        Gson gson = new GsonBuilder()
                                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                                .create();
                        // Chpterbean is a shared instance whose list is replaced here, so the JSON
                        // saved below holds only this book's chapters.
                        Chpterbean.getInstance().setList(bookMixAToc.getChapters());
                        if (bookMixAToc.getChapters().size() > 0) {
                            String string = gson.toJson(Chpterbean.getInstance());
                            String lastChapterTitle = bookMixAToc.getChapters().get(bookMixAToc.getChapters().size() - 1).getTitle();
                            BookRepository.getInstance().saveChapterUrl(book_id, string, source_id);
                            ToastUtils.showSingleToast(R.string.added_to_the_download_queue);

                            // Queues the book in the download table with the text file path
                            // BOOK_CACHE_PATH + source id + separator + book id + ".txt", the
                            // chapter count and status "wait".
                            Db.getInstance(context).insertData(new DownloadData(book_id, title, Constant.BOOK_CACHE_PATH + source_id + File.separator  + book_id + ".txt", 1, bookMixAToc.getChapters().size(), "wait", "no",author,source_id,book_url,source_name,lastChapterTitle));
                            // Setting "down" here shows the downloaded badge on the next bind and
                            // blocks a second download from the menu.
                            context.getSharedPreferences(book_id, Context.MODE_PRIVATE).edit().putBoolean("down", true).apply();
                            bookChapters = new ArrayList<>();
                            for (BookMixAToc.ChaptersBean chapter : bookMixAToc.getChapters()) {
                                BookChapterBean bookChapterBean = new BookChapterBean();
                                // Full link is the source's stored site_url followed by the
                                // chapter's url, with "" used when no site_url was stored.
                                bookChapterBean.setLink(context.getSharedPreferences(source_id, Context.MODE_PRIVATE).getString("site_url","")+chapter.getUrl());
                                bookChapterBean.setTitle(chapter.getTitle());
                                bookChapterBean.setBookId(book_id);
                                bookChapters.add(bookChapterBean);
                            }
                            BookRepository.getInstance().saveBookChaptersWithAsync(bookChapters);
                            // A reading record is created only if none exists, starting at chapter
                            // 0 and page 0 on this source, so existing progress is kept.
                            if (BookRepository.getInstance().getBookRecord(book_id) == null){
                                BookRecordBean bookRecordBean = new BookRecordBean();
                                bookRecordBean.setSourceId(source_id);
                                bookRecordBean.setBookId(book_id);
                                bookRecordBean.setChapter(0);
                                bookRecordBean.setPagePos(0);
                                BookRepository.getInstance().saveBookRecord(bookRecordBean);
                            }

                        }else{
                            // An empty chapter table saves nothing and leaves the "down" flag
                            // unset.
                            Toast.makeText(context, R.string.chapter_acquisition_failure
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One list row per book in data.
        return data.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcase_list_item;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_img)
        ImageView bookImg;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.tv_top)
        TextView tvTop;
        @BindView(R.id.tv_has_read)
        TextView tvHasRead;
        @BindView(R.id.tv_Latest_chapters)
        TextView tvLatestChapters;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_is_download)
        TextView tvIsDownload;
        @BindView(R.id.tv_is_latest)
        TextView ivIsLatest;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.checkbox)
        CheckBox checkbox;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
