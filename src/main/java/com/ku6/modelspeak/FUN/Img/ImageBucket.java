/*
 * Holds one image group: its name, a count and its ImageItem list.
 */
package com.ku6.modelspeak.FUN.Img;

import java.util.List;

/**
 * 图片分组实体类 (相册实体类)
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
