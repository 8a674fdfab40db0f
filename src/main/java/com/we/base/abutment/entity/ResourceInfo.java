/*
 * Serializable holder for a resource's id, name and size, with Lombok accessors.
 */
package com.we.base.abutment.entity;

import lombok.Data;

import java.io.Serializable;

//资源名称及大小
@Data
public class ResourceInfo implements Serializable {

    private long id;
    private String name;
    private long size;

}
