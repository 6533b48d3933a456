package com.ku6.modelspeak.entity;

/**
 * A social event of type 2, with the fields of an enjoy event; time is in milliseconds.
 */
public class CollectionSocialEntity extends EnjoySocialEntity {
}
