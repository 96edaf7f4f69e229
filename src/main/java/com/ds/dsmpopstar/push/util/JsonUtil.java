/*
 * Converts between JSON and plain Java objects by reflection. Fields are collected from the class
 * and its superclasses. getObject reads them from a JSONObject through setter methods, while
 * toJson and toJsonObj read them directly and write them into a JSONObject. Strings, numbers and
 * booleans are copied as values, and any other field type is treated as a nested object and
 * converted recursively. Arrays are handled element by element with the same rule.
 */
package com.ds.dsmpopstar.push.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具类
 */
public abstract class JsonUtil {

	/**
	 * 获取类所有属性包括父类
	 */
	public static List<Field> getClassAllField(Class<?> clazz) {
		// The class's own fields come first, then those of each superclass in turn; the recursion
		// stops once the superclass is Object.
		List<Field> fields = new ArrayList<Field>();
		// 获得此类的属性
		Field[] this_fields = clazz.getDeclaredFields();
		// 加入list中
		fields.addAll(Arrays.asList(this_fields));
		// 获取父类
		Class<?> super_clazz = clazz.getSuperclass();
		// 判断父类是否为object，是-直接输出，否-递归获取父类的属性
		if (!super_clazz.toString().equals("class java.lang.Object")) {
			fields.addAll(getClassAllField(super_clazz));
		}
		return fields;
	}

	/**
	 * JSON字符串转java对象
	 */
	public static <T> T getObject(String json, Class<T> beanClazz) {
		T obj;
		// A null input gives null, and so does any exception during parsing or reflection, through
		// the catch below.
		if (json == null) {
			obj = null;
		} else {
			Class<?> clazz = null;
			try {
				// The target class needs a no-argument constructor that newInstance can call.
				obj = beanClazz.newInstance();
				JSONObject ja = new JSONObject(json);
				clazz = obj.getClass();
				// 获得当前类的属性
				List<Field> fields = getClassAllField(clazz);
				if (fields != null && fields.size() > 0) {
					for (Field f : fields) {
						String field = f.getName();
						// isNull is true both for missing keys and for JSON null, so such fields
						// keep their default value.
						if (!ja.isNull(field)) {
							if (f.getType().isArray()) {
								JSONArray jArray = (JSONArray) ja.get(field);
								if (jArray != null && jArray.length() > 0) {
									Object[] objArr = (Object[]) Array
											.newInstance(f.getType()
													.getComponentType(),
													jArray.length());
									for (int i = 0; i < jArray.length(); i++) {
										Object element = jArray.get(i);
										if (isGeneralType(f.getType()
												.getComponentType())) {
											objArr[i] = toFieldType(element, f.getType()
													.getComponentType());
										} else {
											objArr[i] = getObject(element.toString(),
													f.getType()
															.getComponentType());
										}
									}
									// The setter is found by name and exact parameter type, for
									// example field userId with type Long needs setUserId(Long).
									Method method = clazz.getMethod("set"
											+ uppercaseWorldFirst(field),
											f.getType());
									method.invoke(obj, new Object[] { objArr });
								}
							} else {
								if (isGeneralType(f.getType())) {
									Method method = clazz
											.getMethod("set"
													+ uppercaseWorldFirst(field),
													f.getType());
									method.invoke(obj, toFieldType(ja.get(field),
											f.getType()));
								} else {
									// A non-simple field must hold a JSON object, which is turned
									// back into a string and parsed recursively into the field's
									// type.
									JSONObject jo = (JSONObject) ja.get(field);
									Method method = clazz
											.getMethod("set"
													+ uppercaseWorldFirst(field),
													f.getType());
									method.invoke(obj,
											getObject(jo.toString(),
													f.getType()));
								}
							}
						}
					}
				}
			} catch (Exception e) {
				obj = null;
				e.printStackTrace();
			}
		}

		return obj;
	}

	/**
	 * JSON中的数字转成属性的类型（JSON只给出Integer、Long或Double）
	 */
	private static Object toFieldType(Object value, Class<?> type) {
		// JSON numbers arrive as Integer, Long or Double, so for example 5 for a long field comes
		// in as Integer 5 and is returned as 5L. Other types, and non-numbers, pass through
		// unchanged.
		if (value instanceof Number) {
			Number number = (Number) value;
			if (type == long.class || type == Long.class) {
				return number.longValue();
			} else if (type == float.class || type == Float.class) {
				return number.floatValue();
			} else if (type == double.class || type == Double.class) {
				return number.doubleValue();
			}
		}
		return value;
	}

	/**
	 * 单词首字母大写
	 */
	public static String uppercaseWorldFirst(String word) {
		// For example, "name" gives "Name". An empty string throws from substring.
		word = new StringBuilder(word.substring(0, 1).toUpperCase(Locale.getDefault()))
				.append(word.substring(1)).toString();
		return word;
	}

