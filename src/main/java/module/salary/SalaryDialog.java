/*
 * Title-less dialog that shows key/value rows in a list with a close button. The static
 * generateBeanList builds those rows from parallel key and value arrays and can skip empty values.
 * Its result has the type of the constructor's data parameter. The constructor sizes the window to
 * its content and hands the rows to an adapter.
 */
package module.salary;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.GeneralInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SalaryDialog extends Dialog {

    private final static String TAG = "SalaryDialog";

    public Context mContext = null;
    List<GeneralInfoBean> data;

    public SalaryDialog(Context context, int theme, List<GeneralInfoBean> data) {
        super(context, theme);
        this.mContext = context;
        this.data = data;

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        setContentView(R.layout.salary_dialog_listview);

        // Wrap content sizes the dialog to its list.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp); // 宽高可设置具体大小

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView listView = (ListView) findViewById(R.id.content_listview);
        SalaryDialogListAdapter adapter =
            new SalaryDialog_ListAdapterHolder().create(mContext, data);
        listView.setAdapter(adapter);
    }

    /**
     * 生成dialog数据
     *
     * @param isShowEmptyContent 是否显示空项，true ： 显示，false ： 不显示
     */
    public static List<GeneralInfoBean> generateBeanList(String[] keyArray,
        String[] valueArray, boolean isShowEmptyContent) {
        List<GeneralInfoBean> list = new ArrayList<GeneralInfoBean>();
        // Keys drive the loop, so values beyond keyArray.length are ignored. With keys {a,b,c} and
        // values {x,y}, reading valueArray[2] throws, and the beans built so far are returned.
        for (int i = 0; i < keyArray.length; i++) {

            try {
                // valueArray[i] is read here even when isShowEmptyContent is true, so a short
                // value array is always caught at this point. When the flag is false, null or
                // empty values are skipped.
                if (TextUtils.isEmpty(valueArray[i]) && !isShowEmptyContent)
                    continue;
            } catch (ArrayIndexOutOfBoundsException ae) {
                Log.e(TAG, ">>>>>>> exception = " + ae.toString());
                Log.e(TAG, ">>>>>>> valueArray[" + i + "] is out of bounds");
                return list;
            }

            GeneralInfoBean bean = new GeneralInfoBean();
            bean.key = keyArray[i];
            bean.value = Html.fromHtml(valueArray[i]);
            list.add(bean);
        }

        return list;
    }
}
