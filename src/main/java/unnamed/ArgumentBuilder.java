package unnamed;

import com.belveren.common.model.ValueMap;

/**
 * Fluent argument builder. Null values are skipped instead of being stored under the key.
 */
public abstract class ArgumentBuilder<B extends ArgumentBuilder> {
public ValueMap values = new ValueMap();

public final B withInteger(String string, Integer n) {
    if (n != null) {
        this.values.put(string, n);
    }
    return (B)this;
}

public final B withString(String string, String string2) {
    if (string2 != null) {
        this.values.put(string, string2);
    }
    return (B)this;
}

public final B withFloat(String string, Float f2) {
    if (f2 != null) {
        this.values.put(string, f2);
    }
    return (B)this;
}
}
