/*
 * Serializes long arrays element by element: writing encodes each long after its index, and
 * reading appends decoded longs to a growable accumulator; INSTANCE is the shared serializer.
 */
package unnamed;

public final class LongArraySerializer extends ArrayElementSerializer {
    public static final LongArraySerializer INSTANCE = new LongArraySerializer(LongElementSerializer.INSTANCE);

    @Override
    public final int getSize(Object o) {
        long[] array = (long[]) o;
        Intrinsics.o(array, "<this>");
        return array.length;
    }

    @Override
    public final Object toBuilder(Object o) {
        long[] array = (long[]) o;
        Intrinsics.o(array, "<this>");
        LongArrayAccumulator builder = new LongArrayAccumulator();
        // The accumulator starts with the existing array as its buffer and its position at the
        // end, so decoded values are appended after those elements.
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new long[0];
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object o, boolean checkIndex) {
        LongArrayAccumulator builder = (LongArrayAccumulator) o;
        Intrinsics.o(builder, "builder");
        long value = decoder.decodeLongElement(descriptor, index);
        // The capacity call runs before buffer is read, so the value is stored into whatever
        // buffer it leaves, and position then points past it.
        ArrayBuilders.ensureCapacityDefault(builder);
        long[] buffer = builder.buffer;
        int i = builder.position;
        builder.position = i + 1;
        buffer[i] = value;
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object o, int size) {
        long[] content = (long[]) o;
        Intrinsics.o(encoder, "encoder");
        Intrinsics.o(content, "content");
        // Only the first size entries are written; for size 3, indices 0, 1 and 2 are each encoded
        // before their value.
        for (int i = 0; i < size; i++) {
            long value = content[i];
            ElementDescriptor descriptor = this.descriptor;
            Intrinsics.o(descriptor, "descriptor");
            encoder.encodeElement(descriptor, i);
            encoder.encodeLong(value);
        }
    }

    public LongArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }
}
