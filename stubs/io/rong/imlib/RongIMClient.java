// Stand-in for the IM SDK (see README).
package io.rong.imlib;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.io.*;
import java.util.*;

/** Keeps messages in memory, as the SDK's message database would. Every call answers at once. */
public class RongIMClient {

    private static RongIMClient sInstance;
    private static OnReceiveMessageListener sReceiveMessageListener;

    private final Map<String, List<Message>> mConversations = new HashMap<>();
    private int mLastMessageId;

    /**
     * The context is ignored in this stub; the SDK's init uses it to start its client.
     */
    public static void init(Context context) {
        sInstance = new RongIMClient();
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    /** Null for a null type or an empty target id. */
    private List<Message> getConversation(ConversationType type, String targetId) {
        return type == null || TextUtils.isEmpty(targetId) ? null : mConversations.computeIfAbsent(type + "/" + targetId, key -> new ArrayList<>());
    }

    /** Gives the message the next id and the time, and keeps it; false when its conversation is not valid. */
    private boolean store(Message message) {
        message.messageId = ++mLastMessageId;
        message.sentTime = System.currentTimeMillis();
        List<Message> messages = getConversation(message.conversationType, message.targetId);
        return messages != null && messages.add(message);
    }

    /** The server's side: delivers an incoming message. */
    public void receiveMessage(Message message) {
        store(message);
        if (sReceiveMessageListener != null) {
            sReceiveMessageListener.onReceived(message, 0);
        }
    }

    /**
     * pushContent and pushData are ignored in this stub, which also never contacts a server; the
     * SDK sends them with the message for push notifications.
     */
    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        Message message = Message.obtain(targetId, type, content);
        if (store(message)) {
            callback.onSuccess(message.messageId);
            resultCallback.onSuccess(message);
        }
        else {
            callback.onError(message.messageId, ErrorCode.PARAMETER_ERROR);
            resultCallback.onError(ErrorCode.PARAMETER_ERROR);
        }
    }

    /** Reading the image file stands for its upload. */
    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                                 SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        String path = content instanceof ImageMessage ? ((ImageMessage) content).localPath : null;
        if (path == null || !store(message)) {
            callback.onError(message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        callback.onAttached(message);
        long length = new File(path).length();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            long read = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                read += n;
                callback.onProgress(message, (int) (read * 100 / length));
            }
        }
        catch (IOException e) {
            callback.onError(message, ErrorCode.FILE_READ_ERROR);
            return;
        }
        callback.onSuccess(message);
    }

    public void getLatestMessages(ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /** The count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        List<Message> messages = getConversation(type, targetId);
        if (messages == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<Message> page = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            if (oldestMessageId == -1 || messages.get(i).messageId < oldestMessageId) {
                page.add(messages.get(i));
            }
        }
        callback.onSuccess(page);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        for (int messageId : messageIds) {
            mConversations.values().forEach(messages -> messages.removeIf(message -> message.messageId == messageId));
        }
        callback.onSuccess(true);
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        List<Message> messages = getConversation(type, targetId);
        if (messages == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        messages.clear();
        callback.onSuccess(true);
    }

    /**
     * Only two codes here, numbered by their order; the SDK's ErrorCode has many more, each with
     * its own value.
     */
    public enum ErrorCode {
        PARAMETER_ERROR, FILE_READ_ERROR;

        public int getValue() {
            return 30001 + ordinal();
        }

        public String getMessage() {
            return name().toLowerCase(Locale.ROOT).replace('_', ' ');
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(ErrorCode errorCode);
    }

    public interface SendMessageCallback {
        void onSuccess(Integer messageId);

        void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface SendImageMessageCallback {
        void onAttached(Message message);

        void onError(Message message, ErrorCode errorCode);

        void onSuccess(Message message);

        void onProgress(Message message, int progress);
    }
}
