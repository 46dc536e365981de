/*
 * Lazy sequence over a piece of text that stores a start index, a limit and a range matcher, and
 * hands all of them to a new DelimitedRangeIterator on each iterator call.
 */
package unnamed;

import java.util.Iterator;

public final class DelimitedRangeSequence implements LazySequence {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final RangeMatcher nextMatch;

    public DelimitedRangeSequence(CharSequence input, int startIndex, int limit, RangeMatcher nextMatch) {
        Intrinsics.o(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.nextMatch = nextMatch;
    }

    @Override
    public final Iterator iterator() {
        return new DelimitedRangeIterator(this);
    }
}
