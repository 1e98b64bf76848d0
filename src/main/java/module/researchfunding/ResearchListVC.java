/*
 * Shows a paged list of research fund entries with summary totals, loaded in two steps:
 * GetTypeCount asks for a count, and only a positive count starts GetChargeList. Both AsyncTasks
 * call ResearchBLImpl off the main thread and post their results to handler, which updates
 * chargeList, the adapter, the pull-to-refresh state and the empty or error layout on the main
 * thread. currentPage and tag are shared by the pull listeners, the tasks and handler; tag blocks
 * a second pull until a result or a failure clears it.
 */
package module.researchfunding;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.DensityUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResearchListVC extends BaseVC {

    /**
     * Empty or error layout; showNoneLayout sets its image and text and makes it visible.
     */
    private LinearLayout none_content;
    private TextView moduleText;
    private ImageView img_back;

    private PullToRefreshListView mPullListView;
    private ListView chargeListView;
    private ResearchListViewAdapter adapter;
    private ResearchBLImpl service;
    private Context context;
    private TextView tv_expenditure;//支出
    private TextView tv_remaining;//余额
    private TextView tv_income;//收入
    private String userName;
    LinearLayout linear_statistics;
    private LoadingView loadDialog;
    /**
     * Rows asked for per page; handler also compares each page's size with it to decide whether
     * more pages exist.
     */
    private int pageSize = 10;
    /**
     * 1-based page number: page 1 makes handler replace chargeList, and higher pages append to it.
     */
    private int currentPage = 1;
    /**
     * Last result of GetTypeCount; it is only compared with zero.
     */
    protected Integer totalCount;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String module_name;

    //列表操作标志,解决上拉加载和下拉刷新时，网络传输数据问题，保证中间不能用其它操作进行打断
    private int tag = 0;
    /**
     * Shared with the adapter by reference, so it must be cleared and refilled, never reassigned,
     * for notifyDataSetChanged to show the changes.
     */
    protected List<ResearchInfo> chargeList = new ArrayList<ResearchInfo>();
    /**
     * Totals from the latest non-null list response, read by handler when it fills the three
     * summary TextViews.
     */
    private TotalInfo totalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.research_list);
        context = this;
        userName = getIntent().getStringExtra("userName");
        module_name = getIntent().getStringExtra("module_name");
        // The handler is passed down to the remote DAO; it already exists here because field
        // initializers run before onCreate.
        service = new ResearchBLImpl(handler, context);
        // Order matters: the dialog comes first so closeDialog has one to dismiss, and views and
        // listeners are set before getTypeCount because handler touches them.
        showLoadDialog();
        initViews();
        setListeners();
        getTypeCount();
    }

    /**
     * Returns '' for 0; any other time is formatted as month-day hour:minute in the default locale
     * and time zone.
     */
    private String formatDateTime(long time) {
        return (0 == time) ? "" : mDateFormat.format(new Date(time));

    }

    /**
     * Sends the count request with a fixed page 1 and size 10 rather than the screen's currentPage
     * and pageSize.
     */
    public class GetTypeCount extends AsyncTask<Object, Integer, Integer> {

        @Override
        protected Integer doInBackground(Object... params) {
            String userName = (String) params[0];
            Map<String, Object> map = new HashMap<>();
            map.put("userName", userName);
            map.put("currentPage", 1);
            map.put("pageSize", 10);
            return service.getTypeCount(map);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A failed request arrives as 0, which the count case treats as no data.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_TYPE_COUNT_ID, result);
            handler.sendMessage(msg);
        }

    }

    /**
     * Fetches one page using the userName, page and page size passed to execute, in that order.
     */
    public class GetChargeList extends AsyncTask<Object, Integer, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(Object... params) {
            String userName = (String) params[0];
            // These casts depend on the argument order in getChargeList(); swapping the execute
            // arguments would throw ClassCastException here.
            int currentPage = (Integer) params[1];
            int pageSize = (Integer) params[2];
            Map<String, Object> map = new HashMap<>();
            map.put("userName", userName);
            map.put("currentPage", currentPage);
            map.put("pageSize", pageSize);
            return service.getChargeList(map);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            // null means the request threw. Show the empty state, unless rows are shown, instead of
            // posting a message; the gesture is completed and a failed next page asked for again.
            if (result != null) {
                totalInfo = (TotalInfo) result.get("t");
                // totalInfo is stored before sending, so handler, which runs later on the main
                // thread, reads the totals of this same response; 'r' holds the page's row list.
                Message msg = handler.obtainMessage(Constants.REQUEST_GET_CHARGE_LIST_ID, result.get("r"));
                handler.sendMessage(msg);
            } else {
                tag = 0;
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                if (adapter == null) {
                    mPullListView.setVisibility(View.GONE);
                    linear_statistics.setVisibility(View.GONE);
                    showNoneLayout(none_content, "noneData");
                }
                closeDialog();
            }

        }

    }

    /**
     * 获取项目列表
     */
    private void getChargeList() {
        // A new task is made for each call because an AsyncTask instance can run only once.
        GetChargeList task = new GetChargeList();
        task.execute(userName, currentPage, pageSize);
    }

    private void getTypeCount() {
        GetTypeCount task = new GetTypeCount();
        task.execute(userName);
    }

    @SuppressWarnings("unchecked")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.REQUEST_GET_CHARGE_LIST_ID:
                    if (msg.obj != null) {
                        if (currentPage == 1) {// 第一页初始化原始数据
                            chargeList.clear();
                        }
                        //分页显示的记录累积
                        chargeList.addAll((List<ResearchInfo>) msg.obj);
                        // Checks the accumulated list, not the page, so an empty later page keeps
                        // earlier rows on screen.
                        if (chargeList.size() > 0) {
                            none_content.setVisibility(View.GONE);
                            mPullListView.setVisibility(View.VISIBLE);
                            linear_statistics.setVisibility(View.VISIBLE);
                            // The adapter is created on the first non-empty result and then
                            // reused; whether it is null also tells the failure paths whether rows
                            // are on screen.
                            if (adapter == null) {
                                adapter = new ResearchListViewAdapter(ResearchListVC.this, chargeList);
                                chargeListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            mPullListView.onPullDownRefreshComplete();
                            mPullListView.onPullUpRefreshComplete();
                            // 设置是否含有下一页
                            if (((List<ResearchInfo>) msg.obj).size() == pageSize) {
                                // For example, 10 rows mean another page may follow and 7 rows end
                                // paging; when the total is an exact multiple of 10, one more
                                // request returns 0 rows and turns paging off.
                                mPullListView.setHasMoreData(true);
                            } else {
                                mPullListView.setHasMoreData(false);
                            }

                            // Stamps the last-updated label with the current time after each
                            // non-empty load.
                            String label = formatDateTime(System.currentTimeMillis());
                            mPullListView.setLastUpdatedLabel(label);
                        } else {
                            mPullListView.onPullDownRefreshComplete();
                            mPullListView.onPullUpRefreshComplete();
                            mPullListView.setVisibility(View.GONE);
                            linear_statistics.setVisibility(View.GONE);
                            showNoneLayout(none_content, "noneData");
                        }
                        // Totals are applied even when the list turned out empty.
                        if (totalInfo != null) {
                            tv_expenditure.setText(totalInfo.getZchj());
                            tv_income.setText(totalInfo.getSrhj());
                            tv_remaining.setText(totalInfo.getYe());
                        }
                    }
                    // Cleared on every list message, including one with a null list, so pulls are
                    // not left blocked.
                    tag = 0;
                    closeDialog();
                    break;
                case Constants.REQUEST_GET_TYPE_COUNT_ID:
                    totalCount = (Integer) msg.obj;
                    if (totalCount != null) {
                        // A positive count hides the empty layout and loads the first page; the
                        // loading dialog stays up until the list result arrives.
                        if (totalCount > 0) {
                            none_content.setVisibility(View.GONE);
                            mPullListView.setVisibility(View.VISIBLE);
                            getChargeList();
                        } else {
                            mPullListView.setVisibility(View.GONE);
                            showNoneLayout(none_content, "noneData");
                            closeDialog();
                        }
                    }
                    break;
                // Code 1000 closes the dialog, toasts any text in obj, and swaps in the error
                // layout only when no rows have been shown yet.
                case 1000:
                    closeDialog();
                    if (msg.obj != null) {
                        ToastUtil.showMsg(context, msg.obj.toString());
                    }
                    if (adapter == null) {
                        mPullListView.setVisibility(View.GONE);
                        showNoneLayout(none_content, "serviceError");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // 初始窗口元素
    private void initViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        moduleText = (TextView) findViewById(R.id.module_name_txt);
        // Falls back to the fixed title when the intent gives no name or an empty one.
        moduleText.setText((module_name != null && !module_name.equals("")) ? module_name : "科研经费");
        tv_expenditure = (TextView) findViewById(R.id.tv_expenditure);
        tv_remaining = (TextView) findViewById(R.id.tv_remaining);
        tv_income = (TextView) findViewById(R.id.tv_income);
        linear_statistics = (LinearLayout) findViewById(R.id.linear_statistics);
        mPullListView = (PullToRefreshListView) findViewById(R.id.charge_detail_listview);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        chargeListView = mPullListView.getRefreshableView();

        int dp12 = DensityUtil.dip2px(context, 12);
        chargeListView.setPadding(dp12, dp12, dp12, dp12);
        chargeListView.setBackgroundResource(R.drawable.list_border);
        // A cache colour hint of 0 is transparent, so the list_border background stays visible
        // while scrolling.
        chargeListView.setCacheColorHint(0);
        chargeListView.setDivider(null);
        none_content = (LinearLayout) findViewById(R.id.none_charge_list);
    }

    private void setListeners() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the slide animation applies to this exit.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // 刷新时处理的内容
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignored while another request is in flight (tag 1); otherwise resets to page 1
                // so handler replaces the list.
                if (tag == 0) {
                    tag = 1;
                    currentPage = 1;
                    getChargeList();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the same guard as pull-down; for example, page 2 becomes 3 and its rows are
                // appended.
                if (tag == 0) {
                    tag = 1;
                    // The page advances before the request; a failed request takes it back.
                    currentPage += 1;//加载分页
                    getChargeList();
                }
            }

        });
    }

    // 显示空数据或出错
    private void showNoneLayout(View noneDataLayout, String cmd) {
        // Only 'noneData' and 'serviceError' change the image and text; any other value just shows
        // the layout with its current content.
        if ("noneData".equals(cmd)) {
            ((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
            ((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
        } else if ("serviceError".equals(cmd)) {
            ((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
            ((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
        }

        noneDataLayout.setVisibility(View.VISIBLE);

    }

    private void showLoadDialog() {
        // The back key can cancel it but a touch outside cannot; closeDialog dismisses it once a
        // result or failure arrives.
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    protected void closeDialog() {
        // Checks isShowing because several result paths each call this, sometimes after the dialog
        // is already gone.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
