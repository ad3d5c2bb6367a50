// Stand-in for the Rong IM library (io.rong.imlib): a conversation and its types. A private chat
// started through RongIM makes one; there is no chat service, so no message is sent.
package io.rong.imlib.model;

public class Conversation {

    private final String targetId;
    private final String title;

    public Conversation(String targetId, String title) {
        this.targetId = targetId;
        this.title = title;
    }

    /** The chat partner's id (the app uses the phone number). */
    public String getTargetId() {
        return targetId;
    }

    /** The title the chat was started with. */
    public String getConversationTitle() {
        return title;
    }

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
