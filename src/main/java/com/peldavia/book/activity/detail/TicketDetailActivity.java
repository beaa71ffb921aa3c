/*
 * Shows a company's entries as an expandable list grouped by date, filled with generated sample
 * data. onCreate sets the layout, binds company_list and builds the data before showing it, since
 * showResult needs both the bound list and a non-null company. Every group is expanded at once and
 * group clicks are consumed, so the list stays fully open and shows no group indicators.
 */
package com.peldavia.book.activity.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldavia.book.R;
import com.peldavia.book.adapter.detail.CompanyListAdapter;
import com.peldavia.book.bean.detail.Company;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailActivity extends AppCompatActivity {
    @BindView(R.id.source_company_list)
    ExpandableListView company_list;
    private CompanyListAdapter companyListAdapter;
    Company company;
    private ViewGroup.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        ButterKnife.bind(this);
        moni();
        showResult(company);
    }

    /**
     * Builds sample data for three dates; every date gets its own time list, which holds
     * the entries from its own pass.
     */
    private void moni() {
        company = new Company();
        List<Company.Dates>list1=new ArrayList<>();
        List<Company.Dates.Times>list2=new ArrayList<>();

            for (int dateIndex = 0; dateIndex <3 ; dateIndex++) {
                // Gives 0 to 4 entries per date: Math.random is below 1, so multiplying by 5 and
                // truncating yields at most 4. For example, 0.87 gives 4, and a result of 0 leaves
                // that date with an empty time list.
                int size=(int) (Math.random()*5);
                list2=new ArrayList<>();
                for (int timeIndex = 0; timeIndex <size ; timeIndex++) {
                    Company.Dates.Times times=new Company.Dates.Times();
                    times.setDetail("点赞获得"+timeIndex);
                    times.setTime("19:1"+timeIndex);
                    list2.add(times);
                }
                Company.Dates dates=new Company.Dates();
                dates.setDate("2019/2/1"+dateIndex);
                dates.setTime_list(list2);
                list1.add(dates);
            }

       company.setDate_list(list1);
    }

    public void showResult(Company company) {
        companyListAdapter = new CompanyListAdapter(this,company);
        company_list.setAdapter(companyListAdapter);
        for (int i=0 ; i<company.getDate_list().size(); i++)
            company_list.expandGroup(i);
        company_list.setGroupIndicator(null);
        // Returning true marks the click as handled, so the list never toggles the group and the
        // expansion above stays in place.
        company_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true; //will make group expand not possible
            }
        });
    }
}
