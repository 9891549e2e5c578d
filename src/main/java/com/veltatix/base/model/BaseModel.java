package com.veltatix.base.model;

/**
 * Base of the models presenters read their data from.
 */
public class BaseModel {
}
