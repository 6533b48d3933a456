package com.ku6.modelspeak.entity;

/**
 * A social event of type 3, with the fields of an enjoy event; time is in milliseconds.
 */
public class CommentSocialEntity extends EnjoySocialEntity {
}
