package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * Declares no fields or methods, only the Serializable marker.
 */
public class PhotoViewDataList implements Serializable {
}
