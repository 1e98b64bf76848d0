/*
 * Drives MailBLImpl's mailbox calls with parameter maps and checks the lists, counts and results
 * they return from the Stub's mail store, which already holds the mails whose titles the
 * assertions name. Each test builds its parameters with p and compares lists as joined titles. A
 * failed call returns null and posts the server's text as a message to the handler given in setUp.
 * That handler collects the text into errors, which the last test reads after running the main
 * looper.
 */
package module.lyyd.mail.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import common.core.Stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.MailInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mailbox operations of MailBLImpl against the stand-in's mail store. */
@RunWith(RobolectricTestRunner.class)
public class MailBLImplTest {
	/**
	 * Gets the obj of each message the handler receives, in arrival order; it fills only when the
	 * main looper runs its queued messages, which the failure test forces with idle().
	 */
	private final List<Object> errors = new ArrayList<Object>();
	private MailBLImpl bl;

	@Rule
	public final Stub stub = new Stub();

	@Before
	public void setUp() throws Exception {
		bl = new MailBLImpl(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				errors.add(msg.obj);
			}
		}, RuntimeEnvironment.getApplication());
	}

	/**
	 * Pairs the arguments as key, value, key, value: p("a", "1", "b", "2") gives {a=1, b=2}. An
	 * odd count throws ArrayIndexOutOfBoundsException at kv[i + 1], and a repeated key keeps its
	 * last value.
	 */
	private static Map<String, Object> p(String... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	/**
	 * Appends each title with a trailing bar, so two mails give A|B| and an empty list gives an
	 * empty string; a null list throws here, which is why null results are checked with assertNull
	 * instead.
	 */
	private static String titles(List<MailInfo> mails) {
		String s = "";
		for (MailInfo m : mails) {
			s += m.getTitle() + "|";
		}
		return s;
	}

	@Test
	public void sentMailIsUnreadForTheReceiverUntilMarkedRead() {
		// a department lookup first: the mailbox calls after it still reach the mailbox
		assertEquals(1, bl.getRootDepartment(p("userName", "t01")).size());
		assertEquals("发送成功", bl.sendEmail(p("userName", "t01", "toIds", "t02", "title", "排课", "content", "x")).getMsg());
		List<MailInfo> rec = bl.getReceiveMail(p("userName", "t02", "currentPage", "1", "pageSize", "10"));
		assertEquals("排课|", titles(rec));
		assertEquals("t01", rec.get(0).getSenderid());
		// The count is compared with an int, so the map must hold an Integer; the one unread mail
		// drops to zero once getChangeRead is called on its id.
		assertEquals(1, bl.getCount(p("userName", "t02")).get("unreadCount"));
		bl.getChangeRead(p("userName", "t02", "emailId", rec.get(0).getMailid()));
		assertEquals(0, bl.getCount(p("userName", "t02")).get("unreadCount"));
		// The mail just sent is listed ahead of the one already in t01's sent box.
		assertEquals("排课|教研室会议纪要|", titles(bl.getSendMail(p("userName", "t01"))));
		// pages of one
		assertEquals("教研室会议纪要|", titles(bl.getSendMail(p("userName", "t01", "currentPage", "2", "pageSize", "1"))));
		assertEquals(2, bl.getGroupsList(p("userName", "t01")).size());
	}

	@Test
	public void draftIsSavedUpdatedAndSent() {
		bl.saveEditEmail(p("userName", "t03", "toIds", "t04", "title", "监考"));
		// The draft's id is read back from the draft list, as the id is needed for the update and
		// the send.
		String id = bl.getDraftMail(p("userName", "t03")).get(0).getMailid();
		bl.editDraftUpdateEmail(p("userName", "t03", "emailId", id, "title", "监考安排", "content", "<p>周一</p>"));
		assertEquals("监考安排|", titles(bl.getDraftMail(p("userName", "t03"))));
		assertEquals("发送成功", bl.sendDraftEmail(p("userName", "t03", "emailId", id)).getMsg());
		assertEquals("", titles(bl.getDraftMail(p("userName", "t03"))));
		// Two lists in one assertion: t04's inbox holds the sent draft, and t02's sent box still
		// holds its one earlier mail.
		assertEquals("监考安排|关于期末考试安排的通知|", titles(bl.getReceiveMail(p("userName", "t04"))) + titles(bl.getSendMail(p("userName", "t02"))));
		assertEquals("监考安排|", titles(bl.getSendMail(p("userName", "t03"))));
		assertEquals("<p>周一</p>", bl.getDetail(p("userName", "t04", "emailId", id)).getContent());
	}

	@Test
	public void deletedMailIsRestoredThenEmptiedForGood() {
		bl.delReceiveEmail(p("userName", "t01", "emailId", "1"));
		assertEquals("", titles(bl.getReceiveMail(p("userName", "t01"))));
		// Mail 1 joins a mail that was already in t01's deleted box.
		assertEquals("关于期末考试安排的通知|机房使用申请|", titles(bl.getDeleteMail(p("userName", "t01"))));
		bl.rebackDelEmail(p("userName", "t01", "emailId", "1"));
		assertEquals("关于期末考试安排的通知|", titles(bl.getReceiveMail(p("userName", "t01"))));
		// After the restore only mail 3 is left in the deleted box, so removing it for good
		// empties the box.
		bl.delDel(p("userName", "t01", "emailId", "3"));
		assertEquals("", titles(bl.getDeleteMail(p("userName", "t01"))));
		bl.delReceiveEmail(p("userName", "t01", "emailId", "1"));
		bl.emptyDelEmail(p("userName", "t01"));
		// Mail 1 is deleted a second time and emptyDelEmail drops it, leaving t01 with nothing in
		// either box.
		assertEquals("", titles(bl.getDeleteMail(p("userName", "t01"))) + titles(bl.getReceiveMail(p("userName", "t01"))));
		// the other receiver keeps it
		assertEquals("关于期末考试安排的通知|", titles(bl.getReceiveMail(p("userName", "t03"))));
	}

	@Test
	public void failuresGiveNullAndTheServerText() throws Exception {
		// Each of the three failures below returns null and posts one message, so errors lists
		// their texts in this order.
		assertNull(bl.getDetail(p("userName", "t04", "emailId", "1")));
		assertNull(bl.sendEmail(p("userName", "t01", "toIds", "", "title", "无人")));
		Stub.stop();
		assertNull(bl.getReceiveMail(p("userName", "t01")));
		// Runs the messages queued on the main looper; without this the handler has not yet seen
		// them and errors would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[邮件不存在, 收件人和标题不能为空, 网络连接失败,请检查网络设置]", errors.toString());
	}
}
