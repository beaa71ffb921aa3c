/*
 * Feeds an ExpandableListView from a Company record. There is one group for each entry in its date
 * list, labelled with that date, and under it one child for each time entry, showing the time, the
 * detail and a random reward. The constructor flattens the bean once through setReuslt into a date
 * array and a map from date string to child array. The counts, getters and view binders all read
 * from these, so later changes to the bean are not shown unless setReuslt runs again. Group and
 * child views are reused from convertView when one is given, and are inflated from group_date or
 * child_detail otherwise.
 */
package com.peldavia.book.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.bean.detail.Company;

import java.util.HashMap;
import java.util.Map;

public class CompanyListAdapter extends BaseExpandableListAdapter {

    /**
     *定义上下文！
     */
    private Context context;
    /**
     *定义数据装载器！
     */
    private LayoutInflater mInflater;
    /**
     *定义两个数据来源！
     */
    private String[] date;
    /**
     * Scratch space for the group being built; once the loop ends it holds only the last group's
     * children.
     */
    private data[] datas;
    private int groupLayout;
    private int childLayout;
    private int[] groups;
    private int[] childs;
    /**
     * Keyed by date text, so when two groups share a date, both show the array that was put last.
     */
    private Map<String, data[]> map = new HashMap<String, data[]>();
    private Company sourceDataBean;

    /**
     *构造函数！
     */
    public CompanyListAdapter(Context context, Company sourceDataBean) {
        this.sourceDataBean = sourceDataBean;
        groupLayout = R.layout.group_date;
        groups = new int[]{R.id.gruop_date};
        childLayout = R.layout.child_detail;
        // Positions matter: 0 is the time text, 1 the detail text and 2 the reward icon, as
        // bindChildView reads them.
        childs = new int[]{R.id.child_time, R.id.child_detail, R.id.iv10};
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs before context is assigned; setReuslt does not use it.
        setReuslt();
        this.context = context;
    }

    /**
     * Calling this again replaces the date array, but map keys from before stay unless a new date
     * overwrites them.
     */
    public void setReuslt() {
        date = new String[sourceDataBean.getDate_list().size()];
        for (int i = 0; i < sourceDataBean.getDate_list().size(); i++) {//日期循环
            date[i] = sourceDataBean.getDate_list().get(i).getDate();

            datas = new data[sourceDataBean.getDate_list().get(i).getTime_list().size()];

            for (int i1 = 0; i1 < sourceDataBean.getDate_list().get(i).getTime_list().size(); i1++) {//时间循环
                datas[i1] = new data(sourceDataBean.getDate_list().get(i).getTime_list().get(i1).getTime(), sourceDataBean.getDate_list().get(i).getTime_list().get(i1).getDetail());
            }

            map.put(date[i], datas);
        }
    }

    /**
     *获取组分类的总数！
     */
    @Override
    public int getGroupCount() {
        return date.length;
    }

    /**
     *获取组中项的总数！
     */
    public int getChildrenCount(int groupPosition) {
        // Finds the children by the group's date string, not by its index.
        return map.get(date[groupPosition]).length;
    }

    /**
     *获取组分类的内容！
     */
    public Object getGroup(int groupPosition) {
        return date[groupPosition];
    }

    /**
     *获取组分类中项的内容！
     */
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(date[groupPosition])[childPosition];
    }

    /**
     *获取组分类的id！
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     *获取组分类项的id！
     */
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group.
        return childPosition;
    }

    /**
     *获取组分类项的对应view！
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = newGroupView(isExpanded, parent);
        }
        // The text is set on reused views too, so a recycled view does not keep another group's
        // date.
        bindGroupView(view, date, groupPosition);
        return view;
    }

    /**
     *把组分类项的对应view赋值！
     */
    private void bindGroupView(View view, String[] date, int groupPosition) {
        final int len = date.length;
        TextView txtview = (TextView) view.findViewById(groups[0]);
        txtview.setText(date[groupPosition]);
    }

    /**
     *把盛放组分类项的view创建！
     */
    private View newGroupView(boolean isExpanded, ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(groupLayout, parent, false);
        return view;
    }

    /**
     *获取分类项的view！
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = newChildView(isLastChild, parent);
        }
        bindChildView(view, map.get(date[groupPosition])[childPosition]);
        return view;
    }

    /**
     *给分类项赋值！
     */
    private void bindChildView(View view, data data) {
        TextView txtview = (TextView) view.findViewById(childs[0]);
        TextView txtview_detail = (TextView) view.findViewById(childs[1]);
        ImageView imageView = (ImageView) view.findViewById(childs[2]);
        TextView iv60reword = (TextView) view.findViewById(R.id.reword);
        txtview.setText(data.getTime());
        txtview_detail.setText(data.getAction());
        // Casting a value in [0, 5) to int gives 0 to 4; for example 0.73 × 5 = 3.65 gives 3, so
        // the row shows "+3". A new number is drawn on each bind, so a child can show a different
        // value after it scrolls back into view.
        int result = (int)(Math.random()*5);//实现随机的奖励经验
        iv60reword.setText("+"+result);
        // The icon name follows the same number, so 3 gives "mission_icon_3"; a name that is not
        // found gives id 0, which clears the image.
        imageView.setImageResource(context.getResources().getIdentifier("mission_icon_" +result,"drawable", "com.peldavia.book"));
    }

    /**
     *把盛放分类项的view创建！
     */
    private View newChildView(boolean isLastChild, ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(childLayout, parent, false);
        return view;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holds one child's time and detail text, where action is the detail shown beside the time.
     */
    class data {
        private String time;
        private String action;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public data(String time, String action) {
            this.time = time;
            this.action = action;
        }
    }


}
