/*
 * Computes a value on the first getValue call by invoking the supplied function, then returns the
 * stored result. A sentinel in _value marks the uncomputed state, so a null result also counts as
 * computed. The instance itself serves as the lock.
 */
package app.lazy;

import app.function.NoArgFunction;
import app.internal.Checks;
import app.internal.LambdaBase;

import java.io.Serializable;

public final class SynchronizedLazyImpl implements Lazy, Serializable {
    public LambdaBase initializer;
    public volatile Object _value;
    public final Object lock;

    public SynchronizedLazyImpl(NoArgFunction function) {
        // The function must also be a LambdaBase, or this cast throws.
        this.initializer = (LambdaBase) function;
        this._value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object obj;
        Object obj2 = this._value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj2 != uninitializedValue) {
            return obj2;
        }
        // Checked again under the lock so the initializer runs only once
        synchronized (this.lock) {
            obj = this._value;
            if (obj == uninitializedValue) {
                NoArgFunction function = (NoArgFunction) this.initializer;
                Checks.checkNotNull(function);
                // If invoke throws, _value keeps the sentinel and the initializer stays, so a
                // later call retries.
                obj = function.invoke();
                this._value = obj;
                this.initializer = null;
            }
        }
        return obj;
    }

    @Override
    public final String toString() {
        if (this._value != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
