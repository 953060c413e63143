/*
 * Looks up resource IDs by name at run time instead of through compiled R constants. Every typed
 * getter passes its resource type to getResById, which asks the context's Resources for the
 * identifier in the context's own package. getFieldFromStyleable reads a static field of that
 * package's R$styleable class by reflection. No method throws on a missing name: the typed getters
 * return 0 and the reflective one returns null.
 */
package cn.egame.terminal.usersdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/*
 * 查找R对象的方法类
 */
public class FindRUtil {
	private static int getResById(String name, String resType, Context context) {
		// getIdentifier returns 0 when no resource of that name and type exists, and 0 is never a
		// valid resource ID. The package is the running app's own, so the names must exist in that
		// package's resources.
		return context.getResources().getIdentifier(name, resType,
				context.getPackageName());
	}

	/* 返回dimen的id */
	public static int getDimen(String name, Context context) {
		return getResById(name, "dimen", context);
	}

	/* 返回string中id */
	public static int getString(String name, Context context) {
		return getResById(name, "string", context);
	}

	/* 返回style中的id */
	public static int getStyle(String name, Context context) {
		return getResById(name, "style", context);
	}

	/* 返回layout中id */
	public static int getLayout(String name, Context context) {
		return getResById(name, "layout", context);
	}

	/* 返回图片的id */
	public static int getDrawable(String name, Context context) {
		return getResById(name, "drawable", context);
	}

	/* 获取颜色资源id */
	public static int getColor(String name, Context context) {
		return getResById(name, "color", context);
	}

	/* 获取布局文件中id */
	public static int getId(String name, Context context) {
		return getResById(name, "id", context);
	}

	/* 获取attrs中的id */
	public static int getAttr(String name, Context context) {
		return getResById(name, "attr", context);
	}

	/* 获取动画中id */
	public static int getAnim(String name, Context context) {
		return getResById(name, "anim", context);
	}

	/* 获取整形id */
	public static int getInteger(String name, Context context) {
		return getResById(name, "integer", context);
	}

	/* 获取Styleable */
	public static int getStyleable(String name, Context context) {
		return getResById(name, "styleable", context);
	}

	/* 获取bool类型的 */
	public static int getBool(String name, Context context) {
		return getResById(name, "bool", context);
	}

	public static final <T> T getFieldFromStyleable(String parmsName, Context context) {
		try {
			// R$styleable is the binary name of the nested styleable class. Its fields are int or
			// int[], so the caller picks T, and a wrong T fails with ClassCastException where the
			// result is assigned.
			Field field = Class.forName(context.getPackageName() + ".R$styleable").getField(parmsName);
			if (field != null) {
				@SuppressWarnings("unchecked")
				T value = (T) field.get(null);
				return value;
			}
		} catch (Throwable e) {
			// A missing class or field is printed here, and null is returned instead of an
			// exception.
			e.printStackTrace();
		}
		return null;
	}

}
