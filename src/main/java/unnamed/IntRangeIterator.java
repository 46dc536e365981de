/*
 * Iterates an int progression from first to last by step, in either direction.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public boolean hasNextFlag;
    public int nextValue;
    public final int step;
    public final int end;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // The range is empty when step points away from last. For example, first 5, last 1, step 1
        // yields no values, and nextInt then throws.
        this.hasNextFlag = step > 0 ? first <= last : first >= last;
        this.nextValue = this.hasNextFlag ? first : this.end;
    }

    @Override
    public final int nextInt() {
        int value = this.nextValue;
        // Stops only on an exact hit of end, so last must equal first plus a whole number of
        // steps. For example, first 1, last 5, step 2 gives 1, 3, 5.
        if (value != this.end) {
            this.nextValue += this.step;
        } else {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            }
            this.hasNextFlag = false;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextFlag;
    }
}
