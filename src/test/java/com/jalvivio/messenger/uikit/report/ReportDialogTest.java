/*
 * Checks the message report dialog. With an empty reason its submit button is disabled, typing a
 * reason enables it, and clearing the reason disables it again. A submit with a reason must end
 * with the success toast. setUp points the context holders at the Robolectric application and sets
 * the in-process gRPC property, and tearDown clears that property again.
 */
package com.jalvivio.messenger.uikit.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.business.session.action2.ReportDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Reporting a message (job 37): the report dialog refuses to submit without a reason, and a
 * report with one goes through ReportManager to the backend stand-in, which takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportDialogTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        // The value returned by LocalServer.start goes into the property that GrpcClientManager
        // reads to reach the in-process server.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    @After
    public void tearDown() {
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
    }

    @Test
    public void aMessageIsReportedOnlyWithAReason() throws InterruptedException {
        TestAccounts.logIn("13911113001");
        Activity activity = Robolectric.setupActivity(Activity.class);
        IMMessage message = MessageBuilder.createTextMessage("friend1", SessionTypeEnum.P2P, "cheap pills here");
        // a message the friend sent
        message.setFromAccount("friend1");
        message.setDirect(MsgDirectionEnum.In);

        new ReportDialog().showMessageReportDialog(activity, message);
        // Idling the main looper lets the dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button submit = dialog.findViewById(R.id.bullet_positive_btn);
        EditText reason = dialog.findViewById(R.id.edit_input);
        assertEquals(activity.getString(R.string.report_submit), submit.getText().toString());
        // Submit starts disabled because the reason field is still empty.
        assertFalse(submit.isEnabled());

        reason.setText("spam");
        // The button follows the text as it changes, not only when the dialog opens: it is enabled
        // for "spam" and disabled again for an empty string.
        assertTrue(submit.isEnabled());
        reason.setText("");
        assertFalse(submit.isEnabled());

        reason.setText("spam");
        submit.performClick();
        String success = activity.getString(R.string.report_success);
        // The success toast can arrive after performClick returns, so the loop idles the main
        // looper every 10 ms for at most 500 rounds, about five seconds, until the toast appears.
        for (int i = 0; i < 500 && !success.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }
}
