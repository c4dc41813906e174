/*
 * Exposes RongIM client messaging to JavaScript as a React Native module. Once initialized, it
 * registers itself as the client's receive listener and forwards each incoming message to JS as an
 * event. Each React method converts JS arguments (conversation type strings, content maps, id
 * arrays) into SDK types through RongIMSerializable, calls the matching method on the RongIMClient
 * singleton, and settles the caller's Promise from the asynchronous callback. Send status and
 * upload progress travel separately as events through RongIMBaseJavaModule.sendEvent, so JS code
 * must watch both the promise and those events.
 */
package io.rong.imlib.ipc;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public final class RongIMMessageJavaModule2 extends ReactContextBaseJavaModule implements RongIMClient.OnReceiveMessageListener {

    public RongIMMessageJavaModule2(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS code reaches this module under this name, so renaming it breaks every JS caller.
        return "RongIMMessage2";
    }

    @Override
    public void initialize() {
        // The listener is registered here, not in the constructor, so incoming messages are
        // forwarded only after React Native has initialized the module.
        RongIMClient.setOnReceiveMessageListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {

    }

    @Override
    public boolean onReceived(Message message, int left) {
        RongIMBaseJavaModule.logJava("onReceived message : " + message);
        // The payload JS receives has the shape {message, left}, with the serialized message
        // nested under "message" and the count passed by the SDK under "left".
        WritableMap messageMap = RongIMSerializable.objectToWritableMap(message);
        WritableMap paramsMap = Arguments.createMap();
        paramsMap.putMap("message", messageMap);
        paramsMap.putInt("left", left);
        RongIMBaseJavaModule.sendEvent(getReactApplicationContext(), "EVENT_RECEIVE_MESSAGE", paramsMap);
        return true;
    }

    @ReactMethod
    public void sendMessage(String conversationTypeString, String targetId, ReadableMap contentMap, String pushContent, String pushData, final Promise promise) {
        RongIMBaseJavaModule.logJava("sendMessage contentMap : " + contentMap);
        // The string must match a ConversationType constant for stringToEnum; the cast assumes the
        // helper returns that enum type.
        Conversation.ConversationType conversationType = (Conversation.ConversationType) RongIMSerializable.stringToEnum(conversationTypeString, Conversation.ConversationType.class);
        // readableMapToObject builds the content object from the map, so the map has to describe a
        // MessageContent type or the cast fails.
        final MessageContent messageContent = (MessageContent) RongIMSerializable.readableMapToObject(contentMap);
        // Two callbacks are passed. The send callback reports delivery as the events
        // "msgSendFailed" and "msgSendOk", keyed by message id. The result callback settles the
        // promise with the serialized message.
        RongIMClient.getInstance().sendMessage(conversationType, targetId, messageContent, pushContent, pushData, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                WritableMap ret = Arguments.createMap();
                // The failure event payload is {messageId, errCode, errMsg}, built from the SDK
                // error code's value and message.
                ret.putInt("messageId", messageId);
                ret.putInt("errCode", errorCode.getValue());
                ret.putString("errMsg", errorCode.getMessage());
                RongIMBaseJavaModule.sendEvent(getReactApplicationContext(), "msgSendFailed", ret);
            }

            @Override
            public void onSuccess(Integer messageId) {
                // On success the event payload is the bare integer id, not a map.
                RongIMBaseJavaModule.sendEvent(getReactApplicationContext(), "msgSendOk", messageId);
            }
        }, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The rejection code is the numeric error value as a string, so an error value of
                // 5 rejects with code "5". The other methods reject with the fixed code "onError".
                promise.reject("" + errorCode.getValue(), errorCode.getMessage());
            }

            @Override
            public void onSuccess(Message message) {
                promise.resolve(RongIMSerializable.objectToWritableMap(message));
            }
        });
    }

    @ReactMethod
    public void sendImageMessage(String conversationTypeString, String targetId, ReadableMap contentMap, String pushContent, String pushData, final Promise promise) {
        RongIMBaseJavaModule.logJava("sendMessage contentMap : " + contentMap);
        Conversation.ConversationType conversationType = (Conversation.ConversationType) RongIMSerializable.stringToEnum(conversationTypeString, Conversation.ConversationType.class);
        MessageContent messageContent = (MessageContent) RongIMSerializable.readableMapToObject(contentMap);
        // For images, onAttached and onError/onSuccess each take the Message. Only onSuccess and
        // onError settle the promise, and onProgress emits events while the upload runs.
        RongIMClient.getInstance().sendImageMessage(conversationType, targetId, messageContent, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                RongIMBaseJavaModule.logJava("sendImageMessage onAttached");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                RongIMBaseJavaModule.logJava("sendImageMessage onError");
                if (promise !=null) {
                    // The rejection uses the fixed code "onError", and the message is the error
                    // enum converted to a string by enumToString.
                    promise.reject("onError", RongIMSerializable.enumToString(errorCode));
                }
            }

            @Override
            public void onSuccess(Message message) {
                RongIMBaseJavaModule.logJava("sendImageMessage onSuccess");
                if (promise !=null) {
                    promise.resolve(RongIMSerializable.objectToWritableMap(message));
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                RongIMBaseJavaModule.logJava("sendImageMessage onProgress : " + progress);
                // The progress event payload is only the integer passed to onProgress, with no
                // message id attached.
                RongIMBaseJavaModule.sendEvent(getReactApplicationContext(),"EVENT_SEND_IMAGE_MESSAGE_ONPROGRESS", progress);
            }
        });
    }

    @ReactMethod
    public void getLatestMessages(String conversationTypeString, String targetId, int count, final Promise promise) {
        RongIMBaseJavaModule.logJava("getLatestMessages conversationType : " + conversationTypeString);
        Conversation.ConversationType conversationType = (Conversation.ConversationType) RongIMSerializable.stringToEnum(conversationTypeString, Conversation.ConversationType.class);
        // Resolves with at most count messages for the conversation, each serialized into a JS
        // array by collectionToWritableArray.
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                promise.resolve(RongIMSerializable.collectionToWritableArray(messages));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // This method and the history and delete methods all reject in the same way: code
                // "onError" plus the enum string of the error.
                promise.reject("onError", RongIMSerializable.enumToString(errorCode));
            }
        });
    }

    @ReactMethod
    public void getHistoryMessages(String conversationTypeString, String targetId, int oldestMessageId, int count, final Promise promise) {
        RongIMBaseJavaModule.logJava("getHistoryMessages conversationType : " + conversationTypeString);
        Conversation.ConversationType conversationType = (Conversation.ConversationType) RongIMSerializable.stringToEnum(conversationTypeString, Conversation.ConversationType.class);
        // oldestMessageId and count are passed to the SDK unchanged, and the returned list is
        // serialized the same way as getLatestMessages.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                promise.resolve(RongIMSerializable.collectionToWritableArray(messages));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                promise.reject("onError", RongIMSerializable.enumToString(errorCode));
            }
        });
    }

    @ReactMethod
    public void deleteMessages(ReadableArray messageIdsArray, final Promise promise) {
        RongIMBaseJavaModule.logJava("deleteMessages messageIdsArray : " + messageIdsArray);
        // The JS array of ids is converted into a primitive int array, which the SDK delete call
        // takes.
        int[] messageIds = RongIMSerializable.readableArrayToIntArray(messageIdsArray);
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (promise !=null) {
                    // Resolves with the Boolean the SDK reports, so JS sees true or false rather
                    // than a message payload.
                    promise.resolve(success);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (promise !=null) {
                    promise.reject("onError", RongIMSerializable.enumToString(errorCode));
                }
            }
        });
    }

    @ReactMethod
    public void clearMessages(String conversationTypeString, String targetId, final Promise promise) {
        RongIMBaseJavaModule.logJava("clearMessages conversationType : " + conversationTypeString);
        Conversation.ConversationType conversationType = (Conversation.ConversationType) RongIMSerializable.stringToEnum(conversationTypeString, Conversation.ConversationType.class);
        // Clears by conversation type and target id; like deleteMessages, it resolves with the
        // SDK's Boolean result and rejects with code "onError".
        RongIMClient.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (promise !=null) {
                    promise.resolve(success);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (promise !=null) {
                    promise.reject("onError", RongIMSerializable.enumToString(errorCode));
                }
            }
        });
    }


}
