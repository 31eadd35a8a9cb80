package com.ralrirel.app.photoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings and result of the picture picker (SelectPicActivity): the caller sets how many
 * pictures may be picked and the broadcast action to send; the picker leaves the picked files
 * in result under map_key and sends that broadcast.
 */
public class Constant {

    public static int maxCount = 9;
    public static String ACTION_UPDATE = "";
    public static final Map<String, ArrayList<File>> result = new HashMap<String, ArrayList<File>>();
    public static final String map_key = "selected_pictures";
}
