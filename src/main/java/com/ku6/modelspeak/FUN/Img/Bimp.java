/*
 * One static list of picked images that any code in the process can read and change.
 */
package com.ku6.modelspeak.FUN.Img;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选中待上传的图片
 */
public class Bimp {
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
