// Stand-in for the Rong IM library (io.rong.imlib): no connection, no conversations.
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

    public List<Conversation> getConversationList() {
        return new ArrayList<>();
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
