/*
 * Decoder view that also exposes its JSON instance and serializers module.
 */
package unnamed;

public interface JsonSerialScope extends ValueDecoder, ElementDecoder {
    kotlinx.serialization.json.b getJson();

    ModuleRegistry getSerializersModule();
}
