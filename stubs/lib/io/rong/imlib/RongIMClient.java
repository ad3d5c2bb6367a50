// Stand-in for the Rong IM library (io.rong.imlib): no connection; the private chats started in
// this process are its conversations, the latest first.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongIMClient {

    public static final RongIMClient INSTANCE = new RongIMClient();

    private RongIMClient() {
    }

    /** The status never changes, so the listener is not called. */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
    }

    private final List<Conversation> conversations = new ArrayList<>();

    public List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** Puts the private chat with targetId at the head of the list. */
    public void startPrivate(String targetId, String title) {
        for (Conversation c : getConversationList())
            if (c.getTargetId().equals(targetId)) conversations.remove(c);
        conversations.add(0, new Conversation(targetId, title));
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT(3);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
    }
}
