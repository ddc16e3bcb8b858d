package app.json;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this
 * class, which makes the type information available at runtime.
 *
 * @param <T> the type
 */
public class TypeToken<T> {
  public final Type type;
  public final Class<? super T> rawType;
  /**
   * Cached once, since type is final and never changes after construction.
   */
  public final int hash;

  @SuppressWarnings("unchecked")
  public TypeToken() {
    // Reads T from the generic superclass of the anonymous subclass. Calling new TypeToken<Foo>()
    // without a subclass throws, because the superclass is then plain Object.
    this.type = extractTypeArgument(getClass());
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.hash = type.hashCode();
  }

  /**
   * Unsafe. Constructs a type literal manually.
   */
  @SuppressWarnings("unchecked")
  public TypeToken(Type type) {
    this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.hash = this.type.hashCode();
  }

  /**
   * Returns type literal for {@code type}.
   */
  public static <T> TypeToken<T> of(Class<T> type) {
    return new TypeToken<>(type);
  }

  /**
   * Returns type literal for {@code type}.
   */
  public static TypeToken<?> of(Type type) {
    return new TypeToken<>(type);
  }

  /**
   * Returns the type from super class's type parameter.
   */
  public static Type extractTypeArgument(Class<?> superclass) {
    Type superType = superclass.getGenericSuperclass();
    if (superType instanceof Class<?>) {
      throw new RuntimeException("Missing type parameter.");
    }
    // Only the first type argument is used. Canonicalizing it lets equals compare tokens built by
    // either constructor.
    return $Gson$Types.canonicalize(((ParameterizedType) superType).getActualTypeArguments()[0]);
  }

  /**
   * Returns the raw (non-generic) type for this type.
   */
  public final Class<? super T> getRawType() {
    return rawType;
  }

  /**
   * Gets underlying {@code Type} instance.
   */
  public final Type getType() {
    return type;
  }

  @Override public final boolean equals(Object o) {
    // Compares only the canonical types, so two different anonymous subclasses for the same T are
    // equal.
    return o instanceof TypeToken<?>
        && $Gson$Types.equals(type, ((TypeToken) o).type);
  }

  @Override public final int hashCode() {
    return this.hash;
  }

  @Override public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
