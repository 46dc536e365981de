/*
 * Yields the ints of an int array or an IndexedSource through one shared position cursor, which
 * hasNext compares with the end and nextInt advances. The constructor used fixes mode, and both
 * methods cast source by mode, so the two must stay paired.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Int iterator over either an int array or an indexed source.
 */
public final class ArrayOrSequenceIterator extends AbstractIterator {
  public final Cloneable source;
  /**
   * 0 means source is an int[]; any other value is treated as an IndexedSource.
   */
  public final int mode;

  public ArrayOrSequenceIterator(final int[] array) {
    super();
    mode = 0;

    Intrinsics.checkNotNullParameter(array, "array");
    source = array;
  }

  public ArrayOrSequenceIterator(final IndexedSource sequence) {
    super();
    mode = 1;

    source = sequence;
  }

  /**
   * Index of the next element, starting at 0.
   */
  public int position;

  @Override
  public final int nextInt() {
    switch (this.mode) {
      case 0: {
        try {
          return ((int[])this.source)[position++];
        } catch (final ArrayIndexOutOfBoundsException e) {
          // The post-increment has already run before the bad access throws, so stepping back
          // keeps position at the length.
          this.position--;
          throw new NoSuchElementException(e.getMessage());
        }
      }
      default: {
        return ((IndexedSource)source).get(this.position++);
      }
    }
  }

  @Override
  public final boolean hasNext() {
    switch (this.mode) {
      case 0: {
        return position < ((int[])source).length;
      }
      default: {
        return position < ((IndexedSource)source).size();
      }
    }
  }
}
