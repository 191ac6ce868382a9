/*
 * Turns app objects into the tree's plain values and back by reflection over getters, setters and
 * public fields. It accepts more than Firebase's mapper, which refuses arrays, maps with
 * non-String keys and numbers outside the target type.
 */
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the Firebase Realtime Database stand-in: turns app objects into the tree's plain values
 * and back, as Firebase maps them (bean getters and setters, public fields, Exclude honoured).
 */
final class ClassMapper {
    /**
     * Keys that are whole numbers come first, in number order, then the others as strings.
     */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = index(a), y = index(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        }
    };

    private ClassMapper() {
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object plain) {
        return plain instanceof Map ? (Map<String, Object>) plain : Collections.<String, Object>emptyMap();
    }

    private static Integer index(String key) {
        return key.matches("0|-?[1-9][0-9]{0,8}") ? Integer.valueOf(key) : null;
    }

    /**
     * A value as the tree stores it; null for null and for a node left empty.
     */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> node = newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into a string here, while Firebase throws when a map has keys
                // that are not Strings.
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                put(node, String.valueOf(i++), item);
            }
        } else if (value.getClass().isArray()) {
            // Arrays are stored like lists here, while Firebase refuses to serialize an array and
            // asks for a List.
            for (int i = 0; i < Array.getLength(value); i++) {
                put(node, String.valueOf(i), Array.get(value, i));
            }
        } else {
            try {
                for (Method method : value.getClass().getMethods()) {
                    String property = getterProperty(method);
                    if (property != null) {
                        put(node, property, method.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (isMapped(field)) {
                        put(node, field.getName(), field.get(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not read " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            node.put(key, plain);
        }
    }

    private static String getterProperty(Method method) {
        String name = method.getName();
        boolean getter = name.startsWith("get") && name.length() > 3
                || name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class;
        if (!getter || method.getParameterTypes().length > 0 || method.getReturnType() == void.class
                || Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
                || method.isBridge() || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        return property(name.substring(name.startsWith("is") ? 2 : 3));
    }

    private static String property(String name) {
        // Only the first letter is lowered, so getURL gives "uRL", while Firebase lowers every
        // leading capital and gives "url".
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static boolean isMapped(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                && !field.isAnnotationPresent(Exclude.class);
    }

    /**
     * A plain value as plain Java: nodes become HashMaps, or ArrayLists when their keys are 0, 1,
     * 2... (with few gaps).
     */
    static Object toJava(Object plain) {
        if (!(plain instanceof Map)) {
            return plain;
        }
        Map<String, Object> node = children(plain);
        int last = -1;
        for (String key : node.keySet()) {
            Integer i = index(key);
            if (i == null || i < 0) {
                last = Integer.MAX_VALUE;
                break;
            }
            last = i;
        }
        if (last >= 0 && last < 2 * node.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(last + 1, null));
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                list.set(Integer.parseInt(entry.getKey()), toJava(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            map.put(entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    /**
     * A plain value as the given type; a stored value that does not fit the type fails.
     */
    static Object convert(Object plain, Type type) {
        Class<?> target = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (plain == null) {
            return null;
        }
        if (target == Object.class) {
            return toJava(plain);
        }
        if (target == String.class || target == Boolean.class || target == boolean.class) {
            if (target == String.class ? plain instanceof String : plain instanceof Boolean) {
                return plain;
            }
        } else if (target.isPrimitive() || Number.class.isAssignableFrom(target)) {
            if (plain instanceof Number) {
                Number number = (Number) plain;
                // Casts here are unchecked, so a stored 5000000000 wraps to the int 705032704,
                // while Firebase refuses a number outside the int range.
                if (target == int.class || target == Integer.class) return number.intValue();
                if (target == long.class || target == Long.class) return number.longValue();
                if (target == double.class || target == Double.class) return number.doubleValue();
                if (target == float.class || target == Float.class) return number.floatValue();
                if (target == short.class || target == Short.class) return number.shortValue();
                if (target == byte.class || target == Byte.class) return number.byteValue();
            }
        } else if (target.isAssignableFrom(ArrayList.class) && plain instanceof Map) {
            List<Object> list = new ArrayList<>();
            for (Object item : children(plain).values()) {
                list.add(convert(item, typeArgument(type, 0)));
            }
            return list;
        } else if (target.isAssignableFrom(HashMap.class) && plain instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : children(plain).entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue(), typeArgument(type, 1)));
            }
            return map;
        } else if (target.isEnum()) {
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(plain)) return constant;
            }
        } else if (plain instanceof Map) {
            return toBean(children(plain), target);
        }
        throw new RuntimeException("Failed to convert a value of type " + plain.getClass().getName() + " to " + target.getName());
    }

    private static Type typeArgument(Type type, int i) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : Object.class;
    }

    private static Object toBean(Map<String, Object> node, Class<?> target) {
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                set(bean, entry.getKey(), entry.getValue());
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + target.getName() + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not fill " + target.getName(), e);
        }
    }

    private static void set(Object bean, String property, Object plain) throws ReflectiveOperationException {
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getName().length() > 3
                    && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())
                    && property(method.getName().substring(3)).equals(property)) {
                Object value = convert(plain, method.getGenericParameterTypes()[0]);
                if (value != null || !method.getParameterTypes()[0].isPrimitive()) {
                    method.invoke(bean, value);
                }
                return;
            }
        }
        for (Field field : bean.getClass().getFields()) {
            if (field.getName().equals(property) && isMapped(field)) {
                field.set(bean, convert(plain, field.getGenericType()));
                return;
            }
        }
    }
}