	/**
	 * 转JSON
	 */
	public static String toJson(Object obj) {
		// Returns null for a null object, or when an exception stops the conversion before
		// toString is reached.
		String json = null;
		Class<?> clazz;
		if (obj != null) {
			try {
				clazz = obj.getClass();
				List<Field> fields = getClassAllField(clazz);
				JSONObject jo = new JSONObject();
				if (fields != null && fields.size() > 0) {
					for (Field f : fields) {
						// 跳过 public static final、private static、public static 属性
						if (f.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)
								&& f.getModifiers() != (Modifier.PRIVATE | Modifier.STATIC)
								&& f.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
							String field = f.getName();
							// 设置非public属性可以读取数据
							f.setAccessible(true);
							if (f.getType().isArray()) {
								Object[] objArr = (Object[]) f.get(obj);
								if (objArr != null) {
									JSONArray ja = new JSONArray();
									for (int i = 0; i < objArr.length; i++) {
										Object o = objArr[i];
										if (isGeneralType(o.getClass())) {
											ja.put(i, o);
										} else {
											// Nested elements go through toJson and are parsed
											// back into a JSONObject. Elements whose conversion
											// gives null are left out of the array.
											String t = toJson(o);
											if (t != null) {
												ja.put(i, new JSONObject(t));
											}
										}
									}
									jo.put(field, ja);
								}
							} else {
								if (isGeneralType(f.getType())) {
									jo.put(field, f.get(obj));
								} else {
									Object o = f.get(obj);
									// A null nested field makes toJson return null, so that key is
									// omitted from the output.
									String t = toJson(o);
									if (t != null) {
										jo.put(field, new JSONObject(t));
									}
								}
							}
						}
					}
				}
				json = jo.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return json;
	}
	
	/**
	 * 集合转JSON
	 */
	public static String listToJson(List<?> objs) {
		String json = null;
		// An empty list gives null rather than "[]".
		if (!objs.isEmpty()) {
			JSONArray jArray = new JSONArray();
			 for (Object obj : objs) {
				 // Each element is converted with toJsonObj, so an element that fails to convert
				 // becomes null in the array.
				 jArray.put(toJsonObj(obj));
			    }
			json = jArray.toString();
		}

		return json;
	}
	
	/**
	 * java类转JSON对象
	 */
	public static JSONObject toJsonObj(Object obj) {
		// Works the same way as toJson but returns the JSONObject itself. Nested values still pass
		// through toJson strings.
		JSONObject jo;
		Class<?> clazz;
		if (obj == null) {
			jo = null;
		} else {
			try {
				clazz = obj.getClass();
				List<Field> fields = getClassAllField(clazz);
				jo = new JSONObject();
				if (fields != null && fields.size() > 0) {
					for (Field f : fields) {
						// 跳过 public static final、private static、public static 属性
						if (f.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)
								&& f.getModifiers() != (Modifier.PRIVATE | Modifier.STATIC)
								&& f.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
							String field = f.getName();
							// 设置非public属性可以读取数据
							f.setAccessible(true);
							if (f.getType().isArray()) {
								Object[] objArr = (Object[]) f.get(obj);
								if (objArr != null) {
									JSONArray ja = new JSONArray();
									for (int i = 0; i < objArr.length; i++) {
										Object o = objArr[i];
										if (isGeneralType(o.getClass())) {
											ja.put(i, o);
										} else {
											String t = toJson(o);
											if (t != null) {
												ja.put(i, new JSONObject(t));
											}
										}
									}
									jo.put(field, ja);
								}
							} else {
								if (isGeneralType(f.getType())) {
									jo.put(field, f.get(obj));
								} else {
									Object o = f.get(obj);
									String t = toJson(o);
									if (t != null) {
										jo.put(field, new JSONObject(t));
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				jo = null;
				e.printStackTrace();
			}
		}

		return jo;
	}
	
	
	/**
	 * 是否为普通属性
	 */
	public static boolean isGeneralType(Class<?> clazz) {
		// Matching is on toString. Primitive classes print as their bare name, for example "int",
		// and boxed classes print as "class java.lang.Integer". Types such as short, char or
		// Character are not listed, so they count as nested objects.
		return clazz.toString().equals("class java.lang.String")
				|| clazz.toString().equals("class java.lang.Integer")
				|| clazz.toString().equals("int")
				|| clazz.toString().equals("class java.lang.Long")
				|| clazz.toString().equals("long")
				|| clazz.toString().equals("class java.lang.Double")
				|| clazz.toString().equals("double")
				|| clazz.toString().equals("class java.lang.Float")
				|| clazz.toString().equals("float")
				|| clazz.toString().equals("class java.lang.Boolean")
				|| clazz.toString().equals("boolean");
	}

}
