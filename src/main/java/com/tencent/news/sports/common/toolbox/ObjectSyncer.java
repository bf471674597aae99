/*
 * Copies changed field values from one object into another of the same class, so the target
 * instance is updated in place instead of being replaced. syncObject requires both objects to
 * implement Syncable and share a class, then syncInternal walks each field that needSync lets
 * through and dispatches on the field's declared type. Primitive and immutable values are compared
 * with equals and overwritten, Syncable fields are recursed into, and collections, maps and arrays
 * are compared element by element, with the target's field replaced by the source reference on the
 * first difference. The exclusion settings from the chained ignore methods are instance state that
 * needSync reads for every field at every depth, so they must be set before syncObject is called.
 * Each visited field is logged as an indented tree line.
 */
package com.tencent.news.sports.common.toolbox;

import com.tencent.news.sports.common.utils.Loger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 根据利用递归obj的所有成员变量，比较后，将改变的成员变量
 * 赋值给另一个obj，实现两个obj实例的数据同步。
 * 用于不想把整个obj重新赋值给另一个obj时。
 */
public class ObjectSyncer {

    private static final String TAG = "ObjectSyncer";
    /**
     * All four labels are eight characters wide, so the %-10s column in logEvent lines up. SKIP
     * marks a field left unchanged because the source is null or no difference was found, SAME an
     * equal value, SYNC a write or a recursion, and IGNORE a filtered field.
     */
    private static final String EVENT_SKIP  = "[ skip ]";
    private static final String EVENT_SAME  = "[ same ]";
    private static final String EVENT_SYNCED  = "[*SYNC*]";
    private static final String EVENT_IGNORE  = "[ignore]";



    // 同步时忽略的成员变量列表
    private Field[] excludeFields;

    // 同步时忽略的成员变量类型列表
    private Class[] excludeClasses;

    // 是否直接忽略 transient 修饰的成员变量
    private boolean ignoreTransient;

    // 要实现同步对象方的基类
    public interface Syncable {
    }


    // 拷贝同步方法缺省会直接忽略的是：final, static类型的成员，以及带有@IgnoreSync标注的成员变量。
    private static final Set<Class<?>> sImmutableMap = initImmutableMap();

    /**
     * Values of exactly these classes are compared with equals and copied by reference rather than
     * recursed into. The set is wrapped as unmodifiable so the shared static cannot change.
     */
    private static Set<Class<?>> initImmutableMap() {
        Set<Class<?>> set = new HashSet<Class<?>>();
        set.add(String.class);
        set.add(Integer.class);
        set.add(Long.class);
        set.add(Boolean.class);
        set.add(Float.class);
        set.add(Double.class);
        set.add(Character.class);
        set.add(Byte.class);
        set.add(Short.class);
        set.add(Class.class);
        return Collections.unmodifiableSet(set);
    }


    /**
     * 判断成员变量是否为final
     */
    private boolean isFieldFinal(Field field) {
        // Like the other field predicates below, a null field yields false rather than throwing.
        return field != null ?
                (Modifier.isFinal(field.getModifiers())) : false;
    }

    private boolean isFieldHasIgnoreAnnotation(Field field) {
        return field != null ? field.isAnnotationPresent(IgnoreSync.class) : false;
    }

    private boolean isFieldStatic(Field field) {
        return field != null ? Modifier.isStatic(field.getModifiers()) : false;
    }

    private boolean isFieldTransient(Field field) {
        return field != null ? Modifier.isTransient(field.getModifiers()) : false;
    }


    /**
     * Matches the exact runtime class only. Primitive types such as int are not in the set and are
     * caught by the isPrimitive check in syncInternal instead.
     */
    private boolean isImmutable(Class<?> clazz) {
        return sImmutableMap.contains(clazz);
    }

    /**
     * Both objects must implement Syncable and have exactly the same runtime class, so a subclass
     * paired with its parent is rejected. A failure is logged, and syncObject then returns false.
     */
    private boolean isSyncable(Object arg1, Object arg2) {
        boolean result = arg1 instanceof Syncable && arg2 instanceof Syncable;
        if (result) {
            result = arg1.getClass().equals(arg2.getClass());
            if(!result) {
                Loger.e(TAG, "Arguments must be the same class!");
            }
        }else {
            Loger.e(TAG, "Params must implement Synable interface!");
        }

        return result;
    }

