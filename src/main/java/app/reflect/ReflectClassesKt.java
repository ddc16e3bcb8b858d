/*
 * Converts between Kotlin KClass and Java Class objects. getJavaClass returns the wrapper class
 * for a primitive, so a KClass for int yields Integer.class, while getKotlinClass hands the Class
 * to Kotlin's Reflection registry as given.
 */
package app.reflect;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

public final class ReflectClassesKt {

    public static final <T> Class<T> getJavaClass(KClass<T> $this$java) {
        Intrinsics.checkParameterIsNotNull($this$java, "<this>");
        // Any argument that is not a ClassBasedDeclarationContainer fails here with a ClassCastException.
        Class jClass = ((ClassBasedDeclarationContainer) $this$java).getJClass();
        // Only primitive classes are remapped; a class such as String.class skips the switch and
        // is returned unchanged.
        if (jClass.isPrimitive()) {
            String name = jClass.getName();
            if (name != null) {
                // The switch keys on the name's hash code, and each case then confirms with equals
                // because distinct strings can share a hash; a hash match with a different name
                // breaks out and returns jClass unchanged.
                switch (name.hashCode()) {
                    case -1325958191:
                        if (name.equals("double")) {
                            return (Class) Double.class;
                        }
                        break;
                    case 104431:
                        if (!name.equals("int")) {
                            break;
                        } else {
                            return (Class) Integer.class;
                        }
                    case 3039496:
                        if (!name.equals("byte")) {
                            break;
                        } else {
                            return (Class) Byte.class;
                        }
                    case 3052374:
                        if (!name.equals("char")) {
                            break;
                        } else {
                            return (Class) Character.class;
                        }
                    case 3327612:
                        if (!name.equals("long")) {
                            break;
                        } else {
                            return (Class) Long.class;
                        }
                    case 3625364:
                        if (!name.equals("void")) {
                            break;
                        } else {
                            // void counts as primitive for isPrimitive, so it is mapped too, to
                            // Void.class.
                            return (Class) Void.class;
                        }
                    case 64711720:
                        if (!name.equals("boolean")) {
                            break;
                        } else {
                            return (Class) Boolean.class;
                        }
                    case 97526364:
                        if (!name.equals("float")) {
                            break;
                        } else {
                            return (Class) Float.class;
                        }
                    case 109413500:
                        if (!name.equals("short")) {
                            break;
                        } else {
                            return (Class) Short.class;
                        }
                }
            }
        }
        // Reached by every non-primitive class and by any primitive name without a case; each of
        // the nine names for which isPrimitive is true has one, so in practice only non-primitives
        // arrive here.
        return jClass;
    }

    /**
     * No primitive handling on this path: after the null check the Class goes to
     * Reflection.getOrCreateKotlinClass exactly as given.
     */
    public static final <T> KClass<T> getKotlinClass(Class<T> $this$kotlin) {
        Intrinsics.checkParameterIsNotNull($this$kotlin, "<this>");
        return Reflection.getOrCreateKotlinClass($this$kotlin);
    }
}
