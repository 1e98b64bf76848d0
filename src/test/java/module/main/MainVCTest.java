/*
 * Checks MainVC's launcher list: tapping an entry with a whitespace-only user name shows a toast
 * and starts nothing, while with a name set entry 1 starts the salary_new list screen with the
 * name as its userName extra.
 */
package module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lysoft.android.nbchsyd.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainVCTest {

	@Test
	public void anEntryOpensItsScreenWithTheUserAndAnEmptyNameIsRefused() {
		MainVC vc = Robolectric.buildActivity(MainVC.class).setup().get();
		ListView list = (ListView) vc.findViewById(R.id.module_list);
		((EditText) vc.findViewById(R.id.user_name)).setText("  ");
		// The row view is passed as null, so the item listener must work from the position alone.
		list.performItemClick(null, 7, 0);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(vc).getNextStartedActivity());

		((EditText) vc.findViewById(R.id.user_name)).setText("t01");
		list.performItemClick(null, 1, 0);
		Intent started = shadowOf(vc).getNextStartedActivity();
		assertEquals(module.salary_new.SalaryListVC.class.getName(), started.getComponent().getClassName());
		assertEquals("t01", started.getStringExtra("userName"));
	}
}
