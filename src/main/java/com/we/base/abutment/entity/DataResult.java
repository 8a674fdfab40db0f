/*
 * Generic reply envelope: a status code, a message and a list of data items.
 */
package com.we.base.abutment.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DataResult<T> implements Serializable {

    private int code;
    private String message;
    private List<T> data;

}
