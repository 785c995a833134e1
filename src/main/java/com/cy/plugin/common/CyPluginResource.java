/*
 * Looks up resource ids by name at run time in the host app's package, so plugin code can reach
 * its layouts, views, drawables and strings without a compile-time R class. Most lookups go
 * through Resources.getIdentifier, which returns 0 when nothing matches. Styleable int arrays are
 * instead read from the generated R class by reflection.
 */
package com.cy.plugin.common;

import android.content.Context;

public class CyPluginResource {
	
	public static int[] getAttrByName(Context context,String type,String name) {
		int[] rId = null;
		String packageName = context.getPackageName();
		try {
			Class<?> localClass;
			// Each nested R class has a name like "pkg.R$styleable". The part after "$" is
			// compared with type to pick the class.
			Class<?> classes[] = Class.forName(packageName + ".R").getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				localClass = classes[i];
				if (localClass.getName().split("\\$")[1].equals(type)) {
					 desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null) {
				// Reads a static int[] field, so the object passed to get is ignored. Any of the
				// lookup failures caught below makes the method return null.
				rId = (int[]) desireClass.getField(name).get(desireClass);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			rId = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			rId = null;
		} catch (SecurityException e) {
			e.printStackTrace();
			rId = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			rId = null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			rId = null;
		}
		return rId;
	}
	
	public static int getDrawableId(Context context,String name){
		int drawableId = 0;
		drawableId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return drawableId;
	}
	
	public static int getIdByName(Context context,String type,String name){
		int id = 0;
		// Dispatches on the type string to the matching getter. An unrecognized type returns 0, as
		// does a name with no matching resource.
		if(type.equals("layout")){
			id = getLayoutId(context, name);
		}else if(type.equals("values")){
			id = getValuesId(context, name);
		}else if(type.equals("style")){
			id = getStyleId(context, name);
		}else if(type.equals("id")){
			id = getViewId(context, name);
		}else if(type.equals("drawable")){
			id = getDrawableId(context, name);
		}else if(type.equals("string")){
			id = getStringId(context, name);
		}
		return id;
	}
	
	/**
	 * 根據布局名獲取layout文件id
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getLayoutId(Context context,String name){
		int layoutId = 0;
		layoutId = context.getResources().getIdentifier(name, "layout", context.getPackageName());
		return layoutId;
	}
	
	/**
	 * 根據字符串名獲取string文件id
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getStringId(Context context,String name){
		int stringId = 0;
		stringId = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return stringId;
	}
	
	
	/**
	 * 根据style名字获取Style
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}

	/**
	 * 根據布values名獲取values文件id
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getValuesId(Context context,String name){
		int valuesId = 0;
		// "values" is passed to getIdentifier as the resource type name.
		valuesId = context.getResources().getIdentifier(name, "values", context.getPackageName());
		return valuesId;
	}

	/**
	 * 根據元素id名獲取元素id
	 * @param context
	 * @param name
	 * @return
	 */
	public static int getViewId(Context context,String name){
		int viewId = 0;
		viewId = context.getResources().getIdentifier(name, "id", context.getPackageName());
		return viewId;
	}
}
