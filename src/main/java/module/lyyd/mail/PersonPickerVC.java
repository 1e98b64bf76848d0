/*
 * Lets the user browse a department tree and collect selected users, returning them as
 * comma-joined ids and names. Start-up splits the incoming selection into addUserId and
 * addUserName, shows a loading dialog and fetches the root departments on a background task. Each
 * task posts its list to the handler, which then fetches the first root's child departments and
 * renders them as rows. Tapping a row loads its sub-departments once into a hidden container below
 * it and opens PersonDetailPickerVC, whose reply replaces the selection. The isGetSeniorDept flag,
 * parentDm and tempPos are shared between click listeners and the handler to route each incoming
 * department list.
 */
package module.lyyd.mail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.entity.DeptInfo;

public class PersonPickerVC extends BaseVC
{
    /**
     * Request code for PersonDetailPickerVC; onActivityResult reacts only to this code.
     */
    protected static final int REQUEST_USER_BY_DEPT = 1;
    protected List<DeptInfo> roots;
    protected String parentDeptName, parentDm,parentId;
    /**
     * True while the pending department list is the top-level list under the root. False when the
     * list belongs to a tapped row.
     */
    protected boolean isGetSeniorDept;
    /**
     * Index of the row whose sub-department list is loading. initJuniorDeptLayout adds its rows to
     * juniorDeptLayout at this index.
     */
    protected int tempPos;
    protected String checkedDeptId;
    protected String checkedDeptName;
    private LoadingView loadDialog;

    protected List<DeptInfo> seniorDeptList = new ArrayList<DeptInfo>();
    private ImageView imgBack;
    private TextView person_show;
    /**
     * Caches sub-department lists by parent department code, so tapping a row starts its load only
     * while nothing is cached for it.
     */
    private Map<String, List<DeptInfo>> juniorDeptMap = new HashMap<String, List<DeptInfo>>();
    private LinearLayout dept_layout;
    /**
     * Holds one hidden container per top-level row, at the same index as in seniorDeptList.
     */
    private LinearLayout[] juniorDeptLayout;

    String userName;
    int pos;
    String checkedUserId;
    String checkedUserName;
    private Context context;
    String relevance;

