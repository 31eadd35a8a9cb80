/*
 * Static settings shared with SelectPicActivity. maxCount starts at 9, and each finished selection
 * replaces the list stored under map_key.
 */
package com.ralrirel.app.photoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选图页（SelectPicActivity）的设置和结果：调用方设置最多选几张和要发的广播；
 * 选图页把选中的文件放在 result 的 map_key 下，并发出该广播。
 */
public class Constant {

    public static int maxCount = 9;
    public static String ACTION_UPDATE = "";
    public static final Map<String, ArrayList<File>> result = new HashMap<String, ArrayList<File>>();
    public static final String map_key = "selected_pictures";
}
