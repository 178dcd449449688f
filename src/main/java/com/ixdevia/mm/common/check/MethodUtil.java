/*
 * Reflection helpers that look up a method declared directly on an object's runtime class by name
 * and call it, turning most lookup and call failures into a null result or no effect; set and get
 * pair these two steps, and newInstance creates an object from a fully qualified class name with
 * its no-argument constructor.
 */
package com.ixdevia.mm.common.check;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodUtil {

	/**
	 * Selector for accessableDeclaredMethodEndsWith: SET asks for a void method, and any other
	 * value asks for one that returns something.
	 */
	public static final byte GET = 1;
	public static final byte SET = 0;

	/**
	 * Chosen over set(Object, ...) when the compile-time type is DataFieldInfo; both bodies do the
	 * same lookup and call with the single String argument.
	 */
	public static void set(DataFieldInfo destBean, String methodName, String value) {
		Method destMethod = null;
		try {
			destMethod = MethodUtil.accessableDeclaredMethod(destBean, methodName);
			if (destMethod != null) {


				MethodUtil.invoke(destMethod, destBean, new Object[] { value });
			}

		} catch (IllegalArgumentException npe) {
		} catch (NullPointerException npe) {
		} catch (Exception e) {
		}
	}

	public static Object get(DataFieldInfo srcBean, String methodName) {
		Method srcMethod = null;
		Object value =null;
		try {
			srcMethod = MethodUtil.accessableDeclaredMethod(srcBean, methodName);
			if (srcMethod != null) {
				value = MethodUtil.invoke(srcMethod, srcBean, null);
			}

		} catch (IllegalArgumentException npe) {
		}catch (NullPointerException npe) {
		} catch (Exception e) {
		}
		return value;
	}

	public static void set(Object destBean, String methodName, String value) {
		Method destMethod = null;
		try {
			destMethod = MethodUtil.accessableDeclaredMethod(destBean, methodName);
			if (destMethod != null) {
				MethodUtil.invoke(destMethod, destBean, new Object[] { value });
			}

		} catch (IllegalArgumentException npe) {
		}catch (NullPointerException npe) {
		} catch (Exception e) {
		}
	}

	public static Object get(Object srcBean, String methodName) {
		Method srcMethod = null;
		Object value =null;
		try {
			srcMethod = MethodUtil.accessableDeclaredMethod(srcBean, methodName);
			if (srcMethod != null) {
				value = MethodUtil.invoke(srcMethod, srcBean, null);
			}

		} catch (IllegalArgumentException npe) {
		}catch (NullPointerException npe) {
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Unlike the other get overloads, nothing is caught here, so the NullPointerException from a
	 * null bean reaches the caller.
	 */
	public static Object get(Object srcBean, String methodName, Object[] params) {
		Method srcMethod = null;
		Object value =null;		
		srcMethod = MethodUtil.accessableDeclaredMethod(srcBean, methodName);
		if (srcMethod != null) {
			value = MethodUtil.invoke(srcMethod, srcBean, params);
		}
		return value;
	}

	/**
	 * Returns null both when the call fails and when the method is void, so callers can't tell the
	 * two apart.
	 */
	public static Object invoke(Method destMethod, Object srcBean, Object[] args) {
		Object obj = null;
		try {
			obj = destMethod.invoke(srcBean, args);
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return obj;
	}

	public static Method accessableDeclaredMethod(Object bean, String methodname) {
		Method destMethod = null;
		try {
			// getDeclaredMethods omits inherited methods and returns them in no set order, so
			// among overloads of the same name the first one listed wins.
			Method[] methods = bean.getClass().getDeclaredMethods();
			for (int j = 0; j < methods.length; j++) {
				if (methodname.toString().equalsIgnoreCase(methods[j].getName())) {
					destMethod = methods[j];
					break;
				}

			}
		} catch (SecurityException e) {
		}

		return destMethod;
	}

	public static Method accessableDeclaredMethodEndsWith(Object bean, String methodname, byte types) {
		Method destMethod = null;
		try {
			methodname = methodname.toLowerCase();
			Method[] methods = bean.getClass().getDeclaredMethods();
			for (int j = 0; j < methods.length; j++) {
				// Suffix match ignoring case: with methodname "name", GET picks a getter such as
				// getName that returns a value, and SET picks a void method such as setName.
				if (methods[j].getName().toLowerCase().endsWith(methodname)) {
					
					// void.class is primitive, so this checks for a void return type.
					if(types==SET && methods[j].getReturnType().isPrimitive() && methods[j].getReturnType().getName().equals("void")){
						destMethod = methods[j];
						break;
					}else if(types!=SET && !methods[j].getReturnType().getName().equals("void")){
						destMethod = methods[j];
						break;
					}
					
				}

			}
		} catch (SecurityException e) {
		}

		return destMethod;
	}

	public static Object newInstance(String pkg) throws Exception {
		if (pkg == null) {
			throw new Exception("패키지명이 올바르지 않습니다.");
		}

		Class clazz = null;
		try {
			clazz = Class.forName(pkg);
		} catch (ClassNotFoundException e) {
			throw new Exception("패키지를 찾을 수가 없습니다.");
		}

		Object o = null;

		try {
			o = clazz.newInstance();
		} catch (InstantiationException e) {
			throw new Exception("클래스 인스턴스 실패!");
		} catch (IllegalAccessException e) {
			throw new Exception("IllegalAccessException!");
		}
		return o;
	}

}
