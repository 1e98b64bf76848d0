/*
 * Drives the mail screens end to end: reading a received or sent mail, downloading its attachment,
 * replying, refused and failed sends, and picking receivers through departments. Screens are
 * opened with explicit intents built by intent(), and open() waits on Stub.settle() so their first
 * requests finish. Results between screens are passed by hand: answer() hands a finished
 * activity's result code and intent to the controller that started it, pausing and resuming that
 * activity around the delivery. received() checks delivered mail by calling MailBLImpl directly;
 * it lists a user's received titles followed by the newest body.
 */
package module.lyyd.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.Constants;
import common.core.Stub;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.entity.MailInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading, replying and writing a mail, and choosing its receivers, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class MailScreensTest {

	@Rule
	public final Stub stub = new Stub();

	private static Intent intent(Class<?> c, String... kv) {
		// The target is set by class name; the remaining arguments are extra key, value pairs.
		Intent i = new Intent(Intent.ACTION_VIEW).setClassName("com.lysoft.android.nbchsyd.app", c.getName());
		for (int k = 0; k < kv.length; k += 2) {
			i.putExtra(kv[k], kv[k + 1]);
		}
		return i;
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
		T a = Robolectric.buildActivity(c, i).setup().get();
		Stub.settle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The titles of the user's received mail, newest first, and the newest one's body. */
	private static String received(String user) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("userName", user);
		// Both constructor arguments are null; the call fetches the received list for the given
		// user.
		List<MailInfo> mails = new MailBLImpl(null, null).getReceiveMail(p);
		String s = "";
		for (MailInfo m : mails) {
			s += m.getTitle() + "|";
		}
		// Expects at least one mail, since get(0) throws on an empty list; the result is each
		// title followed by "|", then the first mail's body.
		return s + mails.get(0).getContent();
	}

	/** The result an activity finished with, handed to the one that started it. */
	private static void answer(Activity from, ActivityController<?> to) {
		// The sending activity must have finished, or it has no result to hand over.
		assertTrue(from.isFinishing());
		to.pause();
		// receiveResult pairs the result with the intent the receiver started, taken here with
		// getNextStartedActivity.
		shadowOf(to.get()).receiveResult(shadowOf(to.get()).getNextStartedActivity(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		to.resume();
	}

	@Test
	public void receivedMailShowsDownloadsAndIsReplied() throws Exception {
		// Extras as the mail list passes them: a received mail, with the sender name ending in a
		// comma.
		Intent mail = intent(MailDetailVC.class, "emailId", "1", "emailType", "rec", "sendName", "李强,", "userName", "t01");
		// a tap on reply while the mail hasn't come (the server is down) does nothing
		Stub.stop();
		// The server is stopped, so the mail never loads and tapping reply must start nothing.
		MailDetailVC early = open(MailDetailVC.class, mail);
		early.findViewById(R.id.title_right_btn1).performClick();
		assertNull(shadowOf(early).getNextStartedActivity());
		// The server is back on for the rest of the test.
		Stub.start();
		MailDetailVC detail = open(MailDetailVC.class, mail);
		// The shown sender drops the trailing comma of sendName.
		assertEquals("关于期末考试安排的通知|发送者:李强|2026-12-10 09:30", text(detail, R.id.mail_title) + "|"
				+ text(detail, R.id.mail_person) + "|" + text(detail, R.id.mail_time));
		WebView body = (WebView) detail.findViewById(R.id.mail_content);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("请按时监考"));
		// a mail is written by another user: its scripts don't run
		assertFalse(body.getSettings().getJavaScriptEnabled());
		ViewGroup files = (ViewGroup) detail.findViewById(R.id.fujian_layout);
		// Child 1 of fujian_layout is the first attachment row; within it, child 1 holds the name
		// and child 2 the icon.
		ViewGroup row = (ViewGroup) files.getChildAt(1);
		assertEquals("exam_schedule.doc", ((TextView) row.getChildAt(1)).getText().toString());
		row.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Stub.settle();
		// Mail attachments land in LYOA_INNERMAIL under their own names.
		File f = new File(Constants.ATTMENT_PATH + "/LYOA_INNERMAIL/exam_schedule.doc");
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("期末考试安排"));

		View reply = detail.findViewById(R.id.title_right_btn1);
		assertEquals(View.VISIBLE, reply.getVisibility());
		reply.performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		// The reply intent carries isReply; opening it fills in the receiver, the title and the
		// quoted body.
		assertTrue(started.getBooleanExtra("isReply", false));
		SendMailActivity send = open(SendMailActivity.class, started);
		assertEquals("李强|关于期末考试安排的通知", text(send, R.id.mail_send_receiver) + "|" + text(send, R.id.mail_send_title));
		assertTrue(text(send, R.id.mail_send_content).contains("请按时监考"));
		((EditText) send.findViewById(R.id.mail_send_content)).setText("收到, 按时监考.");
		send.findViewById(R.id.mail_send_btn).performClick();
		Stub.settle();
		// A successful reply shows a toast and finishes the send screen.
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isFinishing());
		// the reply goes to the sender
		assertEquals("关于期末考试安排的通知|收到, 按时监考.", received("t02"));
	}

	@Test
	public void sentMailHasNoReplyButtonAndAFailedDownloadIsNotShownDone() throws Exception {
		MailDetailVC detail = open(MailDetailVC.class, intent(MailDetailVC.class, "emailId", "2", "emailType", "send",
				"receiveName", "陈静,赵磊", "userName", "t01"));
		// The shown receivers come from receiveName with the comma removed.
		assertEquals("接收者:陈静赵磊", text(detail, R.id.mail_person));
		// A sent mail has no reply button.
		assertEquals(View.GONE, detail.findViewById(R.id.title_right_btn1).getVisibility());
		// Stopping the server now makes the attachment download fail.
		Stub.stop();
		ViewGroup row = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.fujian_layout)).getChildAt(1);
		row.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Stub.settle();
		assertEquals("附件下载失败", ShadowToast.getTextOfLatestToast());
		// After the failure the icon keeps the download drawable, so the attachment is not shown
		// as downloaded.
		assertEquals(R.drawable.app_download_btn, shadowOf(row.getChildAt(2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void sendingIsRefusedWithoutReceiverOrTitleAndShowsServerErrors() throws Exception {
		// No receiver extra, so the send is refused before the title is checked.
		SendMailActivity send = open(SendMailActivity.class, intent(SendMailActivity.class, "userName", "t01", "title", "通知"));
		View btn = send.findViewById(R.id.mail_send_btn);
		btn.performClick();
		assertEquals("请选择收件人!", ShadowToast.getTextOfLatestToast());
		// A receiver is given but the title is empty, so the title check refuses next.
		send = open(SendMailActivity.class, intent(SendMailActivity.class, "userName", "t01", "receiverId", "t09", "receiverName", "某人"));
		btn = send.findViewById(R.id.mail_send_btn);
		btn.performClick();
		assertEquals("请输入邮件标题!", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.mail_send_title)).setText("通知");
		btn.performClick();
		// Both checks pass, so the request goes out; the server rejects the unknown receiver and
		// its message is shown as a toast.
		Stub.settle();
		assertEquals("收件人不存在: t09", ShadowToast.getTextOfLatestToast());
		Stub.stop();
		btn.performClick();
		Stub.settle();
		// With the server down the generic failure toast shows, and the send screen stays open.
		assertEquals("页面加载失败,请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
	}

	@Test
	public void receiversAreChosenThroughDepartments() throws Exception {
		// Controllers are kept for the screens that receive results, so answer() can pause and
		// resume them.
		ActivityController<SendMailActivity> sendC = Robolectric.buildActivity(SendMailActivity.class,
				intent(SendMailActivity.class, "userName", "t01")).setup();
		SendMailActivity send = sendC.get();
		send.findViewById(R.id.mail_send_receiver).performClick();
		// peekNextStartedActivity reads the intent without consuming it, so answer() can still
		// take it as the request when the result is delivered.
		ActivityController<PersonEditVC> editC = Robolectric.buildActivity(PersonEditVC.class, shadowOf(send).peekNextStartedActivity()).setup();
		PersonEditVC edit = editC.get();
		edit.findViewById(R.id.imgAdd).performClick();
		ActivityController<PersonPickerVC> pickerC = Robolectric.buildActivity(PersonPickerVC.class, shadowOf(edit).peekNextStartedActivity()).setup();
		PersonPickerVC picker = pickerC.get();
		Stub.settle();
		ViewGroup depts = (ViewGroup) picker.findViewById(R.id.dept_layout);
		assertEquals("院办公室", ((TextView) depts.getChildAt(0).findViewById(R.id.senior_dept_name)).getText().toString());
		// Three departments, each followed by its sub-department box, so the second department is
		// child 2.
		assertEquals(6, depts.getChildCount()); // three departments, each with its sub-department box
		depts.getChildAt(2).performClick(); // 教务处
		Stub.settle();
		// Clicking a department loads its sub-departments into its box.
		assertEquals("考务科", ((TextView) depts.findViewById(R.id.junior_dept_name)).getText().toString());

		PersonDetailPickerVC people = open(PersonDetailPickerVC.class, shadowOf(picker).peekNextStartedActivity());
		assertEquals("教务处", text(people, R.id.dept_name_text));
		people.findViewById(R.id.submit_btn).performClick();
		// Submitting with nobody ticked is refused with a toast.
		assertEquals("请选择人员!", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) people.findViewById(R.id.listview);
		// Ticks the first two users on views taken from the adapter, views that are not on screen;
		// both still arrive in the picker, so each tick is kept by the list, not only by its view.
		for (int i = 0; i < 2; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.user_item_checkbox)).setChecked(true);
		}
		people.findViewById(R.id.submit_btn).performClick();
		answer(people, pickerC);
		// Both chosen users are shown once the result comes back.
		assertEquals("已选人员:李强,张敏", text(picker, R.id.person_show));

		// Pressing back on the picker returns the choice to the edit screen.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(picker, editC);
		ListView chosen = (ListView) edit.findViewById(R.id.listView);
		// Both chosen users are listed, each ticked.
		assertEquals(2, chosen.getAdapter().getCount());
		View row = chosen.getAdapter().getView(0, null, chosen);
		CheckBox first = (CheckBox) row.findViewById(R.id.user_item_checkbox);
		assertTrue(first.isChecked());
		first.setChecked(false);
		// the row, scrolled away, shows the next user with that user's tick
		assertTrue(((CheckBox) chosen.getAdapter().getView(1, row, chosen).findViewById(R.id.user_item_checkbox)).isChecked());
		// Leaving the edit screen returns only the users still ticked, so the receiver field shows
		// a single name.
		edit.findViewById(R.id.imgBack).performClick();
		answer(edit, sendC);
		assertEquals("张敏", text(send, R.id.mail_send_receiver));

		((EditText) send.findViewById(R.id.mail_send_title)).setText("监考安排");
		send.findViewById(R.id.mail_send_btn).performClick();
		Stub.settle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The new mail is the receiver's newest, listed before the mail that was already there.
		assertTrue(received("t03").startsWith("监考安排|关于期末考试安排的通知|"));
	}
}
