// Stand-in for the Rong IM library (io.rong.imlib): a private conversation with one partner, and the
// conversation types.
package io.rong.imlib.model;

public class Conversation {

    private final String targetId;
    private final String title;

    public Conversation(String targetId, String title) {
        this.targetId = targetId;
        this.title = title;
    }

    /** The chat partner's id. */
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
