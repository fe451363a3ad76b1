/*
 * Each test runs against a local backend started in setUp and drives the chat flow under
 * Robolectric. Activities are only recorded, not really started, so each next screen is built from
 * the intent the previous one left. Chat login finishes asynchronously and stores its outcome as a
 * string preference, which chatLogin turns into a condition for TestSupport.waitFor. The badge is
 * identified by the resource id its drawable came from.
 */
package com.brameria.horseman;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.horseman.activity.ChatActivity;
import com.brameria.horseman.activity.ConversationActivity;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.sharepreference.HuanXinSp;
import com.brameria.horseman.utils.huanxin.HuanXin;
import com.brameria.horseman.utils.huanxin.util;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;
import steed.framework.android.core.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 chat with a customer: unread badge, conversation list, chat screen; the chat login branches. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.endApp(server);
        // The chat session is ended separately from the app and backend.
        HuanXin.exitHuanXin();
    }

    private int badge(MainActivity main) {
        // Robolectric's shadow drawable reports the resource it was created from, so the badge
        // compares as a mipmap id.
        return shadowOf(((ImageButton) main.findViewById(R.id.menu_right)).getDrawable()).getCreatedFromResId();
    }

    private static Callable<Boolean> chatLogin(final String state) {
        // Compares the stored login outcome with state, e.g. "suc" or "fail".
        return () -> ContextUtil.getAppInfoStringSp("huanxinsuc").equals(state);
    }

    @Test
    public void messageRaisesBadgeListsConversationOpensChatAndReplyClearsBadge() throws Exception {
        ActivityController<MainActivity> controller = TestSupport.login(server, "13900000000");
        MainActivity main = controller.get();
        // Logging in also starts a chat login in the background, so the idle badge is checked only
        // once that has stored "suc".
        TestSupport.waitFor(chatLogin("suc"));
        assertEquals(R.mipmap.icon_chat, badge(main));

        // The extra map carries the sender's display name, which the conversation list and the
        // chat title are expected to show.
        EMClient.getInstance().chatManager().receiveMessage("Kehu2001", "师傅到哪了？",
                Collections.singletonMap("nickname", "王女士"));
        // Polled, because the badge changes after the message is handled, not within this call.
        TestSupport.waitFor(() -> badge(main) == R.mipmap.has_message);

        main.findViewById(R.id.menu_right).performClick();
        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.lv_conversation);
        // Robolectric does not lay out list rows by itself; this adds the adapter's views as
        // children so getChildAt finds them.
        shadowOf(listView).populateItems();
        assertEquals("王女士", ((TextView) listView.getChildAt(0).findViewById(R.id.tv_conversation_name)).getText().toString());
        assertEquals("师傅到哪了？", ((TextView) listView.getChildAt(0).findViewById(R.id.tv_conversation_message)).getText().toString());
        shadowOf(listView).performItemClick(0);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王女士", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("马上到");
        chat.findViewById(R.id.btn_chat_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat_messages);
        // Two entries: the received message, then the reply just sent, shown with the "我: "
        // prefix.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("我: 马上到", messages.getAdapter().getItem(1));
        // Looked up by the lower-case id although the message came from the mixed-case one, so the
        // test expects ids to be lower-cased.
        EMMessage reply = EMClient.getInstance().chatManager().getConversation("kehu2001").getLastMessage();
        assertEquals(EMMessage.Direct.SEND, reply.direct());

        // Coming back to the main screen after replying is expected to reset the badge to the
        // plain icon.
        controller.pause().resume();
        assertEquals(R.mipmap.icon_chat, badge(main));
    }

    @Test
    public void chatLoginSucceedsRegistersUnknownUserAndRetriesOnceOnWrongPassword() throws Exception {
        // No account exists for this id yet; the login is expected to register one and succeed.
        HuanXin.loginHuanXin("U3001", "U3001");
        TestSupport.waitFor(chatLogin("suc"));
        // Stored as failed so the next login has a state to replace. The assert right after
        // expects the replacement before the call returns.
        HuanXinSp.setloginHuanxinFail();
        HuanXin.loginHuanXin("u3001", "u3001");
        assertTrue(HuanXinSp.checkHuanxinLoginOrNot());

        // The account's password matches neither form of the id, so both the first login and its
        // one retry fail.
        EMClient.getInstance().createAccount("u3002", "other");
        HuanXin.loginHuanXin("U3002", "U3002");
        assertEquals("fail", ContextUtil.getAppInfoStringSp("huanxinsuc"));
        assertTrue(ShadowLog.getLogsForTag("value").stream()
                .anyMatch(log -> log.msg.startsWith("环信再次登录失败code--202")));

        // An account whose password kept the id's upper case: the retry logs in with it and stores the success.
        EMClient.getInstance().createAccount("u3003", "U3003");
        HuanXin.loginHuanXin("U3003", "U3003");
        assertEquals("suc", ContextUtil.getAppInfoStringSp("huanxinsuc"));
        HuanXinSp.setloginHuanxinFail();
        EMClient.getInstance().createAccount("u3004", "U3004");
        // The same retry path is expected through the other login helper.
        util.loginHuanXin("U3004", "U3004");
        assertEquals("suc", ContextUtil.getAppInfoStringSp("huanxinsuc"));
    }
}
