/*
 * Drives the IM native module as JS would: each test launches the activity to build the host,
 * takes the module from its context, calls bridge methods, and checks what the shared promise
 * settled with and which events were logged. With no JS engine, emitted events are read back from
 * the ReactNativeJS log. Ids count from 1 in each test, so the expected ids follow from the order
 * of sends.
 */
package io.rong.imlib.ipc;

import static org.junit.Assert.*;

import com.facebook.react.bridge.*;
import com.im.ee.android.EEApplication;
import com.im.ee.android.MainActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.*;
import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RongIMMessageJavaModule2Test {

    private RongIMMessageJavaModule2 module;
    /**
     * Holds only the latest settlement; each call overwrites it.
     */
    private String settled;
    /** Settles as JS would: "resolve value" or "reject code message". */
    private final Promise promise = new Promise() {
        public void resolve(Object value) {
            settled = "resolve " + value;
        }

        public void reject(String code, String message) {
            settled = "reject " + code + " " + message;
        }
    };

    @Before
    public void launchApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        module = ((EEApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(RongIMMessageJavaModule2.class);
    }

    private static WritableMap content(String type, String field, String value) {
        WritableMap map = Arguments.createMap();
        map.putString("className", "io.rong.message." + type);
        map.putString(field, value);
        return map;
    }

    private void send(String type, String... targetIds) {
        for (String targetId : targetIds) {
            module.sendMessage(type, targetId, content("TextMessage", "content", "hi"), null, null, promise);
        }
    }

    /** The events sent to JS, one per line. */
    private static String events() {
        // The log gathers for the whole test, so a later call still sees earlier events.
        return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(item -> item.msg + "\n").collect(Collectors.joining());
    }

    /** The ids of the messages in the page settled last. */
    private String ids() {
        // Cuts each message in the settled page down to its id, turning "resolve [{className=...,
        // messageId=4.0, ..., content=hi}}, ...]" into "resolve [4, ...]"; it relies on messageId
        // being the second key and on the text content hi.
        return settled.replaceAll("\\{[^,]*, messageId=(\\d+).0.*?hi}}", "$1");
    }

    @Test
    public void sendsTextMessage() {
        send("PRIVATE", "u1");
        assertTrue(settled, settled.matches("resolve \\{className=io.rong.imlib.model.Message, messageId=1.0, conversationType=PRIVATE, "
                + "targetId=u1, sentTime=.*, content=\\{className=io.rong.message.TextMessage, content=hi}}"));
        assertEquals("emit [msgSendOk, 1]\n", events());
    }

    @Test
    public void sendErrorsAndUnknownTypesAreRejected() {
        // The client takes an id before checking the target, so the two failed sends still use ids
        // 1 and 2.
        send("PRIVATE", "");
        assertEquals("reject 30001 parameter error", settled);
        send("NO_SUCH_TYPE", "u1");
        assertTrue(events().matches("(emit \\[msgSendFailed, \\{messageId=[12], errCode=30001, errMsg=parameter error}]\n){2}"));
    }

    @Test
    public void sendsImageMessageWithProgress() throws Exception {
        File image = File.createTempFile("image", ".png");
        // 20000 bytes read in 8192-byte chunks give 819200/20000=40, then 1638400/20000=81, then
        // 100.
        Files.write(image.toPath(), new byte[20000]);
        module.sendImageMessage("GROUP", "g1", content("ImageMessage", "localPath", image.getPath()), null, null, promise);
        assertEquals("40 81 100 ", events().replaceAll("emit \\[EVENT_SEND_IMAGE_MESSAGE_ONPROGRESS, (\\d+)]\n", "$1 "));
        assertTrue(settled, settled.matches("resolve \\{.*localPath=" + image.getPath() + "}}"));

        module.sendImageMessage("GROUP", "g1", content("ImageMessage", "localPath", "/no/such.png"), null, null, promise);
        // A missing file is still stored and attached but fails to open, so the rejection names
        // FILE_READ_ERROR.
        assertEquals("reject onError FILE_READ_ERROR", settled);
    }

    @Test
    public void loadsPagesNewestFirst() {
        // Ids 1, 2 and 4 go to u1, and 3 goes to u2.
        send("PRIVATE", "u1", "u1", "u2", "u1");
        module.getLatestMessages("PRIVATE", "u1", 2, promise);
        assertEquals("resolve [4, 2]", ids());
        // Messages older than id 2, up to five of them: only 1.
        module.getHistoryMessages("PRIVATE", "u1", 2, 5, promise);
        assertEquals("resolve [1]", ids());
    }

    @Test
    public void deletesMessages() {
        send("PRIVATE", "u1", "u1", "u1");
        WritableArray messageIds = Arguments.createArray();
        // Ids are pushed as doubles, as JS numbers arrive; removing 3 and 1 leaves 2.
        messageIds.pushDouble(3);
        messageIds.pushDouble(1);
        module.deleteMessages(messageIds, promise);
        assertEquals("resolve true", settled);
        module.getLatestMessages("PRIVATE", "u1", 10, promise);
        assertEquals("resolve [2]", ids());
    }

    @Test
    public void clearsConversation() {
        send("PRIVATE", "u1", "u2");
        // Only u1 is emptied; u2's message, id 2, stays.
        module.clearMessages("PRIVATE", "u1", promise);
        assertEquals("resolve true", settled);
        module.getLatestMessages("PRIVATE", "u1", 10, promise);
        assertEquals("resolve []", settled);
        module.getLatestMessages("PRIVATE", "u2", 10, promise);
        assertEquals("resolve [2]", ids());
    }

    @Test
    public void forwardsIncomingMessage() {
        // Delivered as from the server with no content; the module emits it with left 0 and
        // content null.
        RongIMClient.getInstance().receiveMessage(Message.obtain("u9", Conversation.ConversationType.PRIVATE, null));
        assertTrue(events().matches("emit \\[EVENT_RECEIVE_MESSAGE, \\{message=\\{className=io.rong.imlib.model.Message, messageId=1.0, "
                + "conversationType=PRIVATE, targetId=u9, sentTime=.*, content=null}, left=0}]\n"));
    }
}
