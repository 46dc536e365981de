/*
 * Abstract base for elements that hold a context object, which is set once and must not be null.
 * Subclasses supply the key, folding, element lookup and key removal, each against a continuation
 * handle.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextHolder {
    public final Object context;

    public AbstractContextElement(Object context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public abstract Object foldWith(ContinuationHandle continuation, Object obj);

    public abstract Object keyOf();

    public abstract Object elementFor(ContinuationHandle continuation);

    public abstract Object withoutKey(ContinuationHandle continuation, Object obj);
}
