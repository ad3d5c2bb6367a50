// Stand-in for the Rong IM library (io.rong.imlib): a conversation and its types. The list of
// conversations is always empty, so none is ever made.
package io.rong.imlib.model;

public class Conversation {

    /** The chat partner's id; no conversation exists in this build. */
    public String getTargetId() {
        return null;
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
