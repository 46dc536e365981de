/*
 * Maps the slice of in, from start for length bytes, to bytes.
 */
package unnamed;

public interface ByteTransformer {
     byte[] transform(byte[] in, int start, int length);
}
