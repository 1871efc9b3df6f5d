/*
 * Fluent builder that collects typed values into a shared ValueMap under string keys. Each
 * with-method skips a null value, keeping any earlier value for that key, and returns this cast to
 * the subclass type so calls chain.
 */
package unnamed;

import com.belveren.common.model.ValueMap;

public abstract class ArgumentBuilder<B extends ArgumentBuilder> {
public ValueMap values = new ValueMap();

public final B withInteger(String key, Integer value) {
    if (value != null) {
        this.values.put(key, value);
    }
    return (B)this;
}

public final B withString(String key, String value) {
    if (value != null) {
        this.values.put(key, value);
    }
    return (B)this;
}

public final B withFloat(String key, Float value) {
    if (value != null) {
        this.values.put(key, value);
    }
    return (B)this;
}
}
