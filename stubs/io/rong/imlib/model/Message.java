// Stand-in for the IM SDK (see README).
package io.rong.imlib.model;

/**
 * Public fields here; the IM SDK's Message uses getters.
 */
public class Message {

    public int messageId;
    public Conversation.ConversationType conversationType;
    public String targetId;
    public long sentTime;
    public MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = conversationType;
        message.content = content;
        return message;
    }
}
