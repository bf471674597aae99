/*
 * Compares and hashes objects field by field through reflection, and adds helpers for reflective
 * member access, Java serialization to and from byte arrays, and a null check. equals and hashCode
 * both get their field list from getAllFields, which walks the class and its superclasses. Both
 * skip static fields and fields whose IgnoreField annotation opts out, through ignoreEqual for
 * equals and ignoreHashCode for hashCode. Array-typed fields go to equalsArray or arrayHashCode,
 * because an array's own equals and hashCode use identity. All methods are static and share no
 * state besides TAG.
 */
package com.tencent.news.sports.common.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 得到对象的工具
 */
public class ObjectUtils {
    private static final String TAG = "ObjectUtils";

    /**
     * 是否相同
     *
     * @return true 相同 false不相同
     */
    public static boolean equals(final Object obj1, final Object obj2) {
        // Same reference, including both null, is equal without any reflection.
        if (obj1 == obj2) {
            return true;
        } else if ((obj1 == null && obj2 != null) || (obj2 == null && obj1 != null)) {
            return false;
        } else if (obj1.getClass() != obj2.getClass()) {
            return false;
        } else {
            try {
                // The list includes private fields declared in superclasses, so inherited state
                // takes part in the comparison.
                List<Field> fields = getAllFields(obj1.getClass());
                if (fields != null && fields.size() > 0) {
                    for (int i = 0; i < fields.size(); i++) {
                        Field field = fields.get(i);
                        if (field != null && field.getName() != null
                                && !Modifier.isStatic(field.getModifiers())) {
                            // A field without the annotation is always compared; an annotated one
                            // is compared only when ignoreEqual is false.
                            if (field.getAnnotation(IgnoreField.class) == null
                                    || !field.getAnnotation(IgnoreField.class).ignoreEqual()) {
                                // The original accessibility flag is saved and put back after both
                                // values are read, so the Field object is left as it was found.
                                final boolean accessible = field.isAccessible();
                                field.setAccessible(true);

                                final Object f1 = field.get(obj1);
                                final Object f2 = field.get(obj2);

                                field.setAccessible(accessible);
                                if (field.getType() != null && field.getType().isArray()) {
                                    if (!equalsArray(f1, f2)) {
                                        return false;
                                    }
                                } else if (f1 != null ? !f1.equals(f2) : f2 != null) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            } catch (final IllegalAccessException e) {
                Log.e(TAG, "equals", e);
                // A field that cannot be read makes the whole comparison report unequal rather
                // than throw.
                return false;
            }
        }

        return true;
    }

    /**
     * The overload is picked from obj1's runtime type; obj2 has the same declared field type, so
     * the cast matches or obj2 is null, which Arrays.equals treats as unequal to a non-null array.
     */
    private static boolean equalsArray(final Object obj1, final Object obj2) {
        if (obj1 instanceof Object[]) {
            // Object arrays are compared element by element with each element's equals, so nested
            // arrays inside them are compared by reference.
            return Arrays.equals((Object[]) obj1, (Object[]) obj2);
        }
        if (obj1 instanceof boolean[]) {
            return Arrays.equals((boolean[]) obj1, (boolean[]) obj2);
        }
        if (obj1 instanceof byte[]) {
            return Arrays.equals((byte[]) obj1, (byte[]) obj2);
        }
        if (obj1 instanceof char[]) {
            return Arrays.equals((char[]) obj1, (char[]) obj2);
        }
        if (obj1 instanceof short[]) {
            return Arrays.equals((short[]) obj1, (short[]) obj2);
        }
        if (obj1 instanceof int[]) {
            return Arrays.equals((int[]) obj1, (int[]) obj2);
        }
        if (obj1 instanceof long[]) {
            return Arrays.equals((long[]) obj1, (long[]) obj2);
        }
        if (obj1 instanceof float[]) {
            return Arrays.equals((float[]) obj1, (float[]) obj2);
        }
        if (obj1 instanceof double[]) {
            return Arrays.equals((double[]) obj1, (double[]) obj2);
        }

        return false;
    }

    /**
     * hash code
     */
    public static int hashCode(final Object obj) {
        // Starts at 0, which is also the result for a null object.
        int result = 0;
        if (obj != null) {
            try {
                List<Field> fields = getAllFields(obj.getClass());
                if (fields != null && fields.size() > 0) {
                    for (int i = 0; i < fields.size(); i++) {
                        Field field = fields.get(i);
                        if (field != null && field.getName() != null
                                && !Modifier.isStatic(field.getModifiers())) {
                            if (field.getAnnotation(IgnoreField.class) == null
                                    || !field.getAnnotation(IgnoreField.class).ignoreHashCode()) {
                                final boolean accessible = field.isAccessible();
                                field.setAccessible(true);

                                final Object f = field.get(obj);
                                field.setAccessible(accessible);
                                if (field.getType() != null && field.getType().isArray()) {
                                    // Each field folds in as 31 * result + hash, in getAllFields
                                    // order; for field hashes 3 then 5 the result is 31 * (31 * 0
                                    // + 3) + 5 = 98. A null field adds 0.
                                    result = 31 * result + ((f != null) ? arrayHashCode(f) : 0);
                                } else {
                                    result = 31 * result + ((f != null) ? f.hashCode() : 0);
                                }
                            }
                        }
                    }
                }
            } catch (final IllegalAccessException e) {
                // On a read failure the hash built so far is returned, covering only the fields
                // processed before the failing one.
                Log.e(TAG, "hashCode", e);
            }
        }

        return result;
    }

    /**
     * Returns the content hash for any array type, and 0 for null or for a value that is not an
     * array.
     */
    public static int arrayHashCode(final Object obj) {
        if (obj instanceof Object[]) {
            return Arrays.hashCode((Object[]) obj);
        }
        if (obj instanceof boolean[]) {
            return Arrays.hashCode((boolean[]) obj);
        }
        if (obj instanceof byte[]) {
            return Arrays.hashCode((byte[]) obj);
        }
        if (obj instanceof char[]) {
            return Arrays.hashCode((char[]) obj);
        }
        if (obj instanceof short[]) {
            return Arrays.hashCode((short[]) obj);
        }
        if (obj instanceof int[]) {
            return Arrays.hashCode((int[]) obj);
        }
        if (obj instanceof long[]) {
            return Arrays.hashCode((long[]) obj);
        }
        if (obj instanceof float[]) {
            return Arrays.hashCode((float[]) obj);
        }
        if (obj instanceof double[]) {
            return Arrays.hashCode((double[]) obj);
        }

        return 0;
    }

    /**
     * Collects declared fields of every class, private ones included, starting with the subclass
     * and moving up to its superclasses. The loop stops before java.lang.Object, whose name is
     * matched case-insensitively after lowercasing.
     */
    private static List<Field> getAllFields(Class<?> cls) {
        final List<Field> fields = new ArrayList<Field>();
        while ((cls != null) && !("java.lang.object".equals(cls.getName().toLowerCase()))) {
            fields.addAll(Arrays.asList(cls.getDeclaredFields()));
            cls = cls.getSuperclass();
        }

        return fields;
    }

    /**
     * @方法名称:callHiddenMethodOnObj
     * @描述:反射访问对象中的私有方法 并调用
     */
    public static Object callHiddenMethodOnObj(Object object, String methodName,
                                               Class[] argTypes, Object... params) {
        // Looks the method up only among those declared by the object's own runtime class, not
        // inherited ones. It returns the Method found, not the value the call produced. The result
        // is null for a null object or a failed lookup, and a call that throws still returns the
        // Method.
        Method method = null;
        if (object != null) {
            Class aClass = object.getClass();
            try {
                method = aClass.getDeclaredMethod(methodName, argTypes);
                method.setAccessible(true);
                method.invoke(object, params);
            } catch (NoSuchMethodException nse) {
                nse.printStackTrace();
            } catch (InvocationTargetException ite) {
                ite.printStackTrace();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }
        }
        return method;
    }

    /**
     * @方法名称:getHiddenFieldFromObj
     * @描述:反射访问类中的私有变量并返回
     */
    public static Object getHiddenFieldFromObj(Object object, String fieldName) {
        // Only fields declared on the object's runtime class are found. A null result covers a
        // null object, a missing or unreadable field and a field that really holds null alike.
        Field f = null;
        Object reVal = null;
        if (object != null) {
            Class aClass = object.getClass();
            try {
                f = aClass.getDeclaredField(fieldName);
                if (f != null) {
                    f.setAccessible(true);
                    reVal = f.get(object);
                }
            } catch (NoSuchFieldException nfe) {
                nfe.printStackTrace();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }
        }
        return reVal;
    }

    /**
     * @方法名称: byteToObject
     * @描述:byte 转object
     */
    public static Object byteToObject(byte[] bb) {
        // Returns null when the bytes are null, not a valid serialization stream, or name a class
        // that cannot be loaded, because every exception is caught here.
        Object ois = null;
        try {
            ByteArrayInputStream byteInpu = new ByteArrayInputStream(bb);
            ObjectInputStream oi = new ObjectInputStream(byteInpu);
            ois = oi.readObject();
            byteInpu.close();
            oi.close();
        } catch (Exception e) {
            Loger.e(TAG, "exception: " + e);
        }
        return ois;
    }

    /**
     * @方法名称: objectToByte
     * @描述:object转byte
     */
    public static byte[] objectToByte(Object obj) {
        // The object graph must be Serializable; otherwise the exception is caught and null is
        // returned.
        byte[] bt = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(byteOut);
            o.writeObject(obj);
            bt = byteOut.toByteArray();
            byteOut.close();
            o.close();
        } catch (Exception e) {
            Loger.e(TAG, "exception: " + e);
        }
        return bt;
    }

    /**
     * 校验对象是否为null，如果为null，则强制抛RuntimeException。
     *
     * @param obj 需要校验的对象。
     */
    public static void checkNotNull(Object obj) {
        // The RuntimeException message embeds the string form of the map from
        // Thread.getAllStackTraces, covering every live thread, not only the caller.
        if (obj == null) {
            throw new RuntimeException("NullPointerException, stack trace: " + Thread
                    .getAllStackTraces());
        }
    }
}
