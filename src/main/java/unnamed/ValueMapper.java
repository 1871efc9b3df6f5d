/*
 * Builds an instance of a class from a ValueMap by reflection. A public static fromValueMap
 * factory on the class takes priority. Otherwise the no-arg constructor runs and each declared
 * field that is neither transient nor marked ValueMapIgnore is filled from its key. Arrays and
 * lists are mapped element by element through recursive calls.
 */
package unnamed;

import com.belveren.common.model.ValueMap;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ValueMapper {
   ValueMapper() {
   }

   public static <T> T mapToObject(final ValueMap map, final Class<T> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, UnsupportedParameterException {
      // A public static fromValueMap(ValueMap) factory takes precedence over reflective mapping
      try {
         // getDeclaredMethod finds only a factory declared on clazz itself, not an inherited one.
         // The factory must be public and static and return clazz or a subtype.
         Method method = clazz.getDeclaredMethod("fromValueMap", ValueMap.class);
         if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()) && clazz.isAssignableFrom(method.getReturnType())) {
            // Any exception, including one thrown inside the factory, is swallowed below, and
            // mapping falls back to reflection.
            return (T) method.invoke(null, map);
         }
      } catch (Exception ignored) { }

      // Requires an accessible no-arg constructor; otherwise InstantiationException or
      // IllegalAccessException reaches the caller.
      final T instance = clazz.newInstance();

      // Only fields declared on clazz are visited; inherited fields keep their constructor values.
      Field[] fields = clazz.getDeclaredFields();

      for (Field field : fields) {
         if (!Modifier.isTransient(field.getModifiers()) && field.getAnnotation(ValueMapIgnore.class) == null) {
            ValueMapKey valueMapKey = field.getAnnotation(ValueMapKey.class);
            String key;
            if (valueMapKey != null) {
               key = valueMapKey.key();
            } else {
               // Without ValueMapKey, the key is the one BeUtils.reflectToValueMap writes the field under.
               key = NameConverter.toSnakeCase(field.getName());
            }

            // A key absent from the map leaves the field at its constructor or initializer value.
            if (map.contains(key)) {
               field.setAccessible(true);
               Class<?> fieldType = field.getType();
               // Primitive and boxed types take separate branches because setInt and the like
               // accept only primitive fields, while boxed fields need set with an object.
               if (fieldType.equals(Integer.TYPE)) {
                  field.setInt(instance, map.getInt(key));
               } else if (fieldType.equals(Integer.class)) {
                  field.set(instance, map.getInt(key));
               } else if (fieldType.equals(String.class)) {
                  field.set(instance, map.getString(key));
               } else if (fieldType.equals(Boolean.TYPE)) {
                  field.setBoolean(instance, map.getBoolean(key));
               } else if (fieldType.equals(Boolean.class)) {
                  field.set(instance, map.getBoolean(key));
               } else if (fieldType.equals(Long.TYPE)) {
                  field.setLong(instance, map.getLong(key));
               } else if (fieldType.equals(Long.class)) {
                  field.set(instance, map.getLong(key));
               } else if (fieldType.equals(Float.TYPE)) {
                  field.setFloat(instance, map.getFloat(key));
               } else if (fieldType.equals(Float.class)) {
                  field.set(instance, map.getFloat(key));
               } else if (fieldType.equals(Byte.TYPE) || fieldType.equals(Byte.class)) {
                  // Byte and char fields abort the whole mapping with
                  // UnsupportedParameterException, and the partly filled instance is discarded.
                  throw new UnsupportedParameterException(fieldType);
               } else if (fieldType.equals(Character.TYPE) || fieldType.equals(Character.class)) {
                  throw new UnsupportedParameterException(fieldType);
               } else if (fieldType.equals(Short.TYPE)) {
                  field.setShort(instance, map.getShort(key));
               } else if (fieldType.equals(Short.class)) {
                  field.set(instance, map.getShort(key));
               } else if (fieldType.equals(Double.TYPE)) {
                  field.setDouble(instance, map.getDouble(key));
               } else if (fieldType.equals(Double.class)) {
                  field.set(instance, map.getDouble(key));
               } else if (fieldType.equals(Calendar.class)) {
                  field.set(instance, map.getCalendar(key));
               } else if (fieldType.equals(Date.class)) {
                  field.set(instance, map.getDate(key));
               } else if (fieldType.isArray()) {
                  // Each list entry must be a ValueMap that maps to the component type, so that
                  // type must itself be mappable by this method. For example, three entries give
                  // an array of length 3, with element i mapped recursively.
                  List<ValueMap> mapList = map.getList(key);
                  Object array = Array.newInstance(fieldType.getComponentType(), mapList.size());
                  for (int i = 0; i < mapList.size(); i++) {
                     Array.set(array, i, mapToObject(mapList.get(i), fieldType.getComponentType()));
                  }

                  field.set(instance, array);
               } else if (List.class.isAssignableFrom(fieldType)) {
                  List<ValueMap> mapList = map.getList(key);
                  Type type = field.getGenericType();
                  // The field must declare a concrete class argument such as List<Item>; a raw
                  // List or a wildcard makes these casts throw ClassCastException.
                  ParameterizedType pType = ((ParameterizedType) type);
                  Type[] typeArguments = pType.getActualTypeArguments();
                  Type listType = typeArguments[0];
                  Class<?> listClass = ((Class<?>) listType);
                  List<Object> objectList = new ArrayList<>();
                  for (ValueMap valueMap : mapList) {
                     Method add = List.class.getDeclaredMethod("add", Object.class);
                     add.invoke(objectList, mapToObject(valueMap, listClass));
                  }

                  // This branch always stores an ArrayList, so the field's declared type must
                  // accept one.
                  field.set(instance, objectList);
               } else {
                  // Unsupported field types are left untouched
               }
            }
         }
      }
      return instance;
   }
}
