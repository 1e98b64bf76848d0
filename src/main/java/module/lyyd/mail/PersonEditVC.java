/*
 * Shows the users already chosen for a mail as a list and hands the chosen set back to the caller.
 * Ids and names arrive as comma-joined strings and are split into two parallel lists matched by
 * index, with every id marked checked in the static state map. The add icon opens PersonPickerVC
 * with the users still checked, and its reply replaces both lists and resets the map. Leaving by
 * the back icon or the back key returns the checked ids and names, again comma-joined, but only
 * once a list adapter exists.
 */
package module.lyyd.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.lyyd.mail.adapter.PersonEditAdapter;

public class PersonEditVC extends BaseVC
{
    private ImageView imgAdd, imgBack;
    private ListView listView;

    /**
     * Static, so these flags outlive this activity instance and are keyed by user id. Each id in
     * userIdsList needs an entry here, because the result builders read each listed id's flag.
     */
    public static Map<String, Boolean> state = new HashMap<String, Boolean>();

    /**
     * These are parallel lists: the name at index i belongs to the id at index i. The result
     * builders rely on this when they pick a name by its id's position.
     */
    private ArrayList<String> userIdsList, userNamesList;

    protected Context context;

    private PersonEditAdapter adapter;

    private String userIds, userNames, userName;

    private LinearLayout peopleImg;

    /**
     * Serves both as the request code for PersonPickerVC and as its "module" extra.
     * onActivityResult matches the reply by this value.
     */
    protected static final int ADD_USER_ACTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        userIdsList = new ArrayList<String>();
        userNamesList = new ArrayList<String>();
        context = this;
        // Extras arrive as comma-joined strings, for example "u1,u2" with names "Ann,Bob", and
        // either may be absent.
        userIds = getIntent().getStringExtra("checkedUserId");

        userNames = getIntent().getStringExtra("checkedUserName");
        userName = getIntent().getStringExtra("userName");
        setContentView(R.layout.mail_user_edit_list);
        // initViews must run before setListener and initData, because both use the views it looks
        // up.
        initViews();
        setListener();
        initData();
    }

    private void initData()
    {
        // With no preselected ids, the list gets no adapter. The back handlers then set no result
        // until the picker supplies users.
        if (userIds != null && !"".equals(userIds))
        {
            String ids[] = userIds.split(",");
            for (int i = 0; i < ids.length; i++)
            {
                userIdsList.add(ids[i]);
                // Each preselected user starts out checked.
                state.put(ids[i], true);
            }
            // Names are split separately and must line up one to one with the ids, in the same
            // order.
            String names[] = userNames.split(",");
            for (String string : names)
            {
                userNamesList.add(string);
            }
            adapter = new PersonEditAdapter(context, userIdsList, userNamesList);
            listView.setAdapter(adapter);
        }
        else
        {
            ToastUtil.showMsg(context, "点击右上角图标，添加人员!");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back event is handled here, so repeats from a held key are ignored.
        // Without an adapter, no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && adapter != null)
        {
            Intent intent = new Intent();
            intent.putExtra("userIds", getResultUserIdCheck());
            intent.putExtra("userNames", getResultUserNameCheck());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setListener()
    {
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without an adapter, the activity finishes with no result set.
                if (adapter != null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("userIds", getResultUserIdCheck());
                    intent.putExtra("userNames", getResultUserNameCheck());
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The picker is seeded with only the users still checked, so unchecked users drop
                // out of its starting selection.
                Intent intent = new Intent(context, PersonPickerVC.class);
                intent.putExtra("userIds", getResultUserIdCheck());
                intent.putExtra("userNames", getResultUserNameCheck());
                intent.putExtra("module", ADD_USER_ACTION);
                intent.putExtra("userName", userName);
                startActivityForResult(intent, ADD_USER_ACTION);
            }
        });
    }

    /**
     * Walks userIdsList in order, keeps the ids whose flag in state is true, and joins them with
     * commas without a trailing comma. For ids u1,u2,u3 with u2 unchecked it returns "u1,u3"; with
     * none checked it returns "".
     */
    protected String getResultUserIdCheck()
    {

        String userResult = "";
        ArrayList<String> userResultList = new ArrayList<String>();
        int i;
        for (i = 0; i < userIdsList.size(); i++)
        {
            if (state.get(userIdsList.get(i)))
            {
                userResultList.add(userIdsList.get(i));
            }
        }

        for (i = 0; i < userResultList.size(); i++)
        {
            userResult += userResultList.get(i);

            if (i < userResultList.size() - 1)
            {
                userResult += ",";
            }
        }
        return userResult;
    }

    /**
     * Uses the same filter as getResultUserIdCheck but emits the name at each kept id's index. The
     * two results therefore stay aligned entry by entry.
     */
    protected String getResultUserNameCheck()
    {

        String userResult = "";
        ArrayList<String> userResultList = new ArrayList<String>();
        int i;
        for (i = 0; i < userIdsList.size(); i++)
        {
            if (state.get(userIdsList.get(i)))
            {
                // The id list drives the check, while the name list supplies the value at the same
                // index.
                userResultList.add(userNamesList.get(i));
            }
        }

        for (i = 0; i < userResultList.size(); i++)
        {
            userResult += userResultList.get(i);

            if (i < userResultList.size() - 1)
            {
                userResult += ",";
            }
        }
        return userResult;
    }

    private void initViews()
    {
        listView = (ListView) findViewById(R.id.listView);
        imgAdd = (ImageView) findViewById(R.id.imgAdd);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        peopleImg = (LinearLayout) findViewById(R.id.people);
        ((TextView) findViewById(R.id.module_name)).setText("人员选择");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // The "userId" and "userName" extras read below are the ones PersonPickerVC puts on its
        // result.
        if (requestCode == ADD_USER_ACTION && resultCode == RESULT_OK)
        {
            peopleImg.setVisibility(View.GONE);
            String userIds = data.getExtras().getString("userId");
            String userNames = data.getExtras().getString("userName");
            // Each reply string is split by getAddUser. A null or empty id string yields null and
            // leaves the current lists untouched.
            ArrayList<String> addUserIdList = getAddUser(userIds);
            ArrayList<String> addUserNameList = getAddUser(userNames);
            if (addUserIdList != null)
            {
                // The reply replaces the lists rather than extending them. The map is cleared and
                // every returned id is marked checked again. addUserNameList must be non-null
                // whenever ids came back.
                userIdsList.clear();
                userIdsList.addAll(addUserIdList);
                userNamesList.clear();
                userNamesList.addAll(addUserNameList);
                state.clear();
                for (int i = 0; i < addUserIdList.size(); i++)
                {
                    String id = addUserIdList.get(i);
                    state.put(id, true);
                }
                // The lists handed to the adapter are refilled in place and the adapter is
                // notified. The adapter is created here only when no preselected users existed at
                // start-up.
                if (adapter == null)
                {
                    adapter = new PersonEditAdapter(context, userIdsList, userNamesList);
                    listView.setAdapter(adapter);
                }
                else
                {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Splits a comma-joined string into its parts, so "a,b" gives [a, b]. It returns null rather
     * than an empty list for null or "".
     */
    private ArrayList<String> getAddUser(String userId)
    {
        ArrayList<String> list = null;
        if (userId != null && !"".equals(userId))
        {
            list = new ArrayList<String>();
            String[] addUserId = userId.split(",");
            for (int i = 0; i < addUserId.length; i++)
            {
                String item = addUserId[i];
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public String getPageName()
    {
        return null;
    }
}
