/*
 * Decodes a single JSON primitive as a tree with one element under the tag "primitive". The
 * constructor pushes that tag, so every read resolves to the stored value.
 */
package unnamed;

public final class JsonPrimitiveDecoder extends JsonTreeDecoder {
    public final kotlinx.serialization.json.b primitive;

    public JsonPrimitiveDecoder(JsonFormat json, kotlinx.serialization.json.b value) {
        super(json);
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(value, "value");
        this.primitive = value;
        tagStack.add("primitive");
    }

    @Override
    public final kotlinx.serialization.json.b currentElement(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Any other tag is rejected; every accepted lookup returns the same primitive.
        if (tag != "primitive") {
            throw new IllegalArgumentException("This input can only handle primitives with 'primitive' tag");
        }
        return this.primitive;
    }

    @Override
    public final kotlinx.serialization.json.b currentValue() {
        return this.primitive;
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // Always returns index 0, the lone element.
        return 0;
    }
}
