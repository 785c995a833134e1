/*
 * Static helpers that map a resource name to its integer id in the calling context's package, with
 * one helper for each resource type: layout, id, drawable and color. Each makes a single
 * getIdentifier call.
 */
package com.dalneRen;

import android.content.Context;

/**
 * 资源ID的获取工具
 */
public class ResourceIds {

    /**
     * 获取布局配置文件ID
     */
    public static int getLayoutId(Context context, String resName) {

        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    /**
     * 根据名称获取view文件ID
     */
    public static int getViewId(Context context, String resName) {

        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    /**
     * 获取drawable资源ID
     */
    public static int getDrawableId(Context context, String resName) {

        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * 获取color资源ID
     */
    public static int getColorId(Context context, String resName) {

        return context.getResources().getIdentifier(resName, "color", context.getPackageName());
    }

}
