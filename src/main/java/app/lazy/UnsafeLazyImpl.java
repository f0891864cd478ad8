/*
 * Same compute-once scheme as the synchronized variant, but with no lock and no volatile field. No
 * constructor sets the initializer, so it must be assigned before the first getValue call. It is
 * dropped once the value is stored.
 */
package app.lazy;

import app.function.NoArgFunction;
import app.internal.Checks;
import app.internal.LambdaBase;

import java.io.Serializable;

public final class UnsafeLazyImpl implements Lazy, Serializable {
    public LambdaBase initializer;
    public Object _value = UninitializedValue.INSTANCE;

    @Override
    public final Object getValue() {
        if (this._value == UninitializedValue.INSTANCE) {
            NoArgFunction function = (NoArgFunction) this.initializer;
            Checks.checkNotNull(function);
            this._value = function.invoke();
            this.initializer = null;
        }
        return this._value;
    }

    @Override
    public final String toString() {
        if (this._value != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
