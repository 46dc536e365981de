/*
 * Range of chars stepping by 1, with last normalized through
 * CommonUtils.getProgressionLastElement. Each iterator call returns a fresh
 * CharProgressionIterator over first, last and step.
 */
package unnamed;

import java.util.Iterator;

/**
 * A range of values of type `Char`.
 */
public abstract class CharRange implements Iterable, CharProgressionBase {
    public final char first;
    public final char last;
    public final int step;

    public CharRange(char first, char last) {
        this.first = first;
        this.last = (char)CommonUtils.getProgressionLastElement(first, last, 1);
        this.step = 1;
    }

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(first, last, step);
    }
}
