/*
 * Holds the position of one walk through a MetadataNode tree that starts at root with state 1.
 * reset restores state, current and offset but leaves lastNode and lastCodepoint as they are.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmojiProcessorState {
    public int state;
    public MetadataNode current;
    public MetadataNode lastNode;
    public int lastCodepoint;
    public int offset;
    public final MetadataNode root;
    public final boolean checkExceptions;
    public final int[] exceptions;

    public EmojiProcessorState(MetadataNode root, boolean checkExceptions, int[] exceptions) {
        this.state = 1;
        this.root = root;
        this.current = root;
        this.checkExceptions = checkExceptions;
        this.exceptions = exceptions;
    }

    public final void reset() {
        this.state = 1;
        this.current = this.root;
        this.offset = 0;
    }

    public final boolean shouldSkip() {
        MetadataItem item = this.current.metadata.metadataItem();
        int flagOffset = item.fieldOffset(6);
        // True in any of three cases. Slot 6 of the current item holds a nonzero byte. Or
        // lastCodepoint equals 65039. Or checkExceptions is set and the node's first codepoint is
        // not found in exceptions, where a null array also counts as not found. binarySearch needs
        // exceptions sorted.
        return (flagOffset != 0 && ((ByteBuffer) item.buffer).get(flagOffset + item.position) != 0) || this.lastCodepoint == 65039 || (this.checkExceptions && (this.exceptions == null || Arrays.binarySearch(this.exceptions, this.current.metadata.codepointAt(0)) < 0));
    }
}