    /**
     * Parallel lists: index i of each describes one preselected user or, after a detail pick, one
     * comma-joined batch of users.
     */
    private ArrayList<String> addUserId = new ArrayList<String>();
    private ArrayList<String> addUserName = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_user_picker);
        checkedUserId = getIntent().getStringExtra("userIds");
        checkedUserName = getIntent().getStringExtra("userNames");
        userName = getIntent().getStringExtra("userName");
        // Both lists must be filled before onResume shows the selection.
        initAddUserId();
        initAddUserName();
        context = this;
        initView();
        initData();
        setListener();
    }

    private void initAddUserName()
    {
        if(checkedUserName != null && !"".equals(checkedUserName)){
            String[] names = checkedUserName.split(",");

            for (String s : names) {
                addUserName.add(s);
            }
        }
    }

    private void initAddUserId()
    {
        if (checkedUserId != null && !"".equals(checkedUserId)) {
            String[] ids = checkedUserId.split(",");

            for (String s : ids) {
                addUserId.add(s);
            }
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs after onActivityResult when returning from PersonDetailPickerVC, so
        // this label reflects the new selection.
        if (addUserId.size() > 0)
        {
            person_show.setVisibility(View.VISIBLE);
            person_show.setText("已选人员:" + getAddUserName());
        }
        else
        {
            person_show.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_USER_BY_DEPT:
                if(resultCode == RESULT_OK){
                    // The detail picker returns its whole selection as comma-joined strings, and
                    // each is stored as a single element. getAddUserId and getAddUserName output
                    // such an element unchanged, so "u1,u2" stays "u1,u2".
                    String ids = data.getExtras().getString("userId");
                    String names = data.getExtras().getString("userName");
                    addUserId.clear();
                    addUserId.add(ids);
                    addUserName.clear();
                    addUserName.add(names);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back event is handled. A result is set even with nothing selected, in
        // which case both extras are "".
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent intent = new Intent();
            intent.putExtra("userId",getAddUserId());
            intent.putExtra("userName",getAddUserName());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView()
    {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        dept_layout = (LinearLayout) findViewById(R.id.dept_layout);
        person_show = (TextView) findViewById(R.id.person_show);
    }

    private void showLoadDialog()
    {
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }

    protected void closeDialog()
    {
        // Does nothing when no dialog was shown or it is already gone, so every handler branch can
        // call it.
        if (loadDialog != null && loadDialog.isShowing())
        {
            loadDialog.dismiss();
        }
    }

    private void initData()
    {
        showLoadDialog();
        getRootDepartment();
    }

    /**
     * 获取通讯录根部门
     */
    private void getRootDepartment()
    {
        GetRootTask task = new GetRootTask();
        task.execute();
    }

    /**
     * 获取下级部门
     *
     * @param deptId 部门id
     */
    private void getSeniorDept(String deptId)
    {
        // parentDm is read again when the list arrives, to key the cache. It must therefore hold
        // the code of the most recent request.
        parentDm = deptId;
        GetDeptList task = new GetDeptList();
        task.execute(parentDm);
    }

    private void setListener()
    {
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("userId",getAddUserId());
                intent.putExtra("userName",getAddUserName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Joins addUserId with commas, without a trailing comma. [u1, u2] gives "u1,u2", and an empty
     * list gives "".
     */
    protected String getAddUserId()
    {

        String result = "";
        for (int i = 0; i < addUserId.size(); i++)
        {
            result += addUserId.get(i);
            if (i < addUserId.size() - 1)
                result += ",";
        }
        return result;
    }

    /**
     * Joins addUserName the same way as getAddUserId, so names stay aligned with the ids by
     * position.
     */
    protected String getAddUserName()
    {

        String result = "";
        for (int i = 0; i < addUserName.size(); i++)
        {
            result += addUserName.get(i);
            if (i < addUserName.size() - 1)
                result += ",";
        }
        return result;
    }

    /**
     * 加入下级部门列表
     */
    protected void setSeniorDeptLayout()
    {

        // Builds one tappable row per seniorDeptList entry, each followed by its hidden
        // sub-department container, and appends both to dept_layout. juniorDeptLayout is
        // reallocated at the list's current size on every call.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(0, 0, 0, 0);
        juniorDeptLayout = new LinearLayout[seniorDeptList.size()];
        for (int i = 0; i < seniorDeptList.size(); i++)
        {
            juniorDeptLayout[i] = new LinearLayout(context);
            juniorDeptLayout[i].setLayoutParams(lp);
            juniorDeptLayout[i].setOrientation(LinearLayout.VERTICAL);
            juniorDeptLayout[i].setVisibility(View.GONE);
            RelativeLayout seniorDeptLayout = (RelativeLayout) LayoutInflater
                    .from(context).inflate(R.layout.mail_senior_u_dept_item,
                            null);

            seniorDeptLayout.setTag("" + i);
            // pos and dept are captured for each iteration, so each listener addresses its own row
            // and container.
            final int pos = i;
            final DeptInfo dept = seniorDeptList.get(i);
            TextView deptName = (TextView) seniorDeptLayout
                    .findViewById(R.id.senior_dept_name);
            ImageView view = (ImageView) seniorDeptLayout
                    .findViewById(R.id.senior_contact_icon);
            deptName.setText(dept.getBmmc());
            seniorDeptLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // When no sub-department list is cached for this code, the row is remembered
                    // in tempPos, its container revealed and its sub-departments loaded for initJuniorDeptLayout.
                    if (juniorDeptMap.get(dept.getBmdm()) == null)
                    {
                        isGetSeniorDept = false;
                        tempPos = pos;
                        juniorDeptLayout[pos].setVisibility(View.VISIBLE);
                        getSeniorDept(dept.getBmdm());
                    }
                    // The detail picker opens on every tap, even while the sub-department load
                    // started above is still running.
                    Intent intent = new Intent(context,
                            PersonDetailPickerVC.class);
                    intent.putExtra("checkedUserId", getCheckedUserIds());
                    intent.putExtra("checkedUserName", getCheckedUserNames());
                    intent.putExtra("deptId", dept.getBmdm());
                    intent.putExtra("deptName", dept.getBmmc());
                    intent.putExtra("userName",userName);
                    startActivityForResult(intent, REQUEST_USER_BY_DEPT);
                }
            });

            dept_layout.addView(seniorDeptLayout);
            dept_layout.addView(juniorDeptLayout[i]);
        }
    }

    /**
     * Renders a loaded sub-department list as rows inside the container of the row at tempPos.
     * Each row's text view carries the department code in its tag, which is read back on click.
     */
    protected void initJuniorDeptLayout(List<DeptInfo> obj)
    {
        for (DeptInfo deptInfo : obj)
        {
            RelativeLayout juniorLayout = (RelativeLayout) LayoutInflater
                    .from(context).inflate(R.layout.mail_user_junior_dept_item,
                            null);
            final TextView txt = (TextView) juniorLayout
                    .findViewById(R.id.junior_dept_name);
            txt.setTag(deptInfo.getBmdm());
            txt.setText(deptInfo.getBmmc());
            // The value is an ARGB colour int: opaque blue.
            txt.setTextColor(0xff0000ff);
            // The row is tagged with its parent row's index as an Integer, while top-level rows
            // carry a String tag.
            juniorLayout.setTag(tempPos);
            juniorDeptLayout[tempPos].addView(juniorLayout);
            juniorLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Stored in fields, so checkedDeptId and checkedDeptName keep the most
                    // recently tapped sub-department.
                    checkedDeptId = (String) txt.getTag();
                    checkedDeptName = txt.getText().toString();
                    Intent intent = new Intent(context,
                            PersonDetailPickerVC.class);
                    intent.putExtra("checkedUserId", getCheckedUserIds());
                    intent.putExtra("checkedUserName", getCheckedUserNames());
                    intent.putExtra("deptId", checkedDeptId);
                    intent.putExtra("deptName", checkedDeptName);
                    startActivityForResult(intent, REQUEST_USER_BY_DEPT);
                }
            });
        }
    }

    /**
     * Produces the same comma-joined string as getAddUserName. That string is sent as the detail
     * picker's starting selection.
     */
    protected String getCheckedUserNames()
    {
        String addNames = "";
        for(int i = 0; i < addUserName.size(); i++)
        {
            addNames += addUserName.get(i);
            if(i < addUserName.size() - 1)
            {
                addNames += ",";
            }
        }
        return addNames;
    }

    /**
     * Produces the same comma-joined string as getAddUserId, sent with the names to the detail
     * picker.
     */
    protected String getCheckedUserIds()
    {

        String addIds = "";
        for(int i = 0; i < addUserId.size(); i++)
        {
            addIds += addUserId.get(i);
            if(i < addUserId.size() - 1)
            {
                addIds += ",";
            }
        }
        return addIds;
    }

    /**
     * 获取根部门
     */
    public class GetRootTask extends AsyncTask<Object, Integer, List<DeptInfo>>
    {

        @Override
        protected List<DeptInfo> doInBackground(Object... arg0)
        {
            // Loads the root departments for userName off the UI thread. The returned list may be
            // null, and the handler checks for that.
            MailBLImpl service = new MailBLImpl(handler, context);
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("userName",userName);
            return service.getRootDepartment(params);
        }

        @Override
        protected void onPostExecute(List<DeptInfo> result)
        {
            // onPostExecute already runs on the UI thread. The result is still routed through the
            // handler, where the two request codes tell the two tasks apart.
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_ROOT_DEPT, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
    }

    /**
     * 获取下级部门
     */
    public class GetDeptList extends AsyncTask<Object, Integer, List<DeptInfo>>
    {

        @Override
        protected List<DeptInfo> doInBackground(Object... arg0)
        {
            // The parent department code must be the first argument, as getSeniorDept passes it.
            // The query is built from that code and userName.
            String parentCode = (String) arg0[0];

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("department",parentCode);
            params.put("userName",userName);

            MailBLImpl service = new MailBLImpl(handler, context);
            return service.getDepart(params);
        }

        @Override
        protected void onPostExecute(List<DeptInfo> result)
        {
            Message msg = handler.obtainMessage(Constants.REQUEST_GET_DEPT_LIST, result);
            handler.sendMessage(msg);
            super.onPostExecute(result);
        }
    }

    /**
     * Created during activity construction on the main thread's looper, so its branches may update
     * views and start further tasks.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case Constants.REQUEST_GET_ROOT_DEPT:
                    closeDialog();
                    if (msg.obj != null && !((List<DeptInfo>) msg.obj).isEmpty())
                    {
                        // Only the first root is used; an empty list is shown as a failure.
                        roots = (List<DeptInfo>) msg.obj;
                        // Marks the next department list as top-level, so the
                        // REQUEST_GET_DEPT_LIST branch builds rows instead of filling a container.
                        isGetSeniorDept = true;
                        getSeniorDept(roots.get(0).getBmdm());
                    }
                    else
                    {
                        ToastUtil.showMsg(context, "获取根部门失败!");
                    }
                    break;
                case Constants.REQUEST_GET_DEPT_LIST:
                    closeDialog();
                    // A list for a tapped row is cached under parentDm and rendered into the
                    // container at tempPos.
                    if (msg.obj != null && !isGetSeniorDept)
                    {
                        juniorDeptMap.put(parentDm, (List<DeptInfo>) msg.obj);
                        initJuniorDeptLayout((List<DeptInfo>) msg.obj);
                    }
                    else if (msg.obj != null)
                    {
                        // Results are appended, so seniorDeptList keeps entries from any earlier
                        // load.
                        seniorDeptList.addAll((List<DeptInfo>) msg.obj);
                        setSeniorDeptLayout();
                    }
                    else
                    {
                        // A null list in either mode shows the same message as a root failure.
                        ToastUtil.showMsg(context, "获取根部门失败!");
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public String getPageName()
    {
        return null;
    }
}
