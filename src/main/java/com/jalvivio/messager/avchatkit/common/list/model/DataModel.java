package com.jalvivio.messager.avchatkit.common.list.model;

/**
 * The data of a call-kit list, the model its item converters bind from.
 */
public interface DataModel {
}