    /**
     * Builds a tree-style prefix: depth 0 gives none, and depth 2 gives four spaces then "  |--",
     * so nested fields appear under the field that led to them.
     */
    private void logEvent(String category, Field field, int depth) {
        if(field!=null && category!=null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                if (i == depth - 1) {
                    builder.append("  |--");
                } else {
                    builder.append("    ");
                }
            }

            String msg = String.format("%-10s : %s%-10s ( %s.%s )", category, builder,
                    field.getName(), field.getDeclaringClass().getSimpleName(), field.getType().getSimpleName());
            Loger.d(TAG, msg);
        }

    }

    private void logIgnore(Field field, int depth) {
        logEvent(EVENT_IGNORE, field, depth);
    }

    private void logSameEvent(Field field, int depth) {
        logEvent(EVENT_SAME, field, depth);
    }

    private void logSkipEvent(Field field, int depth) {
        logEvent(EVENT_SKIP, field, depth);
    }

    private void logSync(Field field, int depth) {
        logEvent(EVENT_SYNCED, field, depth);
    }

    private boolean needSync(Field field, int depth) {
        if (field == null) {
            return false;
        }

        // Filters run in order and the first match wins. Static and final fields are dropped
        // silently, while annotated fields, transient fields (when enabled), listed fields and
        // fields whose declared type exactly equals an excluded class are logged as ignored.
        if (isFieldStatic(field) || isFieldFinal(field)) {
            return false;
        }

        if (isFieldHasIgnoreAnnotation(field)) {
            logIgnore(field, depth);
            return false;
        }

        if (ignoreTransient && isFieldTransient(field)) {
            logIgnore(field, depth);
            return false;
        }

        if (excludeFields != null && excludeFields.length > 0) {
            for (Field ignoreField : excludeFields) {
                if (ignoreField.equals(field)) {
                    logIgnore(field, depth);
                    return false;
                }
            }
        }

        if (excludeClasses != null && excludeClasses.length > 0) {
            for (Class<?> clazz : excludeClasses) {
                // The comparison is exact equality, so a field typed as a subclass or an
                // implementation of an excluded class still passes.
                if (clazz.equals(field.getType())) {
                    logIgnore(field, depth);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 如果成员变量是数组类型，则把两个箭头内的数据赋值给后者。
     * 忽略后者中原本的数据。
     * @param args1 前箭头
     * @param args2 后箭头
     * @return 是否进行了赋值操作
     */
    private boolean syncArray(Object args1, Object args2, Field field, int depth) throws IllegalAccessException {
        Object items1 = field.get(args1);
        Object items2 = field.get(args2);
        boolean needSync = false;
        // When the target is null or the lengths differ, the target field gets the source array
        // reference. A null source leaves the target untouched and returns false.
        if (items2 == null && items1 != null ||
                items2 != null && items1 != null && Array.getLength(items2) != Array.getLength(items1)) {
            logSync(field, depth);
            field.set(args2, items1);
            needSync = true;
        } else if (items2 != null && items1 != null) {
            int count = Array.getLength(items2);
            if (count > 0) {
                logEvent("[      ]", field, depth);
                for (int i = 0; i < count; i++) {
                    Object item2 = Array.get(items2, i);
                    Object item1 = Array.get(items1, i);

                    // syncInternal may already write into target elements in place. On the first
                    // reported difference, the whole source array replaces the target's. Example:
                    // both arrays have length 2, element 0 is equal and element 1 differs, so the
                    // assignment happens at i = 1. Primitive elements come back boxed and are
                    // compared by value.
                    if (syncInternal(item1, item2, depth + 1)) {
                        needSync = true;
                        field.set(args2, items1);
                        break;
                    }
                }
            }


        }

        if (!needSync) {
            logSkipEvent(field, depth);
        }
        return needSync;
    }

    /**
     * 如果成员变量是集合类型，则把两个箭头内的数据赋值给后者。
     * 忽略后者中原本的数据。
     * @param args1 前箭头
     * @param args2 后箭头
     * @return 是否进行了赋值操作
     */
    private boolean syncCollection(Object args1, Object args2, Field field, int depth) throws IllegalAccessException {
        Collection<?> items1 = (Collection<?>) field.get(args1);
        Collection<?> items2 = (Collection<?>) field.get(args2);
        boolean needSync = false;
        // Follows the array rule: a null target or a different size means the target field gets
        // the source collection reference.
        if (items2 == null && items1 != null ||
                items2 != null && items1 != null && items2.size() != items1.size()) {
            logSync(field, depth);
            field.set(args2, items1);
            needSync = true;
        } else if (items2 != null && items1 != null) {
            logEvent("[      ]", field, depth);
            Iterator<?> item2Iterator = items2.iterator();
            Iterator<?> item1Iterator = items1.iterator();
            // Elements are paired by each collection's own iteration order, so in unordered
            // collections matching positions need not hold corresponding items.
            while (item2Iterator.hasNext() && item1Iterator.hasNext()) {
                Object item2 = item2Iterator.next();
                Object item1 = item1Iterator.next();
                if (syncInternal(item1, item2, depth + 1)) {
                    logSync(field, depth);
                    needSync = true;
                    field.set(args2, items1);
                    break;
                }
            }
            // Iterators of unequal length after the loop also cause the target collection to be
            // replaced.
            if (!needSync && (item2Iterator.hasNext() || item1Iterator.hasNext())) {
                logSync(field, depth);
                needSync = true;
                field.set(args2, items1);
            }

        }

        if (!needSync) {
            logSkipEvent(field, depth);
        }

        return needSync;
    }

    /**
     * 先判断需要同步的成员变量是否为空，
     * 1. 箭头后面的为空，但是前面不为空，进行同步赋值
     * 2. 前面为空，不同步。
     * 都不为空且不相等时，递归同步两者的成员变量。
     * @param args1 前箭头
     * @param args2 后箭头
     * @return 是否进行了赋值操作
     */
    private boolean syncInstance(Object args1, Object args2, Field field, int depth) throws IllegalAccessException {
        Object o1 = field.get(args1);
        Object o2 = field.get(args2);

        boolean isOk = true;
        if (o1 != null) {
            // A null target field receives the source object reference itself. Both parents then
            // share that object, and isOk stays true.
            if (o2 == null) {
                o2 = field.get(args1);
                field.set(args2, o2);
                logSync(field, depth);
            } else if (!o1.equals(o2)) {
                logSync(field, depth);
                isOk = syncInternal(o1, o2, depth + 1);
            }else {
                isOk = false;
                logSameEvent(field, depth);
            }
        }else {
            // A null source never clears the target's value.
            isOk = false;
            logSkipEvent(field, depth);
        }

        return isOk;
    }

    /**
     * Walks only the fields declared on args1's own class, so inherited fields are never visited.
     * Immutable values are compared with equals instead. Returns true if any target field was
     * written, if exactly one side is null, or if two immutable values differ. Any exception
     * is logged and reported as false, even when some fields were already written.
     */
    private boolean syncInternal(Object args1, Object args2, int depth) {
        if (args1 == null && args2 == null) {
            return false;
        } else if (args1 == null && args2 != null || args1 != null && args2 == null) {
            return true;
        } else if (isImmutable(args1.getClass())) {
            return !args1.equals(args2);
        }


        try {
            boolean found = false;
            Class<?> c = args1.getClass();
            Field[] fields = c.getDeclaredFields();

            // 通过反射遍历递归所有成员变量
            for (Field field: fields) {
                if (!needSync(field, depth)) {
                    continue;
                }
                // The original accessibility is saved so it can be restored after the field is
                // read and written. setAccessible(true) lets private fields be reached.
                boolean accessible = field.isAccessible();

                Class<?> clazz = field.getType();
                field.setAccessible(true);

                // Type checks run from specific to general. A field whose type is both Syncable
                // and a Collection or Map goes to syncInstance, and types matching no branch are
                // only logged.
                if (clazz.isPrimitive() || isImmutable(clazz)) {
                    // found is OR-ed, so every remaining field is still visited after the first
                    // change.
                    found |= syncSimple(args1, args2, field, depth);
                } else {
                    if(Syncable.class.isAssignableFrom(clazz)) {
                        found |= syncInstance(args1, args2, field, depth);
                    }else if(Collection.class.isAssignableFrom(clazz)) {
                        found |= syncCollection(args1, args2, field, depth);
                    }else if(Map.class.isAssignableFrom(clazz)) {
                        found |= syncMap(args1, args2, field, depth);
                    }else {
                        if (clazz.isArray()) {
                            found |= syncArray(args1, args2, field, depth);
                        }else {
                            logEvent("[---UNHANDLE---]", field, depth);
                        }
                    }
                }

                field.setAccessible(accessible);
            }


            return found;
        }catch (Exception exception) {
            Loger.e(TAG, "Sync error: " + exception);
        }

        return false;
    }


    /**
     * 判断被比较的对象两个内的成员变量数量是否一致，如果不一致，则直接将前者拷贝给后者。
     * 否则循环比较后赋值。
     * @param args1 前箭头
     * @param args2 后箭头
     * @return 是否进行了赋值操作
     */
    private boolean syncMap(Object args1, Object args2, Field field, int depth) throws IllegalAccessException {
        Map<?, ?> items1 = (Map<?, ?>) field.get(args1);
        Map<?, ?> items2 = (Map<?, ?>) field.get(args2);
        // needSync starts true, so the null-target and size-mismatch branch reports a change
        // without setting it. The other two branches reset it to false.
        boolean needSync = true;
        if (items2 == null && items1 != null ||
                items2 != null && items1 != null && items2.size() != items1.size()) {
            logSync(field, depth);
            field.set(args2, items1);
        } else if (items2 != null && items1 != null) {
            logEvent("[      ]", field, depth);
            needSync = false;
            Set<?> set = items1.entrySet();
            for (Iterator<?> iterator = set.iterator(); iterator.hasNext(); ) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                Object key = entry.getKey();
                Object item1 = entry.getValue();
                // A null source value counts as equal only when the target holds the same key
                // mapped to null. Otherwise the whole map is replaced.
                if (item1 == null) {
                    if (items2.get(key) == null &&  items2.containsKey(key)) {
                        continue;
                    }
                    logSync(field, depth);
                    field.set(args2, items1);
                    needSync = true;
                    break;
                } else if (syncInternal(item1, items2.get(key), depth + 1)) {
                    logSync(field, depth);
                    field.set(args2, items1);
                    needSync = true;
                    break;
                }
            }
        }else {
            needSync = false;
        }

        if (!needSync) {
            logSkipEvent(field, depth);
        }
        return needSync;
    }

    /**
     * 如果前者不为null，那前者直接覆盖后者。
     * @param args1 前箭头
     * @param args2 后箭头
     * @return 是否进行了赋值操作
     */
    private boolean syncSimple(Object args1, Object args2, Field field, int depth) throws IllegalAccessException {
        boolean found = false;
        Object o1 = field.get(args1);
        Object o2 = field.get(args2);

        // For primitive fields the values arrive boxed, so o1 is never null and the comparison is
        // by value. Otherwise a null source is skipped and never copied over.
        if (o1 != null) {
            if (!o1.equals(o2)) {
                logSync(field, depth);
                field.set(args2, field.get(args1));
                found = true;
            }else {
                logSameEvent(field, depth);
            }

        }else {
            logSkipEvent(field, depth);
        }
        return found;
    }

    /**
     * Runtime retention is what lets isAnnotationPresent in needSync see the annotation through
     * reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface IgnoreSync {

    }

    public ObjectSyncer ignoreClasses(Class<?>... classes) {
        // Stores the given array directly and replaces any earlier setting. An empty call behaves
        // like no exclusion.
        this.excludeClasses = classes;
        return this;
    }

    public ObjectSyncer ignoreFields(Field... fields) {
        // Matching uses Field.equals, so entries must be Field objects taken by reflection from
        // the class that declares them.
        this.excludeFields = fields;
        return this;
    }

    public ObjectSyncer ignoreTransient(boolean ignore) {
        // Off by default, because the boolean field starts false.
        this.ignoreTransient = ignore;
        return this;
    }

    // 对目标对象进行同步。
    public boolean syncObject(Object from, Object to) {
        // Returns false for a null argument, for the same reference, or when the pair fails
        // isSyncable. Otherwise it returns the result of the recursive walk from depth 0.
        boolean result = false;
        Loger.d(TAG, "---------------SYNC BEGIN--------------------");
        if(from == null) {
            Loger.e(TAG, "From object is null!");
        }else if(to == null) {
            Loger.e(TAG, "To object is null!");
        }else {
            if(from == to) {
                Loger.d(TAG, "Same reference, no need to sync!");
            }else {
                if(isSyncable(from, to)) {
                    result = syncInternal(from, to, 0);
                }else {
                    Loger.e(TAG, "Unhandled case!");
                }
            }
        }

        return result;
    }



}
