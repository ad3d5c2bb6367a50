// Stand-in for the Rong IM library (io.rong.imlib): the conversations are the private chats started in
// this run, kept in memory; the connection status never changes.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongIMClient {

    public static final RongIMClient INSTANCE = new RongIMClient();

    private final List<Conversation> conversations = new ArrayList<>();

    private RongIMClient() {
    }

    /** The status never changes, so the listener is not called. */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
    }

    public List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** A started chat goes to the top of the list, once per partner. */
    public void start(Conversation conversation) {
        for (int i = conversations.size() - 1; i >= 0; i--) {
            if (conversations.get(i).getTargetId().equals(conversation.getTargetId())) {
                conversations.remove(i);
            }
        }
        conversations.add(0, conversation);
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
