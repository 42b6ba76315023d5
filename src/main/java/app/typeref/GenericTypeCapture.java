/*
 * Records a Gson-canonicalized Type together with its raw class and a cached hash; either
 * constructor fills all three, and equals, hashCode and toString read only from them.
 */
package app.typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Captures a generic type, either from the type argument of an anonymous subclass
 * or from a type passed in directly.
 */
public class GenericTypeCapture<T> {

    public final Type genericType;

    public final Class<? super T> rawType;

    public final int typeHash;

    /**
     * Needs an anonymous subclass that names T: new GenericTypeCapture<List<String>>() {} yields
     * List<String> with raw type List, while without the braces the superclass is Object, a Class,
     * so it throws.
     */
    public GenericTypeCapture() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        this.genericType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.genericType);
        this.typeHash = this.genericType.hashCode();
    }

    /**
     * Compares canonical types only, so a capture built from a Type can equal one built through a
     * subclass.
     */
    @Override
    public final boolean equals(Object o) {
        return (o instanceof GenericTypeCapture && $Gson$Types.equals(this.genericType, ((GenericTypeCapture)o).genericType));
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.genericType);
    }

    public GenericTypeCapture(Type typeToken) {
        Objects.requireNonNull(typeToken);
        this.genericType = $Gson$Types.canonicalize(typeToken);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.genericType);
        this.typeHash = this.genericType.hashCode();
    }
}
